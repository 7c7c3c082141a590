/*
 * Binds the scrollable_form layout, rooted at a RelativeLayout, to a MaterialButton, a
 * LinearLayout, a NestedScrollView, a Toolbar and two text views. Callers either inflate, which
 * creates the tree, optionally attaches it and calls bind, or call bind on a root they already
 * hold. bind resolves the six ids in order and throws a NullPointerException with the resource
 * name of the first one missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

/**
 * Binding for scrollable_form with a RelativeLayout root. layout is bound to R.id.info_layout, an id
 * also used by LoaderFormBinding, ButtonListBinding and CoordinatorButtonBinding.
 */
public final class ScrollableFormBinding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Bound to R.id.scrollable_form_button; scrollView and toolbar use the scrollable_form_ prefix
   * too, while txtApp and txtHint come from the unprefixed app_text and hint_text.
   */
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView txtApp;

  /**
   * Bound to hint_text, which differs from the form_hint_text that LoaderFormBinding resolves, so
   * the two bindings do not look up the same hint id.
   */
  @NonNull
  public final TextView txtHint;

  public ScrollableFormBinding2(@NonNull RelativeLayout rootView, @NonNull MaterialButton button,
      @NonNull LinearLayout layout, @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView txtApp, @NonNull TextView txtHint) {
    this.rootView = rootView;
    this.button = button;
    this.layout = layout;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.txtApp = txtApp;
    this.txtHint = txtHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach; the root's layout params are then not derived from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollableFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching happens by hand below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.scrollable_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableFormBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id holds the id under test at every step, so after a break the code below reports exactly
      // the view not found, e.g. scrollable_form_toolbar when the button, info layout and scroll
      // view exist but the toolbar does not.
      id = R.id.scrollable_form_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.scrollable_form_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scrollable_form_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.app_text;
      AppCompatTextView txtApp = ViewBindings.findChildViewById(rootView, id);
      if (txtApp == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView txtHint = ViewBindings.findChildViewById(rootView, id);
      if (txtHint == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all six lookups succeed, so a root of another type
      // throws ClassCastException here.
      return new ScrollableFormBinding2((RelativeLayout) rootView, button, layout, scrollView,
          toolbar, txtApp, txtHint);
    }
    // The name is resolved through the root's own resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
