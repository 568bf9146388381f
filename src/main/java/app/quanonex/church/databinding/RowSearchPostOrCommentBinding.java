/*
 * Holds typed references to a search-result row for a post or comment: creator name, time,
 * message, a group label and a frame for extra content. inflate builds the layout and passes its
 * root to bind; bind checks five children by id in order and builds the object only when every one
 * is present. The root is kept both as the private root and as the public textView.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;

import com.google.android.material.textview.MaterialTextView;

public final class RowSearchPostOrCommentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView createdAtTextView;

    @NonNull
    public final BetterTextView creatorNameTextView;

    @NonNull
    public final FrameLayout extraContentContainer;

    @NonNull
    public final MaterialTextView messageInGroupTextView;

    @NonNull
    public final BetterTextView messageTextView;

    /**
     * Despite its name, this is the root ConstraintLayout, not a text widget; bind assigns
     * rootView to it.
     */
    @NonNull
    public final ConstraintLayout textView;

    private RowSearchPostOrCommentBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView createdAtTextView,
            @NonNull BetterTextView creatorNameTextView,
            @NonNull FrameLayout extraContentContainer,
            @NonNull MaterialTextView messageInGroupTextView,
            @NonNull BetterTextView messageTextView, @NonNull ConstraintLayout textView) {
        this.rootView = rootView;
        this.createdAtTextView = createdAtTextView;
        this.creatorNameTextView = creatorNameTextView;
        this.extraContentContainer = extraContentContainer;
        this.messageInGroupTextView = messageInGroupTextView;
        this.messageTextView = messageTextView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowSearchPostOrCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSearchPostOrCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then calls addView, so bind always gets the row root.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.row_search_post_or_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowSearchPostOrCommentBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that breaking out of this block leaves it naming the
        // view that was missing. For example, if messageTextView alone is absent, the first four
        // lookups succeed and id ends as R.id.messageTextView.
        missingId: {
            id = R.id.createdAtTextView;
            MaterialTextView createdAtTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.createdAtTextView);
            if (createdAtTextView == null) {
                break missingId;
            }

            id = R.id.creatorNameTextView;
            BetterTextView creatorNameTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, R.id.creatorNameTextView);
            if (creatorNameTextView == null) {
                break missingId;
            }

            id = R.id.extraContentContainer;
            FrameLayout extraContentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.extraContentContainer);
            if (extraContentContainer == null) {
                break missingId;
            }

            id = R.id.messageInGroupTextView;
            MaterialTextView messageInGroupTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.messageInGroupTextView);
            if (messageInGroupTextView == null) {
                break missingId;
            }

            id = R.id.messageTextView;
            BetterTextView messageTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, R.id.messageTextView);
            if (messageTextView == null) {
                break missingId;
            }

            // The root cast is the only step not checked by id; a root of another type throws
            // ClassCastException rather than the missing-view error.
            ConstraintLayout textView = (ConstraintLayout) rootView;

            return new RowSearchPostOrCommentBinding((ConstraintLayout) rootView, createdAtTextView, creatorNameTextView, extraContentContainer, messageInGroupTextView, messageTextView, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
