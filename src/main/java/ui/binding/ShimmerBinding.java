/*
 * Binds the shimmer layout, a RelativeLayout root with an image, a text view, upper and lower
 * panels and a shimmer container. inflate creates it detached, optionally adds it to the parent,
 * and calls bind. bind finds the five views in that order and throws on the first one missing.
 * Nothing is started or configured on the shimmer container here.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.calvomex.app.R;

public final class ShimmerBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final AppCompatTextView textView;

    /**
     * Filled from the upper_panel id, while secondPanel comes from lower_panel; the field names do
     * not match the ids.
     */
    @NonNull
    public final LinearLayout firstPanel;

    @NonNull
    public final LinearLayout secondPanel;

    /**
     * The shimmer container from the shimmer library; bind stores it and sets nothing on it.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    public ShimmerBinding(
        @NonNull final RelativeLayout rootView,
        @NonNull final ImageView imageView,
        @NonNull final AppCompatTextView textView,
        @NonNull final LinearLayout firstPanel,
        @NonNull final LinearLayout secondPanel,
        @NonNull final ShimmerFrameLayout shimmerLayout
    ) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // Passing false means the inflater never attaches; attachToParent takes effect only
        // through the addView below, which requires a non-null parent.
        final View root = inflater.inflate(R.layout.shimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShimmerBinding bind(@NonNull final View rootView) {
        final int imageId = R.id.image;
        // The generic lookup casts at the assignment, so an image id bound to a non-ImageView
        // throws ClassCastException rather than the missing-view exception.
        final ImageView imageView = ViewBindings.findChildViewById(rootView, imageId);
        if (imageView != null) {
            final int textId = R.id.text;
            final AppCompatTextView textView = ViewBindings.findChildViewById(rootView, textId);
            if (textView != null) {
                final int firstPanelId = R.id.upper_panel;
                final LinearLayout firstPanel = ViewBindings.findChildViewById(rootView, firstPanelId);
                if (firstPanel != null) {
                    final int secondPanelId = R.id.lower_panel;
                    final LinearLayout secondPanel = ViewBindings.findChildViewById(rootView, secondPanelId);
                    if (secondPanel != null) {
                        // The shimmer container's id is held in a variable named loaderId. It is
                        // the last lookup, so it is searched only once the other four views exist.
                        final int loaderId = R.id.shimmer_layout;
                        final ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, loaderId);
                        if (shimmerLayout != null) {
                            // The root is cast to RelativeLayout only after all five lookups; a
                            // root of another type throws ClassCastException here.
                            return new ShimmerBinding(
                                (RelativeLayout) rootView,
                                imageView,
                                textView,
                                firstPanel,
                                secondPanel,
                                shimmerLayout
                            );
                        }
                        final String missingId = rootView.getResources().getResourceName(loaderId);
                        throw new NullPointerException("Missing required view with ID: " + missingId);
                    }
                    final String missingId = rootView.getResources().getResourceName(secondPanelId);
                    throw new NullPointerException("Missing required view with ID: " + missingId);
                }
                final String missingId = rootView.getResources().getResourceName(firstPanelId);
                throw new NullPointerException("Missing required view with ID: " + missingId);
            }
            final String missingId = rootView.getResources().getResourceName(textId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final String missingId = rootView.getResources().getResourceName(imageId);
        // A missing image ends bind first, before the text, panels or shimmer container are
        // searched.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
