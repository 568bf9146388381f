/*
 * Runs a current-location call on the connected q5.u_2 client. If the service reports feature x.a,
 * the request goes straight to the service and the token is wired to the returned handle.
 * Otherwise the call builds a LocationRequest from the request's priority and duration and
 * registers a listener on the main looper, and results reach the task's completion source through
 * e. Listener transports are cached in locationClient.R by listener key, so registering the same
 * listener again reuses its transport.
 */
package app.location.api;

import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.atomic.AtomicReference;

import q5.c0_2;
import q5.e0_2;
import q5.f0_2;

import y5.CancellationToken;

public final class d_2 implements e5.k_2 {
    public final CurrentLocationRequest r;

    public final CancellationToken s;

    @Override
    public final void b(d5.a_2.e client, y5.k_2 completionSource) throws RemoteException {
        CurrentLocationRequest currentLocationRequest = r;
        CancellationToken token = s;
        q5.u_2 locationClient = (q5.u_2) client;
        e callback = new e(completionSource);
        // Without feature x.a, the fallback subscribes to updates instead of making a single
        // current-location call.
        if (!locationClient.E(x.a)) {
            // Fallback: register for location updates and complete the task from the callback
            AtomicReference reference = new AtomicReference<>();
            q5.k_2 cancelListener = new q5.k_2(locationClient, reference);
            q5.m_2 notifier = new q5.m_2(callback, cancelListener);
            Looper mainLooper = Looper.getMainLooper();
            // With no main looper, the calling thread's looper is used, and that thread must
            // already have called Looper.prepare.
            if (mainLooper == null) {
                f5.n_2.g("Can't create handler inside thread that has not called Looper.prepare()", Looper.myLooper() != null);
                mainLooper = Looper.myLooper();
            }
            String simpleName = b_2.class.getSimpleName();
            f5.n_2.f(mainLooper, "Looper must not be null");
            e5.h_2 listenerHolder = new e5.h_2<>(mainLooper, notifier, simpleName);
            reference.set(listenerHolder);
            if (token != null) {
                token.b(cancelListener);
            }
            // Starts from the same defaults that p_2 uses when it reads a parcel, then overrides
            // them with the fields below.
            LocationRequest locationRequest = new LocationRequest(102, 3600000L, 600000L, false, Long.MAX_VALUE, Integer.MAX_VALUE, 0.0f, 0L, true);
            int priority = currentLocationRequest.t;
            // Only the four known priorities are accepted; for example, 101 throws "illegal
            // priority: 101".
            boolean isValidPriority = priority == 100 || priority == 102 || priority == 104 || priority == 105;
            if (isValidPriority) {
                locationRequest.r = priority;
                locationRequest.s = 0L;
            } else {
                throw new IllegalArgumentException(String.format("illegal priority: %d", Integer.valueOf(priority)));
            }
            // Whatever this branch computes, t is then set to 0 and u to true below.
            if (!locationRequest.u) {
                locationRequest.t = (long) (((double) 0) / 6.0d);
            }
            locationRequest.u = true;
            locationRequest.t = 0L;
            long expirationTime = currentLocationRequest.u;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // Adds the duration to the current elapsed time unless the sum would overflow; a
            // duration of Long.MAX_VALUE therefore stays Long.MAX_VALUE.
            if (expirationTime <= Long.MAX_VALUE - elapsedRealtime) {
                expirationTime += elapsedRealtime;
            } else {
                expirationTime = Long.MAX_VALUE;
            }
            locationRequest.v = expirationTime;
            // A negative sum, which comes from a negative duration, is clamped to 0.
            if (expirationTime < 0) {
                locationRequest.v = 0L;
            }
            Object defaultValue = q5.v_2.C;
            c0_2 defaultInstance = e0_2.s;
            q5.v_2 requestWrapper = new q5.v_2(locationRequest, f0_2.v, null, false, false, false, null, false, false, null, Long.MAX_VALUE);
            requestWrapper.z = true;
            long maxAge = currentLocationRequest.r;
            LocationRequest wrappedRequest = requestWrapper.r;
            long interval = wrappedRequest.s;
            long maxWaitTime = wrappedRequest.y;
            // maxWaitTime is raised to at least interval, so the check below passes only when the
            // two are equal, meaning no batching; with this request both are 0.
            if (maxWaitTime < interval) {
                maxWaitTime = interval;
            }
            if (maxWaitTime <= interval) {
                requestWrapper.B = maxAge;
                q5.n_2 statusCallback = new q5.n_2(callback);
                e5.h_2.a_2 listenerKey = listenerHolder.c;
                // A listener key of null means the holder has been cleared, so the call only logs
                // and does not register.
                if (listenerKey == null) {
                    Log.e("LocationClientImpl", "requested location updates on dead listener", new RuntimeException());
                } else {
                    // Locks the client first and R second; the transport for this key is looked up
                    // or created inside R's lock.
                    synchronized (locationClient) {
                        q5.q_2 transport;
                        synchronized (locationClient.R) {
                            transport = (q5.q_2) locationClient.R.get(listenerKey);
                            if (transport == null) {
                                transport = new q5.q_2(listenerHolder);
                                locationClient.R.put(listenerKey, transport);
                            }
                        }
                        q5.h_2 service = (q5.h_2) locationClient.w();
                        int identityHashCode = System.identityHashCode(listenerKey.a);
                        String listenerType = listenerKey.b;
                        // The tag is the listener type, then "@", then the identity hash of the
                        // listener, for example "b_2@12345"; the extra capacity of 12 covers the
                        // "@" and the digits.
                        String tag = new StringBuilder(String.valueOf(listenerType).length() + 12)
                                .append(listenerType).append("@").append(identityHashCode).toString();
                        service.c(new q5.x(1, requestWrapper, null, transport, null, statusCallback, tag));
                    }
                }
                return;
            }
            StringBuilder sb = new StringBuilder(120);
            sb.append("could not set max age when location batching is requested, interval=");
            sb.append(interval);
            sb.append("maxWaitTime=");
            sb.append(maxWaitTime);
            throw new IllegalArgumentException(sb.toString());
        }
        // Direct path: the service returns a handle, and w1.t_2 attaches it to the token so that a
        // cancellation reaches the service call.
        f5.j_2 cancelHandle = ((q5.h_2) locationClient.w()).f(currentLocationRequest, callback);
        if (token != null) {
            token.b(new w1.t_2(cancelHandle));
        }
    }

    /**
     * The client argument is not kept; only the request and the token are stored.
     */
    public d_2(a_2 client, CurrentLocationRequest currentLocationRequest, CancellationToken token) {
        this.r = currentLocationRequest;
        this.s = token;
    }
}
