/*
 * Bridges the Firebase Messaging token task into a suspending call that returns the token or
 * throws the task's failure.
 */
package app.quanonex.church.common.extension.firebase

import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun FirebaseMessaging.getTokenAsync(): String = suspendCoroutine { continuation ->
    token.addOnSuccessListener { continuation.resume(it) }
    token.addOnFailureListener { continuation.resumeWithException(it) }
}
