/*
 * Gives typed access to the six child views of the sticky_my_church_group_tab layout, so callers
 * avoid looking each one up by hand. Callers can call inflate, which creates the view tree and
 * passes its root to bind, or they can pass an already-inflated root to bind directly. bind looks
 * up every child once, in a fixed order. It returns a binding only when all six are present. When
 * one is absent, it throws a NullPointerException that names that child's resource. The binding
 * holds only the references it was built with and keeps no other state.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.donkey.BadgeView;

public final class StickyMyChurchGroupTabBinding implements ViewBinding {
    /**
     * Holds the root of the layout. bind casts the view it is given to ConstraintLayout, so a root
     * of another type fails with a ClassCastException before any binding exists.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView stickyMyChurchGroupImageView;

    @NonNull
    public final FrameLayout stickyMyChurchGroupImageViewContainer;

    @NonNull
    public final AppCompatImageView stickyMyChurchGroupImageViewPlaceHolder;

    @NonNull
    public final View stickyMyChurchGroupIndicatorView;

    @NonNull
    public final BadgeView stickyMyChurchGroupItemBadgeView;

    @NonNull
    public final TextView stickyMyChurchGroupTitleTextView;

    /**
     * Private, so instances come only from bind, which has already checked that none of the six
     * child views is null.
     */
    private StickyMyChurchGroupTabBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView stickyMyChurchGroupImageView,
            @NonNull FrameLayout stickyMyChurchGroupImageViewContainer,
            @NonNull AppCompatImageView stickyMyChurchGroupImageViewPlaceHolder,
            @NonNull View stickyMyChurchGroupIndicatorView,
            @NonNull BadgeView stickyMyChurchGroupItemBadgeView,
            @NonNull TextView stickyMyChurchGroupTitleTextView
    ) {
        this.rootView = rootView;
        this.stickyMyChurchGroupImageView = stickyMyChurchGroupImageView;
        this.stickyMyChurchGroupImageViewContainer = stickyMyChurchGroupImageViewContainer;
        this.stickyMyChurchGroupImageViewPlaceHolder = stickyMyChurchGroupImageViewPlaceHolder;
        this.stickyMyChurchGroupIndicatorView = stickyMyChurchGroupIndicatorView;
        this.stickyMyChurchGroupItemBadgeView = stickyMyChurchGroupItemBadgeView;
        this.stickyMyChurchGroupTitleTextView = stickyMyChurchGroupTitleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Has no container to take layout params from and adds the root to nothing.
     */
    @NonNull
    public static StickyMyChurchGroupTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StickyMyChurchGroupTabBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attaching is always false here, but parent is still passed so the inflater can build
        // layout params for the root from it. The actual adding is left to the step below.
        View root = inflater.inflate(R.layout.sticky_my_church_group_tab, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // A freshly inflated root still goes through bind, so a layout that lacks any expected id
        // fails here and not at first use.
        return bind(root);
    }

    @NonNull
    public static StickyMyChurchGroupTabBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id to report it.
        int id;
        missingId: {
            // id is set before each lookup, so the value left in place when a lookup returns null
            // belongs to the missing view. For example, if the image view is found and the
            // container is not, id holds stickyMyChurchGroupImageViewContainer when the break
            // runs.
            id = R.id.stickyMyChurchGroupImageView;
            // The cast assumes the view with this id is an AppCompatImageView. A different widget
            // type throws ClassCastException here instead of reaching the null check.
            AppCompatImageView stickyMyChurchGroupImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.stickyMyChurchGroupImageView);
            if (stickyMyChurchGroupImageView == null) {
                break missingId;
            }

            id = R.id.stickyMyChurchGroupImageViewContainer;
            FrameLayout stickyMyChurchGroupImageViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.stickyMyChurchGroupImageViewContainer);
            if (stickyMyChurchGroupImageViewContainer == null) {
                break missingId;
            }

            id = R.id.stickyMyChurchGroupImageViewPlaceHolder;
            AppCompatImageView stickyMyChurchGroupImageViewPlaceHolder = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.stickyMyChurchGroupImageViewPlaceHolder);
            if (stickyMyChurchGroupImageViewPlaceHolder == null) {
                break missingId;
            }

            id = R.id.stickyMyChurchGroupIndicatorView;
            // Kept as a plain View, so a widget of any type with this id is accepted.
            View stickyMyChurchGroupIndicatorView = ViewBindings.findChildViewById(rootView, R.id.stickyMyChurchGroupIndicatorView);
            if (stickyMyChurchGroupIndicatorView == null) {
                break missingId;
            }

            id = R.id.stickyMyChurchGroupItemBadgeView;
            BadgeView stickyMyChurchGroupItemBadgeView = (BadgeView) ViewBindings.findChildViewById(rootView, R.id.stickyMyChurchGroupItemBadgeView);
            if (stickyMyChurchGroupItemBadgeView == null) {
                break missingId;
            }

            id = R.id.stickyMyChurchGroupTitleTextView;
            TextView stickyMyChurchGroupTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.stickyMyChurchGroupTitleTextView);
            if (stickyMyChurchGroupTitleTextView == null) {
                break missingId;
            }

            return new StickyMyChurchGroupTabBinding(
                    (ConstraintLayout) rootView,
                    stickyMyChurchGroupImageView,
                    stickyMyChurchGroupImageViewContainer,
                    stickyMyChurchGroupImageViewPlaceHolder,
                    stickyMyChurchGroupIndicatorView,
                    stickyMyChurchGroupItemBadgeView,
                    stickyMyChurchGroupTitleTextView
            );
        }
        // Reached only through a break, so id names the first child that was not found.
        // getResourceName turns that number into the resource's full name for the message.
        String missingId = rootView.getResources()
                .getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
