/*
 * Binds the views of the collection_edit layout, whose root is a CoordinatorLayout. Both inflate
 * overloads build the tree from R.layout.collection_edit and pass its root to bind. bind looks up
 * eighteen required children by id in a fixed order, wraps the header child in a
 * LinearGroupBinding, and hands everything to the constructor. A single missing id makes bind
 * throw, so it never returns a binding with a view left unfound.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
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

public final class CollectionEditBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final LinearLayout contentLayout;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final ConstraintLayout constraintContent;

  public final CoordinatorLayout coordinatorContent;

  public final FrameLayout frameBottom;

  public final FrameLayout frameTop;

  /**
   * Read from content_container. Here it is a LinearLayout, whereas CollectionDetailBinding reads
   * the same id as a RelativeLayout.
   */
  public final LinearLayout contentContainer;

  public final LinearLayout linearDetails;

  public final LinearLayout linearFooter;

  /**
   * The MaterialButtonLoader of this layout, read from the loading_button id.
   */
  public final MaterialButtonLoader loadingButton;

  /**
   * A plain MaterialButton here. In CollectionDetailBinding the field named actionButton is the
   * loader instead, so code shared by the two bindings cannot assume one type for it.
   */
  public final MaterialButton actionButton;

  public final ProgressBar progressBar;

  public final MaterialButton secondaryButton;

  public final NestedScrollView scrollView;

  public final LinearGroupBinding header;

  public final Toolbar toolbar;

  /**
   * Typed as AppCompatTextView, narrower than the TextView that CollectionDetailBinding uses for
   * the same id.
   */
  public final AppCompatTextView titleText;

  /**
   * Assigns every reference unchanged. Its parameters run in a different order from the fields,
   * and four are LinearLayouts, two MaterialButtons and two FrameLayouts. The argument order in
   * bind is therefore the only thing keeping each field on its own view.
   */
  public CollectionEditBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      LinearGroupBinding header, LinearLayout contentLayout, MaterialButton actionButton,
      MaterialButtonLoader loadingButton, MaterialButton secondaryButton,
      CollapsingToolbarLayout collapsingToolbar, ConstraintLayout constraintContent,
      FrameLayout frameTop, FrameLayout frameBottom, LinearLayout contentContainer,
      LinearLayout linearDetails, LinearLayout linearFooter,
      CoordinatorLayout coordinatorContent, NestedScrollView scrollView,
      ProgressBar progressBar, Toolbar toolbar, AppCompatTextView titleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.constraintContent = constraintContent;
    this.coordinatorContent = coordinatorContent;
    this.frameBottom = frameBottom;
    this.frameTop = frameTop;
    this.contentContainer = contentContainer;
    this.linearDetails = linearDetails;
    this.linearFooter = linearFooter;
    this.loadingButton = loadingButton;
    this.actionButton = actionButton;
    this.progressBar = progressBar;
    this.secondaryButton = secondaryButton;
    this.scrollView = scrollView;
    this.header = header;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout given at construction.
    return rootView;
  }

  public static CollectionEditBinding inflate(LayoutInflater inflater) {
    // Shortcut for inflating with no container and no attachment.
    return inflate(inflater, null, false);
  }

  public static CollectionEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while the parent still supplies layout
    // params. Attaching happens explicitly below, so bind always starts from the layout's own
    // root.
    View root = inflater.inflate(R.layout.collection_edit, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup runs against the descendants of rootView in a fixed order. The first null ends the
   * search, so only one missing id is reported even if several views are absent.
   */
  public static CollectionEditBinding bind(View rootView) {
    int id;
    // A missing view leaves the block with its id still set for the error below.
    missingId: {
      // Setting id ahead of each search lets the code after the block name the failing view. For
      // example, a layout that holds the four views before loading_button but lacks loading_button
      // reports loading_button.
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Built right after its null check, so the nested binding exists before the later lookups
      // run.
      LinearGroupBinding binding_header = LinearGroupBinding.bind(header);

      id = R.id.content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.loading_button;
      MaterialButtonLoader loadingButton = (MaterialButtonLoader) ViewBindings.findChildViewById(rootView, id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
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
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.linear_details;
      LinearLayout linearDetails = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearDetails == null) {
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
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast of the root to CoordinatorLayout happens only after all lookups pass. A root of
      // another type throws ClassCastException here.
      return new CollectionEditBinding((CoordinatorLayout) rootView, appBar, binding_header,
          contentLayout, actionButton, loadingButton, secondaryButton, collapsingToolbar,
          constraintContent, frameTop, frameBottom, contentContainer, linearDetails, linearFooter,
          coordinatorContent, scrollView, progressBar, toolbar, titleText);
    }
    // Only a break reaches this line, and id then holds the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name, so in the example above it ends
    // with id/loading_button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
