/*
 * Builds a holder for the progressRecycler layout. inflate turns the resource into a view tree,
 * optionally adds it to a parent, and passes the root to bind. bind resolves seven children in
 * this order: a divider, a progress bar, a list, a toolbar, a text field with its layout, and a
 * title. It returns a binding only when all are present. The first missing ID is reported through
 * a NullPointerException, and a root that is not a RelativeLayout fails the final cast.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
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
 * Holds the views of R.layout.progressRecycler. It has the same fields as RecyclerInputBinding plus
 * progressBar, but some views are found by different IDs.
 */
public final class ProgressRecyclerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ProgressBar progressBar;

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

  public ProgressRecyclerBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull TextInputEditText input,
      @NonNull TextInputLayout inputLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.progressBar = progressBar;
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
  public static ProgressRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller receives an unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root itself, which bind needs, while a non-null parent
    // still supplies layout params. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.progressRecycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressRecyclerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookup order decides which ID is reported when several are missing: a layout missing both
    // progressBar and title reports progressBar.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The list is found by R.id.progressRecyclerView, and input and inputLayout below by R.id.entry
      // and R.id.entryLayout. These are not the IDs RecyclerInputBinding uses for the same fields.
      id = R.id.progressRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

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

      // Like divider and toolbar, title is found by the same ID that RecyclerInputBinding uses.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ProgressRecyclerBinding((RelativeLayout) rootView, divider, progressBar,
          recyclerView, toolbar, input, inputLayout, title);
    }
    // id still holds the failing ID here, since the block is left only by break, and
    // getResourceName maps it to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
