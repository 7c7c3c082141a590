/*
 * Binds the shimmer list screen, rooted at a CoordinatorLayout, to typed fields and to two nested
 * bindings. The fields cover an app bar row, a RecyclerView, an empty-state panel, a scroll view,
 * a progress bar, a swipe-refresh container, three Shape views and a ShimmerFrameLayout. inflate
 * builds the tree from R.layout.shimmerList and passes it to bind. bind looks up the direct
 * children in order, and for the two includes it finds the include's view and hands it to
 * AppBarBinding.bind or IncludedLayoutBinding.bind. An absent direct child raises a
 * NullPointerException naming its id; failures inside a nested bind surface from that bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.calvomex.app.core.utils.lib.Shape;
import com.calvomex.app.R;


public final class ShimmerListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final LinearLayout appBar;

  /**
   * Comes from the include at R.id.appBarInclude, so its root is a different view from appBar,
   * which is found under R.id.appBar.
   */
  @NonNull
  public final AppBarBinding appBarBinding;

  @NonNull
  public final RelativeLayout emptyState;

  @NonNull
  public final IncludedLayoutBinding includedLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Shape shapeFirst;

  @NonNull
  public final Shape shapeSecond;

  @NonNull
  public final Shape shapeThird;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Parameters follow bind's lookup order; the three Shape parameters are adjacent, so swapping
   * them would compile and mislabel the views.
   */
  public ShimmerListBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout appBar,
      @NonNull RecyclerView list, @NonNull AppBarBinding appBarBinding,
      @NonNull RelativeLayout emptyState, @NonNull IncludedLayoutBinding includedLayout,
      @NonNull NestedScrollView scrollView,
      @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull Shape shapeFirst, @NonNull Shape shapeSecond,
      @NonNull Shape shapeThird, @NonNull ShimmerFrameLayout shimmerLayout) {
    this.root = rootView;
    this.appBar = appBar;
    this.list = list;
    this.appBarBinding = appBarBinding;
    this.emptyState = emptyState;
    this.includedLayout = includedLayout;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.shapeFirst = shapeFirst;
    this.shapeSecond = shapeSecond;
    this.shapeThird = shapeThird;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShimmerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; the
    // check below decides whether to attach.
    View root = inflater.inflate(R.layout.shimmerList, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Direct lookups and nested binds run in this sequence, so an absent appBar is reported
      // before any problem inside either include.
      id = R.id.appBar;
      LinearLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.appBarInclude;
      View appBarBinding = ViewBindings.findChildViewById(rootView, id);
      if (appBarBinding == null) {
        break missingId;
      }
      // The nested bind runs immediately; an incomplete app bar include throws from
      // AppBarBinding.bind with that layout's id, and no later lookup here runs.
      // AppBarBinding.bind also casts the include's root to AppBarLayout.
      AppBarBinding appBarBinding_ = AppBarBinding.bind(appBarBinding);

      id = R.id.emptyState;
      RelativeLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.includedLayout;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // No exception is caught around this call, so anything IncludedLayoutBinding.bind throws
      // propagates out of this method unchanged.
      IncludedLayoutBinding includedLayout_ = IncludedLayoutBinding.bind(includedLayout);

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.shapeFirst;
      // The three Shape views are looked up one after another, and any of them absent stops the
      // sequence before the shimmer layout is checked.
      Shape shapeFirst = ViewBindings.findChildViewById(rootView, id);
      if (shapeFirst == null) {
        break missingId;
      }

      id = R.id.shapeSecond;
      Shape shapeSecond = ViewBindings.findChildViewById(rootView, id);
      if (shapeSecond == null) {
        break missingId;
      }

      id = R.id.shapeThird;
      Shape shapeThird = ViewBindings.findChildViewById(rootView, id);
      if (shapeThird == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // The CoordinatorLayout cast comes last, so a wrong root type is reported as
      // ClassCastException only after every child and both includes bind.
      return new ShimmerListBinding((CoordinatorLayout) rootView, appBar, list, appBarBinding_,
          emptyState, includedLayout_, scrollView, progressBar, refreshLayout, shapeFirst,
          shapeSecond, shapeThird, shimmerLayout);
    }
    // id names only direct lookups; a failure inside a nested bind never reaches this line,
    // because that bind throws its own exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
