/*
 * Binds the toolbar_header layout, a RelativeLayout root with two nested RelativeLayouts, a
 * Toolbar and three text views. Both inflate overloads end in bind, which resolves six ids in
 * order. It either returns a full binding or throws a NullPointerException naming the first id
 * absent. It uses header_toolbar and label_text where ToolbarButtonBinding uses action_toolbar and
 * action_label_text.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

public final class ToolbarHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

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
   * txt, txt2 and txt3 are bound to header_text, disabled_text and label_text respectively; only
   * txt2 is typed as a plain TextView.
   */
  @NonNull
  public final AppCompatTextView txt;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final AppCompatTextView txt3;

  /**
   * Arguments are taken positionally in field order; txt and txt3 share a type, so swapping them
   * would compile unnoticed.
   */
  public ToolbarHeaderBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout,
      @NonNull RelativeLayout layout2, @NonNull Toolbar toolbar, @NonNull AppCompatTextView txt,
      @NonNull TextView txt2, @NonNull AppCompatTextView txt3) {
    this.rootView = rootView;
    this.layout = layout;
    this.layout2 = layout2;
    this.toolbar = toolbar;
    this.txt = txt;
    this.txt2 = txt2;
    this.txt3 = txt3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach; the root then gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attaching is done below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup starts from header_layout and ends with label_text; when several are missing,
      // the earliest in this order is the one named.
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

      id = R.id.header_toolbar;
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
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.label_text;
      AppCompatTextView txt3 = ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a non-RelativeLayout root throws
      // ClassCastException here.
      return new ToolbarHeaderBinding((RelativeLayout) rootView, layout, layout2, toolbar, txt,
          txt2, txt3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
