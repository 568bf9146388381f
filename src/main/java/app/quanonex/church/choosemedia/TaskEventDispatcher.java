/*
 * Bundles many unrelated callback interfaces into one object whose behaviour depends on kind and
 * target. Methods that serve several callbacks switch on kind and cast target to the class that
 * owns the handler, while the others always cast target to a single type. Any kind that a switch
 * does not list falls to its default branch, so a mismatched kind and target only shows up as a
 * ClassCastException when the callback fires. then turns a messaging-registration Bundle into a
 * token string or an IOException.
 */
package app.quanonex.church.choosemedia;

import a3.n_2;

import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.quanonex.church.common.mvc.BaseActivity;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;
import app.quanonex.church.discover.DiscoverViewImpl;
import app.quanonex.church.main.calendar.createoredit.CreateOrEditEventViewImpl;
import app.quanonex.church.main.giving.charity.list.CharityListPageViewHolder;
import app.quanonex.church.user.profile.UserProfileActivity;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.f_2;
import com.wdullaer.materialdatetimepicker.time.g_2;

import f3.c0_2;
import f3.h0_2;
import f3.i1;

import g7.l_2;

import java.io.IOException;

import l0.d_2;

import s4.m_2;

import u2.s_2;

import v4.f0_2;
import v4.j_2;
import v4.p_2;

import y5.Task;

public final class TaskEventDispatcher implements ActivityResultCallback,
        NestedScrollView.OnScrollChangeListener,
        SwipeRefreshLayout.OnRefreshListener,
        c3.b_2.a_2,
        p_2.b_2,
        p_2.a_2,
        k3.a_2.d_2,
        d_2,
        y5.b_2,
        com.wdullaer.materialdatetimepicker.time.d_2.b_2,
        l_2 {
    /**
     * Selects the branch in get, c, onRefresh, invoke and onActivityResult; the other methods
     * ignore it.
     */
    public final int kind;
    public final Object target;

    public TaskEventDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Tells whether the picked minute, combined with the current hour and second, is selectable.
    @Override
    public boolean e(int minute) {
        RadialPickerLayout radialPickerLayout = (RadialPickerLayout) this.target;
        g_2 current;
        // Only the minute changes; the hour r and second t come from the layout's current time x.
        g_2 candidate = new g_2((current = radialPickerLayout.x).r, minute, current.t);
        f_2 dialog = (f_2) radialPickerLayout.u;
        // The granularity passed on is SECOND when i0 is set, otherwise MINUTE when j0 is set,
        // otherwise HOUR, and the answer is negated before it is returned.
        return !dialog.s0.Q(candidate, 1, dialog.i0 ? g_2.c_2.SECOND : dialog.j0 ? g_2.c_2.MINUTE : g_2.c_2.HOUR);
    }

    @Override
    public long b(long timeUs) {
        k3.p_2 metadata = (k3.p_2) this.target;
        // Multiplying before dividing keeps precision: timeUs 2000000 with e 44100 gives 88200,
        // which is passed on with the bounds 0 and j - 1.
        return f0_2.h(timeUs * metadata.e / 1000000L, 0L, metadata.j - 1L);
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0:
                // Kind 0 returns the target itself; every other kind reads its Q field.
                return (m_2) this.target;
            default:
                return ((h0_2) this.target).Q;
        }
    }

    @Override
    public Object then(Task task) throws IOException {
        try {
            // Any failure here, including a result that is not a Bundle, is caught below and
            // rethrown unchanged.
            BaseBundle bundle = (Bundle) task.n();
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            // A registration_id value comes first. Otherwise an unregistered value is returned as
            // the token, and the error key is checked only when both are absent.
            String token = bundle.getString("registration_id");
            if (token == null) {
                token = bundle.getString("unregistered");
                if (token == null) {
                    String error = bundle.getString("error");
                    // RST is turned into its own message before the generic case, so callers can
                    // tell a reset apart from other errors.
                    if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (error != null) {
                        throw new IOException(error);
                    }
                    // A Bundle that has none of the three keys is logged in full with a stack
                    // trace and reported as SERVICE_NOT_AVAILABLE.
                    Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }
            return token;
        } catch (Throwable thrown) {
            // Rethrows the original throwable, checked or not, without wrapping it, so the
            // IOException messages above reach the caller as they are.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object c() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 7:
                return ((b3.d_2) target).h();
            default:
                {
                    n_2 store = (n_2) target;
                    // Each item from store.b.u() is passed to store.c.b with 1, and the method
                    // then returns null.
                    for (s_2 item : store.b.u()) {
                        store.c.b(item, 1);
                    }
                    return null;
                }
        }
    }

    @Override
    public void i(Object listener, j_2 flags) {
        i1.c_2 playerListener = (i1.c_2) listener;
        int unused = c0_2.k0;
        // The flags are wrapped in an i1.b_2 before delivery, so the listener never gets the raw
        // j_2.
        playerListener.U(new i1.b_2(flags));
    }

    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        BetterNestedScrollView.handleScrollChange((BetterNestedScrollView) this.target, view, scrollX, scrollY, oldScrollX, oldScrollY);
    }

    @Override
    public void onRefresh() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kind 3 goes to the discover screen; any other kind is treated as a charity list
            // page.
            case 3:
                DiscoverViewImpl.onSwipeRefresh((DiscoverViewImpl) target);
                return;
            default:
                CharityListPageViewHolder.onSwipeRefresh((CharityListPageViewHolder) target);
                return;
        }
    }

    @Override
    public void invoke(Object listener) {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 11 and 12 deliver target to i1.c_2 listeners; every other kind calls H0 on a
        // g3.b_2 listener and ignores target.
        switch (kind) {
            case 11:
                {
                    x3.a_2 metadata = (x3.a_2) target;
                    ((i1.c_2) listener).e(metadata);
                    return;
                }
            case 12:
                {
                    i4.c_2 cues = (i4.c_2) target;
                    ((i1.c_2) listener).k(cues);
                    return;
                }
            default:
                ((g3.b_2) listener).H0();
                return;
        }
    }

    @Override
    public void onActivityResult(Object result) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ChooseMediaViewImpl.onCaptureMediaResult((ChooseMediaViewImpl) target, (ActivityResult) result);
                return;
            case 1:
                // Only kind 1 expects a Boolean result; the other branches expect an
                // ActivityResult.
                BaseActivity.onPermissionRequestResult((BaseActivity) target, (Boolean) result);
                return;
            case 4:
                CreateOrEditEventViewImpl.onEventActivityResult((CreateOrEditEventViewImpl) target, (ActivityResult) result);
                return;
            default:
                UserProfileActivity.onProfileActivityResult((UserProfileActivity) target, (ActivityResult) result);
                return;
        }
    }

    /**
     * The unchecked cast to T is erased at runtime, so the throwable passes through as it is while
     * the compiler treats it as unchecked. The RuntimeException return type lets callers write
     * throw sneakyThrow(x) to end a branch.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
