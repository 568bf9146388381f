/*
 * Rebuilds a LocationRequest from a parcel by field id until the recorded end, skipping unknown
 * ids. The defaults apply when a field is absent: priority 102, interval 3600000 ms, fastest
 * interval 600000 ms, no expiry (Long.MAX_VALUE), unlimited updates (Integer.MAX_VALUE), no
 * minimum distance, and a max wait of 0. d_2 builds its fallback request from these same values.
 */
package app.location.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

public final class p_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = g5.b_2.m(parcel);
        int priority = 102;
        long maxWaitTime = 0;
        long expirationTime = Long.MAX_VALUE;
        boolean explicitFastestInterval = false;
        long interval = 3600000;
        int maxUpdates = Integer.MAX_VALUE;
        float minDistance = 0.0f;
        long fastestInterval = 600000;
        boolean waitForAccurateLocation = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id.
            switch ((char) header) {
                case 1:
                    priority = g5.b_2.i(parcel, header);
                    break;
                case 2:
                    interval = g5.b_2.j(parcel, header);
                    break;
                case 3:
                    fastestInterval = g5.b_2.j(parcel, header);
                    break;
                case 4:
                    explicitFastestInterval = g5.b_2.g(parcel, header);
                    break;
                case 5:
                    expirationTime = g5.b_2.j(parcel, header);
                    break;
                case 6:
                    maxUpdates = g5.b_2.i(parcel, header);
                    break;
                case 7:
                    // The float field is read directly after a size check that expects 4 bytes.
                    g5.b_2.n(parcel, header, 4);
                    minDistance = parcel.readFloat();
                    break;
                case 8:
                    maxWaitTime = g5.b_2.j(parcel, header);
                    break;
                case 9:
                    waitForAccurateLocation = g5.b_2.g(parcel, header);
                    break;
                default:
                    g5.b_2.l(parcel, header);
                    break;
            }
        }
        g5.b_2.f(parcel, end);
        // Arguments follow the id order 1 to 9, which matches the parameter order that d_2 uses
        // when it constructs a LocationRequest.
        return new LocationRequest(priority, interval, fastestInterval, explicitFastestInterval, expirationTime, maxUpdates, minDistance, maxWaitTime, waitForAccurateLocation);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationRequest[size];
    }
}
