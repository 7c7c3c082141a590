/*
 * Binds the coordinator_button layout, rooted at a CoordinatorLayout, to a MaterialButton, two
 * LinearLayouts and two TextViews. Both inflate and direct calls end in bind, which walks five ids
 * in a fixed order. It either returns a binding with every field set or throws on the first absent
 * view, naming that view's resource.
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

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

public final class CoordinatorButtonBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * Bound to R.id.info_layout; layout2 comes from R.id.detail_layout.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout layout2;

  /**
   * Bound to R.id.title_text, and txtDetail to R.id.detail_text.
   */
  @NonNull
  public final TextView txt;

  @NonNull
  public final TextView txtDetail;

  public CoordinatorButtonBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton button, @NonNull LinearLayout layout,
      @NonNull LinearLayout layout2, @NonNull TextView txt, @NonNull TextView txtDetail) {
    this.rootView = rootView;
    this.button = button;
    this.layout = layout;
    this.layout2 = layout2;
    this.txt = txt;
    this.txtDetail = txtDetail;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only provides layout params; a true attachToParent with a
    // null parent fails at the addView call.
    View root = inflater.inflate(R.layout.coordinator_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so the code after the block can report which view was absent;
      // control only reaches that code through a break, that is, after a lookup returned null.
      id = R.id.coordinator_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView txtDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtDetail == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs after all five lookups, so a root of another type throws
      // ClassCastException here.
      return new CoordinatorButtonBinding((CoordinatorLayout) rootView, button, layout, layout2,
          txt, txtDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
