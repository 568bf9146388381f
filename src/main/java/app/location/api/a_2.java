/*
 * Issues a current-location call. It checks that any token is not already canceled, then builds a
 * call that carries a d_2 for this request, declares feature x.a with method key 2415, and submits
 * it. With a token, the caller gets the task of a completion source bound to that token, fed by
 * the submitted task, so cancelling the token can end the returned task.
 */
package app.location.api;

import android.content.Context;
import android.location.Location;

import androidx.appcompat.app.b0_2;

import e5.k0_2;

import y5.CancellationToken;
import y5.Task;
import y5.c0_2;

public final class a_2 extends d5.d_2<d5.a_2.c_2.c_3> {
    public Task<Location> c(CurrentLocationRequest currentLocationRequest, CancellationToken token) {
        if (token != null) {
            // Precondition: a token that is already cancelled makes this check fail before
            // anything is submitted.
            f5.n_2.a("cancellationToken may not be already canceled", !token.a());
        }
        e5.l_2.a_2 builder = new e5.l_2.a_2<>();
        builder.a = new d_2(this, currentLocationRequest, token);
        builder.c = new c5.c_2[]{x.a};
        builder.d = 2415;
        c0_2 task = b(0, new k0_2(builder, builder.c, builder.b, builder.d));
        if (token != null) {
            // Completes through a source bound to the token so cancellation is honoured
            y5.k_2 completionSource = new y5.k_2<>(token);
            task.i(new b0_2(completionSource));
            return completionSource.a;
        }
        // Without a token, the submitted task is returned as is.
        return task;
    }

    public a_2(Context context) {
        // Binds this client to the descriptor that c_2 builds.
        super(context, c_2.a, d5.a_2.c_2.a, d5.d_2.a_2.b);
    }
}
