/*
 * Holds typed references to the views of the fragment_dashboard_statistics layout so callers reach
 * them without lookups. inflate builds the view tree from the layout and hands its root to bind.
 * bind looks up each required child by id in a fixed order and builds the instance only when all
 * seven are found; otherwise it throws, naming the first missing id. getRoot returns the top
 * LinearLayout that holds them.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


/**
 * Binds the fragment_dashboard_statistics layout,
 * holding the views its callers read: layoutStatistics, textNbMissions, textNbReviews, textRating,
 * textAmountSales, btnShowHideSales, btnInfoSalesDetails.
 * Written from its callers' reads.
 */
public final class FragmentDashboardStatisticsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutStatistics;

  @NonNull
  public final TextView textNbMissions;

  @NonNull
  public final TextView textNbReviews;

  @NonNull
  public final TextView textRating;

  @NonNull
  public final TextView textAmountSales;

  @NonNull
  public final ImageView btnShowHideSales;

  @NonNull
  public final ImageView btnInfoSalesDetails;

  /**
   * The fields are final and set only here, so a binding keeps the views found when bind ran.
   */
  public FragmentDashboardStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutStatistics, @NonNull TextView textNbMissions,
      @NonNull TextView textNbReviews, @NonNull TextView textRating,
      @NonNull TextView textAmountSales, @NonNull ImageView btnShowHideSales,
      @NonNull ImageView btnInfoSalesDetails) {
    this.rootView = rootView;
    this.layoutStatistics = layoutStatistics;
    this.textNbMissions = textNbMissions;
    this.textNbReviews = textNbReviews;
    this.textRating = textRating;
    this.textAmountSales = textAmountSales;
    this.btnShowHideSales = btnShowHideSales;
    this.btnInfoSalesDetails = btnInfoSalesDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is not attached and the root's layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false and added by hand afterwards. This way bind
    // receives the layout's own root, not the parent that inflating with attach true would return.
    View root = inflater.inflate(R.layout.fragment_dashboard_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below, with id
    // still holding the id that failed. Reaching the return means all seven views were found.
    missingId: {
      // Lookups run in field order, so when several views are absent the error names the first.
      // For example, with both textRating and btnShowHideSales missing, the message names
      // textRating.
      id = R.id.layoutStatistics;
      LinearLayout layoutStatistics = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatistics == null) {
        break missingId;
      }

      id = R.id.textNbMissions;
      TextView textNbMissions = ViewBindings.findChildViewById(rootView, id);
      if (textNbMissions == null) {
        break missingId;
      }

      id = R.id.textNbReviews;
      TextView textNbReviews = ViewBindings.findChildViewById(rootView, id);
      if (textNbReviews == null) {
        break missingId;
      }

      id = R.id.textRating;
      TextView textRating = ViewBindings.findChildViewById(rootView, id);
      if (textRating == null) {
        break missingId;
      }

      id = R.id.textAmountSales;
      TextView textAmountSales = ViewBindings.findChildViewById(rootView, id);
      if (textAmountSales == null) {
        break missingId;
      }

      id = R.id.btnShowHideSales;
      ImageView btnShowHideSales = ViewBindings.findChildViewById(rootView, id);
      if (btnShowHideSales == null) {
        break missingId;
      }

      id = R.id.btnInfoSalesDetails;
      ImageView btnInfoSalesDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoSalesDetails == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, the type getRoot declares.
      return new FragmentDashboardStatisticsBinding((LinearLayout) rootView, layoutStatistics,
          textNbMissions, textNbReviews, textRating, textAmountSales, btnShowHideSales,
          btnInfoSalesDetails);
    }
    // getResourceName turns the numeric id into its full resource name, which the
    // NullPointerException's message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
