/*
 * Wraps the button_row layout so callers get its RelativeLayout root, one MaterialButton and one
 * LinearLayout as typed final fields instead of repeated ID lookups. inflate builds the view tree
 * and hands its root to bind, which resolves each child by ID and throws, naming the first one
 * absent, before any instance exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.calvomex.app.R;

public final class ButtonRowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final LinearLayout buttonBar;

  public ButtonRowBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton confirmButton, @NonNull LinearLayout buttonBar) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.buttonBar = buttonBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater give the root layout params suited to that parent, while
    // attachToRoot false keeps the returned view as the layout root itself, which bind needs.
    View root = inflater.inflate(R.layout.button_row, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so in that case parent must be non-null because
      // addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block past the constructor call. id still holds the
    // last ID tried, so if actionButton is found but section is not, the message carries the
    // resource name ending in id/section.
    missingId: {
      id = R.id.actionButton;
      // The confirmButton field is filled from the view with ID actionButton.
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.section;
      // buttonBar is the view with ID section.
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      return new ButtonRowBinding((RelativeLayout) rootView, confirmButton, buttonBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
