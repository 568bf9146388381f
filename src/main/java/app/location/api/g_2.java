/*
 * Receiving side of the h_2 interface, created without an interface descriptor; c is a constant 0.
 */
package app.location.api;

import android.os.Parcel;
import android.os.RemoteException;

public class g_2 extends q5.s_2 implements h_2 {
    public static final int c = 0;

    protected g_2() {
        super(null);
    }

    @Override
    public final boolean e(int code, Parcel parcel) throws RemoteException {
        throw null;
    }
}
