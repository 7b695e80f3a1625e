/*
 * Stand-in for Cloud Firestore's DocumentReference, because that library isn't served here.
 * get() reads GET <hike.firestoreUrl>/<collection>/<document> on a background thread: 200 with a
 * JSON object of the fields gives a snapshot of them, 404 gives a snapshot of a missing document,
 * and anything else (no property set, no connection, other status, not a JSON object) fails the
 * task with FirebaseFirestoreException.
 */
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class DocumentReference internal constructor(
    private val collectionId: String,
    private val documentId: String
) {

    fun get(): Task<DocumentSnapshot> {
        val source = TaskCompletionSource<DocumentSnapshot>()
        Thread {
            try {
                source.setResult(DocumentSnapshot(fetchFields()))
            } catch (e: FirebaseFirestoreException) {
                source.setException(e)
            } catch (e: Exception) {
                source.setException(
                    FirebaseFirestoreException("Cannot read $collectionId/$documentId", e)
                )
            }
        }.apply { isDaemon = true }.start()
        return source.task
    }

    /** The document's fields, or null when the store has no such document. */
    private fun fetchFields(): JsonObject? {
        val baseUrl = System.getProperty("hike.firestoreUrl")
        if (baseUrl.isNullOrEmpty()) {
            throw FirebaseFirestoreException("hike.firestoreUrl is not set")
        }
        val url = URL(baseUrl.trimEnd('/') + "/" + encode(collectionId) + "/" + encode(documentId))
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            return when (val code = connection.responseCode) {
                HttpURLConnection.HTTP_OK -> {
                    val body = connection.inputStream.bufferedReader(Charsets.UTF_8)
                        .use { it.readText() }
                    JsonParser.parseString(body).asJsonObject
                }
                HttpURLConnection.HTTP_NOT_FOUND -> null
                else -> throw FirebaseFirestoreException(
                    "Store answered HTTP $code for $collectionId/$documentId"
                )
            }
        } finally {
            connection.disconnect()
        }
    }

    private fun encode(segment: String): String =
        URLEncoder.encode(segment, "UTF-8").replace("+", "%20")
}
