/*
 * Binds the text_pair layout: a LinearLayout root with a divider and two text views, the root also
 * exposed as container. inflate builds the layout and passes its root to bind. bind checks the
 * divider and both texts in order and throws naming the first missing ID. The secondary_text ID
 * has no layout prefix and is also looked up by FormButtonBinding.
 */
package app.ui.binding3;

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
 * View binding for layout text_pair; the root LinearLayout is also exposed as {@code container}.
 */
public final class TextPairBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final View divider;

  /**
   * Same object as rootView, taken from the cast root rather than from a child lookup.
   */
  @NonNull public final LinearLayout container;

  @NonNull public final TextView primaryText;

  @NonNull public final TextView secondaryText;

  public TextPairBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout container, @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.divider = divider;
    this.container = container;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup so the exception after break names the missing child.
    int id;
    missingId: {
      id = R.id.text_pair_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Sits between lookups but cannot break out of the block; a root that is not a LinearLayout
      // fails here with ClassCastException, even if the text views are present.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.text_pair_primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      // Uses the shared secondary_text ID, so this layout must still contain a view with that ID
      // under this root.
      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new TextPairBinding((LinearLayout) rootView, divider, container, primaryText,
          secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Only the three-argument form exists; callers without a parent pass null and false.
   */
  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view as the layout root; attaching happens only below.
    View root = inflater.inflate(R.layout.text_pair, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
