/*
 * Binds the item_page layout: a RoundedRelativeLayout root with thirty required children, among
 * them fourteen linear layouts, seven text views, two images, two buttons, a progress bar, a
 * rating bar, a scroll view, a shimmer layout and a tab layout. inflate builds the layout and
 * hands its root to bind. bind searches for each child in field order and stops at the first one
 * missing. Only the three-argument inflate exists, so callers without a parent pass null and false
 * explicitly.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.calvomex.app.core.utils.lib.RatingBarSvg;
import com.calvomex.app.core.utils.lib.RoundedRelativeLayout;
import com.calvomex.common.ui.components.TabLayoutLight;
import com.calvomex.app.R;


/**
 * View binding for layout item_page.
 */
public final class ItemPageBinding implements ViewBinding {
  /**
   * Exposed with its concrete RoundedRelativeLayout type; bind casts the received view to that
   * class, so any other root type fails at the cast.
   */
  @NonNull public final RoundedRelativeLayout rootView;

  @NonNull public final LinearLayout firstLayout;

  @NonNull public final MaterialButton materialButton;

  @NonNull public final Button button;

  @NonNull public final ImageView firstImage;

  @NonNull public final ImageView secondImage;

  @NonNull public final LinearLayout secondLayout;

  @NonNull public final LinearLayout thirdLayout;

  @NonNull public final LinearLayout fourthLayout;

  @NonNull public final LinearLayout fifthLayout;

  @NonNull public final LinearLayout sixthLayout;

  @NonNull public final LinearLayout seventhLayout;

  @NonNull public final LinearLayout eighthLayout;

  @NonNull public final LinearLayout ninthLayout;

  @NonNull public final LinearLayout tenthLayout;

  @NonNull public final LinearLayout eleventhLayout;

  @NonNull public final LinearLayout twelfthLayout;

  @NonNull public final LinearLayout thirteenthLayout;

  @NonNull public final LinearLayout fourteenthLayout;

  @NonNull public final ProgressBar progressBar;

  /**
   * RatingBarSvg and TabLayoutLight are app-specific classes, so the layout must declare these
   * exact classes (or subclasses) under their IDs for the casts in bind to pass.
   */
  @NonNull public final RatingBarSvg ratingBar;

  @NonNull public final NestedScrollView scrollView;

  @NonNull public final ShimmerFrameLayout shimmerLayout;

  @NonNull public final TabLayoutLight tabLayout;

  @NonNull public final TextView firstText;

  @NonNull public final TextView secondText;

  @NonNull public final TextView thirdText;

  @NonNull public final TextView fourthText;

  @NonNull public final TextView fifthText;

  @NonNull public final TextView sixthText;

  @NonNull public final TextView seventhText;

  /**
   * Assigns each of the thirty-one arguments to the field of the same name; bind is the usual
   * caller and supplies only views it has found. Anyone calling it directly must pass every view
   * in this order, since several parameters share a type and a swap would compile.
   */
  public ItemPageBinding(@NonNull RoundedRelativeLayout rootView, @NonNull LinearLayout firstLayout,
      @NonNull MaterialButton materialButton, @NonNull Button button, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull LinearLayout secondLayout,
      @NonNull LinearLayout thirdLayout, @NonNull LinearLayout fourthLayout,
      @NonNull LinearLayout fifthLayout, @NonNull LinearLayout sixthLayout,
      @NonNull LinearLayout seventhLayout, @NonNull LinearLayout eighthLayout,
      @NonNull LinearLayout ninthLayout, @NonNull LinearLayout tenthLayout,
      @NonNull LinearLayout eleventhLayout, @NonNull LinearLayout twelfthLayout,
      @NonNull LinearLayout thirteenthLayout, @NonNull LinearLayout fourteenthLayout,
      @NonNull ProgressBar progressBar, @NonNull RatingBarSvg ratingBar,
      @NonNull NestedScrollView scrollView, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TabLayoutLight tabLayout, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull TextView fifthText,
      @NonNull TextView sixthText, @NonNull TextView seventhText) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.materialButton = materialButton;
    this.button = button;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.sixthLayout = sixthLayout;
    this.seventhLayout = seventhLayout;
    this.eighthLayout = eighthLayout;
    this.ninthLayout = ninthLayout;
    this.tenthLayout = tenthLayout;
    this.eleventhLayout = eleventhLayout;
    this.twelfthLayout = twelfthLayout;
    this.thirteenthLayout = thirteenthLayout;
    this.fourteenthLayout = fourteenthLayout;
    this.progressBar = progressBar;
    this.ratingBar = ratingBar;
    this.scrollView = scrollView;
    this.shimmerLayout = shimmerLayout;
    this.tabLayout = tabLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
  }

  @Override
  @NonNull
  public RoundedRelativeLayout getRoot() {
    // Returns the concrete root type, so callers get the RoundedRelativeLayout without casting.
    return rootView;
  }

  @NonNull
  public static ItemPageBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; after break it still names the child that was missing,
    // which is what the exception reports.
    int id;
    missingId: {
      // Lookups run in the same order as the fields, so when several children are missing the
      // message names the earliest in this sequence.
      id = R.id.item_page_first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.item_page_material_button;
      // findChildViewById is generic, so the cast to MaterialButton happens at this assignment; a
      // view with this ID but another type throws ClassCastException here instead of being
      // reported as missing.
      MaterialButton materialButton = ViewBindings.findChildViewById(rootView, id);
      if (materialButton == null) {
        break missingId;
      }

      id = R.id.item_page_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.item_page_first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.item_page_second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.item_page_second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      // The numbered layouts from second to fourteenth are checked one after another; if only
      // item_page_tenth_layout is absent, the eight earlier layout lookups still run before the
      // break.
      id = R.id.item_page_third_layout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.item_page_fourth_layout;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.item_page_fifth_layout;
      LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = R.id.item_page_sixth_layout;
      LinearLayout sixthLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = R.id.item_page_seventh_layout;
      LinearLayout seventhLayout = ViewBindings.findChildViewById(rootView, id);
      if (seventhLayout == null) {
        break missingId;
      }

      id = R.id.item_page_eighth_layout;
      LinearLayout eighthLayout = ViewBindings.findChildViewById(rootView, id);
      if (eighthLayout == null) {
        break missingId;
      }

      id = R.id.item_page_ninth_layout;
      LinearLayout ninthLayout = ViewBindings.findChildViewById(rootView, id);
      if (ninthLayout == null) {
        break missingId;
      }

      id = R.id.item_page_tenth_layout;
      LinearLayout tenthLayout = ViewBindings.findChildViewById(rootView, id);
      if (tenthLayout == null) {
        break missingId;
      }

      id = R.id.item_page_eleventh_layout;
      LinearLayout eleventhLayout = ViewBindings.findChildViewById(rootView, id);
      if (eleventhLayout == null) {
        break missingId;
      }

      id = R.id.item_page_twelfth_layout;
      LinearLayout twelfthLayout = ViewBindings.findChildViewById(rootView, id);
      if (twelfthLayout == null) {
        break missingId;
      }

      id = R.id.item_page_thirteenth_layout;
      LinearLayout thirteenthLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthLayout == null) {
        break missingId;
      }

      id = R.id.item_page_fourteenth_layout;
      LinearLayout fourteenthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourteenthLayout == null) {
        break missingId;
      }

      // The progress bar, rating bar, scroll view, shimmer and tab lookups follow the layouts;
      // none depends on another, so their order only decides which ID a failure names.
      id = R.id.item_page_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.item_page_rating_bar;
      RatingBarSvg ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.item_page_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.item_page_shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.item_page_tab_layout;
      TabLayoutLight tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The seven text views are checked last; a missing text view is reported only if every
      // earlier child was found.
      id = R.id.item_page_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.item_page_second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.item_page_third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.item_page_fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.item_page_fifth_text;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.item_page_sixth_text;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.item_page_seventh_text;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned views; the arguments follow the
      // constructor's parameter order exactly.
      return new ItemPageBinding((RoundedRelativeLayout) rootView, firstLayout, materialButton,
          button, firstImage, secondImage, secondLayout, thirdLayout, fourthLayout, fifthLayout,
          sixthLayout, seventhLayout, eighthLayout, ninthLayout, tenthLayout, eleventhLayout,
          twelfthLayout, thirteenthLayout, fourteenthLayout, progressBar, ratingBar, scrollView,
          shimmerLayout, tabLayout, firstText, secondText, thirdText, fourthText, fifthText,
          sixthText, seventhText);
    }
    // Example: if item_page_fourth_text is the first child missing, id still holds it here and the
    // message ends in ":id/item_page_fourth_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the layout root even when a parent is given; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_page, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attaching, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }
}
