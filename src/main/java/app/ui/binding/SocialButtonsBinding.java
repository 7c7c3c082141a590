/*
 * Wraps an already inflated social sign-in row, keeping its root and three icon views as fields so
 * callers reach them without looking them up again; bind builds it from a view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvomex.app.R;

/**
 * Holds the social sign-in icons of the social_buttons layout.
 */
public final class SocialButtonsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView googleIcon;

  @NonNull
  public final ImageView facebookIcon;

  @NonNull
  public final ImageView appleIcon;

  public SocialButtonsBinding(@NonNull LinearLayout rootView, @NonNull ImageView googleIcon,
      @NonNull ImageView facebookIcon, @NonNull ImageView appleIcon) {
    this.rootView = rootView;
    this.googleIcon = googleIcon;
    this.facebookIcon = facebookIcon;
    this.appleIcon = appleIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialButtonsBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayout, so any other root type throws ClassCastException; each
    // icon is found by id anywhere in the root's subtree.
    return new SocialButtonsBinding((LinearLayout) rootView, rootView.findViewById(R.id.googleIcon),
        rootView.findViewById(R.id.facebookIcon), rootView.findViewById(R.id.appleIcon));
  }
}
