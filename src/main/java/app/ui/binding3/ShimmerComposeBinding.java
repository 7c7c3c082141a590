/*
 * Builds a holder for the shimmerCompose layout with fifteen final references. These are the
 * CoordinatorLayout root, the same root again as container, and thirteen children: header text and
 * a compose view, header, body and footer sections, a scroll view, a message, a shimmer frame, and
 * an input block of layout, field, label and hint. inflate creates the tree and passes its root to
 * bind, which looks up the thirteen child IDs in order and builds the holder only when all are
 * found. The first absent ID is named in a NullPointerException, and a root of the wrong type
 * fails with ClassCastException partway through the lookups.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvomex.app.R;


/**
 * Holds the views of R.layout.shimmerCompose. container and rootView hold the same object, the root
 * CoordinatorLayout.
 */
public final class ShimmerComposeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView message;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView hint;

  public ShimmerComposeBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView title,
      @NonNull ComposeView composeView, @NonNull TextView caption,
      @NonNull RelativeLayout header, @NonNull LinearLayout body, @NonNull LinearLayout footer,
      @NonNull CoordinatorLayout container, @NonNull NestedScrollView scroll,
      @NonNull TextView message, @NonNull ShimmerFrameLayout shimmer,
      @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText input,
      @NonNull TextView label, @NonNull TextView hint) {
    this.rootView = rootView;
    this.title = title;
    this.composeView = composeView;
    this.caption = caption;
    this.header = header;
    this.body = body;
    this.footer = footer;
    this.container = container;
    this.scroll = scroll;
    this.message = message;
    this.shimmer = shimmer;
    this.inputLayout = inputLayout;
    this.input = input;
    this.label = label;
    this.hint = hint;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the root CoordinatorLayout that bind casts, and the parent only
    // lends layout params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.shimmerCompose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerComposeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Every lookup sets id first, so a break leaves id at the ID that was not found.
    missingId: {
      id = R.id.titleLabel;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.headerComposeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.bodyLayout;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // container is the root itself, not a looked-up child, and this cast runs before scroll and
      // the later views are checked. So a root that is not a CoordinatorLayout throws
      // ClassCastException even if a later ID is also missing. A missing ID among the six earlier
      // lookups is still reported as a NullPointerException first.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.scrollView;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // R.id.shimmer is also the ID that ShimmerToolbarBinding uses for its shimmer frame.
      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // inputLayout and input come from R.id.fieldLayout and R.id.field. The field names do not follow
      // the IDs.
      id = R.id.fieldLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.field;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // The constructor takes fifteen views in this order, and several share a type, such as the
      // five TextViews title, caption, message, label and hint, so the compiler cannot catch two
      // of them being swapped.
      return new ShimmerComposeBinding((CoordinatorLayout) rootView, title, composeView, caption,
          header, body, footer, container, scroll, message, shimmer, inputLayout, input, label,
          hint);
    }
    // For example, a layout missing only hintText passes twelve lookups and the cast, then reaches
    // this line with id set to R.id.hintText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
