/*
 * Binds the view_blocking_activity_indicator layout: a FrameLayout root wrapping one ProgressBar.
 * bind looks up that single child and uses the root itself as the blockingActivityIndicator field.
 * If the ProgressBar is missing, bind throws a NullPointerException naming its id.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

public final class ViewBlockingActivityIndicatorBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar activityIndicator;

    /**
     * The same object as rootView, exposed under a second name. It is never looked up as a child.
     */
    @NonNull
    public final FrameLayout blockingActivityIndicator;

    private ViewBlockingActivityIndicatorBinding(
            @NonNull FrameLayout rootView,
            @NonNull ProgressBar activityIndicator,
            @NonNull FrameLayout blockingActivityIndicator
    ) {
        this.rootView = rootView;
        this.activityIndicator = activityIndicator;
        this.blockingActivityIndicator = blockingActivityIndicator;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewBlockingActivityIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBlockingActivityIndicatorBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent only shapes layout params here. The addView below needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_blocking_activity_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBlockingActivityIndicatorBinding bind(@NonNull View rootView) {
        // With only one child to check, a direct if replaces the labeled block. id is kept only so
        // the message can name the view.
        int id = R.id.activityIndicator;
        ProgressBar activityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.activityIndicator);
        if (activityIndicator == null) {
            String missingId = rootView.getResources()
                    .getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root itself becomes this field. A root that is not a FrameLayout throws
        // ClassCastException here, after the ProgressBar check has passed.
        FrameLayout blockingActivityIndicator = (FrameLayout) rootView;

        return new ViewBlockingActivityIndicatorBinding(
                (FrameLayout) rootView,
                activityIndicator,
                blockingActivityIndicator
        );
    }
}
