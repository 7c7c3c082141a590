/*
 * Binds the dialog actions layout, a LinearLayout root with two MaterialButtons, an icon, five
 * rows, a ComposeView and a label, to final fields. inflate creates the tree from
 * R.layout.dialogActions and hands it to bind. bind resolves ten children in a fixed order; at the
 * first absent id it throws a NullPointerException naming that id, and otherwise it casts the root
 * and constructs the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.calvomex.app.R;


public final class DialogActionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final LinearLayout leftRow;

  @NonNull
  public final LinearLayout middleRow;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final LinearLayout rightRow;

  @NonNull
  public final LinearLayout bottomRow;

  @NonNull
  public final ComposeView composeContent;

  /**
   * Argument order follows bind's lookup order; the five LinearLayout parameters and the two
   * MaterialButton parameters can be swapped without a compile error, which would silently
   * mislabel views.
   */
  public DialogActionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
      @NonNull ImageView iconView, @NonNull LinearLayout leftRow,
      @NonNull LinearLayout middleRow, @NonNull LinearLayout rightRow,
      @NonNull LinearLayout bottomRow, @NonNull ComposeView composeContent,
      @NonNull LinearLayout actionRow, @NonNull AppCompatTextView labelText) {
    this.root = rootView;
    this.actionRow = actionRow;
    this.firstButton = firstButton;
    this.iconView = iconView;
    this.labelText = labelText;
    this.leftRow = leftRow;
    this.middleRow = middleRow;
    this.secondButton = secondButton;
    this.rightRow = rightRow;
    this.bottomRow = bottomRow;
    this.composeContent = composeContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent;
    // attaching is decided separately below.
    View root = inflater.inflate(R.layout.dialogActions, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The buttons are checked first, so a layout lacking both a button and the label reports only
    // the button id.
    missingId: {
      id = R.id.firstButton;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.dialogIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.leftRow;
      LinearLayout leftRow = ViewBindings.findChildViewById(rootView, id);
      if (leftRow == null) {
        break missingId;
      }

      id = R.id.middleRow;
      LinearLayout middleRow = ViewBindings.findChildViewById(rootView, id);
      if (middleRow == null) {
        break missingId;
      }

      id = R.id.rightRow;
      LinearLayout rightRow = ViewBindings.findChildViewById(rootView, id);
      if (rightRow == null) {
        break missingId;
      }

      // bottomRow is looked up by R.id.contentRow, so a layout that renames that id breaks this
      // field, not one named contentRow.
      id = R.id.contentRow;
      LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = R.id.dialogComposeContent;
      ComposeView composeContent = ViewBindings.findChildViewById(rootView, id);
      if (composeContent == null) {
        break missingId;
      }

      // actionRow is declared first among the fields but looked up second to last; the lookup
      // order affects only which id is reported when several are absent.
      id = R.id.actionRow;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      // labelText uses R.id.secondaryText, not a dialog-specific id.
      id = R.id.secondaryText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root cast happens after every lookup, so a root other than LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      return new DialogActionsBinding((LinearLayout) rootView, firstButton, secondButton,
          iconView, leftRow, middleRow, rightRow, bottomRow, composeContent, actionRow, labelText);
    }
    // id holds the lookup that triggered the break, so, for example, an absent label yields a
    // message ending in id/secondaryText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
