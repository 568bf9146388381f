/*
 * Binds the row_event_section layout, whose root is a single TextView, so there are no children to
 * look up. inflate creates that view and bind wraps it, and sectionTitle and getRoot() both return
 * the same TextView.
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

public final class RowEventSectionBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView sectionTitle;

    private RowEventSectionBinding(@NonNull TextView rootView, @NonNull TextView sectionTitle) {
        this.rootView = rootView;
        this.sectionTitle = sectionTitle;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static RowEventSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowEventSectionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. The explicit addView below needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.row_event_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowEventSectionBinding bind(@NonNull View rootView) {
        // With no child lookup to fail on, this explicit check is what rejects a null root; the
        // message names the parameter rather than a resource.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here.
        TextView sectionTitle = (TextView) rootView;

        return new RowEventSectionBinding((TextView) rootView, sectionTitle);
    }
}
