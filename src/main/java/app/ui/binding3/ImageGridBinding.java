/*
 * Wraps the views of R.layout.imageGrid as typed fields. inflate builds the tree and hands its
 * root to bind, which looks up 14 descendants by ID in order. bind either throws, naming the first
 * ID it cannot find, or constructs the binding; the root LinearLayout fills two fields, rootView
 * and container. Only the three-argument inflate is offered, so callers always pass the parent and
 * the attach flag themselves.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

/**
 * Fields are final and filled once; the object holds references and does no work of its own after
 * bind.
 */
public final class ImageGridBinding implements ViewBinding {
  public final @NonNull LinearLayout rootView;

  public final @NonNull ImageView image;

  public final @NonNull ImageView image1;

  public final @NonNull ImageView image2;

  public final @NonNull ImageView image3;

  public final @NonNull RelativeLayout layout;

  public final @NonNull RelativeLayout layout1;

  public final @NonNull RelativeLayout layout2;

  /**
   * The same object as rootView, not a separate child.
   */
  public final @NonNull LinearLayout container;

  public final @NonNull RelativeLayout layout3;

  public final @NonNull RelativeLayout layout4;

  public final @NonNull RelativeLayout layout5;

  public final @NonNull RelativeLayout layout6;

  public final @NonNull LinearLayout container1;

  public final @NonNull TextView label;

  public final @NonNull TextView label1;

  public ImageGridBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull RelativeLayout layout, @NonNull RelativeLayout layout1,
      @NonNull RelativeLayout layout2, @NonNull LinearLayout container,
      @NonNull RelativeLayout layout3, @NonNull RelativeLayout layout4,
      @NonNull RelativeLayout layout5, @NonNull RelativeLayout layout6,
      @NonNull LinearLayout container1, @NonNull TextView label, @NonNull TextView label1) {
    this.rootView = rootView;
    this.image = image;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.layout = layout;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.container = container;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.layout6 = layout6;
    this.container1 = container1;
    this.label = label;
    this.label1 = label1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's root; with a null
    // parent its layout_* attributes are dropped. Attaching, when asked, happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.imageGrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children under a view that must be this layout's LinearLayout root. A root of
   * another class fails with ClassCastException at the container cast, after the first seven
   * lookups.
   */
  @NonNull
  public static ImageGridBinding bind(@NonNull View rootView) {
    int id;
    // Any null result breaks to the throw at the end, with id still holding the ID that failed.
    // For example, if gridImage2 is absent, gridImage and gridImage1 are found, id becomes
    // gridImage2, and that name is reported.
    missingId: {
      id = R.id.gridImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.gridImage1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.gridImage2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.gridImage3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.gridLayout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.gridLayout2;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      // Not looked up: findChildViewById searches only rootView's descendants, so the root itself
      // is taken by a cast. That cast also requires the root to be a LinearLayout before the later
      // lookups run.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.gridLayout3;
      RelativeLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.gridLayout4;
      RelativeLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = R.id.gridLayout5;
      RelativeLayout layout5 = ViewBindings.findChildViewById(rootView, id);
      if (layout5 == null) {
        break missingId;
      }

      id = R.id.gridLayout6;
      RelativeLayout layout6 = ViewBindings.findChildViewById(rootView, id);
      if (layout6 == null) {
        break missingId;
      }

      id = R.id.gridContainer1;
      LinearLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.gridLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.gridLabel1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      return new ImageGridBinding((LinearLayout) rootView, image, image1, image2, image3, layout,
          layout1, layout2, container, layout3, layout4, layout5, layout6, container1, label,
          label1);
    }
    // Reached only by a break; the numeric id becomes its resource name so the exception text
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
