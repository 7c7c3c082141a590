/*
 * Wraps an inflated item_job_area tree as a ViewBinding exposing an inner LinearLayout and a label
 * TextView. The outer LinearLayout root is kept separately from parentLayout, which is a child
 * looked up by id. inflate delegates to bind, which checks both children in order and throws on
 * the first missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


/**
 * Binds the item_job_area layout, holding the views its callers read: parentLayout, label.
 * Written from its callers' reads.
 */
public final class ItemJobAreaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView label;

  public ItemJobAreaBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout parentLayout,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJobAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJobAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself for bind's cast; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_job_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJobAreaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // parentLayout and rootView are distinct views here: rootView is the inflated root,
      // parentLayout the descendant carrying R.id.parentLayout.
      return new ItemJobAreaBinding((LinearLayout) rootView, parentLayout, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
