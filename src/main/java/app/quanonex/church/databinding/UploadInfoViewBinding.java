/*
 * Gives typed access to the four child views of the upload_info_view layout, under a
 * ConstraintLayout root. There are two ProgressBars, a text view and a nested ConstraintLayout.
 * inflate builds the tree and passes its root to bind. bind looks up the four children in
 * declaration order and builds the binding only once all are found. The first one missing ends the
 * search with a NullPointerException that carries its resource name.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class UploadInfoViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Both this and uploadInfoProgressIndicator are ProgressBars. They are told apart only by id,
     * so keep the two ids distinct in the layout.
     */
    @NonNull
    public final ProgressBar uploadInfoActivityIndicator;

    /**
     * A ConstraintLayout nested inside the root. It is a separate object from rootView, even
     * though both have the same type.
     */
    @NonNull
    public final ConstraintLayout uploadInfoActivityIndicatorView;

    @NonNull
    public final MaterialTextView uploadInfoProgressExplanationTextView;

    @NonNull
    public final ProgressBar uploadInfoProgressIndicator;

    /**
     * Private, so instances exist only after bind has found all four children.
     */
    private UploadInfoViewBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ProgressBar uploadInfoActivityIndicator,
            @NonNull ConstraintLayout uploadInfoActivityIndicatorView,
            @NonNull MaterialTextView uploadInfoProgressExplanationTextView,
            @NonNull ProgressBar uploadInfoProgressIndicator
    ) {
        this.rootView = rootView;
        this.uploadInfoActivityIndicator = uploadInfoActivityIndicator;
        this.uploadInfoActivityIndicatorView = uploadInfoActivityIndicatorView;
        this.uploadInfoProgressExplanationTextView = uploadInfoProgressExplanationTextView;
        this.uploadInfoProgressIndicator = uploadInfoProgressIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UploadInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UploadInfoViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent is passed only for layout params. Attaching is done separately, and it needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.upload_info_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UploadInfoViewBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id to report it.
        int id;
        missingId: {
            // id is assigned before each lookup. If the first ProgressBar is found and
            // uploadInfoActivityIndicatorView is not, id holds uploadInfoActivityIndicatorView
            // when the break runs.
            id = R.id.uploadInfoActivityIndicator;
            ProgressBar uploadInfoActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.uploadInfoActivityIndicator);
            if (uploadInfoActivityIndicator == null) {
                break missingId;
            }

            id = R.id.uploadInfoActivityIndicatorView;
            ConstraintLayout uploadInfoActivityIndicatorView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.uploadInfoActivityIndicatorView);
            if (uploadInfoActivityIndicatorView == null) {
                break missingId;
            }

            id = R.id.uploadInfoProgressExplanationTextView;
            // The cast requires a MaterialTextView. A plain TextView with this id throws
            // ClassCastException instead of the missing-view error.
            MaterialTextView uploadInfoProgressExplanationTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.uploadInfoProgressExplanationTextView);
            if (uploadInfoProgressExplanationTextView == null) {
                break missingId;
            }

            id = R.id.uploadInfoProgressIndicator;
            ProgressBar uploadInfoProgressIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.uploadInfoProgressIndicator);
            if (uploadInfoProgressIndicator == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups succeed. A root of another type throws
            // ClassCastException.
            return new UploadInfoViewBinding(
                    (ConstraintLayout) rootView,
                    uploadInfoActivityIndicator,
                    uploadInfoActivityIndicatorView,
                    uploadInfoProgressExplanationTextView,
                    uploadInfoProgressIndicator
            );
        }
        // id still holds the value set for the lookup that returned null.
        String missingId = rootView.getResources()
                .getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
