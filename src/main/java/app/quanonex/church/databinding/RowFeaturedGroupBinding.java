/*
 * Provides typed fields for the row_featured_group layout: a ConstraintLayout root holding an
 * access button, a ConstraintLayout for that button, a progress bar, an image view, a placeholder
 * image view and a text view. inflate creates the tree and passes the root to bind. bind resolves
 * six children by ID in field order, takes containerView from the root, and passes them all to the
 * private constructor. A missing child stops bind with a NullPointerException naming its ID.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class RowFeaturedGroupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton accessButton;

    @NonNull
    public final ConstraintLayout accessButtonContainer;

    @NonNull
    public final ProgressBar activityIndicator;

    /**
     * Refers to the root itself, the same object that getRoot() returns.
     */
    @NonNull
    public final ConstraintLayout containerView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final AppCompatImageView placeholderImageView;

    @NonNull
    public final MaterialTextView textView;

    private RowFeaturedGroupBinding(@NonNull ConstraintLayout rootView,
        @NonNull MaterialButton accessButton,
        @NonNull ConstraintLayout accessButtonContainer, @NonNull ProgressBar activityIndicator,
        @NonNull ConstraintLayout containerView, @NonNull AppCompatImageView imageView,
        @NonNull AppCompatImageView placeholderImageView, @NonNull MaterialTextView textView) {
        this.rootView = rootView;
        this.accessButton = accessButton;
        this.accessButtonContainer = accessButtonContainer;
        this.activityIndicator = activityIndicator;
        this.containerView = containerView;
        this.imageView = imageView;
        this.placeholderImageView = placeholderImageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowFeaturedGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowFeaturedGroupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params. Attaching happens explicitly below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.row_featured_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowFeaturedGroupBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break out of this block leaves id naming the view that
        // was not found.
        missingId: {
            id = R.id.accessButton;
            MaterialButton accessButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (accessButton == null) {
                break missingId;
            }

            id = R.id.accessButtonContainer;
            ConstraintLayout accessButtonContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (accessButtonContainer == null) {
                break missingId;
            }

            // The resource ID is activity_indicator while the field is activityIndicator, so an
            // error for this view shows the underscored resource name.
            id = R.id.activity_indicator;
            ProgressBar activityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (activityIndicator == null) {
                break missingId;
            }

            // The root is cast rather than searched for, because lookups cover only descendants.
            // This runs after the first three lookups, so a root of the wrong type throws
            // ClassCastException only once those children have been found.
            ConstraintLayout containerView = (ConstraintLayout) rootView;

            id = R.id.imageView;
            AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.placeholderImageView;
            AppCompatImageView placeholderImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (placeholderImageView == null) {
                break missingId;
            }

            id = R.id.textView;
            MaterialTextView textView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new RowFeaturedGroupBinding((ConstraintLayout) rootView, accessButton,
                accessButtonContainer, activityIndicator, containerView, imageView,
                placeholderImageView, textView);
        }
        // Example: if placeholderImageView is missing, id was set to R.id.placeholderImageView,
        // its lookup returned null, and the break lands here. The message names that ID, and
        // textView is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
