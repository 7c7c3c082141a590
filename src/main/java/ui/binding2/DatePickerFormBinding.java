/*
 * Binds the DATE_PICKER_FORM layout to typed fields: two date pickers with their text inputs and
 * labels, a button loader, a Compose host view and the included action bar. Callers either go
 * through inflate, which builds the layout and passes its root to bind, or call bind directly on a
 * root they already hold. bind checks all eleven child ids in declaration order and stops at the
 * first absent one, throwing with that id's resource name. Only when every lookup succeeds does it
 * cast the root and build the binding, whose final fields never change afterwards.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvomex.common.ui.components.MaterialButtonLoader;
import com.calvomex.common.ui.components.datepicker.DatePicker;

import common.ActionBarBinding;
import com.calvomex.app.R;

public final class DatePickerFormBinding implements ViewBinding {
  public final RelativeLayout root;

  public final MaterialButtonLoader loader;

  public final DatePicker startDatePicker;

  public final DatePicker endDatePicker;

  public final ComposeView composeView;

  public final ActionBarBinding included;

  public final LinearLayout container;

  public final TextInputEditText startInput;

  /**
   * Only the end field's TextInputLayout wrapper is bound; the start field is reachable only
   * through its edit text, startInput.
   */
  public final TextInputLayout endInputLayout;

  public final TextInputEditText endInput;

  public final AppCompatTextView startLabel;

  public final AppCompatTextView endLabel;

  public DatePickerFormBinding(RelativeLayout rootView, MaterialButtonLoader loader,
      DatePicker startDatePicker, DatePicker endDatePicker,
      ComposeView composeView, ActionBarBinding included,
      LinearLayout container, TextInputEditText startInput,
      TextInputLayout endInputLayout, TextInputEditText endInput,
      AppCompatTextView startLabel, AppCompatTextView endLabel) {
    this.root = rootView;
    this.loader = loader;
    this.startDatePicker = startDatePicker;
    this.endDatePicker = endDatePicker;
    this.composeView = composeView;
    this.included = included;
    this.container = container;
    this.startInput = startInput;
    this.endInputLayout = endInputLayout;
    this.endInput = endInput;
    this.startLabel = startLabel;
    this.endLabel = endLabel;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root carries no container-specific layout params and stays
   * detached.
   */
  public static DatePickerFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DatePickerFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. The returned
    // view is therefore the layout's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.DATE_PICKER_FORM, parent, false);
    if (attachToParent) {
      // addView puts the root at the end of the parent's children, using the params computed
      // during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  public static DatePickerFormBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every step sets id before its lookup, so on a break id is the one that failed. If LOADER is
    // present but START_DATE_PICKER and END_LABEL are both absent, the message names
    // START_DATE_PICKER, the earlier of the two.
    missingId: {
      id = R.id.LOADER;
      MaterialButtonLoader loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The two pickers differ only by id. If the layout swapped START_DATE_PICKER and
      // END_DATE_PICKER, the fields would swap silently with no error.
      id = R.id.START_DATE_PICKER;
      DatePicker startDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (startDatePicker == null) {
        break missingId;
      }

      id = R.id.END_DATE_PICKER;
      DatePicker endDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (endDatePicker == null) {
        break missingId;
      }

      id = R.id.COMPOSE_VIEW;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.INCLUDED;
      View INCLUDED = ViewBindings.findChildViewById(rootView, id);
      if (INCLUDED == null) {
        break missingId;
      }
      // The included root is handed to ActionBarBinding.bind. Anything that call throws propagates
      // out of this method unchanged rather than becoming the missing-id message.
      ActionBarBinding included = ActionBarBinding.bind(INCLUDED);

      id = R.id.CONTAINER;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.START_INPUT;
      TextInputEditText startInput = ViewBindings.findChildViewById(rootView, id);
      if (startInput == null) {
        break missingId;
      }

      id = R.id.END_INPUT_LAYOUT;
      TextInputLayout endInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (endInputLayout == null) {
        break missingId;
      }

      id = R.id.END_INPUT;
      TextInputEditText endInput = ViewBindings.findChildViewById(rootView, id);
      if (endInput == null) {
        break missingId;
      }

      id = R.id.START_LABEL;
      AppCompatTextView startLabel = ViewBindings.findChildViewById(rootView, id);
      if (startLabel == null) {
        break missingId;
      }

      id = R.id.END_LABEL;
      AppCompatTextView endLabel = ViewBindings.findChildViewById(rootView, id);
      if (endLabel == null) {
        break missingId;
      }

      // This binding has no separate content-layout field, so the root is cast only here, after
      // every id has been found. A root of another type throws ClassCastException at this point.
      return new DatePickerFormBinding((RelativeLayout) rootView, loader, startDatePicker,
          endDatePicker, composeView, included, container, startInput, endInputLayout, endInput,
          startLabel, endLabel);
    }
    // Reached only through a break, so id is always the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
