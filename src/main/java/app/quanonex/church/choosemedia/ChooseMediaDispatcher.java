/*
 * Serves as one callback object for three interfaces, and each entry point reads the constructor's
 * kind, first and second in its own way. onActivityResult passes first, second and the incoming
 * result to ChooseMediaUtilKt.handleChooseMediaResult. b reads first as selection parameters and
 * second as a per-group support array, and builds an entry for every format of a track group.
 * invoke uses kind to choose which listener method is called with second. Because of the casts, an
 * instance must be built with the argument types its callback expects, or a ClassCastException is
 * thrown when the callback fires.
 */
package app.quanonex.church.choosemedia;

import android.graphics.Point;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import f3.f1_2;
import f3.k0_2;

import g4.d0_2;

import h7.b0_2;
import h7.c0_2;
import h7.o;

import nc.l_2;

import s4.f_2;

import v4.f0_2;
import v4.p_2;

import w4.r_2;

public final class ChooseMediaDispatcher implements ActivityResultCallback,
        p_2.a_2,
        f_2.g_2.a_2 {
    /**
     * Only invoke reads this; onActivityResult and b ignore it.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ChooseMediaDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onActivityResult(Object result) {
        ChooseMediaUtilKt.handleChooseMediaResult((l_2) this.first, (nc.p_2) this.second, (ActivityResult) result);
    }

    // Finds the smallest pixel count among formats that still fill the viewport, then wraps every format of the group.
    @Override
    public final c0_2 b(int groupIndex, d0_2 group, int[] supports) {
        f_2.c_2 parameters = (f_2.c_2) this.first;
        int[] mixedSupports = (int[]) this.second;
        b0_2<Integer> ordering = f_2.i;
        // mixedSupports is indexed by groupIndex, so it needs an entry for every group index
        // passed in.
        int mixedSupport = mixedSupports[groupIndex];
        int viewportWidth = parameters.z;
        int viewportHeight;
        int maxPixels;
        // If either viewport side is Integer.MAX_VALUE, no limit is computed and every format of
        // the group counts as within size.
        if (viewportWidth != Integer.MAX_VALUE && (viewportHeight = parameters.A) != Integer.MAX_VALUE) {
            maxPixels = Integer.MAX_VALUE;
            for (int index = 0; index < group.r; index++) {
                k0_2 format = group.u[index];
                int width = format.H;
                // Formats with a non-positive width or height are left out of the limit search,
                // but the second loop still gives them an entry.
                if (width > 0) {
                    int height = format.I;
                    if (height > 0) {
                        int maxHeight;
                        int maxWidth;
                        // When B is set and the format's landscape-or-not shape differs from the
                        // viewport's, the two viewport sides are swapped before fitting.
                        if (parameters.B && (width > height ? 1 : 0) != (viewportWidth > viewportHeight ? 1 : 0)) {
                            maxHeight = viewportWidth;
                            maxWidth = viewportHeight;
                        } else {
                            maxWidth = viewportWidth;
                            maxHeight = viewportHeight;
                        }
                        int scaledWidth = width * maxHeight;
                        int scaledHeight = height * maxWidth;
                        Point point;
                        // Cross-multiplying compares aspect ratios without division; the side that
                        // reaches the box first is pinned and the other is a ceiling division.
                        // Example: a 1920x1080 format in a 1280x720 box gives 1382400 on both
                        // sides, so point becomes (1280, (1382400 + 1919) / 1920 = 720).
                        if (scaledWidth >= scaledHeight) {
                            int unused = f0_2.a;
                            int fittedHeight = (scaledHeight + width - 1) / width;
                            point = new Point(maxWidth, fittedHeight);
                        } else {
                            int unused = f0_2.a;
                            int fittedWidth = (scaledWidth + height - 1) / height;
                            point = new Point(fittedWidth, maxHeight);
                        }
                        int formatWidth = format.H;
                        int pixels = formatWidth * height;
                        // The 2% tolerance lets near fits count. In the example 1920 >= 1254 and
                        // 1080 >= 705, so maxPixels drops to 2073600 unless a smaller qualifying
                        // format follows.
                        if (formatWidth >= (int) (point.x * 0.98F) && height >= (int) (point.y * 0.98F) && pixels < maxPixels) {
                            maxPixels = pixels;
                        }
                    }
                }
            }
        } else {
            maxPixels = Integer.MAX_VALUE;
        }
        o.b_2 emptyList = o.s;
        o.a_2 builder = new o.a_2<>();
        for (int index = 0; index < group.r; index++) {
            k0_2 format = group.u[index];
            int width = format.H;
            int height;
            int pixelCount;
            // A -1 on either side gives pixelCount -1, and such a format passes only when no limit
            // was found.
            if (width != -1 && (height = format.I) != -1) {
                pixelCount = width * height;
            } else {
                pixelCount = -1;
            }
            boolean isWithinMaxSize = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
            int support = supports[index];
            // One entry is added per format, in group order, each with its own support value plus
            // the shared mixedSupport and size check.
            builder.b(new f_2.h_2(groupIndex, group, index, parameters, support, mixedSupport, isWithinMaxSize));
        }
        return builder.e();
    }

    @Override
    public final void invoke(Object listener) {
        int kind = this.kind;
        Object second = this.second;
        switch (kind) {
            case 1:
                {
                    f1_2 value = (f1_2) second;
                    ((g3.b_2) listener).l0(value);
                    return;
                }
            case 2:
                ((g3.b_2) listener).X();
                return;
            case 3:
                ((g3.b_2) listener).F();
                return;
            default:
                {
                    r_2 videoSize = (r_2) second;
                    g3.b_2 analyticsListener = (g3.b_2) listener;
                    analyticsListener.b(videoSize);
                    int unusedField = videoSize.r;
                    analyticsListener.J0();
                    return;
                }
        }
    }
}
