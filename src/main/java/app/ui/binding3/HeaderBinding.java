/*
 * Binds the header layout, a LinearLayout root containing a child with the header_item id. bind
 * wraps that child in an ItemBinding. inflate builds the tree and may attach it, and either way
 * bind returns the binding or throws naming header_item.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;
import ui.binding.ItemBinding;

public final class HeaderBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Holds the ItemBinding over the header_item child, not the child view.
   */
  public final ItemBinding header;

  public HeaderBinding(LinearLayout rootView, ItemBinding header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only informs layout params here; attachment is the separate addView call.
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HeaderBinding bind(View rootView) {
    int id;
    // A missing view leaves the block with its id still set for the error below.
    missingId: {
      id = R.id.header_item;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Passes the found child, not rootView, to ItemBinding.bind.
      ItemBinding binding_header = ItemBinding.bind(header);

      // A root that is not a LinearLayout throws ClassCastException here, after the lookup has
      // passed.
      return new HeaderBinding((LinearLayout) rootView, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
