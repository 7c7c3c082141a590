/*
 * Binds the empty-state screen: a SimpleTextBinding for nameText, a RelativeLayout panel and a
 * status TextView. inflate creates the tree from R.layout.screenEmpty and calls bind. bind checks
 * the three ids in order and throws a NullPointerException naming the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


public final class ScreenEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SimpleTextBinding nameText;

  @NonNull
  public final RelativeLayout contentPanel;

  @NonNull
  public final TextView statusText;

  public ScreenEmptyBinding(@NonNull LinearLayout rootView, @NonNull SimpleTextBinding nameText,
      @NonNull RelativeLayout contentPanel, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.contentPanel = contentPanel;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies the parent's layout parameters without attaching. A true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.screenEmpty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenEmptyBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the error.
    int id;
    // Any break jumps past the constructor to the error path, with id holding the failed lookup.
    missingId: {
      id = R.id.nameText;
      View nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      // Reached only when nameText was found, so the wrapper is never built from null.
      SimpleTextBinding binding_nameText = SimpleTextBinding.bind(nameText);

      id = R.id.contentPanel;
      RelativeLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a LinearLayout throws
      // ClassCastException here, after all three lookups have passed.
      return new ScreenEmptyBinding((LinearLayout) rootView, binding_nameText, contentPanel,
          statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
