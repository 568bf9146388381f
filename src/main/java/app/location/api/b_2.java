/*
 * Base listener type with empty hooks for a location result and for a second event; d_2 uses its
 * simple name as the listener type in its registration tag.
 */
package app.location.api;

import com.google.android.gms.location.LocationResult;

public abstract class b_2 {
    public void b(LocationResult locationResult) {
    }

    public void a() {
    }
}
