/*
 * Binds the views of the collection_detail layout into one object of final fields. Callers either
 * inflate the layout, which builds the tree from R.layout.collection_detail and may add it to a
 * parent, or pass an existing tree straight to bind. Both paths end in bind, which looks up twenty
 * child views by id in a fixed order and then calls the constructor. If any lookup returns null,
 * bind throws instead of returning, so it never hands back a binding with a view left unfound.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.calvomex.common.ui.components.MaterialButtonLoader;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

public final class CollectionDetailBinding implements ViewBinding {
  /**
   * The top view of the tree is the same object that bind received, cast to CoordinatorLayout, and
   * getRoot returns it.
   */
  public final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final LinearLayout contentLayout;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final ConstraintLayout constraintContent;

  public final CoordinatorLayout coordinatorContent;

  public final FrameLayout frameBottom;

  public final FrameLayout frameTop;

  public final LinearLayout linearActions;

  public final LinearLayout linearBody;

  public final LinearLayout linearFooter;

  /**
   * Unlike the three MaterialButton fields, this button is a MaterialButtonLoader, read from the
   * action_button id.
   */
  public final MaterialButtonLoader actionButton;

  public final MaterialButton primaryButton;

  public final ProgressBar progressBar;

  /**
   * Filled from the view with the content_container id.
   */
  public final RelativeLayout relativeContent;

  public final MaterialButton secondaryButton;

  public final NestedScrollView scrollView;

  /**
   * Holds the result of LinearGroupBinding.bind over the child with the header id, not the child
   * view itself.
   */
  public final LinearGroupBinding header;

  public final MaterialButton tertiaryButton;

  public final Toolbar toolbar;

  public final TextView titleText;

  /**
   * Stores each reference as given, with no null checks. The parameter order differs from the
   * field order, and several parameters share a type: four LinearLayouts, three MaterialButtons,
   * two FrameLayouts and two CoordinatorLayouts. So bind must pass its arguments in exactly this
   * order; swapping two same-typed arguments still compiles but wires a field to the wrong view.
   */
  public CollectionDetailBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      LinearGroupBinding header, LinearLayout contentLayout, MaterialButton primaryButton,
      MaterialButtonLoader actionButton, MaterialButton secondaryButton,
      MaterialButton tertiaryButton, CollapsingToolbarLayout collapsingToolbar,
      ConstraintLayout constraintContent, FrameLayout frameTop, FrameLayout frameBottom,
      RelativeLayout relativeContent, LinearLayout linearActions, LinearLayout linearBody,
      LinearLayout linearFooter, CoordinatorLayout coordinatorContent,
      NestedScrollView scrollView, ProgressBar progressBar, Toolbar toolbar,
      TextView titleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.constraintContent = constraintContent;
    this.coordinatorContent = coordinatorContent;
    this.frameBottom = frameBottom;
    this.frameTop = frameTop;
    this.linearActions = linearActions;
    this.linearBody = linearBody;
    this.linearFooter = linearFooter;
    this.actionButton = actionButton;
    this.primaryButton = primaryButton;
    this.progressBar = progressBar;
    this.relativeContent = relativeContent;
    this.secondaryButton = secondaryButton;
    this.scrollView = scrollView;
    this.header = header;
    this.tertiaryButton = tertiaryButton;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  public CoordinatorLayout getRoot() {
    // Returns the root stored at construction, which a caller can give to setContentView or add to
    // a container.
    return rootView;
  }

  public static CollectionDetailBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  public static CollectionDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attaching is
    // left to addView below, so bind sees the same root whether or not it is attached.
    View root = inflater.inflate(R.layout.collection_detail, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. Each id is searched among its descendants, and the
   * final cast requires a CoordinatorLayout, otherwise a ClassCastException is thrown.
   */
  public static CollectionDetailBinding bind(View rootView) {
    int id;
    // A missing view leaves the block with its id still set for the error below.
    missingId: {
      // The id is assigned before its lookup so that a failure reports the first missing view in
      // this order. For example, if app_bar is found but header is not, id holds R.id.header and
      // the message ends with header's resource name.
      id = R.id.app_bar;
      // findChildViewById searches below rootView, not rootView itself. A found view of another
      // type fails this cast with a ClassCastException rather than the missing-view error.
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining lookups
      // run.
      LinearGroupBinding binding_header = LinearGroupBinding.bind(header);

      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.primary_button;
      MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButtonLoader actionButton = (MaterialButtonLoader) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.tertiary_button;
      MaterialButton tertiaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.constraint_content;
      ConstraintLayout constraintContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintContent == null) {
        break missingId;
      }

      id = R.id.frame_top;
      FrameLayout frameTop = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = R.id.frame_bottom;
      FrameLayout frameBottom = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameBottom == null) {
        break missingId;
      }

      id = R.id.content_container;
      RelativeLayout relativeContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeContent == null) {
        break missingId;
      }

      id = R.id.linear_actions;
      LinearLayout linearActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearActions == null) {
        break missingId;
      }

      id = R.id.linear_body;
      LinearLayout linearBody = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearBody == null) {
        break missingId;
      }

      id = R.id.linear_footer;
      LinearLayout linearFooter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearFooter == null) {
        break missingId;
      }

      id = R.id.coordinator_content;
      CoordinatorLayout coordinatorContent = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorContent == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and rootView is cast only after every
      // lookup has succeeded.
      return new CollectionDetailBinding((CoordinatorLayout) rootView, appBar, binding_header,
          contentLayout, primaryButton, actionButton, secondaryButton, tertiaryButton,
          collapsingToolbar, constraintContent, frameTop, frameBottom, relativeContent,
          linearActions, linearBody, linearFooter, coordinatorContent, scrollView, progressBar,
          toolbar, titleText);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package-qualified
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive the views that were found before
    // the failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
