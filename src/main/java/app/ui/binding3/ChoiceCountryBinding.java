/*
 * Gives typed access to the country choice screen: a shimmer placeholder, a Compose host for the
 * country list, an animated app bar, the nested scroll view and the large title. inflate creates
 * the choice_country layout and hands it to bind. bind requires all five views and reports the
 * first missing one by its resource name.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.calvomex.app.R;
import com.calvomex.common.ui.components.AppBarLayoutAnimate;


/**
 * Binds the choice_country layout, holding the views its callers read: shimmerLayout,
 * layoutCountries, appBar, nestedScrollChoiceCountry, txtBigTitle.
 * Written from its callers' reads.
 */
public final class ChoiceCountryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * A ComposeView host, so the country list is drawn by whatever Compose content is set on this
   * view.
   */
  @NonNull
  public final ComposeView layoutCountries;

  @NonNull
  public final AppBarLayoutAnimate appBar;

  @NonNull
  public final NestedScrollView nestedScrollChoiceCountry;

  @NonNull
  public final TextView txtBigTitle;

  public ChoiceCountryBinding(@NonNull LinearLayout rootView,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull ComposeView layoutCountries,
      @NonNull AppBarLayoutAnimate appBar, @NonNull NestedScrollView nestedScrollChoiceCountry,
      @NonNull TextView txtBigTitle) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
    this.layoutCountries = layoutCountries;
    this.appBar = appBar;
    this.nestedScrollChoiceCountry = nestedScrollChoiceCountry;
    this.txtBigTitle = txtBigTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only provides layout params here; attaching happens in the next step, so
    // the same inflated root reaches bind either way.
    View root = inflater.inflate(R.layout.choice_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceCountryBinding bind(@NonNull View rootView) {
    int id;
    // The id is assigned before each search, so after a break it still holds the id that failed.
    // Lookups stop at the first miss; for example, a layout without appBar never checks
    // nestedScrollChoiceCountry or txtBigTitle.
    missingId: {
      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.layoutCountries;
      ComposeView layoutCountries = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountries == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayoutAnimate appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.nestedScrollChoiceCountry;
      NestedScrollView nestedScrollChoiceCountry = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollChoiceCountry == null) {
        break missingId;
      }

      id = R.id.txtBigTitle;
      TextView txtBigTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBigTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException even
      // when every child was found.
      return new ChoiceCountryBinding((LinearLayout) rootView, shimmerLayout, layoutCountries, appBar,
          nestedScrollChoiceCountry, txtBigTitle);
    }
    // Converts the failing id into its full resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
