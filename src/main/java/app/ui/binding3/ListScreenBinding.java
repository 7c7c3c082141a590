/*
 * Gives typed access to the list screen's toolbar, search field, status field, progress bar, list,
 * empty-state text and separator view. inflate creates the listScreen layout and hands its root to
 * bind, and bind can also be called on a tree inflated elsewhere. bind fetches seven views in a
 * fixed order, leaves the labelled block at the first null, and builds the binding only when all
 * seven are found. The root must be a RelativeLayout and each view must match its declared type,
 * or a ClassCastException follows.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

/**
 * Holds the views of R.layout.listScreen; every field is required and non-null after bind.
 */
public final class ListScreenBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as a plain View, so a view of any kind may carry this id.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextInputLayout statusLayout;

  public ListScreenBinding(@NonNull RelativeLayout rootView, @NonNull View emptyView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull TextInputEditText searchInput,
      @NonNull TextView emptyText, @NonNull TextInputLayout statusLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.searchInput = searchInput;
    this.emptyText = emptyText;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled after inflation, so the inflater returns the new root, not parent, for
    // bind to inspect.
    View root = inflater.inflate(R.layout.listScreen, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // emptyView is looked up by R.id.firstSeparator, so the layout must keep a view with that id
      // for this binding to succeed.
      id = R.id.firstSeparator;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Found under R.id.listToolbar, so a view with the id R.id.toolbar would not satisfy this
      // lookup.
      id = R.id.listToolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // searchInput must be a TextInputEditText, while statusLayout below must be a
      // TextInputLayout. A plain EditText under R.id.searchInput throws ClassCastException.
      id = R.id.searchInput;
      TextInputEditText searchInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      TextInputLayout statusLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // Every local passed here has already been checked non-null by the breaks above.
      return new ListScreenBinding((RelativeLayout) rootView, emptyView, progressBar, recyclerView,
          toolbar, searchInput, emptyText, statusLayout);
    }
    // id names the first of the seven lookups that returned null, e.g. R.id.recyclerView when the
    // separator and progress bar were found but the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than return a binding with a null view, so callers never receive one with
    // a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
