/*
 * Holds direct references to the views of the form_button layout, so callers reach them without
 * repeated lookups. The inflate overloads build the layout and pass its root to bind. bind looks
 * up nine required children in a fixed order, wraps the included action bar view in its own
 * ActionBarBinding, and throws naming the first ID it cannot find. The root must be a
 * RelativeLayout because bind casts it. After construction an instance only holds these references
 * and changes no view state.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.calvomex.common.ui.components.MaterialButtonLoader;

import common.ActionBarBinding;
import com.calvomex.app.R;

/**
 * View binding for layout form_button.
 */
public final class FormButtonBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy and the value getRoot returns; bind fills it by casting the
   * view it receives to RelativeLayout.
   */
  @NonNull public final RelativeLayout rootView;

  @NonNull public final MaterialButtonLoader buttonLoader;

  @NonNull public final AppCompatCheckBox checkBox;

  /**
   * Holds a nested binding rather than a View: bind finds the included view under
   * form_button_action_bar and passes it to ActionBarBinding.bind.
   */
  @NonNull public final ActionBarBinding actionBar;

  @NonNull public final RelativeLayout contentContainer;

  @NonNull public final LinearLayout contentLayout;

  @NonNull public final LinearLayout firstLayout;

  @NonNull public final LinearLayout secondLayout;

  @NonNull public final ShimmerFrameLayout shimmerLayout;

  @NonNull public final TextView secondaryText;

  public FormButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButtonLoader buttonLoader, @NonNull AppCompatCheckBox checkBox,
      @NonNull ActionBarBinding actionBar, @NonNull RelativeLayout contentContainer,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.buttonLoader = buttonLoader;
    this.checkBox = checkBox;
    this.actionBar = actionBar;
    this.contentContainer = contentContainer;
    this.contentLayout = contentLayout;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.shimmerLayout = shimmerLayout;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormButtonBinding bind(@NonNull View rootView) {
    // Records the ID of the lookup in progress. When a lookup returns null, break leaves the block
    // with this value still set, so the exception names that view. Example: if
    // form_button_check_box is absent, id keeps that value and the message reads "Missing required
    // view with ID: <package>:id/form_button_check_box".
    int id;
    missingId: {
      id = R.id.form_button_loader;
      MaterialButtonLoader buttonLoader = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoader == null) {
        break missingId;
      }

      id = R.id.form_button_check_box;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.form_button_action_bar;
      View actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }
      // Runs only after the included view was found; an exception thrown inside
      // ActionBarBinding.bind leaves this method before the remaining six children are checked.
      ActionBarBinding actionBar = ActionBarBinding.bind(actionBarView);

      // content_container and content_layout carry no layout prefix, and ScreenAppBarBinding looks
      // up the same two IDs.
      id = R.id.content_container;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.form_button_first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.form_button_second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.form_button_shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FormButtonBinding((RelativeLayout) rootView, buttonLoader, checkBox, actionBar,
          contentContainer, contentLayout, firstLayout, secondLayout, shimmerLayout, secondaryText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FormButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no layout params for the root, so the caller sets them
    // when adding the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false so the inflater uses parent only to build layout params and returns the
    // layout's own root; with true it would return the parent, and bind would search the wrong
    // view.
    View root = inflater.inflate(R.layout.form_button, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
