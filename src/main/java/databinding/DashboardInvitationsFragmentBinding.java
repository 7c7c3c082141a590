/*
 * Wraps an inflated dashboard_invitations_fragment tree as a ViewBinding exposing five child views
 * plus the LinearLayout root. Both inflate overloads inflate the layout and route the root through
 * bind, which finds each child by id in a fixed order. bind either returns a fully populated
 * binding or throws on the first missing view, so a binding obtained from bind never holds a null
 * field. The public constructor skips those checks and just stores its arguments.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.calvomex.app.R;


/**
 * Binds the dashboard_invitations_fragment layout,
 * holding the views its callers read: btnInfoInvitations, shimmerInvitationsLayout,
 * layoutInvitationsAvatars, layoutBadgeMaltLinker, btnShowInvitationsTitle.
 * Written from its callers' reads.
 */
public final class DashboardInvitationsFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnInfoInvitations;

  @NonNull
  public final ShimmerFrameLayout shimmerInvitationsLayout;

  @NonNull
  public final LinearLayout layoutInvitationsAvatars;

  @NonNull
  public final LinearLayout layoutBadgeMaltLinker;

  @NonNull
  public final MaterialButton btnShowInvitationsTitle;

  public DashboardInvitationsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnInfoInvitations, @NonNull ShimmerFrameLayout shimmerInvitationsLayout,
      @NonNull LinearLayout layoutInvitationsAvatars, @NonNull LinearLayout layoutBadgeMaltLinker,
      @NonNull MaterialButton btnShowInvitationsTitle) {
    this.rootView = rootView;
    this.btnInfoInvitations = btnInfoInvitations;
    this.shimmerInvitationsLayout = shimmerInvitationsLayout;
    this.layoutInvitationsAvatars = layoutInvitationsAvatars;
    this.layoutBadgeMaltLinker = layoutBadgeMaltLinker;
    this.btnShowInvitationsTitle = btnShowInvitationsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardInvitationsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardInvitationsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root instead of parent, so bind gets
    // the view it casts; attaching is done afterwards by addView, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dashboard_invitations_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardInvitationsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so a break leaves id naming the first view
    // that was not found. Checks run in field order: with both btnInfoInvitations and
    // layoutBadgeMaltLinker absent, only btnInfoInvitations is reported.
    missingId: {
      id = R.id.btnInfoInvitations;
      ImageView btnInfoInvitations = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoInvitations == null) {
        break missingId;
      }

      id = R.id.shimmerInvitationsLayout;
      ShimmerFrameLayout shimmerInvitationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerInvitationsLayout == null) {
        break missingId;
      }

      id = R.id.layoutInvitationsAvatars;
      LinearLayout layoutInvitationsAvatars = ViewBindings.findChildViewById(rootView, id);
      if (layoutInvitationsAvatars == null) {
        break missingId;
      }

      id = R.id.layoutBadgeMaltLinker;
      LinearLayout layoutBadgeMaltLinker = ViewBindings.findChildViewById(rootView, id);
      if (layoutBadgeMaltLinker == null) {
        break missingId;
      }

      id = R.id.btnShowInvitationsTitle;
      MaterialButton btnShowInvitationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnShowInvitationsTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new DashboardInvitationsFragmentBinding((LinearLayout) rootView, btnInfoInvitations,
          shimmerInvitationsLayout, layoutInvitationsAvatars, layoutBadgeMaltLinker,
          btnShowInvitationsTitle);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // NullPointerException says which view is missing rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
