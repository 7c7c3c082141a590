/*
 * Binds the shimmer_list layout, rooted at a CoordinatorLayout, to an AppBarLayoutAnimate app bar,
 * a RecyclerView, a NestedScrollView, a ProgressBar, a ShimmerFrameLayout and a text view. inflate
 * builds the tree and calls bind. bind resolves the six ids in a fixed order and throws a
 * NullPointerException naming the first one missing. Every field is final and set once in the
 * constructor.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.calvomex.common.ui.components.AppBarLayoutAnimate;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

public final class ShimmerListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Typed as AppBarLayoutAnimate, so the view at R.id.app_bar_layout must be of that class: the
   * generic result of findChildViewById is cast on assignment, and a view of another type would
   * throw ClassCastException.
   */
  @NonNull
  public final AppBarLayoutAnimate appBarLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bound to R.id.shimmer; the ShimmerFrameLayout type comes from the Facebook Shimmer library.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  /**
   * Bound to R.id.shimmer_app_text, not to the app_text id that ScrollableFormBinding2 uses.
   */
  @NonNull
  public final AppCompatTextView txtApp;

  public ShimmerListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayoutAnimate appBarLayout, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollView, @NonNull ProgressBar progressBar,
      @NonNull ShimmerFrameLayout shimmer, @NonNull AppCompatTextView txtApp) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.shimmer = shimmer;
    this.txtApp = txtApp;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a true attachToParent adds the root by hand below and so needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.shimmer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow the order app_bar_layout, recycler_view, scroll_view, progress_bar,
      // shimmer, shimmer_app_text; with both the progress bar and the shimmer missing, the message
      // names progress_bar.
      id = R.id.app_bar_layout;
      AppBarLayoutAnimate appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.shimmer_app_text;
      AppCompatTextView txtApp = ViewBindings.findChildViewById(rootView, id);
      if (txtApp == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only after every lookup has succeeded, so a root of
      // another type throws ClassCastException here.
      return new ShimmerListBinding((CoordinatorLayout) rootView, appBarLayout, recyclerView,
          scrollView, progressBar, shimmer, txtApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
