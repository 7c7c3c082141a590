/*
 * Gives typed access to the mission cancellation screen's views: the cancellation form with its
 * confirm button, and the success panel with its close button. inflate creates the layout and
 * passes it to bind, which finds every required view under the root and fails at once if one is
 * absent. The fields are final, so each binding refers to the views found at bind time.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.common.ui.components.MaterialButtonLoader;
import com.google.android.material.button.MaterialButton;
import com.calvomex.app.R;


/**
 * Binds the mission_cancellation layout,
 * holding the views its callers read: toolBarMissionCancellation, layoutCancellation, txtTitle,
 * instructionsLayout, btnConfirmCancellation, layoutSuccess, txtTitleSuccess,
 * txtDescriptionSuccess, btnCloseSuccess.
 * Written from its callers' reads.
 */
public final class MissionCancellationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolBarMissionCancellation;

  @NonNull
  public final LinearLayout layoutCancellation;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final LinearLayout instructionsLayout;

  /**
   * The confirm button is a MaterialButtonLoader from the common components rather than a plain
   * button.
   */
  @NonNull
  public final MaterialButtonLoader btnConfirmCancellation;

  @NonNull
  public final LinearLayout layoutSuccess;

  @NonNull
  public final TextView txtTitleSuccess;

  @NonNull
  public final TextView txtDescriptionSuccess;

  @NonNull
  public final MaterialButton btnCloseSuccess;

  public MissionCancellationBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolBarMissionCancellation, @NonNull LinearLayout layoutCancellation,
      @NonNull TextView txtTitle, @NonNull LinearLayout instructionsLayout,
      @NonNull MaterialButtonLoader btnConfirmCancellation, @NonNull LinearLayout layoutSuccess,
      @NonNull TextView txtTitleSuccess, @NonNull TextView txtDescriptionSuccess,
      @NonNull MaterialButton btnCloseSuccess) {
    this.rootView = rootView;
    this.toolBarMissionCancellation = toolBarMissionCancellation;
    this.layoutCancellation = layoutCancellation;
    this.txtTitle = txtTitle;
    this.instructionsLayout = instructionsLayout;
    this.btnConfirmCancellation = btnConfirmCancellation;
    this.layoutSuccess = layoutSuccess;
    this.txtTitleSuccess = txtTitleSuccess;
    this.txtDescriptionSuccess = txtDescriptionSuccess;
    this.btnCloseSuccess = btnCloseSuccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent, so the root gets no layout params from a container
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. Here parent
    // only supplies layout params, and bind receives the inflated root itself in both cases.
    View root = inflater.inflate(R.layout.mission_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionCancellationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labelled block leaves id
    // naming the first missing view in field order. For example, a layout lacking txtTitle stops
    // there and never looks for instructionsLayout.
    missingId: {
      id = R.id.toolBarMissionCancellation;
      Toolbar toolBarMissionCancellation = ViewBindings.findChildViewById(rootView, id);
      if (toolBarMissionCancellation == null) {
        break missingId;
      }

      id = R.id.layoutCancellation;
      LinearLayout layoutCancellation = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancellation == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.instructionsLayout;
      LinearLayout instructionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructionsLayout == null) {
        break missingId;
      }

      id = R.id.btnConfirmCancellation;
      // Lookups are typed by the assignment target, so a view with this id but a different class
      // fails here with a ClassCastException rather than the missing-view error.
      MaterialButtonLoader btnConfirmCancellation = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmCancellation == null) {
        break missingId;
      }

      id = R.id.layoutSuccess;
      LinearLayout layoutSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccess == null) {
        break missingId;
      }

      id = R.id.txtTitleSuccess;
      TextView txtTitleSuccess = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleSuccess == null) {
        break missingId;
      }

      id = R.id.txtDescriptionSuccess;
      TextView txtDescriptionSuccess = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionSuccess == null) {
        break missingId;
      }

      id = R.id.btnCloseSuccess;
      MaterialButton btnCloseSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSuccess == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the root itself is cast to LinearLayout.
      return new MissionCancellationBinding((LinearLayout) rootView, toolBarMissionCancellation,
          layoutCancellation, txtTitle, instructionsLayout, btnConfirmCancellation, layoutSuccess,
          txtTitleSuccess, txtDescriptionSuccess, btnCloseSuccess);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the exception
    // names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
