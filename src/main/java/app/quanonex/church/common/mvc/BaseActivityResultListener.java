/*
 * Routes an activity result to one of two permission handlers on BaseActivity, chosen by kind: 0
 * goes to the camera-permission handler, and any other value goes to the post-notifications
 * handler.
 */
package app.quanonex.church.common.mvc;

import androidx.activity.result.ActivityResultCallback;

public final class BaseActivityResultListener implements ActivityResultCallback {
    public final int kind;
    public final BaseActivity activity;

    public BaseActivityResultListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object o) {
        switch (kind) {
            case 0:
                // The result is cast to Boolean, so this callback fits only launchers whose result
                // is a Boolean.
                BaseActivity.onCameraPermissionResult(activity, (Boolean) o);
                return;
            default:
                BaseActivity.onPostNotificationsPermissionResult(activity, (Boolean) o);
                return;

        }
    }
}
