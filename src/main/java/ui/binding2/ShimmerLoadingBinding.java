/*
 * Gives typed access to the SHIMMER_LOADING layout: an action button, a container, a Compose host,
 * a shimmer frame, a caption text and the included action bar under a RelativeLayout root. inflate
 * creates the tree and hands its root to bind. bind resolves the child ids in order and stops with
 * a NullPointerException naming the first one absent. A successful bind reuses the root as
 * contentLayout and stores every reference in a final field.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

import common.ActionBarBinding;
import com.calvomex.app.R;

public final class ShimmerLoadingBinding implements ViewBinding {
  public final RelativeLayout root;

  public final MaterialButton actionButton;

  /**
   * Set by bind to the root view, so it always equals root.
   */
  public final RelativeLayout contentLayout;

  public final ActionBarBinding included;

  public final LinearLayout container;

  /**
   * Taken from R.id.SHIMMER_COMPOSE, whereas other bindings here use COMPOSE_VIEW.
   */
  public final ComposeView composeView;

  public final ShimmerFrameLayout shimmerLayout;

  public final AppCompatTextView captionText;

  public ShimmerLoadingBinding(RelativeLayout rootView,
      MaterialButton actionButton, RelativeLayout contentLayout,
      ActionBarBinding included, LinearLayout container,
      ComposeView composeView, ShimmerFrameLayout shimmerLayout,
      AppCompatTextView captionText) {
    this.root = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.included = included;
    this.container = container;
    this.composeView = composeView;
    this.shimmerLayout = shimmerLayout;
    this.captionText = captionText;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Without a parent, the root is left detached and has no container layout params.
   */
  public static ShimmerLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ShimmerLoadingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Only layout params come from the parent here; attaching is done below, so bind sees the
    // layout's own root.
    View root = inflater.inflate(R.layout.SHIMMER_LOADING, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ShimmerLoadingBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each search, so a break carries the failure out. If CONTAINER and
    // SHIMMER_LAYOUT are both absent, the message names CONTAINER.
    missingId: {
      id = R.id.ACTION_BUTTON_SHIMMER;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, before INCLUDED and the later ids
      // are searched.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.INCLUDED;
      View INCLUDED = ViewBindings.findChildViewById(rootView, id);
      if (INCLUDED == null) {
        break missingId;
      }
      // Exceptions from ActionBarBinding.bind propagate unchanged.
      ActionBarBinding included = ActionBarBinding.bind(INCLUDED);

      id = R.id.CONTAINER;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.SHIMMER_COMPOSE;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.SHIMMER_LAYOUT;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.TEXT;
      // captionText takes the R.id.TEXT id.
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      return new ShimmerLoadingBinding((RelativeLayout) rootView, actionButton, contentLayout,
          included, container, composeView, shimmerLayout, captionText);
    }
    // Reached only after a break, so id names a child that is really missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
