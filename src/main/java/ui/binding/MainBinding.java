/*
 * Binds the main screen layout, which has a CoordinatorLayout root, an included app bar, a button,
 * a recycler list and top and bottom panels. bind finds the app bar first and hands it to
 * AppBarIncludeBinding.bind, then checks the other four views in order. inflate builds the layout,
 * optionally attaches it, and delegates to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import common.AppBarIncludeBinding;

import com.calvomex.app.R;

public final class MainBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * Holds the result of AppBarIncludeBinding.bind on the app_bar view, not the view itself.
     */
    @NonNull
    public final AppBarIncludeBinding appBar;

    /**
     * The fab field is filled from the action_button id, the same id ActionButtonBinding uses for
     * its button.
     */
    @NonNull
    public final MaterialButton fab;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout topPanel;

    @NonNull
    public final LinearLayout bottomPanel;

    public MainBinding(
        @NonNull final CoordinatorLayout rootView,
        @NonNull final AppBarIncludeBinding appBar,
        @NonNull final MaterialButton fab,
        @NonNull final RecyclerView recyclerView,
        @NonNull final LinearLayout topPanel,
        @NonNull final LinearLayout bottomPanel
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.fab = fab;
        this.recyclerView = recyclerView;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // Passing false keeps the inflater from attaching; attachToParent then triggers addView,
        // which needs a non-null parent.
        final View root = inflater.inflate(R.layout.main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBinding bind(@NonNull final View rootView) {
        final int appBarId = R.id.app_bar;
        // Looked up as a plain View because only its presence is checked here; its typing and
        // inner lookups are left to the nested bind.
        final View appBarView = ViewBindings.findChildViewById(rootView, appBarId);
        if (appBarView != null) {
            // This nested bind runs before the fab and the other checks, so any exception it
            // throws surfaces before a missing fab or list is reported.
            final AppBarIncludeBinding appBar = AppBarIncludeBinding.bind(appBarView);
            final int fabId = R.id.action_button;
            final MaterialButton fab = ViewBindings.findChildViewById(rootView, fabId);
            if (fab != null) {
                final int recyclerId = R.id.recycler_view;
                final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, recyclerId);
                if (recyclerView != null) {
                    final int topPanelId = R.id.top_panel;
                    final LinearLayout topPanel = ViewBindings.findChildViewById(rootView, topPanelId);
                    if (topPanel != null) {
                        final int bottomPanelId = R.id.bottom_panel;
                        final LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, bottomPanelId);
                        if (bottomPanel != null) {
                            // The cast to CoordinatorLayout runs only after all five lookups pass,
                            // so a root of another type fails late, with a ClassCastException.
                            return new MainBinding((CoordinatorLayout) rootView, appBar, fab, recyclerView, topPanel, bottomPanel);
                        }
                        final String missingId = rootView.getResources().getResourceName(bottomPanelId);
                        throw new NullPointerException("Missing required view with ID: " + missingId);
                    }
                    final String missingId = rootView.getResources().getResourceName(topPanelId);
                    throw new NullPointerException("Missing required view with ID: " + missingId);
                }
                final String missingId = rootView.getResources().getResourceName(recyclerId);
                throw new NullPointerException("Missing required view with ID: " + missingId);
            }
            final String missingId = rootView.getResources().getResourceName(fabId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final String missingId = rootView.getResources().getResourceName(appBarId);
        // A missing app_bar fails first, since every other lookup is nested inside its check.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
