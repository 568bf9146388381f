/*
 * Rebuilds a LocationAvailability from a parcel by reading fields by id until the recorded end.
 * The low 16 bits of each header, taken by the char cast, give the field id, and unknown ids are
 * skipped, so newer writers stay readable. Absent fields keep their defaults: status 1000, both
 * status codes 1, timestamp 0, and no entries.
 */
package app.location.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationAvailability;

public final class o implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = g5.b_2.m(parcel);
        long timestamp = 0L;
        s_2[] entries = null;
        int status = 1000;
        int firstStatus = 1;
        int secondStatus = 1;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    firstStatus = g5.b_2.i(parcel, header);
                    break;
                case 2:
                    secondStatus = g5.b_2.i(parcel, header);
                    break;
                case 3:
                    timestamp = g5.b_2.j(parcel, header);
                    break;
                case 4:
                    status = g5.b_2.i(parcel, header);
                    break;
                case 5:
                    // Entries are an array of s_2 values built by t_2.
                    entries = g5.b_2.d(parcel, header, s_2.CREATOR);
                    break;
                case 6:
                    // Read and discarded
                    g5.b_2.g(parcel, header);
                    break;
                default:
                    g5.b_2.l(parcel, header);
                    break;
            }
        }
        g5.b_2.f(parcel, end);
        // The argument order differs from the id order: status (id 4) comes first, followed by ids
        // 1, 2, 3 and 5.
        return new LocationAvailability(status, firstStatus, secondStatus, timestamp, entries);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationAvailability[size];
    }
}
