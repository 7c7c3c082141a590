/*
 * Binds the phone_input layout, a LinearLayout root holding a PhoneEditText and a
 * TextInputEditText. inflate builds the tree and may add it to a parent before calling bind. bind
 * requires both inputs and throws naming the first one missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.calvomex.common.ui.components.phoneedittext.PhoneEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

public final class PhoneInputBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final PhoneEditText phoneInput;

  public final TextInputEditText textInput;

  public PhoneInputBinding(LinearLayout rootView, PhoneEditText phoneInput,
      TextInputEditText textInput) {
    this.rootView = rootView;
    this.phoneInput = phoneInput;
    this.textInput = textInput;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PhoneInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that bind always receives the layout's root; attaching is done by
    // addView when requested.
    View root = inflater.inflate(R.layout.phone_input, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * phone_input is checked before text_input, so if both are absent the message names phone_input.
   */
  public static PhoneInputBinding bind(View rootView) {
    int id;
    // A missing view leaves the block with its id still set for the error below.
    missingId: {
      id = R.id.phone_input;
      PhoneEditText phoneInput = (PhoneEditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.text_input;
      TextInputEditText textInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      // Both inputs follow the root in the constructor's order. The root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new PhoneInputBinding((LinearLayout) rootView, phoneInput, textInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
