/*
 * Binder proxy that sends calls through the given binder under the device orientation listener
 * interface descriptor.
 */
package app.location.api;

import android.os.IBinder;

public final class f_2 extends q5.a_2 implements h_2 {
    public f_2(IBinder binder) {
        super(binder, "com.google.android.gms.location.IDeviceOrientationListener");
    }
}
