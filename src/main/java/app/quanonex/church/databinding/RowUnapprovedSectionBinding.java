/*
 * Holds a section row for unapproved items whose layout is a single MaterialTextView. inflate
 * builds it and passes the root to bind, which wraps it without any child lookups.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowUnapprovedSectionBinding implements ViewBinding {
    @NonNull
    private final MaterialTextView rootView;

    @NonNull
    public final MaterialTextView unapprovedSectionRowTextView;

    private RowUnapprovedSectionBinding(@NonNull MaterialTextView rootView,
            @NonNull MaterialTextView unapprovedSectionRowTextView) {
        this.rootView = rootView;
        this.unapprovedSectionRowTextView = unapprovedSectionRowTextView;
    }

    @Override
    @NonNull
    public MaterialTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static RowUnapprovedSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowUnapprovedSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.row_unapproved_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowUnapprovedSectionBinding bind(@NonNull View rootView) {
        // Rejects a null root directly, since no id lookup would catch it.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The text view is the root itself, so it and getRoot return the same object; any other
        // root type throws ClassCastException.
        MaterialTextView unapprovedSectionRowTextView = (MaterialTextView) rootView;

        return new RowUnapprovedSectionBinding((MaterialTextView) rootView, unapprovedSectionRowTextView);
    }
}
