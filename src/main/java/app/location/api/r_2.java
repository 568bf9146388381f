/*
 * Creates the q5.u_2 connection for the location API descriptor in c_2 from the context, looper,
 * settings and callbacks; the options argument is not used.
 */
package app.location.api;

import android.content.Context;
import android.os.Looper;

public final class r_2 extends d5.a_2.a_3 {
    @Override
    public final d5.a_2.e b(Context context, Looper looper, f5.d_2 clientSettings, d5.a_2.c_2 options, e5.c_2 connectionCallbacks, e5.j_2 connectionFailedListener) {
        return new q5.u_2(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
