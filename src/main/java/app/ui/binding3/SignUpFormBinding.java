/*
 * Gives typed access to the sign-up screen: its loader button, checkbox, four separators, section
 * header, form layout, toolbar, title and subtitle. It also covers the text inputs for email,
 * password, name and phone and the input layouts for email, password, phone and code. inflate
 * creates the signUpForm layout and passes its root to bind. bind checks nineteen ids in a fixed
 * order and binds the section header into a nested HeaderBinding as soon as it is found. It either
 * returns a binding or throws NullPointerException naming the first id not found, and three
 * getters look up further views on demand instead of holding them in fields.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvomex.common.ui.components.MaterialButtonLoader;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.SocialButtonsBinding;
import common.HeaderBinding;
import com.calvomex.app.R;

/**
 * Holds the views of R.layout.signUpForm. Every field is non-null, since bind throws rather than
 * return a binding with a missing view.
 */
public final class SignUpFormBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The view at R.id.loadButton must be a MaterialButtonLoader, or bind's cast throws
   * ClassCastException.
   */
  @NonNull
  public final MaterialButtonLoader loadButton;

  @NonNull
  public final AppCompatCheckBox checkBox;

  /**
   * The four separators are plain Views, so bind only checks that each id exists, not what kind of
   * view it is.
   */
  @NonNull
  public final View firstSeparator;

  @NonNull
  public final View secondSeparator;

  @NonNull
  public final View thirdSeparator;

  @NonNull
  public final View fourthSeparator;

  /**
   * A nested binding built from the view with R.id.sectionHeader, not that view itself.
   */
  @NonNull
  public final HeaderBinding sectionBinding;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText passwordInput;

  /**
   * nameInput is the only text input here without a matching TextInputLayout field.
   */
  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputLayout codeLayout;

  public SignUpFormBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButtonLoader loadButton,
      @NonNull AppCompatCheckBox checkBox, @NonNull View firstSeparator,
      @NonNull View secondSeparator, @NonNull View thirdSeparator, @NonNull View fourthSeparator,
      @NonNull HeaderBinding sectionBinding, @NonNull LinearLayout contentLayout,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull TextInputLayout emailLayout,
      @NonNull TextInputEditText emailInput, @NonNull TextInputEditText passwordInput,
      @NonNull TextInputEditText nameInput, @NonNull TextInputEditText phoneInput,
      @NonNull TextInputLayout passwordLayout, @NonNull TextInputLayout phoneLayout,
      @NonNull TextInputLayout codeLayout) {
    this.rootView = rootView;
    this.loadButton = loadButton;
    this.checkBox = checkBox;
    this.firstSeparator = firstSeparator;
    this.secondSeparator = secondSeparator;
    this.thirdSeparator = thirdSeparator;
    this.fourthSeparator = fourthSeparator;
    this.sectionBinding = sectionBinding;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.emailLayout = emailLayout;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.passwordLayout = passwordLayout;
    this.phoneLayout = phoneLayout;
    this.codeLayout = codeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that uses a null parent and no attachment, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so that inflate returns the new root for bind. Attaching, when
    // asked for, happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.signUpForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // loadButton is checked first, so when the whole form is absent the message names
      // R.id.loadButton.
      id = R.id.loadButton;
      MaterialButtonLoader loadButton = (MaterialButtonLoader) ViewBindings.findChildViewById(rootView, id);
      if (loadButton == null) {
        break missingId;
      }

      id = R.id.checkBox;
      AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // If the first separator is missing, the message names R.id.firstSeparator even when later
      // separators are also absent.
      id = R.id.firstSeparator;
      View firstSeparator = ViewBindings.findChildViewById(rootView, id);
      if (firstSeparator == null) {
        break missingId;
      }

      id = R.id.secondSeparator;
      View secondSeparator = ViewBindings.findChildViewById(rootView, id);
      if (secondSeparator == null) {
        break missingId;
      }

      id = R.id.thirdSeparator;
      View thirdSeparator = ViewBindings.findChildViewById(rootView, id);
      if (thirdSeparator == null) {
        break missingId;
      }

      id = R.id.fourthSeparator;
      View fourthSeparator = ViewBindings.findChildViewById(rootView, id);
      if (fourthSeparator == null) {
        break missingId;
      }

      id = R.id.sectionHeader;
      View sectionHeader;
      sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }
      // This runs only after the null check above and before formLayout is looked up, so if
      // HeaderBinding.bind throws, none of the later ids are checked.
      HeaderBinding sectionBinding = HeaderBinding.bind(sectionHeader);

      id = R.id.formLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Uses R.id.toolbar, while ListScreenBinding looks up its toolbar by R.id.listToolbar.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Each layout and its input are checked separately, emailLayout and then emailInput. A
      // layout present without its input therefore fails on R.id.emailInput.
      id = R.id.emailLayout;
      TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.emailInput;
      TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      TextInputEditText passwordInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.nameInput;
      TextInputEditText nameInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      TextInputEditText phoneInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      // passwordLayout and phoneLayout are checked after all four inputs, so a missing
      // passwordInput is reported before a missing passwordLayout.
      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      TextInputLayout phoneLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      // codeLayout is the last of nineteen lookups, so reaching the constructor means every one of
      // them returned a view.
      id = R.id.codeLayout;
      TextInputLayout codeLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new SignUpFormBinding((RelativeLayout) rootView, loadButton, checkBox, firstSeparator,
          secondSeparator, thirdSeparator, fourthSeparator, sectionBinding, contentLayout, toolbar,
          titleText, subtitleText, emailLayout, emailInput, passwordInput, nameInput, phoneInput,
          passwordLayout, phoneLayout, codeLayout);
    }
    // Reached only through a break. id then holds the first lookup that returned null from
    // ViewBindings.findChildViewById: with loadButton present and checkBox absent, it is R.id.checkBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The conditions link, the newsletter label and the social sign-in icons, looked up on each call. */
  @NonNull
  public AppCompatTextView getTxtConditions() {
    // Unlike the fields, this view is not checked by bind, and the root is searched with
    // findViewById each time this is called. Callers that use it often may keep the result.
    return rootView.findViewById(R.id.txtConditions);
  }

  @NonNull
  public AppCompatTextView getTxtCheckboxNewsletter() {
    // Uses the same per-call lookup as getTxtConditions, and the generic findViewById result is
    // inferred as AppCompatTextView from the return type.
    return rootView.findViewById(R.id.txtCheckboxNewsletter);
  }

  @NonNull
  public SocialButtonsBinding getLayoutButtonsSocial() {
    // Each call finds R.id.layoutButtonsSocial again and passes the result to
    // SocialButtonsBinding.bind, rather than reusing an earlier binding.
    return SocialButtonsBinding.bind(rootView.findViewById(R.id.layoutButtonsSocial));
  }
}
