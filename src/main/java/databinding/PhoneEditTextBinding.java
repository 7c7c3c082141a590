/*
 * Wraps an inflated phone_edit_text tree as a ViewBinding exposing the six parts of a phone input
 * under a LinearLayout root. The parts are an input row, a flag container and its image, a prefix
 * text, a divider and the number EditText. inflate builds the tree and delegates to bind, which
 * finds each child by id in declaration order. bind throws on the first missing child, so a
 * binding it returns has every field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


/**
 * Binds the phone_edit_text layout, holding the views its callers read: layoutPhoneInput,
 * layoutFlag, imageFlag, textPhonePrefix, viewPhoneDivider, editInputPhone.
 * Written from its callers' reads.
 */
public final class PhoneEditTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutPhoneInput;

  @NonNull
  public final LinearLayout layoutFlag;

  @NonNull
  public final ImageView imageFlag;

  @NonNull
  public final TextView textPhonePrefix;

  /**
   * Typed as plain View, so any view class carrying R.id.viewPhoneDivider satisfies this field.
   */
  @NonNull
  public final View viewPhoneDivider;

  @NonNull
  public final EditText editInputPhone;

  public PhoneEditTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutPhoneInput, @NonNull LinearLayout layoutFlag,
      @NonNull ImageView imageFlag, @NonNull TextView textPhonePrefix,
      @NonNull View viewPhoneDivider, @NonNull EditText editInputPhone) {
    this.rootView = rootView;
    this.layoutPhoneInput = layoutPhoneInput;
    this.layoutFlag = layoutFlag;
    this.imageFlag = imageFlag;
    this.textPhonePrefix = textPhonePrefix;
    this.viewPhoneDivider = viewPhoneDivider;
    this.editInputPhone = editInputPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root for bind; addView then needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.phone_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneEditTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each stores its id first, so breaking out leaves id naming
    // the failing view; with imageFlag and editInputPhone both missing, only imageFlag appears in
    // the exception.
    missingId: {
      id = R.id.layoutPhoneInput;
      LinearLayout layoutPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoneInput == null) {
        break missingId;
      }

      id = R.id.layoutFlag;
      LinearLayout layoutFlag = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlag == null) {
        break missingId;
      }

      id = R.id.imageFlag;
      ImageView imageFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageFlag == null) {
        break missingId;
      }

      id = R.id.textPhonePrefix;
      TextView textPhonePrefix = ViewBindings.findChildViewById(rootView, id);
      if (textPhonePrefix == null) {
        break missingId;
      }

      id = R.id.viewPhoneDivider;
      View viewPhoneDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneDivider == null) {
        break missingId;
      }

      id = R.id.editInputPhone;
      EditText editInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (editInputPhone == null) {
        break missingId;
      }

      // Reached only after all six views were found; rootView must be a LinearLayout or the cast
      // throws ClassCastException.
      return new PhoneEditTextBinding((LinearLayout) rootView, layoutPhoneInput, layoutFlag,
          imageFlag, textPhonePrefix, viewPhoneDivider, editInputPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
