/*
 * Binds the text_input_end_icon layout, where the root view is itself the only bound widget, a
 * CheckableImageButton. bind does no child lookups. It checks the root for null and casts it, so
 * rootView and textInputEndIcon refer to the same object.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.internal.CheckableImageButton;

public final class TextInputEndIconBinding implements ViewBinding {
    @NonNull
    private final CheckableImageButton rootView;

    @NonNull
    public final CheckableImageButton textInputEndIcon;

    private TextInputEndIconBinding(
            @NonNull CheckableImageButton rootView,
            @NonNull CheckableImageButton textInputEndIcon
    ) {
        this.rootView = rootView;
        this.textInputEndIcon = textInputEndIcon;
    }

    @Override
    @NonNull
    public CheckableImageButton getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TextInputEndIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextInputEndIconBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With attachToParent true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.text_input_end_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextInputEndIconBinding bind(@NonNull View rootView) {
        // There is no child lookup here that would fail on a null root, so this check rejects it
        // up front and puts the parameter name in the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException here.
        CheckableImageButton textInputEndIcon = (CheckableImageButton) rootView;

        return new TextInputEndIconBinding((CheckableImageButton) rootView, textInputEndIcon);
    }
}
