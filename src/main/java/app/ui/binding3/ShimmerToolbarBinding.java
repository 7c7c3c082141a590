/*
 * Binds the shimmerToolbar layout. inflate builds the tree, optionally adds it to a parent, and
 * passes the root to bind. bind resolves six children of the RelativeLayout root: an action
 * button, a divider, a compose view, a shimmer frame, a title text and a toolbar. The holder is
 * built only when all six are found, and otherwise the first absent ID is reported in a
 * NullPointerException.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.calvomex.app.R;


/**
 * Holds the views of R.layout.shimmerToolbar. It is ComposeToolbarBinding's set of views plus button
 * and shimmer, with the compose view under a different ID.
 */
public final class ShimmerToolbarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final View divider;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final Toolbar toolbar;

  public ShimmerToolbarBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton button,
      @NonNull View divider, @NonNull ComposeView composeView,
      @NonNull ShimmerFrameLayout shimmer, @NonNull AppCompatTextView text,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.divider = divider;
    this.composeView = composeView;
    this.shimmer = shimmer;
    this.text = text;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, which bind expects, and the
    // optional addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.shimmerToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerToolbarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The button field comes from R.id.actionButton, so the field name and the ID do not match.
      id = R.id.actionButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Uses R.id.shimmerComposeView, while ComposeToolbarBinding uses R.id.composeView. The
      // toolbarTitle and composeToolbar IDs below are shared with it.
      id = R.id.shimmerComposeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // R.id.shimmer is the same ID that ShimmerComposeBinding uses for its shimmer frame.
      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.composeToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ShimmerToolbarBinding((RelativeLayout) rootView, button, divider, composeView,
          shimmer, text, toolbar);
    }
    // id holds the ID of the first failed lookup. For example, with both shimmer and
    // composeToolbar absent, the message names shimmer, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
