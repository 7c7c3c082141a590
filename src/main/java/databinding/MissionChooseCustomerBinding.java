/*
 * Wraps an inflated mission_choose_customer tree as a ViewBinding exposing thirteen child views
 * under a LinearLayout root. The children are an app bar, a scroll view, a shimmer placeholder,
 * title and count texts, several LinearLayout containers and two buttons. inflate creates the tree
 * and passes it to bind, which looks up every child by id in the order the fields are declared.
 * Any absent child stops the lookups and raises a NullPointerException naming that id. The
 * constructor merely stores its arguments, so only bind ties the fields to the layout's ids.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.common.ui.components.AppBarLayoutAnimate;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.calvomex.app.R;


/**
 * Binds the mission_choose_customer layout, holding the views its callers read: appBar,
 * nestedScrollChooseCustomer, txtBigTitle, shimmerLayout, layoutSections, txtCountMyCustomers,
 * layoutCustomers, layoutNewCustomer, layoutSectionRepatration, txtCountRepatriationCustomers,
 * layoutCustomersRepatriation, btnWhatAdvantages, btnChooseCustomer.
 * Written from its callers' reads.
 */
public final class MissionChooseCustomerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * AppBarLayoutAnimate is a project view class, so the layout must declare the appBar element
   * with that class for the lookup's assignment to succeed.
   */
  @NonNull
  public final AppBarLayoutAnimate appBar;

  @NonNull
  public final NestedScrollView nestedScrollChooseCustomer;

  @NonNull
  public final TextView txtBigTitle;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final LinearLayout layoutSections;

  @NonNull
  public final TextView txtCountMyCustomers;

  @NonNull
  public final LinearLayout layoutCustomers;

  @NonNull
  public final LinearLayout layoutNewCustomer;

  @NonNull
  public final LinearLayout layoutSectionRepatration;

  @NonNull
  public final TextView txtCountRepatriationCustomers;

  @NonNull
  public final LinearLayout layoutCustomersRepatriation;

  @NonNull
  public final MaterialButton btnWhatAdvantages;

  @NonNull
  public final MaterialButton btnChooseCustomer;

  public MissionChooseCustomerBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayoutAnimate appBar, @NonNull NestedScrollView nestedScrollChooseCustomer,
      @NonNull TextView txtBigTitle, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull LinearLayout layoutSections, @NonNull TextView txtCountMyCustomers,
      @NonNull LinearLayout layoutCustomers, @NonNull LinearLayout layoutNewCustomer,
      @NonNull LinearLayout layoutSectionRepatration,
      @NonNull TextView txtCountRepatriationCustomers,
      @NonNull LinearLayout layoutCustomersRepatriation, @NonNull MaterialButton btnWhatAdvantages,
      @NonNull MaterialButton btnChooseCustomer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.nestedScrollChooseCustomer = nestedScrollChooseCustomer;
    this.txtBigTitle = txtBigTitle;
    this.shimmerLayout = shimmerLayout;
    this.layoutSections = layoutSections;
    this.txtCountMyCustomers = txtCountMyCustomers;
    this.layoutCustomers = layoutCustomers;
    this.layoutNewCustomer = layoutNewCustomer;
    this.layoutSectionRepatration = layoutSectionRepatration;
    this.txtCountRepatriationCustomers = txtCountRepatriationCustomers;
    this.layoutCustomersRepatriation = layoutCustomersRepatriation;
    this.btnWhatAdvantages = btnWhatAdvantages;
    this.btnChooseCustomer = btnChooseCustomer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionChooseCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionChooseCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind casts to
    // LinearLayout; the later addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mission_choose_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionChooseCustomerBinding bind(@NonNull View rootView) {
    int id;
    // Each of the thirteen steps stores its id before searching, so breaking out leaves id naming
    // the failing view. Checks stop at the first failure: if txtBigTitle and btnChooseCustomer are
    // both absent, only txtBigTitle is reported, and the later lookups never run.
    missingId: {
      id = R.id.appBar;
      // findChildViewById returns a generic type, so a view of the wrong class under this id
      // passes the null check and instead fails at this assignment with ClassCastException.
      AppBarLayoutAnimate appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.nestedScrollChooseCustomer;
      NestedScrollView nestedScrollChooseCustomer = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollChooseCustomer == null) {
        break missingId;
      }

      id = R.id.txtBigTitle;
      TextView txtBigTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBigTitle == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.layoutSections;
      LinearLayout layoutSections = ViewBindings.findChildViewById(rootView, id);
      if (layoutSections == null) {
        break missingId;
      }

      id = R.id.txtCountMyCustomers;
      TextView txtCountMyCustomers = ViewBindings.findChildViewById(rootView, id);
      if (txtCountMyCustomers == null) {
        break missingId;
      }

      id = R.id.layoutCustomers;
      LinearLayout layoutCustomers = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomers == null) {
        break missingId;
      }

      id = R.id.layoutNewCustomer;
      LinearLayout layoutNewCustomer = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewCustomer == null) {
        break missingId;
      }

      // The id name layoutSectionRepatration is matched exactly as spelled; renaming it in the
      // layout without changing this line makes the lookup return null.
      id = R.id.layoutSectionRepatration;
      LinearLayout layoutSectionRepatration = ViewBindings.findChildViewById(rootView, id);
      if (layoutSectionRepatration == null) {
        break missingId;
      }

      id = R.id.txtCountRepatriationCustomers;
      TextView txtCountRepatriationCustomers = ViewBindings.findChildViewById(rootView, id);
      if (txtCountRepatriationCustomers == null) {
        break missingId;
      }

      id = R.id.layoutCustomersRepatriation;
      LinearLayout layoutCustomersRepatriation = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomersRepatriation == null) {
        break missingId;
      }

      id = R.id.btnWhatAdvantages;
      MaterialButton btnWhatAdvantages = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatAdvantages == null) {
        break missingId;
      }

      id = R.id.btnChooseCustomer;
      MaterialButton btnChooseCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseCustomer == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views; the arguments follow the
      // constructor's parameter order, which matches the field declaration order.
      return new MissionChooseCustomerBinding((LinearLayout) rootView, appBar,
          nestedScrollChooseCustomer, txtBigTitle, shimmerLayout, layoutSections,
          txtCountMyCustomers, layoutCustomers, layoutNewCustomer, layoutSectionRepatration,
          txtCountRepatriationCustomers, layoutCustomersRepatriation, btnWhatAdvantages,
          btnChooseCustomer);
    }
    // getResourceName converts the numeric id to a name of the form package:id/entry so the
    // exception message identifies the missing element by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
