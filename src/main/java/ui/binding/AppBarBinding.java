/*
 * Wraps an already inflated app bar view, which must be an AppBarLayout, and exposes its title,
 * subtitle container and toolbar as typed fields. Only bind builds it from a view and there is no
 * inflate, so the caller passes a view created elsewhere, as ScrollContentBinding does with an
 * included layout it finds by id.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import com.calvomex.app.R;

public final class AppBarBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final LinearLayout subtitleContainer;

    @NonNull
    public final Toolbar toolbar;

    public AppBarBinding(
        @NonNull final AppBarLayout rootView,
        @NonNull final AppBarLayout appBarLayout,
        @NonNull final TextView titleView,
        @NonNull final LinearLayout subtitleContainer,
        @NonNull final Toolbar toolbar
    ) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.titleView = titleView;
        this.subtitleContainer = subtitleContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarBinding bind(@NonNull final View rootView) {
        // This cast runs before any lookup, so a root of the wrong type throws ClassCastException
        // before any missing-view check.
        final AppBarLayout appBarLayout = (AppBarLayout) rootView;
        final int titleId = R.id.toolbar_title;
        // Children are searched in the order title, subtitle container, toolbar. The first one
        // absent decides which id the exception names.
        final TextView titleView = ViewBindings.findChildViewById(rootView, titleId);
        if (titleView != null) {
            final int subtitleId = R.id.subtitle_container;
            final LinearLayout subtitleContainer = ViewBindings.findChildViewById(rootView, subtitleId);
            if (subtitleContainer != null) {
                final int toolbarId = R.id.toolbar;
                final Toolbar toolbar = ViewBindings.findChildViewById(rootView, toolbarId);
                if (toolbar != null) {
                    return new AppBarBinding(
                        (AppBarLayout) rootView,
                        appBarLayout,
                        titleView,
                        subtitleContainer,
                        toolbar
                    );
                }
                final String missingId = rootView.getResources().getResourceName(toolbarId);
                throw new NullPointerException("Missing required view with ID: " + missingId);
            }
            final String missingId = rootView.getResources().getResourceName(subtitleId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final String missingId = rootView.getResources().getResourceName(titleId);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
