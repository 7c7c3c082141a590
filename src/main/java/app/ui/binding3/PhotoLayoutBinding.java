/*
 * Gives typed access to the profile photo block: the picture, a Compose take-photo button, the
 * modify row with its modify and crop buttons, and a Compose tips area. There is no inflate: bind
 * wraps a view that already exists and checks that all six children are present. If one is absent,
 * bind names the first missing one. The private constructor makes bind the only way to build an
 * instance.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of R.layout.profile_photo_layout (the picture, its take-photo button, the modify
 * and crop buttons, the tips), included in the nested scroll layout as R.id.photoLayout.
 */
public final class PhotoLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ComposeView btnTakePhoto;

  @NonNull
  public final LinearLayout layoutModify;

  @NonNull
  public final MaterialButton btnModify;

  @NonNull
  public final MaterialButton btnCrop;

  @NonNull
  public final ComposeView pictureTips;

  /**
   * Private, so every instance has passed the missing-view checks in bind.
   */
  private PhotoLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView photo,
      @NonNull ComposeView btnTakePhoto, @NonNull LinearLayout layoutModify,
      @NonNull MaterialButton btnModify, @NonNull MaterialButton btnCrop,
      @NonNull ComposeView pictureTips) {
    this.rootView = rootView;
    this.photo = photo;
    this.btnTakePhoto = btnTakePhoto;
    this.layoutModify = layoutModify;
    this.btnModify = btnModify;
    this.btnCrop = btnCrop;
    this.pictureTips = pictureTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the id is set before each one. A miss breaks out with id
    // naming the first absent view, for example layoutModify when the photo and take-photo views
    // exist but it does not.
    missingId: {
      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto;
      ComposeView btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.layoutModify;
      LinearLayout layoutModify = ViewBindings.findChildViewById(rootView, id);
      if (layoutModify == null) {
        break missingId;
      }

      id = R.id.btnModify;
      MaterialButton btnModify = ViewBindings.findChildViewById(rootView, id);
      if (btnModify == null) {
        break missingId;
      }

      id = R.id.btnCrop;
      MaterialButton btnCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnCrop == null) {
        break missingId;
      }

      id = R.id.pictureTips;
      ComposeView pictureTips = ViewBindings.findChildViewById(rootView, id);
      if (pictureTips == null) {
        break missingId;
      }

      // Reached only when all six views were found; the root must itself be a LinearLayout or the
      // cast throws.
      return new PhotoLayoutBinding((LinearLayout) rootView, photo, btnTakePhoto, layoutModify,
          btnModify, btnCrop, pictureTips);
    }
    // Turns the id into its resource name, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
