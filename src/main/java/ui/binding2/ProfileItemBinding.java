/*
 * Binds the profile_item layout, a LinearLayout root with header and body sub-layouts, an icon,
 * two text views and a divider. inflate creates the tree and hands its root to bind. bind checks
 * six ids in order beneath the root and returns a binding holding all of them, or throws naming
 * the first id not found.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


public final class ProfileItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView subtitle;

  /**
   * divider is typed as a plain View, so any view class at R.id.divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  public ProfileItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header,
      @NonNull ImageView icon, @NonNull LinearLayout body, @NonNull TextView label,
      @NonNull TextView subtitle, @NonNull View divider) {
    this.rootView = rootView;
    this.header = header;
    this.icon = icon;
    this.body = body;
    this.label = label;
    this.subtitle = subtitle;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView yields the same tree as inflating
    // attached, but keeps the inflated root as the value passed to bind. With attachToParent true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.itemHeader;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.itemIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.itemBody;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.itemLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Unlike the item-prefixed ids above, this is the plain subtitle id. If the item tree held
      // two views with it, the one under the earliest root child would be bound.
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ProfileItemBinding((LinearLayout) rootView, header, icon, body, label, subtitle,
          divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
