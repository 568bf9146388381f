/*
 * Packs many unrelated deferred jobs into one Runnable. The kind given at construction selects
 * which job run performs, and target and argument are cast to whatever that job needs. The jobs
 * include running queued item animations, applying a player update once its pending count drains,
 * forwarding values or errors to listener objects, swapping a surface, adding to a provider set,
 * and running a task that then reports success or failure to a callback. Instances share nothing,
 * and each run reads only its own fields and the objects they point to.
 */
package app.quanonex.church.common.ui.recyclerview.itemanimators;

import android.graphics.SurfaceTexture;
import android.util.Pair;
import android.view.Surface;

import c8.q_2;

import d8.h_2;
import d8.h_2$a;

import f3.c0_2;
import f3.c1_2;
import f3.g1_2;
import f3.h0_2;
import f3.k1_2;
import f3.u1_2;

import g4.n_2;
import g4.o;

import h3.l_2;

import i3.e;

import j3.g_2;

import j8.b_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import v4.f0_2;

import x4.j_2;

// Shared runnable; kind selects the task, target and argument are its inputs.
public final class ItemAnimatorTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    // Adds the provider itself, or its value once the second set is in use.
    private final void addProvider() {
        q_2 providerSet = (q_2) this.target;
        m8.a_2 provider = (m8.a_2) this.argument;
        Object value = provider;
        // Holding the lock on the holder keeps the check on b and the add together, so other code
        // that synchronizes on it cannot switch sets between the two steps.
        synchronized (providerSet) {
            Set set;
            if (providerSet.b == null) {
                set = providerSet.a;
            } else {
                set = providerSet.b;
                value = provider.get();
            }
            set.add(value);
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BaseItemAnimator.runQueuedAnimations((BaseItemAnimator) target, (ArrayList) argument);
                return;
            case 1:
                {
                    c0_2 player = (c0_2) target;
                    h0_2.d_2 update = (h0_2.d_2) argument;
                    // Subtracts the update's c from the player's H. For example, H 3 and c 1 leave
                    // 2, and nothing after the two flag updates is applied until a later update
                    // brings the count to 0.
                    int pending = player.H -= update.c;
                    boolean hasDiscontinuity = update.d;
                    boolean positionChanged = true;
                    if (hasDiscontinuity) {
                        player.I = update.e;
                        player.J = true;
                    }
                    if (update.f) {
                        player.K = update.g;
                    }
                    if (pending == 0) {
                        u1_2 timeline = update.b.a;
                        // Moving from a timeline whose p() is false to one whose p() is true
                        // resets i0 to -1 and j0 to 0.
                        if (!player.h0.a.p() && timeline.p()) {
                            player.i0 = -1;
                            player.j0 = 0L;
                        }
                        if (!timeline.p()) {
                            List timelines = Arrays.asList(((k1_2) timeline).A);
                            // The new timeline must split into exactly one entry per element of
                            // o_2, checked through v4.a_2.d, before each element gets its own
                            // entry.
                            v4.a_2.d(timelines.size() == player.o_2.size());
                            for (int i = 0; i < timelines.size(); i++) {
                                ((c0_2.d_2) player.o_2.get(i)).b = (u1_2) timelines.get(i);
                            }
                        }
                        boolean pendingDiscontinuity = player.J;
                        long position = -9223372036854775807L;
                        if (pendingDiscontinuity) {
                            // The same period id and the same requested position as the current h0
                            // mean the position did not change.
                            if (update.b.b.equals(player.h0.b) && update.b.d == player.h0.r) {
                                positionChanged = false;
                            }
                            if (positionChanged) {
                                // Offsets the requested position by the period's v, which
                                // timeline.g fills in for the period uid. When p() is true or
                                // b.a() holds, the raw requested position is used instead.
                                if (!timeline.p() && !update.b.b.a()) {
                                    g1_2 state = update.b;
                                    n_2 periodId = state.b;
                                    long requestedPosition = state.d;
                                    Object periodUid = periodId.a;
                                    u1_2.b_2 period = player.n;
                                    timeline.g(periodUid, period);
                                    position = requestedPosition + period.v;
                                } else {
                                    position = update.b.d;
                                }
                            }
                        } else {
                            // Without a pending discontinuity the position keeps its default and
                            // no change is reported.
                            position = -9223372036854775807L;
                            positionChanged = false;
                        }
                        // J is cleared before v0 is called, so the next batch starts without a
                        // leftover discontinuity.
                        player.J = false;
                        player.v0(update.b, 1, player.K, false, positionChanged, player.I, position, -1, false);
                    }
                    return;
                }
            case 2:
                {
                    c1_2.a_2 callback = (c1_2.a_2) target;
                    Pair pair = (Pair) argument;
                    // Unpacks the pair into an Integer and an o.b_2 and forwards both to h.P on
                    // the callback's enclosing object.
                    callback.this$0.h.P((Integer) pair.first, (o.b_2) pair.second);
                    return;
                }
            case 3:
                {
                    l_2.a_2 dispatcher = (l_2.a_2) target;
                    e counters = (e) argument;
                    dispatcher.getClass();
                    synchronized (counters) {}
                    l_2 listener = dispatcher.b;
                    int sdkInt = f0_2.a;
                    listener.o(counters);
                    return;
                }
            case 4:
                {
                    g_2.a_2 values = (g_2.a_2) target;
                    ((g_2) argument).c0(values.a, values.b);
                    return;
                }
            case 5:
                {
                    w4.q_2.a_2 dispatcher = (w4.q_2.a_2) target;
                    String message = (String) argument;
                    dispatcher.getClass();
                    int sdkInt = f0_2.a;
                    dispatcher.b.d(message);
                    return;
                }
            case 6:
                {
                    w4.q_2.a_2 dispatcher = (w4.q_2.a_2) target;
                    Exception exception = (Exception) argument;
                    dispatcher.getClass();
                    int sdkInt = f0_2.a;
                    dispatcher.b.y(exception);
                    return;
                }
            case 7:
                {
                    j_2 surfaceOwner = (j_2) target;
                    SurfaceTexture surfaceTexture = (SurfaceTexture) argument;
                    SurfaceTexture oldSurfaceTexture = surfaceOwner.x;
                    Surface oldSurface = surfaceOwner.y;
                    // The new surface is stored and handed to every listener before the old
                    // texture and surface are released, so listeners receive the replacement
                    // before the previous surface goes away.
                    Surface surface = new Surface(surfaceTexture);
                    surfaceOwner.x = surfaceTexture;
                    surfaceOwner.y = surface;
                    for (j_2.b_2 listener : surfaceOwner.r) {
                        listener.q(surface);
                    }
                    if (oldSurfaceTexture != null) {
                        oldSurfaceTexture.release();
                    }
                    if (oldSurface != null) {
                        oldSurface.release();
                    }
                    return;
                }
            case 8:
                addProvider();
                return;
            // Calls a() on the key of the Map.Entry target; the argument is not read.
            case 9:
                ((b_2) ((Map.Entry) target).getKey()).a();
                return;
            default:
                {
                    Runnable runnable = (Runnable) target;
                    h_2.b_2 callback = (h_2.b_2) argument;
                    // Any Exception thrown by the runnable, or while completing the future, goes
                    // to the callback's a and is not propagated.
                    try {
                        runnable.run();
                        h_2 future = ((h_2$a) callback).this$0;
                        future.getClass();
                        // On success, the callback's outer future is passed to q.a_2.w.b with null
                        // as the expected value and q.a_2.x as the new one, and q.a_2.f runs only
                        // if that call returns true.
                        Object success = q.a_2.x;
                        if (q.a_2.w.b(future, null, success)) {
                            q.a_2.f(future);
                        }
                    } catch (Exception exception) {
                        ((h_2$a) callback).a(exception);
                    }
                    return;
                }
        }
    }

    /**
     * Target and argument are cast only when run executes, so they must match the types the chosen
     * kind expects.
     */
    public ItemAnimatorTask(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.target = obj;
        this.argument = obj2;
    }
}
