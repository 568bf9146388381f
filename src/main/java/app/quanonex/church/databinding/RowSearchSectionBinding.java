/*
 * Holds a section-header row whose whole layout is one MaterialTextView. inflate builds it and
 * passes it to bind, which wraps the root without any child lookups.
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

public final class RowSearchSectionBinding implements ViewBinding {
    @NonNull
    private final MaterialTextView rootView;

    @NonNull
    public final MaterialTextView textView;

    private RowSearchSectionBinding(@NonNull MaterialTextView rootView,
            @NonNull MaterialTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public MaterialTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static RowSearchSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSearchSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.row_search_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowSearchSectionBinding bind(@NonNull View rootView) {
        // An explicit check, since no id lookup here would otherwise fail on a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The text view is the root itself, so textView and getRoot return the same object; any
        // other root type throws ClassCastException.
        MaterialTextView textView = (MaterialTextView) rootView;

        return new RowSearchSectionBinding((MaterialTextView) rootView, textView);
    }
}
