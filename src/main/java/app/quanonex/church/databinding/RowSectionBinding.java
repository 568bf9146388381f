/*
 * Holds a section row whose layout is a single TextView. inflate builds it and passes it to bind,
 * which wraps that root with no child lookups.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

public final class RowSectionBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView sectionTitle;

    private RowSectionBinding(@NonNull TextView rootView, @NonNull TextView sectionTitle) {
        this.rootView = rootView;
        this.sectionTitle = sectionTitle;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static RowSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.row_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowSectionBinding bind(@NonNull View rootView) {
        // With no child lookup to fail, a null root is rejected here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // sectionTitle and the root are the same TextView; a root of any other type throws
        // ClassCastException.
        TextView textView = (TextView) rootView;

        return new RowSectionBinding((TextView) rootView, textView);
    }
}
