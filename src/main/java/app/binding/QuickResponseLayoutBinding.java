/*
 * Binds the quick_response_layout screen: a CoordinatorLayout root with a banner, a Compose host,
 * a floating button, an input bar with icons, several row containers, an animation view, a scroll
 * view, two shimmer frames and a toolbar with title texts. inflate builds the tree and passes the
 * root to bind. bind resolves twenty-three children by ID in a fixed order and stops at the first
 * missing one with a NullPointerException naming it. The constructor stores what bind hands over
 * and resolves companyIcon itself from the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvomex.features.messaging.messages.component.bottomsheet.QuickResponseBannerView;

import com.calvomex.app.R;

public final class QuickResponseLayoutBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final QuickResponseBannerView quickResponseBanner;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * This is the same object as rootView: bind takes it from the root cast, not from an ID lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Typed as a plain View, so any view carrying the divider ID is accepted without a cast failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final LinearLayout headerRow;

  /**
   * Unlike the other row containers, this one must be a RelativeLayout, or the lookup assignment
   * throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final LinearLayout optionsRow;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final LinearLayout detailRow;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ShimmerFrameLayout topShimmer;

  @NonNull
  public final ShimmerFrameLayout bottomShimmer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * This field is not a constructor argument. It is filled inside the constructor from rootView.
   */
  @NonNull
  public final ImageView companyIcon;

  /**
   * When called directly rather than through bind, companyIcon ends up non-null only if the root
   * tree holds a view with ID company_icon, because the constructor performs that lookup itself.
   */
  public QuickResponseLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull QuickResponseBannerView quickResponseBanner, @NonNull ComposeView composeView,
      @NonNull LinearLayout container, @NonNull FloatingActionButton fab,
      @NonNull CoordinatorLayout coordinator, @NonNull LinearLayout bottomBar,
      @NonNull View divider, @NonNull EditText input, @NonNull ImageView leadingIcon,
      @NonNull ImageView trailingIcon, @NonNull LinearLayout headerRow,
      @NonNull RelativeLayout contentLayout, @NonNull LinearLayout actionRow,
      @NonNull LinearLayout optionsRow, @NonNull LinearLayout footerRow,
      @NonNull LinearLayout detailRow, @NonNull LottieAnimationView lottieView,
      @NonNull NestedScrollView scrollView, @NonNull ShimmerFrameLayout topShimmer,
      @NonNull ShimmerFrameLayout bottomShimmer, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.quickResponseBanner = quickResponseBanner;
    this.composeView = composeView;
    this.container = container;
    this.fab = fab;
    this.coordinator = coordinator;
    this.bottomBar = bottomBar;
    this.divider = divider;
    this.input = input;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.headerRow = headerRow;
    this.contentLayout = contentLayout;
    this.actionRow = actionRow;
    this.optionsRow = optionsRow;
    this.footerRow = footerRow;
    this.detailRow = detailRow;
    this.lottieView = lottieView;
    this.scrollView = scrollView;
    this.topShimmer = topShimmer;
    this.bottomShimmer = bottomShimmer;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    // findViewById checks rootView itself and then its descendants. Coming from bind, a view with
    // this ID has already been found below the root, so the result is non-null on that path.
    this.companyIcon = rootView.findViewById(R.id.company_icon);
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickResponseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root gets no parent-derived layout params and
    // addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickResponseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attachment happens below, so bind always gets this
    // layout's own root.
    View root = inflater.inflate(R.layout.quick_response_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickResponseLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. A break therefore leaves id naming the view that was not found,
    // and the shared code after the block reports it.
    missingId: {
      // Lookups run top to bottom. With both fab and toolbar absent, the message names fab,
      // because it is checked first.
      id = R.id.quick_response_banner;
      QuickResponseBannerView quickResponseBanner = ViewBindings.findChildViewById(rootView, id);
      if (quickResponseBanner == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException here. Because it comes after the fab check, a missing fab is still
      // reported first.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.input;
      // Declared as EditText, so any EditText subclass with this ID matches.
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.leading_icon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.trailing_icon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = R.id.headerRow;
      LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.actionRow;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.optionsRow;
      LinearLayout optionsRow = ViewBindings.findChildViewById(rootView, id);
      if (optionsRow == null) {
        break missingId;
      }

      id = R.id.footerRow;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = R.id.detailRow;
      LinearLayout detailRow = ViewBindings.findChildViewById(rootView, id);
      if (detailRow == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top_shimmer;
      ShimmerFrameLayout topShimmer = ViewBindings.findChildViewById(rootView, id);
      if (topShimmer == null) {
        break missingId;
      }

      id = R.id.bottom_shimmer;
      ShimmerFrameLayout bottomShimmer = ViewBindings.findChildViewById(rootView, id);
      if (bottomShimmer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Requiring company_icon here means the constructor's own findViewById for that field finds
      // a view whenever it is reached through bind.
      id = R.id.company_icon;
      ImageView companyIcon = ViewBindings.findChildViewById(rootView, id);
      if (companyIcon == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. coordinator and rootView are the same object
      // cast twice.
      return new QuickResponseLayoutBinding((CoordinatorLayout) rootView, quickResponseBanner,
          composeView, container, fab, coordinator, bottomBar, divider, input, leadingIcon,
          trailingIcon, headerRow, contentLayout, actionRow, optionsRow, footerRow, detailRow,
          lottieView, scrollView, topShimmer, bottomShimmer, toolbar, titleText, subtitleText);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
