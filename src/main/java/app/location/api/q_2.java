/*
 * Rebuilds a LocationResult from a parcel. Only field 1, a list of Location objects, is read, and
 * every other id is skipped. If field 1 is absent, the list stays LocationResult.s; if it appears
 * more than once, the last one wins.
 */
package app.location.api;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationResult;

import java.util.List;

public final class q_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = g5.b_2.m(parcel);
        List<Location> list = LocationResult.s;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if ((char) header != 1) {
                g5.b_2.l(parcel, header);
            } else {
                list = g5.b_2.e(parcel, header, Location.CREATOR);
            }
        }
        g5.b_2.f(parcel, end);
        return new LocationResult(list);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationResult[size];
    }
}
