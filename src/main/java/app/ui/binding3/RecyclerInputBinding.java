/*
 * Binds the recyclerInput layout. inflate creates the view tree, and bind finds six children of
 * the RelativeLayout root by ID: a divider, a list, a toolbar, a text field, its layout and a
 * title. It stores them together with the root. Lookups run in a fixed order and stop at the first
 * absent ID, which is named in a NullPointerException.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvomex.app.R;


/**
 * Holds the views of R.layout.recyclerInput. bind sets every field once, and none is null
 * afterwards.
 */
public final class RecyclerInputBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView title;

  public RecyclerInputBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
      @NonNull TextInputEditText input, @NonNull TextInputLayout inputLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.input = input;
    this.inputLayout = inputLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root, not the parent, and
    // the manual addView below does the attaching. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.recyclerInput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerInputBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Any break leaves id at the ID whose lookup returned null, and the error path below depends
    // on that.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all six lookups succeed, so missing views are
      // reported before a root of another type is.
      return new RecyclerInputBinding((RelativeLayout) rootView, divider, recyclerView, toolbar,
          input, inputLayout, title);
    }
    // For example, a layout with every view except inputLayout yields a message naming
    // inputLayout, and title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
