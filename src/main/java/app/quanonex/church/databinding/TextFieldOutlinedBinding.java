/*
 * Gives typed access to the four child views of the text_field_outlined layout, under a
 * ConstraintLayout root. It has the same fields, the same ids and the same lookup order as
 * TextFieldBinding, but it inflates a different layout. Code written against one can use the other
 * with the same field names. bind returns a binding only when all four children exist. Otherwise
 * it throws a NullPointerException that names the first one it could not find.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterEditText;

import com.google.android.material.textfield.TextInputLayout;

public final class TextFieldOutlinedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout button;

    @NonNull
    public final BetterEditText editText;

    @NonNull
    public final AppCompatImageButton imageButton;

    @NonNull
    public final TextInputLayout textInputLayout;

    /**
     * Private, so the only way to get an instance is through bind or one of the inflate methods.
     */
    private TextFieldOutlinedBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FrameLayout button,
            @NonNull BetterEditText editText,
            @NonNull AppCompatImageButton imageButton,
            @NonNull TextInputLayout textInputLayout
    ) {
        this.rootView = rootView;
        this.button = button;
        this.editText = editText;
        this.imageButton = imageButton;
        this.textInputLayout = textInputLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TextFieldOutlinedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextFieldOutlinedBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passes parent only so the root gets layout params. addView below does the attaching, and
        // it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.text_field_outlined, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextFieldOutlinedBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id to report it.
        int id;
        missingId: {
            // Lookups run in order: button, editText, imageButton, textInputLayout. If both
            // editText and textInputLayout are absent, the message names editText because it is
            // checked first.
            id = R.id.button;
            FrameLayout button = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.button);
            if (button == null) {
                break missingId;
            }

            id = R.id.editText;
            BetterEditText editText = (BetterEditText) ViewBindings.findChildViewById(rootView, R.id.editText);
            if (editText == null) {
                break missingId;
            }

            id = R.id.imageButton;
            AppCompatImageButton imageButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.imageButton);
            if (imageButton == null) {
                break missingId;
            }

            id = R.id.textInputLayout;
            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.textInputLayout);
            if (textInputLayout == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException even
            // though every child was found.
            return new TextFieldOutlinedBinding(
                    (ConstraintLayout) rootView,
                    button,
                    editText,
                    imageButton,
                    textInputLayout
            );
        }
        // id still holds the value set just before the lookup that failed.
        String missingId = rootView.getResources()
                .getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
