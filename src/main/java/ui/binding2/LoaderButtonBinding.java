/*
 * Binds the LOADER_BUTTON layout to fields for a plain button, a button loader, a Compose host,
 * two bar layouts, a title text and the included action bar. inflate builds the tree detached,
 * attaches it on request and then calls bind on the root. bind walks the child ids in a fixed
 * order and throws at the first absent one. When all are present, the root is reused as
 * contentLayout and everything is stored in final fields.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.calvomex.common.ui.components.MaterialButtonLoader;

import common.ActionBarBinding;
import com.calvomex.app.R;

public final class LoaderButtonBinding implements ViewBinding {
  public final RelativeLayout root;

  public final MaterialButton actionButton;

  public final MaterialButtonLoader loader;

  /**
   * bind assigns the root view here, so this field is always the same object as root.
   */
  public final RelativeLayout contentLayout;

  public final ComposeView composeView;

  public final ActionBarBinding included;

  public final LinearLayout topBar;

  public final LinearLayout bottomBar;

  public final AppCompatTextView titleText;

  public LoaderButtonBinding(RelativeLayout rootView, MaterialButton actionButton,
      MaterialButtonLoader loader, RelativeLayout contentLayout,
      ComposeView composeView, ActionBarBinding included,
      LinearLayout topBar, LinearLayout bottomBar,
      AppCompatTextView titleText) {
    this.root = rootView;
    this.actionButton = actionButton;
    this.loader = loader;
    this.contentLayout = contentLayout;
    this.composeView = composeView;
    this.included = included;
    this.topBar = topBar;
    this.bottomBar = bottomBar;
    this.titleText = titleText;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so no container layout params are applied and nothing is attached.
   */
  public static LoaderButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoaderButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false sizes the root for that container while keeping
    // the returned view as the layout's own root for bind.
    View root = inflater.inflate(R.layout.LOADER_BUTTON, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoaderButtonBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookup's id is stored before each search, so the exception reports the earliest failure.
    // If LOADER_BUTTON and TEXT are both missing, LOADER_BUTTON is named.
    missingId: {
      id = R.id.ACTION_BUTTON_LOADER;
      // actionButton comes from ACTION_BUTTON_LOADER, and loader below from LOADER_BUTTON.
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.LOADER_BUTTON;
      MaterialButtonLoader loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the two button
      // lookups but before the rest.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.COMPOSE_VIEW;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.INCLUDED;
      View INCLUDED = ViewBindings.findChildViewById(rootView, id);
      if (INCLUDED == null) {
        break missingId;
      }
      // The included root is bound by ActionBarBinding.bind; its exceptions are not caught.
      ActionBarBinding included = ActionBarBinding.bind(INCLUDED);

      id = R.id.CONTAINER;
      // topBar uses the shared R.id.CONTAINER id, and bottomBar uses BOTTOM_BAR_ROW.
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.BOTTOM_BAR_ROW;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.TEXT;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All lookups succeeded, so every argument is non-null.
      return new LoaderButtonBinding((RelativeLayout) rootView, actionButton, loader, contentLayout,
          composeView, included, topBar, bottomBar, titleText);
    }
    // getResourceName yields the package:type/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
