/*
 * Binds a layout whose root is a LinearLayout holding one required TextView with id label_text.
 * There is only bind and no inflate, so callers pass a view tree they already built.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

public final class LabelledTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView txtLabel;

  public LabelledTextBinding(@NonNull LinearLayout rootView, @NonNull TextView txtLabel) {
    this.rootView = rootView;
    this.txtLabel = txtLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelledTextBinding bind(@NonNull View rootView) {
    // With a single view there is no labelled block to carry the failing id; a null result
    // resolves the resource name of label_text directly and throws a NullPointerException with it.
    TextView txtLabel = ViewBindings.findChildViewById(rootView, R.id.label_text);
    if (txtLabel == null) {
      int missingId = R.id.label_text;
      String missingIdName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

    // The root is cast only after the lookup succeeds, so a non-LinearLayout root throws
    // ClassCastException here.
    return new LabelledTextBinding((LinearLayout) rootView, txtLabel);
  }
}
