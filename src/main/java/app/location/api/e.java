/*
 * Settles a task from a service reply: a status code s of 0 or below counts as success and sets
 * the location as the result, and any higher code fails the task with an exception built from the
 * status.
 */
package app.location.api;

import android.location.Location;

import com.google.android.gms.common.api.Status;

public final class e extends q5.i_2 {
    public final y5.k_2 c;

    public final void g(Status status, Location location) {
        boolean isSuccess = status.s <= 0;
        y5.k_2 completionSource = c;
        if (isSuccess) {
            completionSource.a(location);
            return;
        }
        d5.b_2 apiException = new d5.b_2(status);
        // Failure goes through the completion source's task field a, not through the result
        // setter.
        completionSource.a.t(apiException);
    }

    public e(y5.k_2 completionSource) {
        super();
        this.c = completionSource;
    }
}
