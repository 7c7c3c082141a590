/*
 * Wraps an inflated required_skill tree as a ViewBinding exposing an inner container, a reorder
 * image, a title and a remove image under a LinearLayout root. inflate builds the tree and hands
 * it to bind, which looks up the four children by id in order. bind returns a populated binding or
 * throws naming the first id it could not find.
 */
package databinding;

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


/**
 * Binds the required_skill layout, holding the views its callers read: container, imgReorder,
 * titleText, imgRemove.
 * Written from its callers' reads.
 */
public final class RequiredSkillBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A descendant found by R.id.container, distinct from rootView even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgReorder;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView imgRemove;

  public RequiredSkillBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView imgReorder, @NonNull TextView titleText, @NonNull ImageView imgRemove) {
    this.rootView = rootView;
    this.container = container;
    this.imgReorder = imgReorder;
    this.titleText = titleText;
    this.imgRemove = imgRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequiredSkillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequiredSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root instead of parent; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.required_skill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequiredSkillBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view; if imgReorder is absent, titleText and imgRemove are never looked up.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imgReorder;
      ImageView imgReorder = ViewBindings.findChildViewById(rootView, id);
      if (imgReorder == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.imgRemove;
      ImageView imgRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgRemove == null) {
        break missingId;
      }

      return new RequiredSkillBinding((LinearLayout) rootView, container, imgReorder, titleText,
          imgRemove);
    }
    // getResourceName maps the numeric id to a package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
