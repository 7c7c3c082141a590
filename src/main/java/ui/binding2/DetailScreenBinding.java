/*
 * Binds the detail_screen layout, a RelativeLayout root, to twenty-one typed references: three
 * buttons, a loader, two ComposeViews, two images, six row layouts, a scroll view, a shimmer
 * layout, four text views and a nested TextRowBinding for the footer. inflate creates the tree and
 * calls bind. bind looks up each id in a fixed order under the root and either returns a full
 * binding or throws, naming the first id it could not find. Nothing is cached between calls, so
 * each call to bind yields a new object over the same views.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.calvomex.common.ui.components.MaterialButtonLoader;
import com.calvomex.app.R;


public final class DetailScreenBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final MaterialButton tertiaryButton;

  @NonNull
  public final MaterialButtonLoader loader;

  /**
   * composeView is bound to R.id.detailCompose, while composeHost below is bound to its own id,
   * composeHost.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final ComposeView composeHost;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowFour;

  @NonNull
  public final LinearLayout rowFive;

  @NonNull
  public final LinearLayout rowSix;

  /**
   * footer holds a TextRowBinding, not a View. The view found at R.id.footer must itself be a
   * LinearLayout with a rowText child, or TextRowBinding.bind throws.
   */
  @NonNull
  public final TextRowBinding footer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final AppCompatTextView priceText;

  /**
   * The constructor only stores references and checks nothing, so calling it directly bypasses the
   * id checks done in bind.
   */
  public DetailScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
      @NonNull MaterialButton tertiaryButton, @NonNull MaterialButtonLoader loader,
      @NonNull ComposeView composeView, @NonNull ImageView avatar, @NonNull ImageView banner,
      @NonNull LinearLayout rowOne, @NonNull LinearLayout rowTwo,
      @NonNull ComposeView composeHost, @NonNull LinearLayout rowThree,
      @NonNull LinearLayout rowFour, @NonNull LinearLayout rowFive, @NonNull LinearLayout rowSix,
      @NonNull TextRowBinding footer, @NonNull NestedScrollView scrollView,
      @NonNull ShimmerFrameLayout shimmer, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView captionText,
      @NonNull AppCompatTextView priceText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.loader = loader;
    this.composeView = composeView;
    this.avatar = avatar;
    this.banner = banner;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.composeHost = composeHost;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.rowSix = rowSix;
    this.footer = footer;
    this.scrollView = scrollView;
    this.shimmer = shimmer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that parent, if given, supplies layout params. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.detail_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of a detail_screen tree. A root that is not a ViewGroup makes every lookup
   * return null, so the error names primaryButton.
   */
  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so when several views are absent the message names only the
    // first. For example, with both avatar and banner missing, the exception cites avatar and
    // banner is never checked.
    missingId: {
      id = R.id.primaryButton;
      // findChildViewById infers its return type from the variable. A view at this id of another
      // class therefore fails with a ClassCastException here rather than with the missing-view
      // exception.
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.tertiaryButton;
      MaterialButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.loaderButton;
      // The view at loaderButton must be a MaterialButtonLoader or a subclass, or the implicit
      // cast on this assignment throws.
      MaterialButtonLoader loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.detailCompose;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.rowOne;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.rowTwo;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.composeHost;
      ComposeView composeHost = ViewBindings.findChildViewById(rootView, id);
      if (composeHost == null) {
        break missingId;
      }

      id = R.id.rowThree;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.rowFour;
      LinearLayout rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = R.id.rowFive;
      LinearLayout rowFive = ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = R.id.rowSix;
      LinearLayout rowSix = ViewBindings.findChildViewById(rootView, id);
      if (rowSix == null) {
        break missingId;
      }

      id = R.id.footer;
      // Taken as a plain View because only TextRowBinding.bind below needs its type. That call can
      // throw for rowText before scrollView or any later id here is checked.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      TextRowBinding binding_footer = TextRowBinding.bind(footer);

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.captionText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // priceText is found by R.id.subtitle, the same id SummaryBinding and FooterBinding use.
      // If the id occurs more than once below rootView, the first match in child order wins.
      id = R.id.subtitle;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all lookups succeed. A root of another
      // ViewGroup type passes every lookup and then throws ClassCastException here.
      return new DetailScreenBinding((RelativeLayout) rootView, primaryButton, secondaryButton,
          tertiaryButton, loader, composeView, avatar, banner, rowOne, rowTwo, composeHost,
          rowThree, rowFour, rowFive, rowSix, binding_footer, scrollView, shimmer, titleText,
          subtitleText, captionText, priceText);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the layout entry instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
