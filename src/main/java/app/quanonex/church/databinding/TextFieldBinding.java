/*
 * Gives typed access to the four child views of the text_field layout, which sit under a
 * ConstraintLayout root. inflate creates the view tree and hands its root to bind. bind finds the
 * children in the order the fields are declared. It either returns a binding holding all four or
 * throws a NullPointerException naming the first one that is absent. Nothing is looked up after
 * construction, so each field keeps pointing at the view found during bind.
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

public final class TextFieldBinding implements ViewBinding {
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
     * Called only from bind, after every child has been found and is not null.
     */
    private TextFieldBinding(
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
    public static TextFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextFieldBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent only supplies layout params here. Attaching happens separately below, and that
        // step needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.text_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextFieldBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id to report it.
        int id;
        missingId: {
            // Each id is assigned just before its lookup so that a failed lookup leaves the right
            // id for the error. If button is present and editText is absent, the message names
            // editText.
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

            // The root is cast to ConstraintLayout only after all four children are found. A root
            // of another type throws ClassCastException at this point, not earlier.
            return new TextFieldBinding(
                    (ConstraintLayout) rootView,
                    button,
                    editText,
                    imageButton,
                    textInputLayout
            );
        }
        // Runs only after a break, with id still set to the failed lookup.
        String missingId = rootView.getResources()
                .getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
