/*
 * Binds the INPUT_SCREEN layout, whose root is a CoordinatorLayout holding a submit button, a text
 * input, a hint text and the included action bar. The inflate overloads build that tree and pass
 * its root to bind. bind resolves the children in a fixed order, throws for the first one absent,
 * and otherwise returns a binding of final references.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import common.ActionBarBinding;
import com.calvomex.app.R;

public final class InputScreenBinding implements ViewBinding {
  public final CoordinatorLayout root;

  public final MaterialButton submitButton;

  /**
   * Holds the root itself, cast in bind, so coordinator and root refer to the same
   * CoordinatorLayout.
   */
  public final CoordinatorLayout coordinator;

  public final TextInputEditText inputField;

  public final ActionBarBinding included;

  public final AppCompatTextView hintText;

  public InputScreenBinding(CoordinatorLayout rootView,
      MaterialButton submitButton, CoordinatorLayout coordinator,
      TextInputEditText inputField, ActionBarBinding included,
      AppCompatTextView hintText) {
    this.root = rootView;
    this.submitButton = submitButton;
    this.coordinator = coordinator;
    this.inputField = inputField;
    this.included = included;
    this.hintText = hintText;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Without a parent, the root is left detached and without container layout params.
   */
  public static InputScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InputScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the screen's own root, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.INPUT_SCREEN, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InputScreenBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup first stores its id, so a break leaves the failed one in id. If INPUT_FIELD and
    // TEXT are both absent, the message names INPUT_FIELD.
    missingId: {
      id = R.id.ACTION_BUTTON;
      // submitButton is found under R.id.ACTION_BUTTON.
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails here with ClassCastException, before
      // INPUT_FIELD is searched.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.INPUT_FIELD;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.INCLUDED;
      View INCLUDED = ViewBindings.findChildViewById(rootView, id);
      if (INCLUDED == null) {
        break missingId;
      }
      // Exceptions from ActionBarBinding.bind pass through unchanged.
      ActionBarBinding included = ActionBarBinding.bind(INCLUDED);

      id = R.id.TEXT;
      // hintText takes the R.id.TEXT id.
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new InputScreenBinding((CoordinatorLayout) rootView, submitButton, coordinator,
          inputField, included, hintText);
    }
    // The resource name is looked up only on failure, so a successful bind never touches
    // getResources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
