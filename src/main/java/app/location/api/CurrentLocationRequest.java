/*
 * Holds the parameters of a one-shot location request in final fields: max cached age,
 * granularity, priority, duration, a bypass flag and a work source. equals compares all six
 * fields, but hashCode mixes only the first four, so requests that differ only in bypass or work
 * source share a hash and still compare unequal. toString maps the numeric priority and
 * granularity codes to names and prints max age as a compact duration. writeToParcel writes the
 * fields under ids 1 to 6, and u_2 reads the same ids back, so the two must change together.
 */
package app.location.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Arrays;

import q5.z_2;

public final class CurrentLocationRequest extends g5.a_2 {
    /**
     * Parcels are rebuilt through u_2, whose field ids and defaults mirror writeToParcel below.
     */
    public static final Parcelable.Creator<CurrentLocationRequest> CREATOR = new u_2();

    /**
     * Max age in milliseconds, going by how toString splits it into days through ms;
     * Long.MAX_VALUE is left out of toString.
     */
    public final long r;

    /**
     * Granularity code: toString names 1 and 2, omits 0 and throws on any other value.
     */
    public final int s;

    /**
     * Priority code: only 100, 102, 104 and 105 have names in toString, and d_2 rejects any other
     * value in its fallback path.
     */
    public final int t;

    /**
     * Duration in milliseconds; d_2 adds it to elapsedRealtime to get an expiration time.
     */
    public final long u;

    public final boolean v;

    public final WorkSource w;


    @Override
    public final boolean equals(Object obj) {
        boolean isRequest = obj instanceof CurrentLocationRequest;
        // Starts true so that a non-request argument falls through to false.
        boolean maxAgeDiffers = true;
        if (isRequest) {
            CurrentLocationRequest other = (CurrentLocationRequest) obj;
            if (r != other.r) {
                maxAgeDiffers = true;
            } else {
                maxAgeDiffers = false;
            }
            // All six fields must match, with the work source compared through f5.m_2.a.
            if (!maxAgeDiffers && s == other.s && t == other.t && u == other.u && v == other.v && f5.m_2.a(w, other.w)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Leaves out v and w; this stays consistent with equals because equal objects still hash
        // the same.
        return Arrays.hashCode(new Object[]{Long.valueOf(r), Integer.valueOf(s), Integer.valueOf(t), Long.valueOf(u)});
    }

    @Override
    public final String toString() {
        String granularityName;
        StringBuilder sb = new StringBuilder("CurrentLocationRequest[");
        // For example, 104 becomes LOW_POWER; any code outside the four named ones throws
        // IllegalArgumentException, so toString fails on an invalid priority.
        int priority = t;
        String priorityName = "HIGH_ACCURACY";
        if (priority != 100) {
            if (priority != 102) {
                if (priority != 104) {
                    if (priority == 105) {
                        priorityName = "PASSIVE";
                    } else {
                        throw new IllegalArgumentException();
                    }
                } else {
                    priorityName = "LOW_POWER";
                }
            } else {
                priorityName = "BALANCED_POWER_ACCURACY";
            }
        }
        sb.append(priorityName);
        long maxAge = r;
        // Long.MAX_VALUE means no max age, so the field is omitted.
        if (maxAge != Long.MAX_VALUE) {
            sb.append(", maxAge=");
            int ignored = z_2.a;
            // Compact duration such as 1d2h3m4s5ms
            if (maxAge == 0L) {
                sb.append("0s");
            } else {
                sb.ensureCapacity(sb.length() + 27);
                boolean wasMinValue = false;
                // A negative age gets a leading minus and is then negated; Long.MIN_VALUE cannot
                // be negated, so the code counts days from Long.MAX_VALUE, which gives the same
                // whole-day count, and flags the case.
                if (maxAge < 0L) {
                    sb.append("-");
                    if (maxAge == Long.MIN_VALUE) {
                        maxAge = Long.MAX_VALUE;
                        wasMinValue = true;
                    } else {
                        maxAge = -maxAge;
                    }
                }
                // Each unit peels off the largest whole part in turn; for example, 90061005 ms
                // gives 1d, then 1h, 1m, 1s and finally 5ms, printed as 1d1h1m1s5ms.
                if (maxAge >= 86400000L) {
                    sb.append(maxAge / 86400000L);
                    sb.append("d");
                    maxAge %= 86400000L;
                }
                // Remainder of |Long.MIN_VALUE| after whole days
                if (wasMinValue) {
                    maxAge = 25975808L;
                }
                if (maxAge >= 3600000L) {
                    sb.append(maxAge / 3600000L);
                    sb.append("h");
                    maxAge %= 3600000L;
                }
                if (maxAge >= 60000L) {
                    sb.append(maxAge / 60000L);
                    sb.append("m");
                    maxAge %= 60000L;
                }
                if (maxAge >= 1000L) {
                    sb.append(maxAge / 1000L);
                    sb.append("s");
                    maxAge %= 1000L;
                }
                if (maxAge > 0L) {
                    sb.append(maxAge);
                    sb.append("ms");
                }
            }
        }
        long duration = u;
        // Long.MAX_VALUE means no limit and is omitted; any other value is printed as raw
        // milliseconds.
        if (duration != Long.MAX_VALUE) {
            sb.append(", duration=");
            sb.append(duration);
            sb.append("ms");
        }
        int granularity = s;
        // A granularity of 0 is left out of the text, so only 1 and 2 reach the names; any other
        // value throws.
        if (granularity != 0) {
            sb.append(", ");
            if (granularity == 0) {
                granularityName = "GRANULARITY_PERMISSION_LEVEL";
            } else if (granularity == 1) {
                granularityName = "GRANULARITY_COARSE";
            } else if (granularity == 2) {
                granularityName = "GRANULARITY_FINE";
            } else {
                throw new IllegalArgumentException();
            }
            sb.append(granularityName);
        }
        if (v) {
            sb.append(", bypass");
        }
        WorkSource workSource = w;
        // Falls back to the count check when the emptiness check is unavailable or fails
        boolean isEmpty = true;
        // The isEmpty reflection method is tried first and its result is used if the call
        // succeeds; otherwise the count method decides, with a failed or missing count read as 0.
        // If neither method exists, the work source counts as empty and is not printed.
        checkEmpty:
        {
            Method isEmptyMethod = j5.f_2.d;
            if (isEmptyMethod != null) {
                try {
                    Object invoke = isEmptyMethod.invoke(workSource, new Object[0]);
                    f5.n_2.e(invoke);
                    isEmpty = ((Boolean) invoke).booleanValue();
                    break checkEmpty;
                } catch (Exception e2) {
                    Log.e("WorkSourceUtil", "Unable to check WorkSource emptiness", e2);
                }
            }
            Method countMethod = j5.f_2.c;
            int count = 0;
            if (countMethod != null) {
                try {
                    Object invoke2 = countMethod.invoke(workSource, new Object[0]);
                    f5.n_2.e(invoke2);
                    count = ((Integer) invoke2).intValue();
                } catch (Exception e3) {
                    Log.wtf("WorkSourceUtil", "Unable to assign blame through WorkSource", e3);
                    count = 0;
                }
            }
            if (count != 0) {
                isEmpty = false;
            }
        }
        if (!isEmpty) {
            sb.append(", workSource=");
            sb.append(workSource);
        }
        sb.append(']');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields 1 to 6 are written between the opening call that yields headerPosition and the
        // closing call; their ids and value types must match the cases in u_2.
        int headerPosition = l5.a_2.k0(parcel, 20293);
        l5.a_2.e0(parcel, 1, this.r);
        l5.a_2.d0(parcel, 2, this.s);
        l5.a_2.d0(parcel, 3, this.t);
        l5.a_2.e0(parcel, 4, this.u);
        l5.a_2.a0(parcel, 5, this.v);
        l5.a_2.f0(parcel, 6, this.w, flags);
        l5.a_2.n0(parcel, headerPosition);
    }

    /**
     * The parameters come in field-id order 1 to 6, which is also the order in which u_2 passes
     * the values it reads.
     */
    public CurrentLocationRequest(long maxAge, int granularity, int priority, long duration, boolean bypass, WorkSource workSource) {
        this.r = maxAge;
        this.s = granularity;
        this.t = priority;
        this.u = duration;
        this.v = bypass;
        this.w = workSource;
    }

}
