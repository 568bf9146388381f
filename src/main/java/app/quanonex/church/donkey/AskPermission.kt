/*
 * Suspending wrapper that passes one permission request to the activity and returns its Boolean
 * answer.
 */
package app.quanonex.church.donkey

import app.quanonex.church.model.AndroidPermission

suspend fun askPermission(
    activity: DonkeyBaseActivity,
    permission: AndroidPermission
): Boolean {
    return activity.requestPermission(permission)
}
