/*
 * Gives typed access to the thumbnail_view layout: a FrameLayout root holding a text view for
 * initials and an image view. bind finds the two children and uses the root itself as the
 * container field. If either child is absent, it throws a NullPointerException naming the first
 * missing resource.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class ThumbnailViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialTextView initialsTextView;

    @NonNull
    public final AppCompatImageView thumbnailImageView;

    /**
     * The same object as rootView. It exposes the root under a second name and is never looked up
     * separately.
     */
    @NonNull
    public final FrameLayout userThumbnailContainer;

    private ThumbnailViewBinding(
            @NonNull FrameLayout rootView,
            @NonNull MaterialTextView initialsTextView,
            @NonNull AppCompatImageView thumbnailImageView,
            @NonNull FrameLayout userThumbnailContainer
    ) {
        this.rootView = rootView;
        this.initialsTextView = initialsTextView;
        this.thumbnailImageView = thumbnailImageView;
        this.userThumbnailContainer = userThumbnailContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ThumbnailViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThumbnailViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent only shapes the root's layout params here. Attaching happens only through addView
        // below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.thumbnail_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThumbnailViewBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id to report it.
        int id;
        missingId: {
            // initialsTextView is checked before thumbnailImageView, so if both are absent the
            // message names initialsTextView.
            id = R.id.initialsTextView;
            MaterialTextView initialsTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.initialsTextView);
            if (initialsTextView == null) {
                break missingId;
            }

            id = R.id.thumbnailImageView;
            AppCompatImageView thumbnailImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.thumbnailImageView);
            if (thumbnailImageView == null) {
                break missingId;
            }

            // No lookup is needed for the container because the root is used. A root that is not a
            // FrameLayout throws ClassCastException here.
            FrameLayout userThumbnailContainer = (FrameLayout) rootView;

            // userThumbnailContainer is passed twice, once as the root and once as the container
            // field.
            return new ThumbnailViewBinding(
                    userThumbnailContainer,
                    initialsTextView,
                    thumbnailImageView,
                    userThumbnailContainer
            );
        }
        String missingId = rootView.getResources()
                .getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
