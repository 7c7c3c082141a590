/*
 * Wraps the views of the R.layout.datePickerForm layout in one object of typed, non-null fields.
 * The inflate methods build the view tree from that layout and hand its root to bind. bind looks
 * up 27 descendants by ID in a fixed order, stops at the first one that is absent and throws with
 * that ID's resource name, and otherwise passes them all to the constructor. Once built, the
 * object only stores references, and getRoot gives the CoordinatorLayout that callers attach or
 * show.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvomex.common.ui.components.AppBarLayoutAnimate;
import com.calvomex.common.ui.components.MaterialButtonLoader;
import com.calvomex.common.ui.components.datepicker.DatePicker;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

/**
 * Implements ViewBinding so generic code can reach the inflated tree through getRoot; every field
 * is final and set once in the constructor.
 */
public final class DatePickerFormBinding implements ViewBinding {
  /**
   * Top of the tree; bind obtains it by casting the view it was given, so that view must be a
   * CoordinatorLayout.
   */
  public final @NonNull CoordinatorLayout root;

  public final @NonNull AppBarLayoutAnimate appBar;

  public final @NonNull MaterialButton button;

  public final @NonNull MaterialButtonLoader loader;

  public final @NonNull AppCompatCheckBox checkBox;

  public final @NonNull AppCompatCheckBox checkBox2;

  public final @NonNull ComposeView composeView;

  public final @NonNull DatePicker datePicker;

  public final @NonNull DatePicker datePicker1;

  /**
   * Typed as plain View, so bind accepts whatever class the layout declares for this ID.
   */
  public final @NonNull View view;

  public final @NonNull TextInputEditText input;

  public final @NonNull RelativeLayout layout;

  public final @NonNull LinearLayout container;

  public final @NonNull LinearLayout container1;

  public final @NonNull LinearLayout container2;

  public final @NonNull ComposeView composeView1;

  public final @NonNull TextInputEditText input1;

  public final @NonNull TextInputLayout inputLayout;

  public final @NonNull NestedScrollView scrollView;

  public final @NonNull TextInputEditText input2;

  public final @NonNull TextInputLayout inputLayout1;

  public final @NonNull TextView title;

  public final @NonNull AppCompatTextView label;

  public final @NonNull AppCompatTextView label1;

  public final @NonNull TextInputLayout inputLayout2;

  public final @NonNull TextInputEditText input3;

  public final @NonNull TextInputLayout inputLayout3;

  public final @NonNull TextInputEditText input4;

  /**
   * Stores references without checking them; bind is the path that makes sure each argument was
   * found, so a direct caller has to supply non-null views from the same tree.
   */
  public DatePickerFormBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayoutAnimate appBar,
      @NonNull MaterialButton button, @NonNull MaterialButtonLoader loader,
      @NonNull AppCompatCheckBox checkBox, @NonNull AppCompatCheckBox checkBox2,
      @NonNull ComposeView composeView, @NonNull DatePicker datePicker,
      @NonNull DatePicker datePicker1, @NonNull View view, @NonNull TextInputEditText input,
      @NonNull RelativeLayout layout, @NonNull LinearLayout container,
      @NonNull LinearLayout container1, @NonNull LinearLayout container2,
      @NonNull ComposeView composeView1, @NonNull TextInputEditText input1,
      @NonNull TextInputLayout inputLayout, @NonNull NestedScrollView scrollView,
      @NonNull TextInputEditText input2, @NonNull TextInputLayout inputLayout1,
      @NonNull TextView title, @NonNull AppCompatTextView label,
      @NonNull AppCompatTextView label1, @NonNull TextInputLayout inputLayout2,
      @NonNull TextInputEditText input3, @NonNull TextInputLayout inputLayout3,
      @NonNull TextInputEditText input4) {
    this.root = root;
    this.appBar = appBar;
    this.button = button;
    this.loader = loader;
    this.checkBox = checkBox;
    this.checkBox2 = checkBox2;
    this.composeView = composeView;
    this.datePicker = datePicker;
    this.datePicker1 = datePicker1;
    this.view = view;
    this.input = input;
    this.layout = layout;
    this.container = container;
    this.container1 = container1;
    this.container2 = container2;
    this.composeView1 = composeView1;
    this.input1 = input1;
    this.inputLayout = inputLayout;
    this.scrollView = scrollView;
    this.input2 = input2;
    this.inputLayout1 = inputLayout1;
    this.title = title;
    this.label = label;
    this.label1 = label1;
    this.inputLayout2 = inputLayout2;
    this.input3 = input3;
    this.inputLayout3 = inputLayout3;
    this.input4 = input4;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Shortcut for an unattached tree: with a null parent, LayoutInflater cannot build layout params
   * for the root, so its layout_* attributes are not applied.
   */
  @NonNull
  public static DatePickerFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater only uses parent to build the root's
    // layout params. The addView below does the attaching, and bind always receives the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.datePickerForm, parent, false);
    // When attachToParent is true, parent has to be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child under rootView; it works on a view inflated here or on one
   * inflated elsewhere, as long as the view has this layout's structure.
   */
  @NonNull
  public static DatePickerFormBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Labelled block: each null check breaks out to the throw below instead of returning, and the
    // return inside is reached only when all lookups succeed.
    missingId: {
      id = R.id.dateFormAppBar;
      // findChildViewById walks rootView's children, not rootView itself, and yields null when no
      // descendant has the ID. The result is cast by generic inference, so a view of another class
      // under this ID fails with ClassCastException rather than null.
      AppBarLayoutAnimate appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The order of these lookups sets which ID is reported. If dateFormButton and dateFormInput4
      // are both absent, appBar is found, id becomes dateFormButton, the check breaks, and only
      // dateFormButton appears in the message.
      id = R.id.dateFormButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.dateFormLoader;
      MaterialButtonLoader loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.dateFormCheckBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.dateFormCheckBox2;
      AppCompatCheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.dateFormComposeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.dateFormDatePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.dateFormDatePicker1;
      DatePicker datePicker1 = ViewBindings.findChildViewById(rootView, id);
      if (datePicker1 == null) {
        break missingId;
      }

      id = R.id.dateFormView;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.dateFormInput;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // R.id.mainLayout, R.id.content and R.id.title are also used by other layouts. The search stays
      // inside rootView's tree, so their views on other screens are never matched.
      id = R.id.mainLayout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dateFormContainer1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.dateFormContainer2;
      LinearLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.dateFormComposeView1;
      ComposeView composeView1 = ViewBindings.findChildViewById(rootView, id);
      if (composeView1 == null) {
        break missingId;
      }

      id = R.id.dateFormInput1;
      TextInputEditText input1 = ViewBindings.findChildViewById(rootView, id);
      if (input1 == null) {
        break missingId;
      }

      id = R.id.dateFormInputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.dateFormScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.dateFormInput2;
      TextInputEditText input2 = ViewBindings.findChildViewById(rootView, id);
      if (input2 == null) {
        break missingId;
      }

      id = R.id.dateFormInputLayout1;
      TextInputLayout inputLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.dateFormLabel;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.dateFormLabel1;
      AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.dateFormInputLayout2;
      TextInputLayout inputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = R.id.dateFormInput3;
      TextInputEditText input3 = ViewBindings.findChildViewById(rootView, id);
      if (input3 == null) {
        break missingId;
      }

      id = R.id.dateFormInputLayout3;
      TextInputLayout inputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout3 == null) {
        break missingId;
      }

      id = R.id.dateFormInput4;
      TextInputEditText input4 = ViewBindings.findChildViewById(rootView, id);
      if (input4 == null) {
        break missingId;
      }

      // The cast of rootView is the last step, so a root of another class fails only after every
      // child was found.
      return new DatePickerFormBinding((CoordinatorLayout) rootView, appBar, button, loader,
          checkBox, checkBox2, composeView, datePicker, datePicker1, view, input, layout, container,
          container1, container2, composeView1, input1, inputLayout, scrollView, input2,
          inputLayout1, title, label, label1, inputLayout2, input3, inputLayout3, input4);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, so the message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is ever returned with a gap: any absent required view ends the call here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
