/*
 * Binds an already inflated view whose root is a RelativeLayout to its content box and label. bind
 * finds the two children by id, and the first one that is absent ends the lookup with a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


public final class SimpleTextBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout contentBox;

  @NonNull
  public final TextView labelText;

  /**
   * rootView and contentBox are both RelativeLayout, so passing them in swapped order would
   * compile.
   */
  public SimpleTextBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout contentBox,
      @NonNull TextView labelText) {
    this.root = rootView;
    this.contentBox = contentBox;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SimpleTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contentBox;
      // Searched below rootView, so the content box is a distinct view from the root even though
      // both are RelativeLayouts.
      RelativeLayout contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }

      id = R.id.contentLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both lookups
      // succeed.
      return new SimpleTextBinding((RelativeLayout) rootView, contentBox, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
