/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging, because a token can't be had here
 * without Google's servers. The token is made once per process from a random UUID and kept.
 */
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val processToken: String = UUID.randomUUID().toString().replace("-", "")

    /** This process's token, as an already completed task. */
    val token: Task<String?>
        get() = Tasks.forResult(processToken)

    companion object {
        private val sharedInstance by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = sharedInstance
    }
}
