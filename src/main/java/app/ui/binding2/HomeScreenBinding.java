/*
 * Binds the home screen layout, rooted at a CoordinatorLayout, and exposes its list, content and
 * empty containers, a floating button, a ComposeView, a scroll view, a refresh layout, three Shape
 * views, a shimmer layout and a nested app bar binding. inflate creates the tree from
 * R.layout.homeScreen and passes it to bind, which finds each child by ID in a fixed order. The
 * app bar child is not stored as a view but handed to AppBarBinding.bind, so the home binding
 * carries that whole nested binding. Any missing child stops bind with an exception naming its ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvomex.app.core.utils.lib.Shape;
import com.calvomex.app.R;


public final class HomeScreenBinding implements ViewBinding {
    public final CoordinatorLayout root;

    public final android.widget.LinearLayout listContainer;

    public final com.google.android.material.floatingactionbutton.FloatingActionButton floatingButton;

    /**
     * A nested binding rather than a view; its getRoot returns the app bar view found under
     * R.id.appBar.
     */
    public final AppBarBinding appBar;

    public final RelativeLayout emptyContainer;

    public final androidx.compose.ui.platform.ComposeView composeView;

    public final android.widget.LinearLayout contentContainer;

    public final androidx.core.widget.NestedScrollView scrollView;

    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

    public final Shape topShape;

    public final Shape middleShape;

    public final Shape bottomShape;

    public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;

    /**
     * Takes every reference as given; bind supplies them only after each one has been found.
     */
    public HomeScreenBinding(CoordinatorLayout root, LinearLayout listContainer,
            FloatingActionButton floatingButton, AppBarBinding appBar, RelativeLayout emptyContainer,
            ComposeView composeView, LinearLayout contentContainer, NestedScrollView scrollView,
            SwipeRefreshLayout refreshLayout, Shape topShape, Shape middleShape, Shape bottomShape,
            ShimmerFrameLayout shimmerLayout) {
        this.root = root;
        this.listContainer = listContainer;
        this.floatingButton = floatingButton;
        this.appBar = appBar;
        this.emptyContainer = emptyContainer;
        this.composeView = composeView;
        this.contentContainer = contentContainer;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
        this.topShape = topShape;
        this.middleShape = middleShape;
        this.bottomShape = bottomShape;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    public static HomeScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated without attaching, so parent only provides layout params; addView
        // attaches it on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.homeScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeScreenBinding bind(View rootView) {
        int id;
        // id is set before every lookup so that on a break it names the failed view; only the
        // first absent view in this order is reported.
        missingId: {
            id = R.id.listContainer;
            android.widget.LinearLayout listContainer = (android.widget.LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.floatingButton;
            com.google.android.material.floatingactionbutton.FloatingActionButton floatingButton = (com.google.android.material.floatingactionbutton.FloatingActionButton)ViewBindings.findChildViewById(rootView, id);
            if (floatingButton == null) {
                break missingId;
            }

            id = R.id.appBar;
            // Found as a plain View because it is not kept as one; its type is checked inside
            // AppBarBinding.bind, which casts it to AppBarLayout.
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so a view missing inside the app bar, such as its
            // toolbar, throws from AppBarBinding with that ID even if later home children are also
            // absent. The outer id plays no part in that message.
            AppBarBinding bindingappBar = AppBarBinding.bind(appBar);

            id = R.id.emptyContainer;
            android.widget.RelativeLayout emptyContainer = (android.widget.RelativeLayout)ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) {
                break missingId;
            }

            id = R.id.composeView;
            androidx.compose.ui.platform.ComposeView composeView = (androidx.compose.ui.platform.ComposeView)ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.homeContentContainer;
            android.widget.LinearLayout contentContainer = (android.widget.LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.scrollView;
            androidx.core.widget.NestedScrollView scrollView = (androidx.core.widget.NestedScrollView)ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout)ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.topShape;
            // The three Shape lookups follow the same pattern, and a view of another class under
            // these IDs fails the cast with ClassCastException.
            Shape topShape = (Shape)ViewBindings.findChildViewById(rootView, id);
            if (topShape == null) {
                break missingId;
            }

            id = R.id.middleShape;
            Shape middleShape = (Shape)ViewBindings.findChildViewById(rootView, id);
            if (middleShape == null) {
                break missingId;
            }

            id = R.id.bottomShape;
            Shape bottomShape = (Shape)ViewBindings.findChildViewById(rootView, id);
            if (bottomShape == null) {
                break missingId;
            }

            id = R.id.shimmerLayout;
            com.facebook.shimmer.ShimmerFrameLayout shimmerLayout = (com.facebook.shimmer.ShimmerFrameLayout)ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            // The CoordinatorLayout cast runs only after all twelve lookups and the nested bind
            // have succeeded.
            return new HomeScreenBinding((CoordinatorLayout) rootView, listContainer,
                    floatingButton, bindingappBar, emptyContainer, composeView, contentContainer,
                    scrollView, refreshLayout, topShape, middleShape, bottomShape, shimmerLayout);
        }
        // Resources.getResourceName returns the full package:type/entry form, so the message
        // carries the complete resource name, for example one ending in id/shimmerLayout when only
        // the shimmer layout is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
