/*
 * Binds the loader_input layout: a RelativeLayout root containing a loader button, a text input,
 * an included action bar, a button row and two text views. The single-argument inflate delegates
 * with no parent. inflate creates the views, and bind resolves each child by ID, wrapping the
 * included view in its own ActionBarBinding. Any missing view ends bind with an exception rather
 * than a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.calvomex.common.ui.components.MaterialButtonLoader;

import com.calvomex.app.R;
import common.ActionBarBinding;

public final class LoaderInputBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButtonLoader loader;

  @NonNull
  public final TextInputEditText input;

  /**
   * Holds a nested binding rather than a raw View, so callers reach the included layout's children
   * through it.
   */
  @NonNull
  public final ActionBarBinding includedLayout;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  public LoaderInputBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButtonLoader loader,
      @NonNull TextInputEditText input, @NonNull ActionBarBinding includedLayout,
      @NonNull LinearLayout buttonRow, @NonNull AppCompatTextView primaryText,
      @NonNull AppCompatTextView secondaryText) {
    this.rootView = rootView;
    this.loader = loader;
    this.input = input;
    this.includedLayout = includedLayout;
    this.buttonRow = buttonRow;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no parent-derived layout params, and
    // addView is never called on the null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done below, so bind receives this
    // layout's root.
    View root = inflater.inflate(R.layout.loader_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderInputBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the error path with id set to the ID that was not found.
    missingId: {
      id = R.id.loader;
      MaterialButtonLoader loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.includedLayout;
      // The included layout is first found as a plain View so that its presence is checked with
      // this method's missing-ID message.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Any exception from ActionBarBinding.bind is not caught here and propagates unchanged.
      ActionBarBinding binding_includedLayout = ActionBarBinding.bind(includedLayout);

      id = R.id.buttonRow;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.primaryText;
      AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The root cast to RelativeLayout is the last step, so a root of the wrong type fails only
      // after every child has been found.
      return new LoaderInputBinding((RelativeLayout) rootView, loader, input,
          binding_includedLayout, buttonRow, primaryText, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
