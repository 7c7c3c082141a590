/*
 * Binds the profile screen's views, including a ComposeView for Jetpack Compose content, to typed
 * fields. inflate creates the tree from R.layout.screenProfile and passes the root to bind. bind
 * resolves each child by id in order, wraps nameText in a SimpleTextBinding and casts the root.
 * Then it hands the references to the constructor. A missing child stops binding with a
 * NullPointerException carrying that child's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.calvomex.app.R;


public final class ScreenProfileBinding implements ViewBinding {
  /**
   * The same object as rootLayout when built by bind, since both receive the cast root.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Bound as a ComposeView, so the layout must place that class under R.id.composeView. Any other
   * view type fails the cast in bind.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final SimpleTextBinding nameText;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final FlexboxLayout iconLayout;

  @NonNull
  public final RelativeLayout pricePanel;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatTextView priceText;

  /**
   * Assigns each argument without validation. Positional parameters of shared types mean a
   * reordering mistake compiles but binds the wrong views.
   */
  public ScreenProfileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull ComposeView composeView, @NonNull LinearLayout footerLayout,
      @NonNull SimpleTextBinding nameText, @NonNull LinearLayout buttonLayout,
      @NonNull FlexboxLayout iconLayout, @NonNull RelativeLayout pricePanel,
      @NonNull LinearLayout summaryLayout, @NonNull LinearLayout rootLayout,
      @NonNull AppCompatTextView titleText, @NonNull TextView subtitleText,
      @NonNull AppCompatTextView priceText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.composeView = composeView;
    this.footerLayout = footerLayout;
    this.nameText = nameText;
    this.buttonLayout = buttonLayout;
    this.iconLayout = iconLayout;
    this.pricePanel = pricePanel;
    this.summaryLayout = summaryLayout;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root the parent's layout parameters. addView
    // then attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.screenProfile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenProfileBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the error.
    int id;
    // A break lands after this block with id set to the lookup that failed. For example, if
    // contentLayout is found but composeView is missing, id is R.id.composeView.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.nameText;
      View nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      // Only reached with a non-null view. Failures inside SimpleTextBinding.bind propagate as
      // they are.
      SimpleTextBinding binding_nameText = SimpleTextBinding.bind(nameText);

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.iconLayout;
      FlexboxLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.pricePanel;
      RelativeLayout pricePanel = ViewBindings.findChildViewById(rootView, id);
      if (pricePanel == null) {
        break missingId;
      }

      id = R.id.summaryLayout;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      // Not looked up by id. A non-LinearLayout root throws ClassCastException here once the
      // earlier lookups have passed.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.priceText;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The cast root fills both rootView and rootLayout. The argument order must match the
      // constructor.
      return new ScreenProfileBinding(rootLayout, contentLayout, composeView, footerLayout,
          binding_nameText, buttonLayout, iconLayout, pricePanel, summaryLayout, rootLayout,
          titleText, subtitleText, priceText);
    }
    // getResourceName produces a name such as package:id/composeView for the message. Lookup order
    // decides which id is named when several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
