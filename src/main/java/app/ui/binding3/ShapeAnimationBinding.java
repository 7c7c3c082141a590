/*
 * Binds the shape_animation layout, a ConstraintLayout root with framing containers, an image,
 * three Shape views and a LottieAnimationView. The inflate overloads build the tree and pass its
 * root to bind, which looks up nine children by id in a fixed order and throws on the first one
 * missing. The container field is not looked up; bind fills it with the root itself, so container
 * and rootView refer to the same view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.calvomex.app.core.utils.lib.Shape;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

public final class ShapeAnimationBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LottieAnimationView animationView;

  /**
   * Holds the root view itself, the same object as rootView.
   */
  public final ConstraintLayout container;

  public final ImageView imageView;

  /**
   * Filled from the view with the linear_footer id.
   */
  public final LinearLayout linearContainer;

  public final RelativeLayout bottomRelative;

  /**
   * shapeOne, shapeTwo and shapeThree are separate Shape views, found under shape_one, shape_two
   * and shape_three.
   */
  public final Shape shapeOne;

  public final Shape shapeThree;

  public final Shape shapeTwo;

  public final FrameLayout topFrame;

  public final RelativeLayout topRelative;

  /**
   * The parameter order matches the lookup order in bind, not the field order. Two
   * RelativeLayouts, three Shapes and two ConstraintLayouts share types, so a swapped argument
   * compiles but assigns a field the wrong view.
   */
  public ShapeAnimationBinding(ConstraintLayout rootView, FrameLayout topFrame,
      RelativeLayout topRelative, ImageView imageView, RelativeLayout bottomRelative,
      LinearLayout linearContainer, Shape shapeOne, Shape shapeTwo, Shape shapeThree,
      LottieAnimationView animationView, ConstraintLayout container) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.container = container;
    this.imageView = imageView;
    this.linearContainer = linearContainer;
    this.bottomRelative = bottomRelative;
    this.shapeOne = shapeOne;
    this.shapeThree = shapeThree;
    this.shapeTwo = shapeTwo;
    this.topFrame = topFrame;
    this.topRelative = topRelative;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ShapeAnimationBinding inflate(LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  public static ShapeAnimationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached; addView below does any attaching, so bind always receives the layout's
    // root.
    View root = inflater.inflate(R.layout.shape_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ShapeAnimationBinding bind(View rootView) {
    int id;
    // A missing view leaves the block with its id still set for the error below.
    missingId: {
      // Lookups run in this order, and the first missing id is the one reported.
      id = R.id.frame_top;
      FrameLayout topFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = R.id.relative_top;
      RelativeLayout topRelative = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topRelative == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.relative_bottom;
      RelativeLayout bottomRelative = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomRelative == null) {
        break missingId;
      }

      // The LinearLayout field linearContainer takes the view with the linear_footer id.
      id = R.id.linear_footer;
      LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.shape_one;
      Shape shapeOne = (Shape) ViewBindings.findChildViewById(rootView, id);
      if (shapeOne == null) {
        break missingId;
      }

      id = R.id.shape_two;
      Shape shapeTwo = (Shape) ViewBindings.findChildViewById(rootView, id);
      if (shapeTwo == null) {
        break missingId;
      }

      id = R.id.shape_three;
      Shape shapeThree = (Shape) ViewBindings.findChildViewById(rootView, id);
      if (shapeThree == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The container is the root itself, taken by a cast rather than by an id lookup. A root that
      // is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // rootView is cast again, giving the same object that was stored as container.
      return new ShapeAnimationBinding((ConstraintLayout) rootView, topFrame, topRelative,
          imageView, bottomRelative, linearContainer, shapeOne, shapeTwo, shapeThree,
          animationView, container);
    }
    // Reached only by a break, with id holding the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
