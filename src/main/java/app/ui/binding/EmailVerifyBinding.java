/*
 * Inflates one layout resource and gathers its required child views into a single object of final
 * fields, so callers reach each widget without repeated lookups. Both inflate overloads end in
 * bind, which searches the inflated tree for six ids in a fixed order and hands the found views,
 * with the root cast to RelativeLayout, to the constructor. A missing id stops binding with a
 * NullPointerException that names that id, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvomex.common.ui.components.MaterialButtonLoader;
import com.calvomex.app.R;


public final class EmailVerifyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButtonLoader buttonLoader;

  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  /**
   * Only stores the given views and performs no checks, so callers who build it directly must
   * supply the matching views themselves.
   */
  public EmailVerifyBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButtonLoader buttonLoader, @NonNull View separator,
      @NonNull LinearLayout bodyLayout, @NonNull Toolbar toolbar,
      @NonNull TextInputEditText emailInput, @NonNull TextInputLayout emailLayout) {
    this.rootView = rootView;
    this.buttonLoader = buttonLoader;
    this.separator = separator;
    this.bodyLayout = bodyLayout;
    this.toolbar = toolbar;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is done on the next lines instead, which means attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.emailVerify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailVerifyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Fields are filled from ids that need not match their names: buttonLoader comes from
      // verifyButtonLoader and bodyLayout from formLayout.
      id = R.id.verifyButtonLoader;
      MaterialButtonLoader buttonLoader = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoader == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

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

      id = R.id.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      return new EmailVerifyBinding((RelativeLayout) rootView, buttonLoader, separator, bodyLayout,
          toolbar, emailInput, emailLayout);
    }
    // After a break, id still holds the value from the lookup that failed; getResourceName turns
    // it into the package:type/entry form, so a missing separator gives a message ending in
    // id/separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
