/*
 * Wraps the views of R.layout.lottieButtons. inflate builds the tree and hands its root to bind,
 * which finds six descendants by ID, including a LottieAnimationView and a ComposeView. bind then
 * builds the binding or throws, naming the first absent ID; the root must be a CoordinatorLayout.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

/**
 * Does nothing with the views beyond storing them as final references.
 */
public final class LottieButtonsBinding implements ViewBinding {
  public final @NonNull CoordinatorLayout root;

  public final @NonNull MaterialButton button;

  public final @NonNull MaterialButton button1;

  public final @NonNull MaterialButton button2;

  public final @NonNull ComposeView composeView;

  public final @NonNull RelativeLayout layout;

  public final @NonNull LottieAnimationView animationView;

  public LottieButtonsBinding(@NonNull CoordinatorLayout root, @NonNull MaterialButton button,
      @NonNull MaterialButton button1, @NonNull MaterialButton button2,
      @NonNull ComposeView composeView, @NonNull RelativeLayout layout,
      @NonNull LottieAnimationView animationView) {
    this.root = root;
    this.button = button;
    this.button1 = button1;
    this.button2 = button2;
    this.composeView = composeView;
    this.layout = layout;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static LottieButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout's own root comes back; the optional addView then attaches
    // it, and requires parent to be non-null.
    View root = inflater.inflate(R.layout.lottieButtons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first null breaks here with id unchanged. For
    // example, an absent lottieButton1 is reported even if animationView is also absent.
    missingId: {
      id = R.id.lottieButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.lottieButton1;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.lottieButton2;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.lottieComposeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // R.id.mainLayout is also used in DatePickerFormBinding; the search is bounded by rootView's
      // tree, so only this layout's view is matched.
      id = R.id.mainLayout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a CoordinatorLayout surfaces as
      // ClassCastException after all six lookups succeed.
      return new LottieButtonsBinding((CoordinatorLayout) rootView, button, button1, button2,
          composeView, layout, animationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
