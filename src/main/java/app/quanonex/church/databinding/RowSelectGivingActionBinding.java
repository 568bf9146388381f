/*
 * Holds typed references to one selectable giving-action row: title, description, a check-box
 * image, a row button and two image areas, one for fundraiser images with an overlay. inflate
 * builds the layout and passes its root to bind. bind treats the root as the outer container, then
 * finds eight children by id in a fixed order. It builds the object only when all eight exist, and
 * otherwise throws naming the first missing id. The references are final and set once.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowSelectGivingActionBinding implements ViewBinding {
    /**
     * Root returned by getRoot; bind also stores it in selectGivingActionContainer.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, not a separate child found by id.
     */
    @NonNull
    public final ConstraintLayout selectGivingActionContainer;

    @NonNull
    public final AppCompatImageView selectGivingActionCreateFundraiserImageView;

    @NonNull
    public final ImageView selectGivingActionFundraiserImageOverlayView;

    @NonNull
    public final ImageView selectGivingActionFundraiserImageView;

    @NonNull
    public final ConstraintLayout selectGivingActionImageContainer;

    @NonNull
    public final ImageView selectGivingActionImageView;

    /**
     * Typed as plain View, so the layout may use any widget for this id and no cast is applied.
     */
    @NonNull
    public final View selectGivingActionRowButton;

    @NonNull
    public final AppCompatImageView selectGivingActionRowCheckBoxImageView;

    @NonNull
    public final MaterialTextView selectGivingActionRowDescriptionTextView;

    @NonNull
    public final MaterialTextView selectGivingActionRowTitleTextView;

    private RowSelectGivingActionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout selectGivingActionContainer,
            @NonNull AppCompatImageView selectGivingActionCreateFundraiserImageView,
            @NonNull ImageView selectGivingActionFundraiserImageOverlayView,
            @NonNull ImageView selectGivingActionFundraiserImageView,
            @NonNull ConstraintLayout selectGivingActionImageContainer,
            @NonNull ImageView selectGivingActionImageView, @NonNull View selectGivingActionRowButton,
            @NonNull AppCompatImageView selectGivingActionRowCheckBoxImageView,
            @NonNull MaterialTextView selectGivingActionRowDescriptionTextView,
            @NonNull MaterialTextView selectGivingActionRowTitleTextView) {
        this.rootView = rootView;
        this.selectGivingActionContainer = selectGivingActionContainer;
        this.selectGivingActionCreateFundraiserImageView = selectGivingActionCreateFundraiserImageView;
        this.selectGivingActionFundraiserImageOverlayView = selectGivingActionFundraiserImageOverlayView;
        this.selectGivingActionFundraiserImageView = selectGivingActionFundraiserImageView;
        this.selectGivingActionImageContainer = selectGivingActionImageContainer;
        this.selectGivingActionImageView = selectGivingActionImageView;
        this.selectGivingActionRowButton = selectGivingActionRowButton;
        this.selectGivingActionRowCheckBoxImageView = selectGivingActionRowCheckBoxImageView;
        this.selectGivingActionRowDescriptionTextView = selectGivingActionRowDescriptionTextView;
        this.selectGivingActionRowTitleTextView = selectGivingActionRowTitleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowSelectGivingActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSelectGivingActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind receives the row root, and then attaches by hand.
        // The parent is still used for layout params, and it must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.row_select_giving_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowSelectGivingActionBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first records its id, so a null result breaks here with id naming the
        // missing view. For example, if only selectGivingActionImageView is absent, the first four
        // lookups pass and the message names that id.
        missingId: {
            // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException before any missing-view check.
            ConstraintLayout selectGivingActionContainer = (ConstraintLayout) rootView;

            id = R.id.selectGivingActionCreateFundraiserImageView;
            AppCompatImageView selectGivingActionCreateFundraiserImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.selectGivingActionCreateFundraiserImageView);
            if (selectGivingActionCreateFundraiserImageView == null) {
                break missingId;
            }

            id = R.id.selectGivingActionFundraiserImageOverlayView;
            ImageView selectGivingActionFundraiserImageOverlayView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.selectGivingActionFundraiserImageOverlayView);
            if (selectGivingActionFundraiserImageOverlayView == null) {
                break missingId;
            }

            id = R.id.selectGivingActionFundraiserImageView;
            ImageView selectGivingActionFundraiserImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.selectGivingActionFundraiserImageView);
            if (selectGivingActionFundraiserImageView == null) {
                break missingId;
            }

            id = R.id.selectGivingActionImageContainer;
            ConstraintLayout selectGivingActionImageContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.selectGivingActionImageContainer);
            if (selectGivingActionImageContainer == null) {
                break missingId;
            }

            id = R.id.selectGivingActionImageView;
            ImageView selectGivingActionImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.selectGivingActionImageView);
            if (selectGivingActionImageView == null) {
                break missingId;
            }

            id = R.id.selectGivingActionRowButton;
            // No cast here, so this lookup can only fail by returning null.
            View selectGivingActionRowButton = ViewBindings.findChildViewById(rootView, R.id.selectGivingActionRowButton);
            if (selectGivingActionRowButton == null) {
                break missingId;
            }

            id = R.id.selectGivingActionRowCheckBoxImageView;
            AppCompatImageView selectGivingActionRowCheckBoxImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.selectGivingActionRowCheckBoxImageView);
            if (selectGivingActionRowCheckBoxImageView == null) {
                break missingId;
            }

            id = R.id.selectGivingActionRowDescriptionTextView;
            MaterialTextView selectGivingActionRowDescriptionTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.selectGivingActionRowDescriptionTextView);
            if (selectGivingActionRowDescriptionTextView == null) {
                break missingId;
            }

            id = R.id.selectGivingActionRowTitleTextView;
            MaterialTextView selectGivingActionRowTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.selectGivingActionRowTitleTextView);
            if (selectGivingActionRowTitleTextView == null) {
                break missingId;
            }

            // Passes the root twice, as rootView and as selectGivingActionContainer.
            return new RowSelectGivingActionBinding((ConstraintLayout) rootView, selectGivingActionContainer, selectGivingActionCreateFundraiserImageView, selectGivingActionFundraiserImageOverlayView, selectGivingActionFundraiserImageView, selectGivingActionImageContainer, selectGivingActionImageView, selectGivingActionRowButton, selectGivingActionRowCheckBoxImageView, selectGivingActionRowDescriptionTextView, selectGivingActionRowTitleTextView);
        }
        // Reached only by break; the message gives the resource name of the first id not found,
        // not all missing ids.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
