/*
 * Binds a layout whose LinearLayout root holds one required TextView found by
 * R.id.simpleTextLabel; there is no inflate method, so the caller passes an already inflated view
 * to bind.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

public final class SimpleTextBinding implements ViewBinding {
  public final @NonNull LinearLayout root;

  public final @NonNull TextView label;

  public SimpleTextBinding(@NonNull LinearLayout root, @NonNull TextView label) {
    this.root = root;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SimpleTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.simpleTextLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast only after the label is found. A root of the wrong class therefore fails
      // with ClassCastException, while an absent label throws NullPointerException below with its
      // resource name.
      return new SimpleTextBinding((LinearLayout) rootView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
