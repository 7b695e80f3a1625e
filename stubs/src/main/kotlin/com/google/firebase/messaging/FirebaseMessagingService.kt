/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, because no message or new
 * token reaches it here without Google's servers. Whoever delivers one (a test) calls onNewToken or
 * onMessageReceived on the running service.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    open fun onNewToken(token: String) {
    }

    open fun onMessageReceived(remoteMessage: RemoteMessage) {
    }
}
