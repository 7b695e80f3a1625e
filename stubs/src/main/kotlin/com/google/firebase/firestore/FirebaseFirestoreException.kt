/*
 * Stand-in for Cloud Firestore's FirebaseFirestoreException, because that library isn't served
 * here. DocumentReference.get fails its task with it when the document cannot be read.
 */
package com.google.firebase.firestore

class FirebaseFirestoreException(
    message: String,
    cause: Throwable? = null
) : Exception(message, cause)
