/*
 * Wraps a layout whose root is a CoordinatorLayout and exposes four of its descendant views as
 * final fields, so callers reach them without their own lookups. Either inflate overload builds
 * the view tree and hands its root to bind. bind resolves each child by id in a fixed order and
 * creates the binding in one constructor call. bind can also be called on a tree inflated
 * elsewhere. Each call returns a new binding, and nothing is cached or shared between instances.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.common.ui.components.AppBarLayoutAnimate;
import com.calvomex.app.R;


public final class CollapsingHeaderBinding implements ViewBinding {
    public final CoordinatorLayout root;

    public final AppBarLayoutAnimate appBar;

    public final LinearLayout headerRow;

    public final NestedScrollView scrollView;

    public final TextView titleText;

    public CollapsingHeaderBinding(CoordinatorLayout root,
            AppBarLayoutAnimate appBar, LinearLayout headerRow,
            NestedScrollView scrollView, TextView titleText) {
        this.root = root;
        this.appBar = appBar;
        this.headerRow = headerRow;
        this.scrollView = scrollView;
        this.titleText = titleText;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Shorthand with no parent: the root gets no layout params from a container and is never
     * attached anywhere.
     */
    public static CollapsingHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so a non-null parent only supplies layout params,
     * and attaching happens here through addView. Passing attachToParent as true with a null
     * parent throws NullPointerException at addView.
     */
    public static CollapsingHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.collapsingHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Before each search, the id being looked for is written into id, so a break reports the first
     * view not found and never searches the later ones. The root is cast only after all four are
     * found, and a root that is not a CoordinatorLayout throws ClassCastException there.
     */
    public static CollapsingHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            AppBarLayoutAnimate appBar;
            id = R.id.collapsingAppBar;
            appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            LinearLayout headerRow;
            id = R.id.headerRow;
            headerRow = ViewBindings.findChildViewById(rootView, id);
            // Example: if headerRow is absent, appBar has already been found, id now holds
            // R.id.headerRow, and the exception text ends in ":id/headerRow".
            if (headerRow == null) {
                break missingId;
            }

            NestedScrollView scrollView;
            id = R.id.collapsingScrollView;
            scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            TextView titleText;
            id = R.id.subtitleText;
            titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new CollapsingHeaderBinding((CoordinatorLayout) rootView, appBar, headerRow, scrollView,
                    titleText);
        }

        // Reached only when a required child view was not found; id holds the missing one.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
