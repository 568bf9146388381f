/*
 * Gathers small callbacks for scrolling, media playback, key parsing and container lookups into
 * one class whose only state is the kind fixed at construction. The methods b, f and invoke branch
 * on kind, get folds kind into a thread name, and the other methods ignore it, so one instance
 * serves whichever interface the caller uses it through. f rebuilds objects from Bundle entries, c
 * and a turn a serialized HMAC key into key objects, and d ranks codec infos by name.
 */
package app.quanonex.church.common.ui.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.Layout;

import androidx.core.widget.NestedScrollView;

import provider.s_2;

import c8.e;
import c8.v_2;

import com.google.crypto.tink.shaded.protobuf.a0_2;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import f3.e1_2;
import f3.g_2;
import f3.i1;
import f3.k0_2;
import f3.l0_2;
import f3.l1;
import f3.p0_2;
import f3.u1_2;

import g4.d0_2;

import h7.c0_2;
import h7.o;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.regex.Pattern;

import k3.h_2;
import k3.l_2;

import r7.b_2;
import r7.m_2;
import r7.u_2;

import s7.i_2;
import s7.j_2;

import t8.c_2;
import t8.d_2;
import t8.f_2;

import v4.f0_2;
import v4.p_2;

/**
 * Implements several callback interfaces; where one method serves more than one use, kind selects the behaviour.
 */
public final class ScrollListenerAdapter implements NestedScrollView.c_2, s_2.a_2, g_2.a_2, p_2.a_2, p_2.b_2, l_2, w3.p_2.f_2, r7.p_2.a_2,
        b_2.a_2, f_2.a_2, e, g7.l_2 {
    public final int kind;

    @Override
    public Object apply(Object cause) {
        Throwable throwable = (Throwable) cause;
        r2.b_2 classInit = s_2.w;
        // Always throws, so the function never returns a value; the incoming throwable becomes the
        // cause of the new exception.
        throw new c3.a_2("Timed out while trying to acquire the lock.", throwable);
    }

    @Override
    public Object b(v_2 container) {
        // Kind 0 returns the executor held by ExecutorsRegistrar.a, and every other kind builds a
        // t8.b_2.
        switch (kind) {
            case 0:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            default:
                Set set = container.f(d_2.class);
                c_2 instance = c_2.b;
                // Creates the shared c_2 lazily with double-checked locking. The second read
                // inside the class lock stops two threads from each creating and storing their own
                // instance.
                if (instance == null) {
                    synchronized (c_2.class) {
                        instance = c_2.b;
                        if (instance == null) {
                            instance = new c_2();
                            c_2.b = instance;
                        }
                    }
                }
                // Combines the container's d_2 set with the shared c_2 instance.
                return new t8.b_2(set, instance);
        }
    }

    @Override
    public android.support.v4.media.a_2 c(u_2 serialization) throws GeneralSecurityException {
        r7.s_2 keySerialization = (r7.s_2) serialization;
        m_2 classInit = j_2.a_5;
        // Only serializations whose type URL names the Tink HmacKey are parsed; any other URL
        // throws IllegalArgumentException rather than GeneralSecurityException.
        if (keySerialization.a.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            try {
                w7.v_2 protoKey = w7.v_2.L(keySerialization.c, com.google.crypto.tink.shaded.protobuf.p_2.a());
                // A non-zero version throws GeneralSecurityException directly. The catch below
                // only turns parse errors and IllegalArgumentException into the generic parsing
                // failure.
                if (protoKey.J() == 0) {
                    // The parameters come from the parsed proto and the serialization: the size of
                    // H(), I().H(), j_2.a applied to I().G(), and j_2.b applied to
                    // keySerialization.e.
                    i_2.a_2 parametersBuilder = new i_2.a_2();
                    parametersBuilder.a = protoKey.H().size();
                    parametersBuilder.b = protoKey.I().H();
                    parametersBuilder.c = j_2.a(protoKey.I().G());
                    parametersBuilder.d = j_2.b(keySerialization.e);
                    i_2 parameters = parametersBuilder.a();
                    s7.g_2.a_2 keyBuilder = new s7.g_2.a_2();
                    keyBuilder.a = parameters;
                    // The key wraps the bytes of H() through y7.a_2.a and carries
                    // keySerialization.f alongside the parameters.
                    keyBuilder.b = new h2.b_2(y7.a_2.a(protoKey.H().x()));
                    keyBuilder.c = keySerialization.f;
                    return keyBuilder.a();
                }
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            } catch (a0_2 | IllegalArgumentException exception) {
                throw new GeneralSecurityException("Parsing HmacKey failed");
            }
        } else {
            throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
        }
    }

    @Override
    public g_2 f(Bundle bundle) {
        switch (kind) {
            case 6:
                {
                    String classInit = l0_2.v;
                    // Kind 6 accepts only bundles whose l1.r entry is 0, checked through v4.a_2.b;
                    // a missing entry reads as -1.
                    v4.a_2.b(bundle.getInt(l1.r, -1) == 0);
                    // l0_2.v decides between the no-argument form and one built from the l0_2.w
                    // flag, which defaults to false.
                    return bundle.getBoolean(l0_2.v, false) ? new l0_2(bundle.getBoolean(l0_2.w, false)) : new l0_2();
                }
            case 7:
                // Each absent key falls back to the default passed here: -9223372036854775807 for
                // the three longs and -3.4028235E38 for the two floats.
                return new p0_2.e(bundle.getLong(p0_2.e.x, -9223372036854775807L),
                        bundle.getLong(p0_2.e.y, -9223372036854775807L),
                        bundle.getLong(p0_2.e.z, -9223372036854775807L), bundle.getFloat(p0_2.e.A, -3.4028235E38F),
                        bundle.getFloat(p0_2.e.B, -3.4028235E38F));
            case 8:
                {
                    String classInit = e1_2.u;
                    v4.a_2.b(bundle.getInt(l1.r, -1) == 1);
                    float rating = bundle.getFloat(e1_2.u, -1.0F);
                    // A rating of -1, which is also what an absent key yields, selects the
                    // no-argument e1_2; any other value, such as 3.5, is passed on.
                    return rating == -1.0F ? new e1_2() : new e1_2(rating);
                }
            case 9:
                {
                    Bundle itemBundle = bundle.getBundle(u1_2.c_2.L);
                    // A missing nested item bundle falls back to p0_2.x, and a missing live bundle
                    // leaves liveConfiguration null.
                    p0_2 item = itemBundle != null ? (p0_2) p0_2.D.f(itemBundle) : p0_2.x;
                    long presentationStartTime = bundle.getLong(u1_2.c_2.M, -9223372036854775807L);
                    long windowStartTime = bundle.getLong(u1_2.c_2.N, -9223372036854775807L);
                    long elapsedRealtimeOffset = bundle.getLong(u1_2.c_2.O, -9223372036854775807L);
                    boolean isSeekable = bundle.getBoolean(u1_2.c_2.P, false);
                    boolean isDynamic = bundle.getBoolean(u1_2.c_2.Q, false);
                    Bundle liveBundle = bundle.getBundle(u1_2.c_2.R);
                    p0_2.e liveConfiguration = liveBundle != null ? (p0_2.e) p0_2.e.C.f(liveBundle) : null;
                    boolean isPlaceholder = bundle.getBoolean(u1_2.c_2.S, false);
                    long defaultPosition = bundle.getLong(u1_2.c_2.T, 0L);
                    long duration = bundle.getLong(u1_2.c_2.U, -9223372036854775807L);
                    int firstPeriodIndex = bundle.getInt(u1_2.c_2.V, 0);
                    int lastPeriodIndex = bundle.getInt(u1_2.c_2.W, 0);
                    long positionInFirstPeriod = bundle.getLong(u1_2.c_2.X, 0L);
                    u1_2.c_2 window = new u1_2.c_2();
                    window.b(u1_2.c_2.J, item, null, presentationStartTime, windowStartTime, elapsedRealtimeOffset,
                            isSeekable, isDynamic, liveConfiguration, defaultPosition, duration, firstPeriodIndex,
                            lastPeriodIndex, positionInFirstPeriod);
                    // isPlaceholder is not among the arguments to b(...), so it is written to C
                    // afterwards.
                    window.C = isPlaceholder;
                    return window;
                }
            case 15:
                {
                    ArrayList formatBundles = bundle.getParcelableArrayList(d0_2.w);
                    h7.m_2 formats;
                    // Without a format list, the formats fall back to c0_2.v.
                    if (formatBundles == null) {
                        o.b_2 classInit = o.s;
                        formats = c0_2.v;
                    } else {
                        formats = v4.b_2.a(k0_2.G0, formatBundles);
                    }
                    String id = bundle.getString(d0_2.x, "");
                    return new d0_2(id, (k0_2[]) formats.toArray(new k0_2[0]));
                }
            case 16:
                {
                    long time = bundle.getLong(h4.a_2.a_3.z);
                    int count = bundle.getInt(h4.a_2.a_3.A);
                    int originalCount = bundle.getInt(h4.a_2.a_3.G);
                    ArrayList uris = bundle.getParcelableArrayList(h4.a_2.a_3.B);
                    int[] states = bundle.getIntArray(h4.a_2.a_3.C);
                    long[] durations = bundle.getLongArray(h4.a_2.a_3.D);
                    long resumeOffset = bundle.getLong(h4.a_2.a_3.E);
                    boolean serverSideInserted = bundle.getBoolean(h4.a_2.a_3.F);
                    // Absent arrays are replaced by empty ones, so the group never receives a null
                    // array; absent numeric and boolean entries read as 0 or false, the Bundle
                    // defaults.
                    h4.a_2.a_3 group = new h4.a_2.a_3(time, count, originalCount, states == null ? new int[0] : states,
                            uris == null ? new Uri[0] : (Uri[]) uris.toArray(new Uri[0]),
                            durations == null ? new long[0] : durations, resumeOffset, serverSideInserted);
                    return group;
                }
            case 17:
                {
                    i4.a_2 classInit = i4.a_2.I;
                    // Each builder field is set only when its key is present, so absent keys leave
                    // the builder's own defaults in place.
                    i4.a_2.a_3 builder = new i4.a_2.a_3();
                    CharSequence text = bundle.getCharSequence(i4.a_2.J);
                    if (text != null) {
                        builder.a = text;
                    }
                    Layout.Alignment textAlignment = (Layout.Alignment) bundle.getSerializable(i4.a_2.K);
                    if (textAlignment != null) {
                        builder.c = textAlignment;
                    }
                    Layout.Alignment multiRowAlignment = (Layout.Alignment) bundle.getSerializable(i4.a_2.L);
                    if (multiRowAlignment != null) {
                        builder.d = multiRowAlignment;
                    }
                    Bitmap bitmap = (Bitmap) bundle.getParcelable(i4.a_2.M);
                    if (bitmap != null) {
                        builder.b = bitmap;
                    }
                    String lineKey = i4.a_2.N;
                    // line and lineType are applied together only when both keys exist; one
                    // without the other is ignored.
                    if (bundle.containsKey(lineKey)) {
                        String lineTypeKey = i4.a_2.O;
                        if (bundle.containsKey(lineTypeKey)) {
                            float line = bundle.getFloat(lineKey);
                            int lineType = bundle.getInt(lineTypeKey);
                            builder.e = line;
                            builder.f = lineType;
                        }
                    }
                    String lineAnchorKey = i4.a_2.P;
                    if (bundle.containsKey(lineAnchorKey)) {
                        builder.g = bundle.getInt(lineAnchorKey);
                    }
                    String positionKey = i4.a_2.Q;
                    if (bundle.containsKey(positionKey)) {
                        builder.h = bundle.getFloat(positionKey);
                    }
                    String positionAnchorKey = i4.a_2.R;
                    if (bundle.containsKey(positionAnchorKey)) {
                        builder.i = bundle.getInt(positionAnchorKey);
                    }
                    String textSizeKey = i4.a_2.T;
                    // Text size and its type also need both keys; for example, a size with no type
                    // key leaves both fields untouched.
                    if (bundle.containsKey(textSizeKey)) {
                        String textSizeTypeKey = i4.a_2.S;
                        if (bundle.containsKey(textSizeTypeKey)) {
                            float textSize = bundle.getFloat(textSizeKey);
                            int textSizeType = bundle.getInt(textSizeTypeKey);
                            builder.k = textSize;
                            builder.j = textSizeType;
                        }
                    }
                    String sizeKey = i4.a_2.U;
                    if (bundle.containsKey(sizeKey)) {
                        builder.l = bundle.getFloat(sizeKey);
                    }
                    String bitmapHeightKey = i4.a_2.V;
                    if (bundle.containsKey(bitmapHeightKey)) {
                        builder.m = bundle.getFloat(bitmapHeightKey);
                    }
                    String windowColorKey = i4.a_2.W;
                    // A window colour sets n to true, but n is cleared again unless the X flag is
                    // true. For example, a colour with X absent ends with n false while o still
                    // holds the colour.
                    if (bundle.containsKey(windowColorKey)) {
                        builder.o = bundle.getInt(windowColorKey);
                        builder.n = true;
                    }
                    if (!bundle.getBoolean(i4.a_2.X, false)) {
                        builder.n = false;
                    }
                    String verticalTypeKey = i4.a_2.Y;
                    if (bundle.containsKey(verticalTypeKey)) {
                        builder.p = bundle.getInt(verticalTypeKey);
                    }
                    String shearKey = i4.a_2.Z;
                    if (bundle.containsKey(shearKey)) {
                        builder.q = bundle.getFloat(shearKey);
                    }
                    return builder.a();
                }
            default:
                {
                    s4.l_2 classInit = s4.l_2.R;
                    // Any kind not listed above builds an s4.l_2 from a builder that reads the
                    // bundle itself.
                    s4.l_2.a_2 builder = new s4.l_2.a_2(bundle);
                    return new s4.l_2(builder);
                }
        }
    }

    @Override
    public Object get() {
        // Each call makes a new, unstarted HandlerThread whose name w3.b_2.q builds from kind and
        // the prefix.
        return new HandlerThread(w3.b_2.q(kind, "ExoPlayer:MediaCodecQueueingThread:"));
    }

    public ScrollListenerAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object a(android.support.v4.media.a_2 key) throws GeneralSecurityException {
        Object classInit = t7.b_2.a;
        s7.g_2 hmacKey = (s7.g_2) key;
        return new t7.b_2();
    }

    @Override
    public String e(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Returns the target SDK version as text, or an empty string when the context has no
        // ApplicationInfo.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public h_2[] g(Uri uri, Map map) {
        // The uri and map are not consulted; each call returns a fresh one-element array from
        // newExtractors.
        return newExtractors();
    }

    @Override
    public void h(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        // Forwards every scroll change, unchanged, to BetterNestedScrollView.ignoreScrollChange.
        BetterNestedScrollView.ignoreScrollChange(nestedScrollView, i, i2, i3, i4);
    }

    @Override
    public void i(Object obj, v4.j_2 flags) {
        g3.b_2 listener = (g3.b_2) obj;
    }

    @Override
    public void invoke(Object obj) {
        // Kind 4 calls g() on the i1.c_2 listener, and every other kind calls s().
        switch (kind) {
            case 4:
                ((i1.c_2) obj).g();
                return;
            default:
                ((i1.c_2) obj).s();
                return;
        }
    }

    public h_2[] newExtractors() {
        // A new u3.a_2 is made on each call, so callers never share an extractor instance.
        return new h_2[]{new u3.a_2()};
    }

    @Override
    public int d(Object obj) {
        w3.l_2 codecInfo = (w3.l_2) obj;
        Pattern classInit = w3.p_2.a;
        String name = codecInfo.a;
        // Scores codecs by name: 1 for names starting with OMX.google or c2.android, -1 for
        // OMX.MTK.AUDIO.DECODER.RAW when f0_2.a is below 26, and 0 otherwise. For example,
        // c2.android.x scores 1 and OMX.foo scores 0.
        if (!name.startsWith("OMX.google") && !name.startsWith("c2.android")) {
            return (f0_2.a < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? -1 : 0;
        }
        return 1;
    }
}
