/*
 * Wraps the row_event layout. Its ConstraintLayout root holds text views for the title, time,
 * location, day-of-days and group name, group image views with a placeholder and a FrameLayout
 * container, an attachments image view, a LinearLayout text container and a plain view. Callers
 * get a binding from inflate, which creates the tree and passes its root to bind, or by calling
 * bind on an existing root. bind resolves eleven child IDs in field order, takes a twelfth field
 * from the root itself, and hands all of them to the private constructor. A missing child stops
 * the bind with an exception naming its ID.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowEventBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView eventAttachmentsImageView;

    /**
     * The same object as rootView; bind fills it by casting the root, not by an ID lookup.
     */
    @NonNull
    public final ConstraintLayout eventContainer;

    @NonNull
    public final MaterialTextView eventDayOfDaysTextView;

    @NonNull
    public final AppCompatImageView eventGroupImageView;

    @NonNull
    public final FrameLayout eventGroupImageViewContainer;

    @NonNull
    public final AppCompatImageView eventGroupImageViewPlaceHolder;

    @NonNull
    public final MaterialTextView eventGroupNameTextView;

    @NonNull
    public final MaterialTextView eventLocationTextView;

    /**
     * Typed only as View, so bind applies no cast and any view class carrying this ID is accepted.
     */
    @NonNull
    public final View eventRowButton;

    @NonNull
    public final LinearLayout eventRowTextContainer;

    @NonNull
    public final MaterialTextView eventTimeTextView;

    @NonNull
    public final MaterialTextView eventTitleTextView;

    /**
     * bind passes arguments in field order. Several parameters share a type, so swapping two of
     * them would still compile but bind the views to the wrong fields.
     */
    private RowEventBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatImageView eventAttachmentsImageView,
        @NonNull ConstraintLayout eventContainer,
        @NonNull MaterialTextView eventDayOfDaysTextView,
        @NonNull AppCompatImageView eventGroupImageView,
        @NonNull FrameLayout eventGroupImageViewContainer,
        @NonNull AppCompatImageView eventGroupImageViewPlaceHolder,
        @NonNull MaterialTextView eventGroupNameTextView,
        @NonNull MaterialTextView eventLocationTextView, @NonNull View eventRowButton,
        @NonNull LinearLayout eventRowTextContainer, @NonNull MaterialTextView eventTimeTextView,
        @NonNull MaterialTextView eventTitleTextView) {
        this.rootView = rootView;
        this.eventAttachmentsImageView = eventAttachmentsImageView;
        this.eventContainer = eventContainer;
        this.eventDayOfDaysTextView = eventDayOfDaysTextView;
        this.eventGroupImageView = eventGroupImageView;
        this.eventGroupImageViewContainer = eventGroupImageViewContainer;
        this.eventGroupImageViewPlaceHolder = eventGroupImageViewPlaceHolder;
        this.eventGroupNameTextView = eventGroupNameTextView;
        this.eventLocationTextView = eventLocationTextView;
        this.eventRowButton = eventRowButton;
        this.eventRowTextContainer = eventRowTextContainer;
        this.eventTimeTextView = eventTimeTextView;
        this.eventTitleTextView = eventTitleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowEventBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater does not generate layout params for the root from its
        // XML attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowEventBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the root, and parent only supplies layout
        // params. Attaching is done explicitly below, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.row_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowEventBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gathers each view. A failed lookup jumps past the constructor call to
        // the exception at the end, with id still set to the ID that failed.
        missingId: {
            id = R.id.eventAttachmentsImageView;
            AppCompatImageView eventAttachmentsImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (eventAttachmentsImageView == null) {
                break missingId;
            }

            // Cast rather than looked up, because the search covers only the root's descendants.
            // The cast runs after the first lookup succeeds and before the rest, so a root that is
            // not a ConstraintLayout fails here with ClassCastException, even if every child
            // exists.
            ConstraintLayout eventContainer = (ConstraintLayout) rootView;

            id = R.id.eventDayOfDaysTextView;
            MaterialTextView eventDayOfDaysTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (eventDayOfDaysTextView == null) {
                break missingId;
            }

            id = R.id.eventGroupImageView;
            AppCompatImageView eventGroupImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (eventGroupImageView == null) {
                break missingId;
            }

            id = R.id.eventGroupImageViewContainer;
            FrameLayout eventGroupImageViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (eventGroupImageViewContainer == null) {
                break missingId;
            }

            id = R.id.eventGroupImageViewPlaceHolder;
            AppCompatImageView eventGroupImageViewPlaceHolder = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (eventGroupImageViewPlaceHolder == null) {
                break missingId;
            }

            id = R.id.eventGroupNameTextView;
            MaterialTextView eventGroupNameTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (eventGroupNameTextView == null) {
                break missingId;
            }

            id = R.id.eventLocationTextView;
            MaterialTextView eventLocationTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (eventLocationTextView == null) {
                break missingId;
            }

            id = R.id.eventRowButton;
            // No cast is applied, so this lookup can fail only by returning null.
            View eventRowButton = ViewBindings.findChildViewById(rootView, id);
            if (eventRowButton == null) {
                break missingId;
            }

            id = R.id.eventRowTextContainer;
            LinearLayout eventRowTextContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (eventRowTextContainer == null) {
                break missingId;
            }

            id = R.id.eventTimeTextView;
            MaterialTextView eventTimeTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (eventTimeTextView == null) {
                break missingId;
            }

            id = R.id.eventTitleTextView;
            MaterialTextView eventTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (eventTitleTextView == null) {
                break missingId;
            }

            return new RowEventBinding((ConstraintLayout) rootView, eventAttachmentsImageView,
                eventContainer, eventDayOfDaysTextView, eventGroupImageView,
                eventGroupImageViewContainer, eventGroupImageViewPlaceHolder,
                eventGroupNameTextView, eventLocationTextView, eventRowButton, eventRowTextContainer,
                eventTimeTextView, eventTitleTextView);
        }
        // Example: if eventLocationTextView is absent, the six earlier lookups succeed, id becomes
        // R.id.eventLocationTextView, the lookup returns null, and the break lands here. The
        // NullPointerException then names that ID, and the later IDs are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
