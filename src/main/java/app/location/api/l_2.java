/*
 * Binder proxy for the location listener interface, whose incoming calls m_2 handles.
 */
package app.location.api;

import android.os.IBinder;

public final class l_2 extends q5.a_2 implements n_2 {
    public l_2(IBinder binder) {
        super(binder, "com.google.android.gms.location.ILocationListener");
    }
}
