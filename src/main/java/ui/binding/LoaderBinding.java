/*
 * Binds the loader layout, a LinearLayout root holding a loader button, a Compose host, two panels
 * and a title text. inflate creates it detached and passes the root to bind. bind looks the five
 * views up in a fixed nested order and builds the holder only when all of them exist. The first
 * absent id ends the search with a NullPointerException that names it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.common.ui.components.MaterialButtonLoader;

import com.calvomex.app.R;

public final class LoaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Found under the button_loader id, unlike CalendarBinding, which reads calendar_button_loader
     * for its loader.
     */
    @NonNull
    public final MaterialButtonLoader loader;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final LinearLayout firstPanel;

    @NonNull
    public final LinearLayout secondPanel;

    @NonNull
    public final AppCompatTextView titleView;

    public LoaderBinding(
        @NonNull final LinearLayout rootView,
        @NonNull final MaterialButtonLoader loader,
        @NonNull final ComposeView composeView,
        @NonNull final LinearLayout firstPanel,
        @NonNull final LinearLayout secondPanel,
        @NonNull final AppCompatTextView titleView
    ) {
        this.rootView = rootView;
        this.loader = loader;
        this.composeView = composeView;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoaderBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // The inflater is told not to attach. When attachToParent is true the root is added to
        // parent by hand, so parent must then be non-null.
        final View root = inflater.inflate(R.layout.loader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoaderBinding bind(@NonNull final View rootView) {
        final int loaderId = R.id.button_loader;
        // Lookups go loader, compose view, first panel, second panel, title. A layout missing
        // several of these reports only the earliest one in that order.
        final MaterialButtonLoader loader = ViewBindings.findChildViewById(rootView, loaderId);
        if (loader != null) {
            final int composeViewId = R.id.compose_view;
            final ComposeView composeView = ViewBindings.findChildViewById(rootView, composeViewId);
            if (composeView != null) {
                final int firstPanelId = R.id.first_panel;
                final LinearLayout firstPanel = ViewBindings.findChildViewById(rootView, firstPanelId);
                if (firstPanel != null) {
                    // second_panel and title_text are the same ids CalendarBinding reads. Each
                    // bind searches only under its own root, so a shared id never picks up a view
                    // from the other layout.
                    final int secondPanelId = R.id.second_panel;
                    final LinearLayout secondPanel = ViewBindings.findChildViewById(rootView, secondPanelId);
                    if (secondPanel != null) {
                        final int titleId = R.id.title_text;
                        final AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, titleId);
                        if (titleView != null) {
                            // The root cast to LinearLayout comes last, so a root of another type
                            // is reported as a ClassCastException only after all five children are
                            // found.
                            return new LoaderBinding(
                                (LinearLayout) rootView,
                                loader,
                                composeView,
                                firstPanel,
                                secondPanel,
                                titleView
                            );
                        }
                        final String missingId = rootView.getResources().getResourceName(titleId);
                        throw new NullPointerException("Missing required view with ID: " + missingId);
                    }
                    final String missingId = rootView.getResources().getResourceName(secondPanelId);
                    throw new NullPointerException("Missing required view with ID: " + missingId);
                }
                final String missingId = rootView.getResources().getResourceName(firstPanelId);
                throw new NullPointerException("Missing required view with ID: " + missingId);
            }
            final String missingId = rootView.getResources().getResourceName(composeViewId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final String missingId = rootView.getResources().getResourceName(loaderId);
        // The loader is checked first, so its absence fails before any other id is looked up.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
