/*
 * Stand-in for Cloud Firestore's FirebaseFirestore, because that library isn't served here.
 * Documents are read over HTTP from the store named by the JVM system property hike.firestoreUrl.
 */
package com.google.firebase.firestore

class FirebaseFirestore private constructor() {

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(collectionPath)

    companion object {
        private val sharedInstance by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = sharedInstance
    }
}
