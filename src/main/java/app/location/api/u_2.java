/*
 * Rebuilds a CurrentLocationRequest from the field ids 1 to 6 that writeToParcel uses, skipping
 * unknown ids. Absent fields get defaults: max age and duration Long.MAX_VALUE, granularity 0,
 * priority 102, bypass false, and an empty WorkSource. Three of these defaults (both
 * Long.MAX_VALUE values and granularity 0) are the values that toString leaves out.
 */
package app.location.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

public final class u_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = g5.b_2.m(parcel);
        WorkSource workSource = new WorkSource();
        long maxAge = Long.MAX_VALUE;
        int granularity = 0;
        int priority = 102;
        long duration = Long.MAX_VALUE;
        boolean bypass = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    maxAge = g5.b_2.j(parcel, header);
                    break;
                case 2:
                    granularity = g5.b_2.i(parcel, header);
                    break;
                case 3:
                    priority = g5.b_2.i(parcel, header);
                    break;
                case 4:
                    duration = g5.b_2.j(parcel, header);
                    break;
                case 5:
                    bypass = g5.b_2.g(parcel, header);
                    break;
                case 6:
                    // A parcelled work source replaces the empty default; without field 6, the
                    // request keeps a new empty WorkSource.
                    workSource = g5.b_2.b(parcel, header, WorkSource.CREATOR);
                    break;
                default:
                    g5.b_2.l(parcel, header);
                    break;
            }
        }
        g5.b_2.f(parcel, end);
        // Arguments go in constructor order, which matches field ids 1 to 6.
        return new CurrentLocationRequest(maxAge, granularity, priority, duration, bypass, workSource);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CurrentLocationRequest[size];
    }
}
