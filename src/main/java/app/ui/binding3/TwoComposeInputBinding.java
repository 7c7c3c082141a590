/*
 * Wraps the twoComposeInput layout. inflate creates the tree, and bind finds two ComposeViews and
 * a text field with its TextInputLayout under the LinearLayout root, storing them in final fields.
 * Lookups go in a fixed order, and the first ID not found is named in a NullPointerException, so
 * no binding is built with a view absent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvomex.app.R;


/**
 * Holds the views of R.layout.twoComposeInput. The root must be a LinearLayout.
 */
public final class TwoComposeInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ComposeView firstCompose;

  @NonNull
  public final ComposeView secondCompose;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  public TwoComposeInputBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView firstCompose, @NonNull ComposeView secondCompose,
      @NonNull TextInputEditText input, @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.firstCompose = firstCompose;
    this.secondCompose = secondCompose;
    this.input = input;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoComposeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout root, not the parent, is returned. attachToParent
    // true then adds it, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.twoComposeInput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoComposeInputBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // firstCompose and secondCompose share the ComposeView type and differ only by ID, so these
      // two IDs decide which view each field holds.
      id = R.id.firstComposeView;
      ComposeView firstCompose = ViewBindings.findChildViewById(rootView, id);
      if (firstCompose == null) {
        break missingId;
      }

      id = R.id.secondComposeView;
      ComposeView secondCompose = ViewBindings.findChildViewById(rootView, id);
      if (secondCompose == null) {
        break missingId;
      }

      // Uses the same R.id.entry and R.id.entryLayout as ProgressRecyclerBinding for input and
      // inputLayout.
      id = R.id.entry;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.entryLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all four lookups, so a missing child is reported before a
      // wrong root type.
      return new TwoComposeInputBinding((LinearLayout) rootView, firstCompose, secondCompose, input,
          inputLayout);
    }
    // For example, a layout without secondComposeView leaves id at that ID, and input and
    // inputLayout are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
