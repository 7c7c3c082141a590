/*
 * Turns the coordinatorButton layout into a holder of its CoordinatorLayout root and four
 * children: a button, two LinearLayouts and a title TextView. inflate creates the tree from the
 * layout resource, optionally adds it to a parent, and hands the root to bind. bind checks each
 * child ID in order and builds the holder only when all four are present. A missing child ends
 * bind with a NullPointerException naming the first absent ID, and a root of another type fails
 * the cast with ClassCastException.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.calvomex.app.R;


/**
 * Holds the views of R.layout.coordinatorButton. There is no parentless inflate overload, so callers
 * always pass a parent argument, which may be null.
 */
public final class CoordinatorButtonBinding2 implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final TextView title;

  public CoordinatorButtonBinding2(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton button,
      @NonNull LinearLayout content, @NonNull LinearLayout actions, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.actions = actions;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorButtonBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is set, so the inflater returns the layout
    // root itself, and the parent, if given, still shapes its layout params. The addView below
    // then does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.coordinatorButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorButtonBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the shared error
    // path, with id set to the failing ID.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Field names differ from the IDs here: content comes from R.id.contentLayout, actions from
      // R.id.actionsLayout and title from R.id.titleText.
      id = R.id.contentLayout;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.actionsLayout;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last, after all four children were found, so a missing child is
      // reported before a wrong root type would be.
      return new CoordinatorButtonBinding2((CoordinatorLayout) rootView, button, content, actions,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
