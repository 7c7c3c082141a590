/*
 * Binds the linear_layout resource, whose root is the only view exposed: rootView and
 * contentLayout both refer to the same LinearLayout. No child lookups happen, so bind cannot fail
 * on a missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calvomex.app.R;

public final class LinearLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  public LinearLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.linear_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearLayoutBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView. Without this check it would fail later at
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentLayout is the root cast again, not a child. A root of another type throws
    // ClassCastException.
    LinearLayout contentLayout = (LinearLayout) rootView;

    return new LinearLayoutBinding((LinearLayout) rootView, contentLayout);
  }
}
