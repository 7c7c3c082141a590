/*
 * Binds the screen_app_bar layout: a CoordinatorLayout root with twelve required children,
 * including an animated app bar, two buttons, a check box, a text field, two ComposeViews, a
 * scroll view and content containers. The inflate overloads create the layout and pass its root to
 * bind. bind looks the children up in field order, throws naming the first missing ID, and casts
 * the root to CoordinatorLayout. Two of the IDs, content_container and content_layout, are
 * unprefixed and also used by FormButtonBinding.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.calvomex.common.ui.components.AppBarLayoutAnimate;
import com.calvomex.common.ui.components.MaterialButtonLoader;
import com.calvomex.app.R;


/**
 * View binding for layout screen_app_bar.
 */
public final class ScreenAppBarBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the received view to CoordinatorLayout, so another root
   * type fails there.
   */
  @NonNull public final CoordinatorLayout rootView;

  /**
   * AppBarLayoutAnimate is an app-specific class; the view under screen_app_bar_layout must be of
   * that type for the cast at assignment to pass.
   */
  @NonNull public final AppBarLayoutAnimate appBarLayout;

  @NonNull public final MaterialButton materialButton;

  @NonNull public final MaterialButtonLoader buttonLoader;

  @NonNull public final AppCompatCheckBox checkBox;

  @NonNull public final TextInputEditText editText;

  /**
   * Two ComposeView fields are kept apart by distinct IDs, screen_app_bar_first_compose_view and
   * screen_app_bar_second_compose_view, so swapping the IDs in the layout swaps the fields without
   * any error.
   */
  @NonNull public final ComposeView firstComposeView;

  @NonNull public final RelativeLayout contentContainer;

  @NonNull public final LinearLayout contentLayout;

  @NonNull public final LinearLayout additionalLayout;

  @NonNull public final ComposeView secondComposeView;

  @NonNull public final NestedScrollView scrollView;

  @NonNull public final TextView textView;

  /**
   * Assigns the thirteen arguments in order; several share a type (two ComposeViews, two
   * LinearLayouts), so a direct caller who swaps them gets no compile error.
   */
  public ScreenAppBarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayoutAnimate appBarLayout, @NonNull MaterialButton materialButton,
      @NonNull MaterialButtonLoader buttonLoader, @NonNull AppCompatCheckBox checkBox,
      @NonNull TextInputEditText editText, @NonNull ComposeView firstComposeView,
      @NonNull RelativeLayout contentContainer, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout additionalLayout, @NonNull ComposeView secondComposeView,
      @NonNull NestedScrollView scrollView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.materialButton = materialButton;
    this.buttonLoader = buttonLoader;
    this.checkBox = checkBox;
    this.editText = editText;
    this.firstComposeView = firstComposeView;
    this.contentContainer = contentContainer;
    this.contentLayout = contentLayout;
    this.additionalLayout = additionalLayout;
    this.secondComposeView = secondComposeView;
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenAppBarBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup; after break it is the ID the exception reports.
    int id;
    missingId: {
      id = R.id.screen_app_bar_layout;
      AppBarLayoutAnimate appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.screen_app_bar_material_button;
      MaterialButton materialButton = ViewBindings.findChildViewById(rootView, id);
      if (materialButton == null) {
        break missingId;
      }

      // MaterialButtonLoader and MaterialButton are looked up under separate IDs; if the loader's
      // ID held a plain MaterialButton, the cast at this assignment would throw instead of the
      // lookup being reported as missing.
      id = R.id.screen_app_bar_button_loader;
      MaterialButtonLoader buttonLoader = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoader == null) {
        break missingId;
      }

      id = R.id.screen_app_bar_check_box;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.screen_app_bar_edit_text;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.screen_app_bar_first_compose_view;
      ComposeView firstComposeView = ViewBindings.findChildViewById(rootView, id);
      if (firstComposeView == null) {
        break missingId;
      }

      // These two unprefixed IDs are the ones shared with the form_button layout; the layout must
      // still place both under this root for the lookups to succeed.
      id = R.id.content_container;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.screen_app_bar_additional_layout;
      LinearLayout additionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalLayout == null) {
        break missingId;
      }

      id = R.id.screen_app_bar_second_compose_view;
      ComposeView secondComposeView = ViewBindings.findChildViewById(rootView, id);
      if (secondComposeView == null) {
        break missingId;
      }

      id = R.id.screen_app_bar_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.screen_app_bar_text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the arguments follow the constructor's
      // parameter order.
      return new ScreenAppBarBinding((CoordinatorLayout) rootView, appBarLayout, materialButton,
          buttonLoader, checkBox, editText, firstComposeView, contentContainer, contentLayout,
          additionalLayout, secondComposeView, scrollView, textView);
    }
    // Example: if screen_app_bar_scroll_view is missing, every earlier child was found, id holds
    // that value, and the message ends in ":id/screen_app_bar_scroll_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScreenAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflater creates no layout params for the root; the caller decides where
    // and how it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root so bind searches the right hierarchy;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.screen_app_bar, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
