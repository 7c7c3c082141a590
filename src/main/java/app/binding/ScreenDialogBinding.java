/*
 * Binds the dialog layout's two MaterialButtons, two containers and message text to typed fields.
 * inflate creates the tree from R.layout.screenDialog and passes the root to bind. bind looks up
 * the five children in order and, if all are found, casts the root straight into the constructor
 * call. The first missing id ends the lookup and is reported by name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.calvomex.app.R;


public final class ScreenDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton psBtn;

  @NonNull
  public final MaterialButton nvBtn;

  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final LinearLayout dialogFooterLayout;

  @NonNull
  public final AppCompatTextView messageText;

  public ScreenDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton psBtn,
      @NonNull MaterialButton nvBtn, @NonNull LinearLayout dialogLayout,
      @NonNull LinearLayout dialogFooterLayout, @NonNull AppCompatTextView messageText) {
    // Only assigns the arguments. Non-null values depend on callers, with bind being the path that
    // checks them.
    this.rootView = rootView;
    this.psBtn = psBtn;
    this.nvBtn = nvBtn;
    this.dialogLayout = dialogLayout;
    this.dialogFooterLayout = dialogFooterLayout;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false but passing parent lets the parent supply layout parameters without
    // attaching. addView then attaches the root, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.screenDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the error.
    int id;
    // Breaking out skips the constructor call. id keeps the id of the lookup that failed, for
    // example R.id.nvBtn if psBtn was found but nvBtn was not.
    missingId: {
      id = R.id.psBtn;
      MaterialButton psBtn = ViewBindings.findChildViewById(rootView, id);
      if (psBtn == null) {
        break missingId;
      }

      id = R.id.nvBtn;
      MaterialButton nvBtn = ViewBindings.findChildViewById(rootView, id);
      if (nvBtn == null) {
        break missingId;
      }

      id = R.id.dialogLayout;
      LinearLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.dialogFooterLayout;
      LinearLayout dialogFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogFooterLayout == null) {
        break missingId;
      }

      id = R.id.messageText;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // This class has no separate rootLayout field, so the root is cast here. A root that is not
      // a LinearLayout throws ClassCastException.
      return new ScreenDialogBinding((LinearLayout) rootView, psBtn, nvBtn, dialogLayout,
          dialogFooterLayout, messageText);
    }
    // The full resource name replaces the raw integer in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
