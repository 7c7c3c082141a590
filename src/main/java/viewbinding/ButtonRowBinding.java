/*
 * Gives typed access to the single MaterialButton of the button_row_viewbinding layout, whose root
 * is a LinearLayout. inflate builds the tree and passes its root to bind. bind looks up btnAction
 * by id and throws with that id's resource name if it is absent, so a returned binding always
 * holds a non-null button.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.calvomex.app.R;


/**
 * Binds the button_row_viewbinding layout, holding the views its callers read: btnAction.
 * Written from its callers' reads.
 */
public final class ButtonRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  public ButtonRowBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnAction) {
    this.rootView = rootView;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added by hand afterwards, so bind gets the inflated row
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.button_row_viewbinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // Only one child is required. The root is cast to LinearLayout, as getRoot declares.
      return new ButtonRowBinding((LinearLayout) rootView, btnAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
