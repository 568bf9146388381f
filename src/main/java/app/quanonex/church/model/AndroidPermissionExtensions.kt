/*
 * Maps each AndroidPermission to its Android manifest permission name.
 */
@file:JvmName("AndroidPermissionKt")

package app.quanonex.church.model

import android.os.Build

val AndroidPermission.manifestPermission: String
    get() = when(this){
        AndroidPermission.CAMERA -> "android.permission.CAMERA"
        AndroidPermission.READ_EXTERNAL_STORAGE -> "android.permission.READ_EXTERNAL_STORAGE"
        AndroidPermission.WRITE_EXTERNAL_STORAGE -> "android.permission.WRITE_EXTERNAL_STORAGE"

        AndroidPermission.POST_NOTIFICATIONS -> {
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu); below that,
            // an empty string is returned instead of a permission name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                "android.permission.POST_NOTIFICATIONS"
            }
            else{
                ""
            }
        }
    }
