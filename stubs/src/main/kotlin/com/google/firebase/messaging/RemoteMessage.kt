/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage, because no message arrives here without
 * Google's servers. Whoever delivers a message builds it from a data map and/or a notification.
 */
package com.google.firebase.messaging

class RemoteMessage(
    val data: Map<String, String> = emptyMap(),
    val notification: Notification? = null
) {

    class Notification(
        val title: String? = null,
        val body: String? = null
    )
}
