/*
 * Maps the linearToolbar layout onto ten final references: the RelativeLayout root and nine
 * children, namely two toolbars, four LinearLayouts, a header text, a divider and a button.
 * inflate creates the tree from the resource and optionally attaches it to a parent. bind then
 * resolves the nine IDs one after another and constructs the holder only when every lookup
 * succeeds. The first absent ID ends the process with a NullPointerException that names it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.calvomex.app.R;


/**
 * Holds the views of R.layout.linearToolbar. The root must be a RelativeLayout.
 */
public final class LinearToolbarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout first;

  @NonNull
  public final LinearLayout second;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Toolbar toolBarLoginEmail;

  @NonNull
  public final LinearLayout layoutCompany;

  @NonNull
  public final LinearLayout layoutFreelancer;

  @NonNull
  public final MaterialButton btnDiscoverMaltStrategy;

  public LinearToolbarBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView text,
      @NonNull View divider, @NonNull LinearLayout first, @NonNull LinearLayout second,
      @NonNull Toolbar toolbar, @NonNull Toolbar toolBarLoginEmail,
      @NonNull LinearLayout layoutCompany, @NonNull LinearLayout layoutFreelancer,
      @NonNull MaterialButton btnDiscoverMaltStrategy) {
    this.rootView = rootView;
    this.text = text;
    this.divider = divider;
    this.first = first;
    this.second = second;
    this.toolbar = toolbar;
    this.toolBarLoginEmail = toolBarLoginEmail;
    this.layoutCompany = layoutCompany;
    this.layoutFreelancer = layoutFreelancer;
    this.btnDiscoverMaltStrategy = btnDiscoverMaltStrategy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root's layout attributes then have no parent to be
    // resolved against, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the return value the layout root, and the attaching happens below, so bind
    // always receives that root. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.linearToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearToolbarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each step sets id before its lookup, so at any break id names exactly the view that was not
    // found.
    missingId: {
      // The IDs differ from the field names: text is R.id.headerText, first and second are
      // R.id.firstSection and R.id.secondSection, and toolbar is R.id.pageToolbar.
      id = R.id.headerText;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.firstSection;
      LinearLayout first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.secondSection;
      LinearLayout second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.pageToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // toolbar and toolBarLoginEmail are looked up by different IDs, so they are two separate
      // Toolbar views.
      id = R.id.toolBarLoginEmail;
      Toolbar toolBarLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLoginEmail == null) {
        break missingId;
      }

      id = R.id.layoutCompany;
      LinearLayout layoutCompany = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompany == null) {
        break missingId;
      }

      id = R.id.layoutFreelancer;
      LinearLayout layoutFreelancer = ViewBindings.findChildViewById(rootView, id);
      if (layoutFreelancer == null) {
        break missingId;
      }

      id = R.id.btnDiscoverMaltStrategy;
      MaterialButton btnDiscoverMaltStrategy = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscoverMaltStrategy == null) {
        break missingId;
      }

      // Cast after all nine children are found. A wrong root type throws ClassCastException.
      return new LinearToolbarBinding((RelativeLayout) rootView, text, divider, first, second,
          toolbar, toolBarLoginEmail, layoutCompany, layoutFreelancer, btnDiscoverMaltStrategy);
    }
    // For example, if layoutFreelancer is absent, every earlier lookup has passed, id is
    // R.id.layoutFreelancer and the message names it, and btnDiscoverMaltStrategy is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
