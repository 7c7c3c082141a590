/*
 * Wraps a LinearLayout-rooted header container and exposes its single required child as a nested
 * HeaderItemBinding. inflate creates the tree and passes its root to bind. bind finds the header
 * view, binds it with HeaderItemBinding.bind, and wraps both, and a missing header ends in a
 * NullPointerException naming R.id.header.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

/**
 * Wraps R.layout.headerContainer, whose only required child is the header, exposed as a
 * HeaderItemBinding.
 */
public final class HeaderContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeaderItemBinding headerBinding;

  public HeaderContainerBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderItemBinding headerBinding) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached here, so that inflate returns the new root for bind. The parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.headerContainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      View headerBinding;
      id = R.id.header;
      headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The nested bind runs only once the header view is known to exist, so an absent header is
      // reported with this class's own message.
      HeaderItemBinding binding_headerBinding = HeaderItemBinding.bind(headerBinding);

      return new HeaderContainerBinding((LinearLayout) rootView, binding_headerBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
