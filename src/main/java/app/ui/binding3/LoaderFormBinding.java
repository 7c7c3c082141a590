/*
 * Binds the loader_form layout, a RelativeLayout root holding a toolbar, a nested scroll view,
 * three text inputs, text views, a MaterialButton and a MaterialButtonLoader. The one-argument
 * inflate forwards to the three-argument form with no parent, which inflates, optionally attaches
 * and then calls bind. bind resolves sixteen ids in a fixed sequence and throws a
 * NullPointerException naming the first one absent, so a binding returned by bind has every field
 * set. The binding only holds references and does not read or write input text.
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.calvomex.common.ui.components.MaterialButtonLoader;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

public final class LoaderFormBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Bound to R.id.loader_form_button; buttonLoader comes from the separate id
   * loader_form_button_loader, so the plain button and the loader are two distinct views.
   */
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialButtonLoader buttonLoader;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText githubTokenInput;

  @NonNull
  public final TextInputEditText gitlabTokenInput;

  /**
   * Bound to R.id.info_layout, while contentLayout comes from R.id.content_layout; both are
   * LinearLayouts, so swapping those two ids in the layout would go unnoticed by bind.
   */
  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Bound to R.id.form_layout, and layout2 to R.id.form_footer_layout; these field names do not follow
   * the id names.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RelativeLayout layout2;

  /**
   * Bound to R.id.form_scroll_view, and toolbar to R.id.form_toolbar.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * txt through txt4 are bound, in order, to form_text, form_second_text, form_third_text and
   * form_fourth_text, and txtHint to form_hint_text.
   */
  @NonNull
  public final TextView txt;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  @NonNull
  public final TextView txt4;

  @NonNull
  public final TextView txtHint;

  /**
   * Takes its sixteen views in field order; bind passes them by position, so reordering parameters
   * of the same type, such as the five TextViews, would swap fields without a compile error.
   */
  public LoaderFormBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton button,
      @NonNull MaterialButtonLoader buttonLoader, @NonNull LinearLayout contentLayout,
      @NonNull TextInputEditText firstInput, @NonNull TextInputEditText githubTokenInput,
      @NonNull TextInputEditText gitlabTokenInput, @NonNull LinearLayout infoLayout,
      @NonNull RelativeLayout layout, @NonNull RelativeLayout layout2,
      @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar, @NonNull TextView txt,
      @NonNull TextView txt2, @NonNull TextView txt3, @NonNull TextView txt4,
      @NonNull TextView txtHint) {
    this.rootView = rootView;
    this.button = button;
    this.buttonLoader = buttonLoader;
    this.contentLayout = contentLayout;
    this.firstInput = firstInput;
    this.githubTokenInput = githubTokenInput;
    this.gitlabTokenInput = gitlabTokenInput;
    this.infoLayout = infoLayout;
    this.layout = layout;
    this.layout2 = layout2;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.txt = txt;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txt4 = txt4;
    this.txtHint = txtHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so the root's
    // own layout_ attributes are not applied, and the result is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoaderFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand on the next line rather than by the inflater, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.loader_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoaderFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The button views are looked up before the three text inputs; when several views are
      // missing, the message names whichever comes first in this sequence, for example
      // loader_form_button ahead of first_input.
      id = R.id.loader_form_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.loader_form_button_loader;
      MaterialButtonLoader buttonLoader = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoader == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.first_input;
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.github_token_input;
      TextInputEditText githubTokenInput = ViewBindings.findChildViewById(rootView, id);
      if (githubTokenInput == null) {
        break missingId;
      }

      id = R.id.gitlab_token_input;
      TextInputEditText gitlabTokenInput = ViewBindings.findChildViewById(rootView, id);
      if (gitlabTokenInput == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.form_layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.form_footer_layout;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.form_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.form_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.form_text;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = R.id.form_second_text;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.form_third_text;
      TextView txt3 = ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      id = R.id.form_fourth_text;
      TextView txt4 = ViewBindings.findChildViewById(rootView, id);
      if (txt4 == null) {
        break missingId;
      }

      id = R.id.form_hint_text;
      TextView txtHint = ViewBindings.findChildViewById(rootView, id);
      if (txtHint == null) {
        break missingId;
      }

      // The root cast happens only after all sixteen lookups succeed, so a root that is not a
      // RelativeLayout fails here with ClassCastException.
      return new LoaderFormBinding((RelativeLayout) rootView, button, buttonLoader, contentLayout,
          firstInput, githubTokenInput, gitlabTokenInput, infoLayout, layout, layout2, scrollView,
          toolbar, txt, txt2, txt3, txt4, txtHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
