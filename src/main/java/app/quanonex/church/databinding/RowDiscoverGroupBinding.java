/*
 * Gives typed access to the views of the row_discover_group layout: a card holding a button, a
 * progress bar, two text views, a plain view and two image views. inflate builds the view tree
 * from the layout and passes its root to bind. bind can also be called on a root inflated
 * elsewhere; it finds each required child by ID, casts it, and passes everything to the private
 * constructor. After construction every field refers to a view in that one tree, and the binding
 * holds no other state.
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
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class RowDiscoverGroupBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialButton accessButton;

    @NonNull
    public final ProgressBar activityIndicator;

    @NonNull
    public final MaterialTextView descriptionTextView;

    @NonNull
    public final MaterialCardView discoverCardView;

    @NonNull
    public final View gradientView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final MaterialTextView nameTextView;

    @NonNull
    public final AppCompatImageView placeholderImageView;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private RowDiscoverGroupBinding(@NonNull MaterialCardView rootView,
        @NonNull MaterialButton accessButton, @NonNull ProgressBar activityIndicator,
        @NonNull MaterialTextView descriptionTextView, @NonNull MaterialCardView discoverCardView,
        @NonNull View gradientView, @NonNull AppCompatImageView imageView,
        @NonNull MaterialTextView nameTextView, @NonNull AppCompatImageView placeholderImageView) {
        this.rootView = rootView;
        this.accessButton = accessButton;
        this.activityIndicator = activityIndicator;
        this.descriptionTextView = descriptionTextView;
        this.discoverCardView = discoverCardView;
        this.gradientView = gradientView;
        this.imageView = imageView;
        this.nameTextView = nameTextView;
        this.placeholderImageView = placeholderImageView;
    }

    /**
     * The covariant return type lets callers use the root as a MaterialCardView without casting.
     */
    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RowDiscoverGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater does not generate layout params for the root from its
        // XML attributes, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowDiscoverGroupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops LayoutInflater from attaching the root; parent, when given, only
        // supplies layout params. Attaching is done on the next line instead, so the same root
        // reference is bound in both cases.
        View root = inflater.inflate(R.layout.row_discover_group, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowDiscoverGroupBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a failed lookup breaks out of the block it still
        // holds the ID of the missing view.
        int id;
        // Every null lookup breaks out of this labeled block rather than returning; the block is
        // left normally only through the return after all lookups succeed.
        missingId: {
            id = R.id.accessButton;
            // The cast expects the view with this ID to be a MaterialButton; any other type throws
            // ClassCastException here rather than the missing-view error.
            MaterialButton accessButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (accessButton == null) {
                break missingId;
            }

            id = R.id.activity_indicator;
            ProgressBar activityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (activityIndicator == null) {
                break missingId;
            }

            id = R.id.descriptionTextView;
            MaterialTextView descriptionTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView == null) {
                break missingId;
            }

            // The root is cast rather than looked up, because findChildViewById searches only the
            // root's descendants; discoverCardView and getRoot() therefore return the same card.
            MaterialCardView discoverCardView = (MaterialCardView) rootView;

            id = R.id.gradientView;
            View gradientView = ViewBindings.findChildViewById(rootView, id);
            if (gradientView == null) {
                break missingId;
            }

            id = R.id.imageView;
            AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.nameTextView;
            MaterialTextView nameTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            id = R.id.placeholderImageView;
            AppCompatImageView placeholderImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (placeholderImageView == null) {
                break missingId;
            }

            return new RowDiscoverGroupBinding((MaterialCardView) rootView, accessButton,
                activityIndicator, descriptionTextView, discoverCardView, gradientView, imageView,
                nameTextView, placeholderImageView);
        }
        // Reached only through a break. Example: if the layout lacks gradientView, id was set to
        // R.id.gradientView just before that lookup returned null, so the message gives that ID in
        // package:type/entry form. Lookups run in a fixed order, so only the first missing view is
        // ever reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
