/*
 * Binds the order screen's views to typed fields for callers. inflate creates the tree from
 * R.layout.screenOrder and passes the root to bind. bind resolves each required child by id in a
 * fixed order, wraps nameText in a SimpleTextBinding and casts the root to LinearLayout. Then it
 * calls the constructor with the references in positional order. The first id that cannot be found
 * ends binding with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.calvomex.app.core.utils.lib.TightTextView;
import com.calvomex.app.R;


public final class ScreenOrderBinding implements ViewBinding {
  /**
   * Holds the same object as rootLayout when the instance comes from bind.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  /**
   * Wraps the included layout found under R.id.nameText, rather than a single view.
   */
  @NonNull
  public final SimpleTextBinding nameText;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final LinearLayout itemsLayout;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * A FlexboxLayout, so the view with R.id.iconLayout must be that class, or the lookup's cast
   * fails.
   */
  @NonNull
  public final FlexboxLayout iconLayout;

  @NonNull
  public final RelativeLayout pricePanel;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView typeText;

  /**
   * Typed as TightTextView. A plain TextView under R.id.statusText would make bind throw
   * ClassCastException.
   */
  @NonNull
  public final TightTextView statusText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView totalText;

  /**
   * Stores each argument as given, without checks. Several parameters share the types LinearLayout
   * and TextView, so swapped arguments would compile and silently bind the wrong views.
   */
  public ScreenOrderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout footerLayout,
      @NonNull LinearLayout detailsLayout, @NonNull SimpleTextBinding nameText,
      @NonNull LinearLayout bodyLayout, @NonNull LinearLayout itemsLayout,
      @NonNull LinearLayout buttonLayout, @NonNull FlexboxLayout iconLayout,
      @NonNull RelativeLayout pricePanel, @NonNull LinearLayout rootLayout,
      @NonNull TextView labelText, @NonNull TextView typeText,
      @NonNull TightTextView statusText, @NonNull TextView priceText,
      @NonNull TextView totalText) {
    this.rootView = rootView;
    this.footerLayout = footerLayout;
    this.detailsLayout = detailsLayout;
    this.nameText = nameText;
    this.bodyLayout = bodyLayout;
    this.itemsLayout = itemsLayout;
    this.buttonLayout = buttonLayout;
    this.iconLayout = iconLayout;
    this.pricePanel = pricePanel;
    this.rootLayout = rootLayout;
    this.labelText = labelText;
    this.typeText = typeText;
    this.statusText = statusText;
    this.priceText = priceText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's layout parameters without attaching
    // it. The explicit addView attaches it instead and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.screenOrder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenOrderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the error.
    int id;
    // Each break leaves this block with id still naming the failed lookup. For example, a missing
    // itemsLayout leaves id equal to R.id.itemsLayout, and the later lookups never run.
    missingId: {
      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.nameText;
      View nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      // The null check above guarantees a non-null view here. Exceptions from
      // SimpleTextBinding.bind propagate unchanged.
      SimpleTextBinding binding_nameText = SimpleTextBinding.bind(nameText);

      id = R.id.bodyLayout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.itemsLayout;
      LinearLayout itemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.iconLayout;
      FlexboxLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.pricePanel;
      RelativeLayout pricePanel = ViewBindings.findChildViewById(rootView, id);
      if (pricePanel == null) {
        break missingId;
      }

      // The root is cast rather than found by id. It throws ClassCastException if the layout root
      // is not a LinearLayout, but only after the earlier lookups have succeeded.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.typeText;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TightTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // rootLayout fills both the rootView and rootLayout parameters. The order must follow the
      // constructor's signature.
      return new ScreenOrderBinding(rootLayout, footerLayout, detailsLayout, binding_nameText,
          bodyLayout, itemsLayout, buttonLayout, iconLayout, pricePanel, rootLayout, labelText,
          typeText, statusText, priceText, totalText);
    }
    // The name has the form package:id/itemsLayout. Since the first failure stops the block,
    // moving lookups changes which id is reported when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
