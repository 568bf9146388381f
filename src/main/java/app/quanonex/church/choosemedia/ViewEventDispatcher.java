/*
 * Routes several framework and library callbacks to screen-level static handlers, choosing the
 * handler from kind and passing target as its owner. onActivityResult and onRefresh each switch on
 * kind over a different set of screen classes. b either returns target or builds a k8.d_2 from
 * container lookups, and e records display frame timing on a target cast to l_2. Each method
 * recognizes its own kind values, and any kind it does not match falls into its default branch.
 */
package app.quanonex.church.choosemedia;

import android.content.Context;
import android.view.Display;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.quanonex.church.common.mvc.BaseActivity;
import app.quanonex.church.common.ui.EasyViewPager;
import app.quanonex.church.group.accessrequests.GroupAccessRequestsActivity;
import app.quanonex.church.group.detail.GroupDetailViewImpl;
import app.quanonex.church.main.calendar.detail.EventDetailViewImpl;
import app.quanonex.church.main.giving.GivingViewImpl;
import app.quanonex.church.notifications.center.NotificationCenterActivity;
import app.quanonex.church.post.creatoredit.CreateOrEditPostViewImpl;
import app.quanonex.church.user.approvedusers.ApprovedUserListPageViewHolder;

import c8.e;
import c8.u_2;
import c8.v_2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import f3.i1;
import f3.m_2;

import java.util.concurrent.Executor;

import s6.g_2;

import v4.p_2;
import v4.q_2;

import w4.l_2;
import w4.r_2;

public final class ViewEventDispatcher implements ActivityResultCallback,
        TabLayoutMediator.TabConfigurationStrategy,
        SwipeRefreshLayout.OnRefreshListener,
        g_2.b_2,
        c3.b_2.a_2,
        p_2.a_2,
        l_2.b_2.a_2,
        e {
    /**
     * Kinds matched per method: 0, 1, 4 and 7 for results; 3, 6 and 8 for refresh; 0 for b; 12 and
     * 13 for invoke.
     */
    public final int kind;
    public final Object target;

    public ViewEventDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object result) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ChooseMediaViewImpl.onChooseMediaResult((ChooseMediaViewImpl) target, (ActivityResult) result);
                return;
            case 1:
                // Kind 1 expects a Boolean result; every other branch casts the result to
                // ActivityResult.
                BaseActivity.onPermissionResult((BaseActivity) target, (Boolean) result);
                return;
            case 4:
                GroupDetailViewImpl.onGroupActivityResult((GroupDetailViewImpl) target, (ActivityResult) result);
                return;
            case 7:
                GivingViewImpl.onGivingActivityResult((GivingViewImpl) target, (ActivityResult) result);
                return;
            default:
                CreateOrEditPostViewImpl.onPostActivityResult((CreateOrEditPostViewImpl) target, (ActivityResult) result);
                return;
        }
    }

    @Override
    public Object b(v_2 container) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Kind 0 ignores container and returns the target object itself.
                return target;
            default:
                {
                    // Here target is a qualifier that keys the Executor lookup, while the other
                    // four constructor arguments are looked up by class.
                    u_2 executorQualifier = (u_2) target;
                    return new k8.d_2(container.a(Context.class), container.a(z7.e.class).c(), container.f(k8.e.class),
                            container.b(t8.g_2.class), (Executor) container.d(executorQualifier));
                }
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // target must be an nc.p_2; the tab and its position are passed straight through.
        EasyViewPager.configureTab((nc.p_2) this.target, tab, position);
    }

    @Override
    public Object c() {
        ((a3.l_2) this.target).i.b();
        return null;
    }

    @Override
    public void onRefresh() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 3:
                GroupAccessRequestsActivity.onSwipeRefresh((GroupAccessRequestsActivity) target);
                return;
            case 6:
                EventDetailViewImpl.onSwipeRefresh((EventDetailViewImpl) target);
                return;
            case 8:
                NotificationCenterActivity.onSwipeRefresh((NotificationCenterActivity) target);
                return;
            default:
                ApprovedUserListPageViewHolder.onSwipeRefresh((ApprovedUserListPageViewHolder) target);
                return;
        }
    }

    @Override
    public void invoke(Object listener) {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 12 and 13 send target to i1.c_2 listeners; other kinds call z0 on a g3.b_2
        // listener and ignore target.
        switch (kind) {
            case 12:
                {
                    m_2 value = (m_2) target;
                    ((i1.c_2) listener).A(value);
                    return;
                }
            case 13:
                {
                    r_2 videoSize = (r_2) target;
                    ((i1.c_2) listener).b(videoSize);
                    return;
                }
            default:
                ((g3.b_2) listener).z0();
                return;
        }
    }

    // Stores the display's frame period and uses 80% of it as the release offset.
    public void e(Display display) {
        long nanos;
        l_2 videoFrameReleaseHelper = (l_2) this.target;
        if (display != null) {
            // The frame period is kept as whole nanoseconds: at 60 Hz, 1e9 / 60 is truncated to
            // 16666666.
            nanos = (long) (1.0E9d / ((double) display.getRefreshRate()));
            videoFrameReleaseHelper.k = nanos;
            // Multiplying before dividing keeps precision in long arithmetic: 16666666 * 80 / 100
            // = 13333332.
            nanos = (nanos * 80) / 100;
        } else {
            q_2.f("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // Without a display, both k and l get -9223372036854775807, so neither keeps a value
            // from an earlier call.
            videoFrameReleaseHelper.k = -9223372036854775807L;
            nanos = -9223372036854775807L;
        }
        videoFrameReleaseHelper.l = nanos;
    }
}
