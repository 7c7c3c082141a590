/*
 * Wraps an inflated material_button_loader tree as a ViewBinding whose root is a FrameLayout
 * holding a RelativeLayout, a ProgressBar and a TextView. inflate builds the tree and hands it to
 * bind, which finds the three children by id in declaration order. bind returns a binding only
 * when all three exist and otherwise throws naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


/**
 * Binds the material_button_loader layout, holding the views its callers read: layoutButton,
 * progressBar, titleText.
 * Written from its callers' reads.
 */
public final class MaterialButtonLoaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout layoutButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  public MaterialButtonLoaderBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout layoutButton, @NonNull ProgressBar progressBar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.layoutButton = layoutButton;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialButtonLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialButtonLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind casts to
    // FrameLayout; adding it to parent afterwards needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.material_button_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialButtonLoaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutButton;
      RelativeLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Unlike most layouts in this package the root is cast to FrameLayout, so the layout's
      // top-level element must be a FrameLayout or this line throws ClassCastException.
      return new MaterialButtonLoaderBinding((FrameLayout) rootView, layoutButton, progressBar,
          titleText);
    }
    // id holds whichever of layoutButton, progressBar or titleText was checked last, which is the
    // first one found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
