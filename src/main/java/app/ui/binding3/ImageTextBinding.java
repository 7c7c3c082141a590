/*
 * Binds an image, its surrounding container and a text view found under a LinearLayout root. Only
 * bind is offered, so the view must be inflated elsewhere and passed in. bind checks the three
 * children in order and throws naming the first missing ID.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


/**
 * View binding with an image and a text; the root LinearLayout is also exposed as
 * {@code container}.
 */
public final class ImageTextBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final ImageView imageView;

  @NonNull public final RelativeLayout imageContainer;

  @NonNull public final AppCompatTextView textView;

  /**
   * Same object as rootView: bind casts the root once for this field and again for rootView.
   */
  @NonNull public final LinearLayout container;

  public ImageTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull RelativeLayout imageContainer, @NonNull AppCompatTextView textView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageContainer = imageContainer;
    this.textView = textView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    // Tracks the ID being checked so that, after break, the exception reports the child that was
    // not found.
    int id;
    missingId: {
      id = R.id.image_text_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_text_image_container;
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_text_text_view;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // No lookup happens here because the root itself serves as the container, so this step
      // cannot report a missing ID; the cast still throws if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      return new ImageTextBinding((LinearLayout) rootView, imageView, imageContainer, textView,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
