/*
 * Wraps the inputFields layout. inflate builds the tree, and bind looks up an edit field and two
 * text views by ID below the LinearLayout root and keeps them in final fields. Lookups stop at the
 * first absent ID and throw a NullPointerException that names it, so a returned binding always
 * holds all three views.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.calvomex.app.R;


/**
 * Holds the views of R.layout.inputFields. The root must be a LinearLayout.
 */
public final class InputFieldsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView hint;

  public InputFieldsBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText input,
      @NonNull TextView label, @NonNull TextView hint) {
    this.rootView = rootView;
    this.input = input;
    this.label = label;
    this.hint = hint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root comes back rather than the parent. With attachToParent
    // true the root is then added, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.inputFields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFieldsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Uses R.id.editField, R.id.fieldLabel and R.id.fieldHint. These differ from the IDs
      // ShimmerComposeBinding uses for its input, label and hint.
      id = R.id.editField;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.fieldLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.fieldHint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      return new InputFieldsBinding((LinearLayout) rootView, input, label, hint);
    }
    // This line is reached only through a break, so id is the lookup that returned null. For
    // example, a layout lacking fieldHint gives a message that names fieldHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
