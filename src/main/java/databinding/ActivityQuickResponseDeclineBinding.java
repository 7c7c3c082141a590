/*
 * Binds the quick decline screen: under a LinearLayout root it holds an animated app bar, a
 * NestedScrollView, a title TextView, a ComposeView for the choice checkboxes and a validate
 * button. Both inflate overloads feed bind, which looks each child up once and returns a binding
 * only when all five are found. A missing child stops binding with a NullPointerException naming
 * its id, so a partly filled binding is never returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.common.ui.components.AppBarLayoutAnimate;
import com.google.android.material.button.MaterialButton;
import com.calvomex.app.R;


/**
 * Binds the activity_quick_response_decline layout,
 * holding the views its callers read: appBarLayoutAnimate, nestedScrollDecline, txtBigTitle,
 * layoutDeclineChoicesCheckboxes, btnValidate.
 * Written from its callers' reads.
 */
public final class ActivityQuickResponseDeclineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayoutAnimate appBarLayoutAnimate;

  @NonNull
  public final NestedScrollView nestedScrollDecline;

  @NonNull
  public final TextView txtBigTitle;

  @NonNull
  public final ComposeView layoutDeclineChoicesCheckboxes;

  @NonNull
  public final MaterialButton btnValidate;

  public ActivityQuickResponseDeclineBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayoutAnimate appBarLayoutAnimate, @NonNull NestedScrollView nestedScrollDecline,
      @NonNull TextView txtBigTitle, @NonNull ComposeView layoutDeclineChoicesCheckboxes, @NonNull MaterialButton btnValidate) {
    this.rootView = rootView;
    this.appBarLayoutAnimate = appBarLayoutAnimate;
    this.nestedScrollDecline = nestedScrollDecline;
    this.txtBigTitle = txtBigTitle;
    this.layoutDeclineChoicesCheckboxes = layoutDeclineChoicesCheckboxes;
    this.btnValidate = btnValidate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickResponseDeclineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickResponseDeclineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params at inflation. Attaching waits for the flag
    // below, and true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_quick_response_decline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickResponseDeclineBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, from appBarLayoutAnimate to btnValidate, and stop at the first
    // absent one. Setting id before each lookup lets the code after this block name it: if only
    // btnValidate is missing, id is R.id.btnValidate and the message ends in that resource's
    // package:id/btnValidate name.
    missingId: {
      id = R.id.appBarLayoutAnimate;
      AppBarLayoutAnimate appBarLayoutAnimate = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutAnimate == null) {
        break missingId;
      }

      id = R.id.nestedScrollDecline;
      NestedScrollView nestedScrollDecline = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollDecline == null) {
        break missingId;
      }

      id = R.id.txtBigTitle;
      TextView txtBigTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBigTitle == null) {
        break missingId;
      }

      id = R.id.layoutDeclineChoicesCheckboxes;
      ComposeView layoutDeclineChoicesCheckboxes = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeclineChoicesCheckboxes == null) {
        break missingId;
      }

      id = R.id.btnValidate;
      MaterialButton btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five lookups succeed; a root of another type
      // throws ClassCastException here.
      return new ActivityQuickResponseDeclineBinding((LinearLayout) rootView, appBarLayoutAnimate,
          nestedScrollDecline, txtBigTitle, layoutDeclineChoicesCheckboxes, btnValidate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
