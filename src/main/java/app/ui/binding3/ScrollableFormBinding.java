/*
 * Wraps the views of R.layout.scrollableForm. inflate builds the tree and passes its root to bind,
 * which finds five descendants by ID and wraps the included header view in a HeaderBinding. bind
 * then either constructs the binding or throws, naming the first ID not found. The root
 * CoordinatorLayout fills both rootView and container.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.calvomex.common.ui.components.AppBarLayoutAnimate;
import com.calvomex.common.ui.components.MaterialButtonLoader;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

public final class ScrollableFormBinding implements ViewBinding {
  public final @NonNull CoordinatorLayout rootView;

  public final @NonNull AppBarLayoutAnimate appBar;

  public final @NonNull MaterialButtonLoader loader;

  /**
   * The same object as rootView.
   */
  public final @NonNull CoordinatorLayout container;

  /**
   * Nested binding built from the view found at R.id.headerInclude.
   */
  public final @NonNull HeaderBinding headerInclude;

  public final @NonNull LinearLayout content;

  public final @NonNull NestedScrollView scrollView;

  public final @NonNull TextView title;

  public ScrollableFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayoutAnimate appBar, @NonNull MaterialButtonLoader loader,
      @NonNull CoordinatorLayout container, @NonNull HeaderBinding headerInclude,
      @NonNull LinearLayout content, @NonNull NestedScrollView scrollView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.loader = loader;
    this.container = container;
    this.headerInclude = headerInclude;
    this.content = content;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not applied and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollableFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root; attaching, when asked,
    // goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.scrollableForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scrollableFormAppBar;
      AppBarLayoutAnimate appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.scrollableFormLoader;
      MaterialButtonLoader loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The root is cast, not searched for, since findChildViewById looks only below rootView. A
      // root of another class throws here, after two lookups.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.headerInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // HeaderBinding.bind runs before content, scrollView and title are looked up.
      HeaderBinding binding_headerInclude = HeaderBinding.bind(headerInclude);

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.scrollableFormScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // R.id.content and R.id.title are IDs other layouts use too; only views inside rootView's
      // tree can match.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ScrollableFormBinding((CoordinatorLayout) rootView, appBar, loader, container,
          binding_headerInclude, content, scrollView, title);
    }
    // id still holds the failing lookup's ID, and its resource name becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
