/*
 * Binds the toolbar_button layout, rooted at a RelativeLayout, to a MaterialButton, two nested
 * RelativeLayouts, a Toolbar and four text views. inflate creates and optionally attaches the
 * tree, then bind resolves eight ids in order and throws a NullPointerException with the name of
 * the first missing one. Its header ids, header_layout, header_inner_layout, header_text and
 * disabled_text, are the same ones ToolbarHeaderBinding resolves. The toolbar and label come from
 * action_toolbar and action_label_text instead.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

public final class ToolbarButtonBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * Bound to R.id.header_layout; layout2 comes from R.id.header_inner_layout.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound to R.id.header_text.
   */
  @NonNull
  public final AppCompatTextView txt;

  /**
   * Typed as a plain TextView, unlike the three AppCompatTextView fields, so the view at
   * disabled_text only has to be a TextView.
   */
  @NonNull
  public final TextView txtDisabled;

  /**
   * Bound to R.id.enabled_text, and txtLabel to R.id.action_label_text.
   */
  @NonNull
  public final AppCompatTextView txtEnabled;

  @NonNull
  public final AppCompatTextView txtLabel;

  /**
   * Parameters follow field order; bind passes them by position, so swapping any of the
   * AppCompatTextView arguments would compile and silently exchange fields.
   */
  public ToolbarButtonBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton button,
      @NonNull RelativeLayout layout, @NonNull RelativeLayout layout2, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView txt, @NonNull TextView txtDisabled,
      @NonNull AppCompatTextView txtEnabled, @NonNull AppCompatTextView txtLabel) {
    this.rootView = rootView;
    this.button = button;
    this.layout = layout;
    this.layout2 = layout2;
    this.toolbar = toolbar;
    this.txt = txt;
    this.txtDisabled = txtDisabled;
    this.txtEnabled = txtEnabled;
    this.txtLabel = txtLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach, so the root's layout params are not built from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; a true attachToParent adds the root by hand below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so the failure path can name it; with enabled_text and
      // action_label_text both missing, enabled_text is reported because it is checked first.
      id = R.id.toolbar_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.header_inner_layout;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.action_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.header_text;
      AppCompatTextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = R.id.disabled_text;
      TextView txtDisabled = ViewBindings.findChildViewById(rootView, id);
      if (txtDisabled == null) {
        break missingId;
      }

      id = R.id.enabled_text;
      AppCompatTextView txtEnabled = ViewBindings.findChildViewById(rootView, id);
      if (txtEnabled == null) {
        break missingId;
      }

      id = R.id.action_label_text;
      AppCompatTextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all eight lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new ToolbarButtonBinding((RelativeLayout) rootView, button, layout, layout2, toolbar,
          txt, txtDisabled, txtEnabled, txtLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
