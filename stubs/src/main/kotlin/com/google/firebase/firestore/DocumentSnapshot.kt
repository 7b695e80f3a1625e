/*
 * Stand-in for Cloud Firestore's DocumentSnapshot, because that library isn't served here.
 * It holds the fields read by DocumentReference.get (null for a missing document) and builds an
 * object from them with Gson.
 */
package com.google.firebase.firestore

import com.google.gson.Gson
import com.google.gson.JsonObject

class DocumentSnapshot internal constructor(private val fields: JsonObject?) {

    /** The fields as an object of valueType, or null when the document does not exist. */
    fun <T> toObject(valueType: Class<T>): T? =
        fields?.let { Gson().fromJson(it, valueType) }
}
