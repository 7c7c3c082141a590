/*
 * Holds typed references to the views of the BUTTON_ROW layout, so callers need no lookups of
 * their own. The inflate overloads build the layout and hand its root to bind. bind looks up each
 * required child by id in a fixed order and wraps the included sub-layout in an ActionBarBinding.
 * It then either returns a binding with every field filled or throws, naming the first id it could
 * not find. All fields are final and set once in the constructor, so a binding reflects the view
 * tree as it stood when bind ran.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import common.ActionBarBinding;
import com.calvomex.app.R;

public final class ButtonRowBinding implements ViewBinding {
  public final RelativeLayout root;

  public final MaterialButton actionButton;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and root refer to
   * the same object.
   */
  public final RelativeLayout contentLayout;

  public final ActionBarBinding included;

  public final LinearLayout container;

  public final AppCompatTextView titleText;

  public ButtonRowBinding(RelativeLayout rootView, MaterialButton actionButton,
      RelativeLayout contentLayout, ActionBarBinding included,
      LinearLayout container, AppCompatTextView titleText) {
    this.root = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.included = included;
    this.container = container;
    this.titleText = titleText;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the root gets no layout params from a container and is never attached.
   */
  public static ButtonRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ButtonRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated for that container.
    // Attaching is off here and done by hand below, so bind always receives the inflated layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.BUTTON_ROW, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonRowBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step assigns id before searching, so a break leaves id holding the failed lookup. If
    // both ROW_CONTAINER and TEXT are absent, the message names ROW_CONTAINER because it is
    // checked first.
    missingId: {
      id = R.id.ACTION_BUTTON_ROW;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, before INCLUDED,
      // ROW_CONTAINER and TEXT are checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.INCLUDED;
      View INCLUDED = ViewBindings.findChildViewById(rootView, id);
      if (INCLUDED == null) {
        break missingId;
      }
      ActionBarBinding included = ActionBarBinding.bind(INCLUDED);

      id = R.id.ROW_CONTAINER;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.TEXT;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ButtonRowBinding((RelativeLayout) rootView, actionButton, contentLayout, included,
          container, titleText);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
