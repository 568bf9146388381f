/*
 * Binds the toolbar layout, whose root is itself the MaterialToolbar. bind does no child lookups:
 * it rejects a null root and casts the root, so the binding's root and its toolbar field are one
 * object.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final MaterialToolbar rootView;

    @NonNull
    public final MaterialToolbar toolbar;

    private ToolbarBinding(
            @NonNull MaterialToolbar rootView,
            @NonNull MaterialToolbar toolbar
    ) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public MaterialToolbar getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // If attachToParent is true, parent must not be null, because addView is called on it
        // below.
        View root = inflater.inflate(R.layout.toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // With no child lookup to fail on, a null root is caught here, and the message names the
        // parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a MaterialToolbar throws ClassCastException here.
        MaterialToolbar toolbar = (MaterialToolbar) rootView;

        return new ToolbarBinding((MaterialToolbar) rootView, toolbar);
    }
}
