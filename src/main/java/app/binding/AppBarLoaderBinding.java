/*
 * Ties a layout's root CoordinatorLayout to six child views found by resource ID, so callers can
 * reach them through typed final fields. The inflate overloads build the view tree and pass its
 * root to bind. bind looks up each child in a fixed order and either returns a full binding or
 * throws, naming the first ID that was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.common.ui.components.AppBarLayoutAnimate;
import com.calvomex.common.ui.components.MaterialButtonLoader;
import com.calvomex.app.R;


public final class AppBarLoaderBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayoutAnimate appBar;

  @NonNull
  public final MaterialButtonLoader loadingButton;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView textView;

  public AppBarLoaderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayoutAnimate appBar, @NonNull MaterialButtonLoader loadingButton,
      @NonNull LinearLayout linearLayout, @NonNull ComposeView composeView,
      @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.loadingButton = loadingButton;
    this.linearLayout = linearLayout;
    this.composeView = composeView;
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static AppBarLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView below means bind always gets the same
    // root, whether or not it was attached; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.appBarLoader, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarLoaderBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the failing ID, so the
    // code after the block can report it. Reordering the lookups changes which missing view gets
    // reported.
    missingId: {
      id = R.id.appBar;
      AppBarLayoutAnimate appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.loadingButton;
      MaterialButtonLoader loadingButton = ViewBindings.findChildViewById(rootView, id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.loaderLinearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.loaderComposeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.loaderScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.loaderTextView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must itself be a CoordinatorLayout, or this cast throws ClassCastException.
      return new AppBarLoaderBinding((CoordinatorLayout) rootView, appBar, loadingButton,
          linearLayout, composeView, scrollView, textView);
    }
    // getResourceName turns the numeric ID into its readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
