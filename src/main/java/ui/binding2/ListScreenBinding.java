/*
 * Connects the LIST_SCREEN layout to typed fields: a loader, a child CoordinatorLayout, a Compose
 * host, two bars, a RecyclerView, an empty-state text and two nested bindings, one for the
 * included action bar and one for the list header. inflate builds the tree and hands its root to
 * bind. bind looks each child up in declaration order, wraps the two included roots in their own
 * binding classes, and fails fast on the first id not found. The resulting binding exposes every
 * reference as a final field.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.common.ui.components.MaterialButtonLoader;

import common.ActionBarBinding;
import com.calvomex.app.R;

public final class ListScreenBinding implements ViewBinding {
  public final RelativeLayout root;

  public final MaterialButtonLoader loader;

  /**
   * Unlike InputScreenBinding, this coordinator is a child found by R.id.COORDINATOR. The root is
   * a RelativeLayout, also exposed as contentLayout.
   */
  public final CoordinatorLayout coordinator;

  public final RelativeLayout contentLayout;

  public final ComposeView composeView;

  public final ActionBarBinding included;

  public final LinearLayout topBar;

  public final LinearLayout bottomBar;

  /**
   * Nested binding built by ButtonBarBinding.bind from the view with id LIST_HEADER.
   */
  public final ButtonBarBinding listHeader;

  public final RecyclerView recyclerView;

  public final AppCompatTextView emptyText;

  public ListScreenBinding(RelativeLayout rootView, MaterialButtonLoader loader,
      CoordinatorLayout coordinator, RelativeLayout contentLayout,
      ComposeView composeView, ActionBarBinding included,
      LinearLayout topBar, LinearLayout bottomBar,
      ButtonBarBinding listHeader, RecyclerView recyclerView,
      AppCompatTextView emptyText) {
    this.root = rootView;
    this.loader = loader;
    this.coordinator = coordinator;
    this.contentLayout = contentLayout;
    this.composeView = composeView;
    this.included = included;
    this.topBar = topBar;
    this.bottomBar = bottomBar;
    this.listHeader = listHeader;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * No parent is given, so the caller attaches the root and sets its layout params.
   */
  public static ListScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attaching happens below, so bind always gets the
    // list screen's own root.
    View root = inflater.inflate(R.layout.LIST_SCREEN, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListScreenBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id tracks the current lookup, so after a break it holds the first failure. With LOADER
    // present and both COORDINATOR and RECYCLER_VIEW absent, the message names COORDINATOR.
    missingId: {
      id = R.id.LOADER;
      MaterialButtonLoader loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.COORDINATOR;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      // A non-RelativeLayout root throws ClassCastException here, before COMPOSE_VIEW and the
      // later ids are checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.COMPOSE_VIEW;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.INCLUDED;
      View INCLUDED = ViewBindings.findChildViewById(rootView, id);
      if (INCLUDED == null) {
        break missingId;
      }
      ActionBarBinding included = ActionBarBinding.bind(INCLUDED);

      id = R.id.CONTAINER;
      // topBar is filled from the shared R.id.CONTAINER id; bottomBar uses BOTTOM_BAR.
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.BOTTOM_BAR;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.LIST_HEADER;
      View LIST_HEADER = ViewBindings.findChildViewById(rootView, id);
      if (LIST_HEADER == null) {
        break missingId;
      }
      // Any exception from ButtonBarBinding.bind escapes unchanged, like one from
      // ActionBarBinding.bind above.
      ButtonBarBinding listHeader = ButtonBarBinding.bind(LIST_HEADER);

      id = R.id.RECYCLER_VIEW;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.TEXT;
      // emptyText takes the R.id.TEXT id.
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new ListScreenBinding((RelativeLayout) rootView, loader, coordinator, contentLayout,
          composeView, included, topBar, bottomBar, listHeader, recyclerView, emptyText);
    }
    // Reached only on a break, with id set to the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
