/*
 * Binder proxy for the location callback interface, whose incoming calls j_2 dispatches.
 */
package app.location.api;

import android.os.IBinder;

public final class i_2 extends q5.a_2 implements k_2 {
    public i_2(IBinder binder) {
        super(binder, "com.google.android.gms.location.ILocationCallback");
    }
}
