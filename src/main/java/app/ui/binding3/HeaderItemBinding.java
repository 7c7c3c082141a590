/*
 * inflate and bind build this binding without searching for any child, so a header lacking the
 * checkbox or info area still binds; only the two getters reach into the subtree.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.calvomex.app.R;


/**
 * Binds the header_item layout; its callers read only the root.
 * Written from its callers' reads.
 */
public final class HeaderItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public HeaderItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderItemBinding bind(@NonNull View rootView) {
    // This explicit check makes a null root fail with a message naming the argument, instead of
    // failing at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The only requirement on the root is that it is a LinearLayout; the cast throws
    // ClassCastException otherwise.
    return new HeaderItemBinding((LinearLayout) rootView);
  }

  /** The search-engine indexation checkbox and its info area (signup indexation step), looked up on each call. */
  @NonNull
  public CheckBox getCheckboxIndexation() {
    return rootView.findViewById(R.id.checkboxIndexation);
  }

  @NonNull
  public ComposeView getInfoLayout() {
    // findViewById searches the root and all its descendants, so the info layout can sit at any
    // depth under the header.
    return rootView.findViewById(R.id.infoLayout);
  }
}
