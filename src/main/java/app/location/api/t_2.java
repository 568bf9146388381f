/*
 * Rebuilds an s_2 from a parcel with four fields: two int codes (ids 1 and 2, default 1) and two
 * long values (ids 3 and 4, default -1). Unknown ids are skipped. o uses this creator for its
 * entries field.
 */
package app.location.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class t_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = g5.b_2.m(parcel);
        long firstValue = -1;
        long secondValue = -1;
        int primaryCode = 1;
        int secondaryCode = 1;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            g5.b_2.l(parcel, header);
                        } else {
                            secondValue = g5.b_2.j(parcel, header);
                        }
                    } else {
                        firstValue = g5.b_2.j(parcel, header);
                    }
                } else {
                    secondaryCode = g5.b_2.i(parcel, header);
                }
            } else {
                primaryCode = g5.b_2.i(parcel, header);
            }
        }
        g5.b_2.f(parcel, end);
        // The constructor takes the codes first and then the values; value 1 comes from id 3 and
        // value 2 from id 4.
        return new s_2(primaryCode, secondaryCode, firstValue, secondValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new s_2[size];
    }
}
