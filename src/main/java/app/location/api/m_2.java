/*
 * Receiving side of the location listener interface, created without a descriptor. It handles only
 * transaction code 1, reading a Location from the parcel, and returns false for every other code.
 */
package app.location.api;

import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;

import q5.g0_2;

public abstract class m_2 extends q5.s_2 implements n_2 {
    public static final int c = 0;

    protected m_2() {
        super(null);
    }

    @Override
    public final boolean e(int code, Parcel parcel) throws RemoteException {
        if (code != 1) {
            return false;
        }
        Location location = (Location) g0_2.a(parcel, Location.CREATOR);
        synchronized ((q5.t_2) this) {
            throw null;
        }
    }
}
