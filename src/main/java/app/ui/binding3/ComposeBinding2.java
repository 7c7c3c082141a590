/*
 * Wraps the compose layout, whose LinearLayout root holds a ComposeView with the compose_view id.
 * inflate builds the tree and may add it to a parent. bind then finds the ComposeView or throws
 * with the missing id's name.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

public final class ComposeBinding2 implements ViewBinding {
  public final LinearLayout rootView;

  public final ComposeView composeView;

  public ComposeBinding2(LinearLayout rootView, ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ComposeBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the layout params here; attaching is the separate addView call.
    View root = inflater.inflate(R.layout.compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout with the ComposeView below it, because the lookup does not
   * match the root itself.
   */
  public static ComposeBinding2 bind(View rootView) {
    int id;
    // A missing view leaves the block with its id still set for the error below.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // Cast only after the lookup succeeds; a root of another type throws ClassCastException.
      return new ComposeBinding2((LinearLayout) rootView, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
