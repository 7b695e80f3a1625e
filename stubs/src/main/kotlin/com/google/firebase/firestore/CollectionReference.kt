/*
 * Stand-in for Cloud Firestore's CollectionReference, because that library isn't served here.
 * It only names a collection and hands out references to its documents.
 */
package com.google.firebase.firestore

class CollectionReference internal constructor(private val collectionId: String) {

    fun document(documentPath: String): DocumentReference =
        DocumentReference(collectionId, documentPath)
}
