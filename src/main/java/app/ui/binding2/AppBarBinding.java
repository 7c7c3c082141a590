/*
 * Wraps an already inflated app bar view so callers can reach its title text, content container
 * and toolbar through typed fields. Only a bind step exists: it treats the given view itself as
 * the root and looks up three children by ID. It stops with an exception at the first child it
 * cannot find. HomeScreenBinding uses it for its nested app bar.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.calvomex.app.R;


public final class AppBarBinding implements ViewBinding {
    public final AppBarLayout root;

    /**
     * Holds the same object as root, because bind passes the cast view for both.
     */
    public final AppBarLayout appBarContainer;

    public final android.widget.TextView titleText;

    public final android.widget.LinearLayout contentContainer;

    public final androidx.appcompat.widget.Toolbar toolbar;

    public AppBarBinding(AppBarLayout root, AppBarLayout appBarContainer,
            TextView titleText, LinearLayout contentContainer, Toolbar toolbar) {
        this.root = root;
        this.appBarContainer = appBarContainer;
        this.titleText = titleText;
        this.contentContainer = contentContainer;
        this.toolbar = toolbar;
    }

    @Override
    public AppBarLayout getRoot() {
        return root;
    }

    public static AppBarBinding bind(View rootView) {
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not an AppBarLayout fails with
            // ClassCastException rather than with the missing-view message.
            com.google.android.material.appbar.AppBarLayout appBarContainer = (com.google.android.material.appbar.AppBarLayout) rootView;

            id = R.id.titleText;
            android.widget.TextView titleText = (android.widget.TextView)ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.appBarContentContainer;
            android.widget.LinearLayout contentContainer = (android.widget.LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar)ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new AppBarBinding(appBarContainer, appBarContainer, titleText, contentContainer,
                    toolbar);
        }
        // Reached only through a break, and id still holds the last ID tried, which is the one
        // that failed; for example, a missing toolbar reports the toolbar's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
