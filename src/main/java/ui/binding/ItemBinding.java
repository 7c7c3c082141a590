/*
 * Binds the item layout, a RelativeLayout whose root also serves as the content field. bind checks
 * six children in order (icon, avatar, title, subtitle, detail, footer) and throws on the first
 * one missing. Four extra getters resolve photo-step controls by id only when called, outside
 * bind's checks. inflate creates the layout detached, optionally adds it to the parent, then runs
 * bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.calvomex.app.R;

public final class ItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ImageView avatarView;

    /**
     * Same object as rootView: bind assigns both from the single root cast.
     */
    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final AppCompatTextView subtitleView;

    @NonNull
    public final AppCompatTextView detailView;

    @NonNull
    public final AppCompatTextView footerView;

    public ItemBinding(
        @NonNull final RelativeLayout rootView,
        @NonNull final ImageView iconView,
        @NonNull final ImageView avatarView,
        @NonNull final RelativeLayout content,
        @NonNull final AppCompatTextView titleView,
        @NonNull final AppCompatTextView subtitleView,
        @NonNull final AppCompatTextView detailView,
        @NonNull final AppCompatTextView footerView
    ) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.avatarView = avatarView;
        this.content = content;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // Because false is passed here, attachToParent takes effect only through the addView
        // below, which requires a non-null parent.
        final View root = inflater.inflate(R.layout.item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBinding bind(@NonNull final View rootView) {
        final int iconId = R.id.icon;
        // The generic lookup casts to ImageView at the assignment, so a different view class under
        // this id throws ClassCastException rather than the missing-view exception.
        final ImageView iconView = ViewBindings.findChildViewById(rootView, iconId);
        if (iconView != null) {
            final int avatarId = R.id.avatar;
            final ImageView avatarView = ViewBindings.findChildViewById(rootView, avatarId);
            if (avatarView != null) {
                // This cast runs after the icon and avatar checks but before the text lookups. A
                // root that is not a RelativeLayout passes two missing-view checks and then throws
                // ClassCastException here.
                final RelativeLayout content = (RelativeLayout) rootView;
                final int titleId = R.id.item_title;
                final AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, titleId);
                if (titleView != null) {
                    final int subtitleId = R.id.item_subtitle;
                    final AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, subtitleId);
                    if (subtitleView != null) {
                        final int detailId = R.id.item_detail;
                        final AppCompatTextView detailView = ViewBindings.findChildViewById(rootView, detailId);
                        if (detailView != null) {
                            final int footerId = R.id.item_footer;
                            final AppCompatTextView footerView = ViewBindings.findChildViewById(rootView, footerId);
                            // Reaching this point means all six children exist; the constructor
                            // does no checks of its own.
                            if (footerView != null) {
                                return new ItemBinding(
                                    (RelativeLayout) rootView,
                                    iconView,
                                    avatarView,
                                    content,
                                    titleView,
                                    subtitleView,
                                    detailView,
                                    footerView
                                );
                            }
                            final String missingId = rootView.getResources().getResourceName(footerId);
                            // Each message names the id through getResourceName, which looks the
                            // name up in the root's resources.
                            throw new NullPointerException("Missing required view with ID: " + missingId);
                        }
                        final String missingId = rootView.getResources().getResourceName(detailId);
                        throw new NullPointerException("Missing required view with ID: " + missingId);
                    }
                    final String missingId = rootView.getResources().getResourceName(subtitleId);
                    throw new NullPointerException("Missing required view with ID: " + missingId);
                }
                final String missingId = rootView.getResources().getResourceName(titleId);
                throw new NullPointerException("Missing required view with ID: " + missingId);
            }
            final String missingId = rootView.getResources().getResourceName(avatarId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final String missingId = rootView.getResources().getResourceName(iconId);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    /** The photo actions of the signup photo step, looked up on each call. */
    @NonNull
    public MaterialButton getBtnModify() {
        // bind never checks btnModify, btnCrop, btnTakePhoto or layoutModify, so a successful bind
        // says nothing about whether they exist. findViewById searches the root and its
        // descendants, and the result is cast to the declared return type.
        return rootView.findViewById(R.id.btnModify);
    }

    @NonNull
    public MaterialButton getBtnCrop() {
        return rootView.findViewById(R.id.btnCrop);
    }

    @NonNull
    public ComposeView getBtnTakePhoto() {
        // btnTakePhoto is declared as a ComposeView, not a button, so the view under this id must
        // be a ComposeView for the cast to succeed.
        return rootView.findViewById(R.id.btnTakePhoto);
    }

    @NonNull
    public LinearLayout getLayoutModify() {
        // The cast to LinearLayout happens inside this getter, so a view of another class under
        // layoutModify throws ClassCastException here.
        return rootView.findViewById(R.id.layoutModify);
    }
}
