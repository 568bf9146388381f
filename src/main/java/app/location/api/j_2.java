/*
 * Dispatches incoming location-callback transactions. Code 1 reads a LocationResult and code 2
 * reads a LocationAvailability. Each value is wrapped in a notifier and handed to the execute
 * method of the transport's listener holder field a, so listener code runs there rather than
 * inline. Any other code returns false, meaning the transaction was not handled.
 */
package app.location.api;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import q5.g0_2;

public abstract class j_2 extends q5.s_2 implements k_2 {
    public static final int c = 0;

    public j_2() {
        super("com.google.android.gms.location.ILocationCallback");
    }

    @Override
    public final boolean e(int code, Parcel parcel) throws RemoteException {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            LocationAvailability locationAvailability = (LocationAvailability) g0_2.a(parcel, LocationAvailability.CREATOR);
            // The cast requires the receiving object to be a q5.q_2, the transport type that d_2
            // caches per listener key.
            q5.q_2 transport = (q5.q_2) this;
            q5.p_2 availabilityNotifier = new q5.p_2(locationAvailability);
            e5.h_2 listenerHolder = transport.d;
            b5.n_2 notifyTask = new b5.n_2(1, listenerHolder, availabilityNotifier);
            listenerHolder.a.execute(notifyTask);
        } else {
            LocationResult locationResult = (LocationResult) g0_2.a(parcel, LocationResult.CREATOR);
            q5.q_2 transport2 = (q5.q_2) this;
            q5.o resultNotifier = new q5.o(locationResult);
            e5.h_2 listenerHolder2 = transport2.d;
            b5.n_2 notifyTask2 = new b5.n_2(1, listenerHolder2, resultNotifier);
            listenerHolder2.a.execute(notifyTask2);
        }
        // Both handled codes report true once the notification is queued.
        return true;
    }
}
