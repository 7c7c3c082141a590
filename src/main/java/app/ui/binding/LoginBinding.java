/*
 * Inflates the login layout and binds its required views, including a nested header binding, into
 * final fields reachable from one object. The inflate overloads pass the new root to bind, which
 * checks eleven ids in a fixed order; the first one not found ends binding with a
 * NullPointerException naming it, so a returned instance holds no null required view. Three
 * further views, two TextViews and a group wrapped in SocialButtonsBinding, are not checked by
 * bind and are fetched from rootView by separate getters whenever those are called.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvomex.common.ui.components.MaterialButtonLoader;

import common.HeaderBinding;
import com.calvomex.app.R;

public final class LoginBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButtonLoader buttonLoader;

  @NonNull
  public final View separator;

  @NonNull
  public final HeaderBinding headerBinding;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout passwordLayout;

  /**
   * Stores the views as given without checks; headerBinding is an already built binding over the
   * header subtree, not a raw view.
   */
  public LoginBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButtonLoader buttonLoader, @NonNull View separator,
      @NonNull HeaderBinding headerBinding, @NonNull LinearLayout bodyLayout,
      @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextInputEditText emailInput, @NonNull TextInputEditText passwordInput,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputLayout passwordLayout) {
    this.rootView = rootView;
    this.buttonLoader = buttonLoader;
    this.separator = separator;
    this.headerBinding = headerBinding;
    this.bodyLayout = bodyLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but false lets the root receive layout parameters from parent
    // while attachment stays under this method's control; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The button loader is bound from loginButtonLoader, and later bodyLayout from formLayout;
      // field names differ from these ids.
      id = R.id.loginButtonLoader;
      MaterialButtonLoader buttonLoader = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoader == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.header;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // Only after the header view is known to exist is it wrapped by HeaderBinding.bind, which
      // exposes that subtree's own children through headerBinding.
      HeaderBinding binding_headerBinding = HeaderBinding.bind(headerBinding);

      id = R.id.formLayout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so binding a root of another view type throws
      // ClassCastException even when all ids are present.
      return new LoginBinding((RelativeLayout) rootView, buttonLoader, separator,
          binding_headerBinding, bodyLayout, toolbar, titleText, subtitleText, emailInput,
          passwordInput, emailLayout, passwordLayout);
    }
    // After a break, id names the lookup that failed, for example R.id.passwordInput if only that
    // view is absent, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The links and social sign-in icons under the form, looked up on each call. */
  @NonNull
  public TextView getTxtForgottenPassword() {
    return rootView.findViewById(R.id.txtForgottenPassword);
  }

  /**
   * Like the getter above, this searches the tree each time and is not verified by bind, so an
   * absent view is not reported when the binding is created.
   */
  @NonNull
  public TextView getTxtCreateAccount() {
    return rootView.findViewById(R.id.txtCreateAccount);
  }

  /**
   * Each call wraps the found view in a new SocialButtonsBinding instead of reusing one.
   */
  @NonNull
  public SocialButtonsBinding getLayoutButtonsSocial() {
    return SocialButtonsBinding.bind(rootView.findViewById(R.id.layoutButtonsSocial));
  }
}
