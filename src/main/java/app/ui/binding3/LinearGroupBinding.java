/*
 * Binds an existing view tree whose root is a LinearLayout with three required LinearLayout
 * children: clickable_layout, expandable_layout and selectable_layout. bind checks them in that
 * order and throws on the first missing one, naming it by resource name. No inflate method exists,
 * so the caller supplies the root.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

public final class LinearGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the root view itself, not a child: bind casts rootView into this field, so layout and
   * rootView refer to the same object in a binding built by bind.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout clickableLayout;

  @NonNull
  public final LinearLayout expandableLayout;

  @NonNull
  public final LinearLayout selectableLayout;

  public LinearGroupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull LinearLayout clickableLayout, @NonNull LinearLayout expandableLayout,
      @NonNull LinearLayout selectableLayout) {
    this.rootView = rootView;
    this.layout = layout;
    this.clickableLayout = clickableLayout;
    this.expandableLayout = expandableLayout;
    this.selectableLayout = selectableLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearGroupBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even when all three children are present.
    LinearLayout layout = (LinearLayout) rootView;
    LinearLayout clickableLayout = ViewBindings.findChildViewById(rootView, R.id.clickable_layout);
    // Each check resolves and throws with its own id; when more than one view is missing, the one
    // checked first, clickable_layout, is reported.
    if (clickableLayout == null) {
      int missingId = R.id.clickable_layout;
      String missingIdName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

    LinearLayout expandableLayout = ViewBindings.findChildViewById(rootView, R.id.expandable_layout);
    if (expandableLayout == null) {
      int missingId = R.id.expandable_layout;
      String missingIdName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

    LinearLayout selectableLayout = ViewBindings.findChildViewById(rootView, R.id.selectable_layout);
    if (selectableLayout == null) {
      int missingId = R.id.selectable_layout;
      String missingIdName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

    return new LinearGroupBinding((LinearLayout) rootView, layout, clickableLayout,
        expandableLayout, selectableLayout);
  }
}
