/*
 * Gives typed access to an already inflated app bar whose root is an AppBarLayout. bind casts the
 * root, then looks up four child views by id in a fixed order and passes them to the constructor.
 * The class offers no inflate, so callers supply a view obtained elsewhere, such as the include
 * that ShimmerListBinding.bind resolves. The first child that is absent ends the lookup with a
 * NullPointerException that names its id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.calvomex.app.R;


public final class AppBarBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow bind's lookup order, not the field order, and bind passes them by position.
   */
  public AppBarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView titleText, @NonNull RelativeLayout container,
      @NonNull LinearLayout actions, @NonNull Toolbar toolbar) {
    this.root = rootView;
    this.appBar = appBar;
    this.titleText = titleText;
    this.container = container;
    this.actions = actions;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return root;
  }

  @NonNull
  public static AppBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not an AppBarLayout throws
      // ClassCastException instead of the missing-view error.
      AppBarLayout appBar = (AppBarLayout) rootView;

      id = R.id.appBarTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.appBarContainer;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.appBarActions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds; the return leaves the method, so the code after
      // the block runs only after a break.
      return new AppBarBinding((AppBarLayout) rootView, appBar, titleText, container, actions,
          toolbar);
    }
    // getResourceName turns the recorded id into its package:type/entry form, so an absent toolbar
    // yields a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
