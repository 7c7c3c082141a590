/*
 * Holds typed references to every named view in one inflated layout: buttons, images, layouts,
 * shimmer containers, a toolbar, texts, a ComposeView and an embedded detail panel. inflate
 * creates the tree and passes the root to bind. bind resolves each ID beneath the root in a fixed
 * sequence. If any lookup returns null, it stops and throws with that ID's resource name, so a
 * binding only exists when all thirty-four child references were found. The included detail panel
 * is wrapped in its own DetailPanelBinding, so its children are reached through that nested object
 * rather than directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.calvomex.features.messaging.dortelor.messages.ClientOfferResponseBannerView;
import com.calvomex.app.R;


/**
 * Instances are immutable once built. Every field is final and set once in the constructor, which
 * bind calls only after all lookups have succeeded.
 */
public final class ClientOfferResponseBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ClientOfferResponseBannerView banner;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton thirdButton;

  /**
   * Unlike the other fields, this is not a view but a nested binding built from the view with ID
   * detailPanel. Callers go through it to reach the panel's own children.
   */
  @NonNull
  public final DetailPanelBinding detailPanel;

  @NonNull
  public final LinearLayout firstLayout;

  /**
   * Declared as a plain View, so bind accepts any view type under this ID and callers must cast if
   * they need a subclass.
   */
  @NonNull
  public final View view;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final LinearLayout fifthLayout;

  @NonNull
  public final LinearLayout sixthLayout;

  @NonNull
  public final LinearLayout seventhLayout;

  @NonNull
  public final LinearLayout eighthLayout;

  @NonNull
  public final LinearLayout ninthLayout;

  @NonNull
  public final LinearLayout tenthLayout;

  @NonNull
  public final LinearLayout eleventhLayout;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final LinearLayout twelfthLayout;

  @NonNull
  public final LinearLayout thirteenthLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ShimmerFrameLayout firstShimmer;

  @NonNull
  public final ShimmerFrameLayout secondShimmer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final AppCompatTextView thirdText;

  /**
   * The argument order must match the call in bind exactly. Many parameters share a type (thirteen
   * LinearLayouts, five ImageViews, three MaterialButtons, three texts), so swapping two of the
   * same type would still compile but wire the wrong views.
   */
  public ClientOfferResponseBinding(@NonNull RelativeLayout rootView,
      @NonNull ClientOfferResponseBannerView banner, @NonNull MaterialButton firstButton,
      @NonNull MaterialButton secondButton, @NonNull MaterialButton thirdButton,
      @NonNull DetailPanelBinding detailPanel,
      @NonNull LinearLayout firstLayout, @NonNull View view, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage,
      @NonNull ImageView thirdImage, @NonNull ImageView fourthImage, @NonNull ImageView fifthImage,
      @NonNull ComposeView composeView, @NonNull LinearLayout secondLayout,
      @NonNull LinearLayout thirdLayout,
      @NonNull LinearLayout fourthLayout, @NonNull RelativeLayout firstRelativeLayout,
      @NonNull LinearLayout fifthLayout,
      @NonNull LinearLayout sixthLayout, @NonNull LinearLayout seventhLayout,
      @NonNull LinearLayout eighthLayout,
      @NonNull LinearLayout ninthLayout, @NonNull LinearLayout tenthLayout,
      @NonNull LinearLayout eleventhLayout,
      @NonNull RelativeLayout secondRelativeLayout, @NonNull LinearLayout twelfthLayout,
      @NonNull LinearLayout thirteenthLayout,
      @NonNull NestedScrollView scrollView, @NonNull ShimmerFrameLayout firstShimmer,
      @NonNull ShimmerFrameLayout secondShimmer, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView firstText,
      @NonNull AppCompatTextView secondText, @NonNull AppCompatTextView thirdText) {
    this.rootView = rootView;
    this.banner = banner;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.detailPanel = detailPanel;
    this.firstLayout = firstLayout;
    this.view = view;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.composeView = composeView;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.firstRelativeLayout = firstRelativeLayout;
    this.fifthLayout = fifthLayout;
    this.sixthLayout = sixthLayout;
    this.seventhLayout = seventhLayout;
    this.eighthLayout = eighthLayout;
    this.ninthLayout = ninthLayout;
    this.tenthLayout = tenthLayout;
    this.eleventhLayout = eleventhLayout;
    this.secondRelativeLayout = secondRelativeLayout;
    this.twelfthLayout = twelfthLayout;
    this.thirteenthLayout = thirteenthLayout;
    this.scrollView = scrollView;
    this.firstShimmer = firstShimmer;
    this.secondShimmer = secondShimmer;
    this.toolbar = toolbar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  /**
   * Returns the RelativeLayout that bind received and cast, so it is the same object as the
   * inflated root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form: no parent and no attachment, which leaves the root without container layout
   * params.
   */
  @NonNull
  public static ClientOfferResponseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientOfferResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself. Attachment, if requested, happens
    // separately below, so bind gets the root view itself in both cases.
    View root = inflater.inflate(R.layout.clientOfferResponse, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a RelativeLayout holding all the required IDs, not only
   * on one produced by inflate.
   */
  @NonNull
  public static ClientOfferResponseBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Every break below jumps past the return to the exception code. Because lookups run top to
    // bottom, the reported ID is always the first missing one in this order, even if several are
    // absent.
    missingId: {
      id = R.id.banner;
      ClientOfferResponseBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.firstButton;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.thirdButton;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      // Looked up as a plain View because it is only used as the root for the nested binding on
      // the next line.
      id = R.id.detailPanel;
      View detailPanel = ViewBindings.findChildViewById(rootView, id);
      if (detailPanel == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws comes before
      // any check of the IDs that follow.
      DetailPanelBinding bindingDetailPanel = DetailPanelBinding.bind(detailPanel);

      id = R.id.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      // Any view type under this ID satisfies the null check, since the result is held as a plain
      // View.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.thirdImage;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.fourthImage;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.fifthImage;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      // The ComposeView is only located here; setting its content is left to the caller.
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.thirdLayout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.fourthLayout;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.firstRelativeLayout;
      RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRelativeLayout == null) {
        break missingId;
      }

      id = R.id.fifthLayout;
      LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = R.id.sixthLayout;
      LinearLayout sixthLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = R.id.seventhLayout;
      LinearLayout seventhLayout = ViewBindings.findChildViewById(rootView, id);
      if (seventhLayout == null) {
        break missingId;
      }

      id = R.id.eighthLayout;
      LinearLayout eighthLayout = ViewBindings.findChildViewById(rootView, id);
      if (eighthLayout == null) {
        break missingId;
      }

      id = R.id.ninthLayout;
      LinearLayout ninthLayout = ViewBindings.findChildViewById(rootView, id);
      if (ninthLayout == null) {
        break missingId;
      }

      id = R.id.tenthLayout;
      LinearLayout tenthLayout = ViewBindings.findChildViewById(rootView, id);
      if (tenthLayout == null) {
        break missingId;
      }

      id = R.id.eleventhLayout;
      LinearLayout eleventhLayout = ViewBindings.findChildViewById(rootView, id);
      if (eleventhLayout == null) {
        break missingId;
      }

      id = R.id.secondRelativeLayout;
      RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      id = R.id.twelfthLayout;
      LinearLayout twelfthLayout = ViewBindings.findChildViewById(rootView, id);
      if (twelfthLayout == null) {
        break missingId;
      }

      id = R.id.thirteenthLayout;
      LinearLayout thirteenthLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthLayout == null) {
        break missingId;
      }

      // The scroll view is looked up by its own ID like any other child. Its position in the
      // hierarchy does not change the search.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Both shimmer containers are required. A layout variant without either one makes bind throw
      // rather than leave a field unset.
      id = R.id.firstShimmer;
      ShimmerFrameLayout firstShimmer = ViewBindings.findChildViewById(rootView, id);
      if (firstShimmer == null) {
        break missingId;
      }

      id = R.id.secondShimmer;
      ShimmerFrameLayout secondShimmer = ViewBindings.findChildViewById(rootView, id);
      if (secondShimmer == null) {
        break missingId;
      }

      // This is the AppCompat Toolbar type, so a view under this ID must be assignable to it for
      // the lookup to succeed.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.firstText;
      AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Last lookup. Reaching the return means every required ID resolved to a non-null view.
      id = R.id.thirdText;
      AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout; any other root type
      // throws ClassCastException here after all lookups succeed.
      return new ClientOfferResponseBinding((RelativeLayout) rootView, banner, firstButton,
          secondButton, thirdButton, bindingDetailPanel, firstLayout,
          view, firstImage, secondImage, thirdImage, fourthImage, fifthImage, composeView,
          secondLayout, thirdLayout, fourthLayout, firstRelativeLayout, fifthLayout, sixthLayout,
          seventhLayout, eighthLayout, ninthLayout, tenthLayout, eleventhLayout,
          secondRelativeLayout, twelfthLayout, thirteenthLayout, scrollView, firstShimmer,
          secondShimmer, toolbar, firstText, secondText, thirdText);
    }
    // Converts the failing numeric ID into its resource name so the message identifies the missing
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
