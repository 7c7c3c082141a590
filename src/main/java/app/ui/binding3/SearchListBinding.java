/*
 * Binds the search_list layout: a RelativeLayout root with a divider, progress bar, recycler view,
 * toolbar, text input field with its wrapping input layout, and a text view. The inflate overloads
 * create the layout and pass its root to bind. bind checks the seven children in order and throws
 * naming the first missing ID.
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
 * View binding for layout search_list.
 */
public final class SearchListBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;

  /**
   * Typed as plain View, so any widget placed under search_list_divider satisfies the lookup.
   */
  @NonNull public final View divider;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final Toolbar toolbar;

  @NonNull public final TextInputEditText editText;

  @NonNull public final TextInputLayout inputLayout;

  @NonNull public final TextView textView;

  /**
   * Assigns the eight arguments in order; bind is the caller that supplies only views it has
   * found.
   */
  public SearchListBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull TextInputEditText editText,
      @NonNull TextInputLayout inputLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.divider = divider;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.editText = editText;
    this.inputLayout = inputLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup under way; after break it is the ID the message names.
    int id;
    missingId: {
      id = R.id.search_list_divider;
      // Because the target type is View, this lookup can fail only by the ID being absent, never
      // by a cast.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.search_list_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_list_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_list_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The edit text and its input layout are separate lookups; neither is taken from the other,
      // so both IDs must exist in the layout.
      id = R.id.search_list_edit_text;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.search_list_input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.search_list_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all seven children were found; throws ClassCastException if the root is
      // not a RelativeLayout.
      return new SearchListBinding((RelativeLayout) rootView, divider, progressBar, recyclerView,
          toolbar, editText, inputLayout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the layout root as the returned view; parent, if given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.search_list, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
