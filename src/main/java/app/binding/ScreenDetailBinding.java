/*
 * Binds the detail screen's views to typed fields, using the same inflate, bind and construct path
 * as the other screen bindings. inflate creates the tree from R.layout.screenDetail and delegates
 * to bind. bind checks about twenty ids in a fixed order, builds a SimpleTextBinding for nameText
 * and casts the root to LinearLayout. The first absent id aborts the binding with a
 * NullPointerException carrying that id's resource name. When every lookup succeeds, the
 * constructor receives each reference in parameter order, and the root fills both rootView and
 * rootLayout.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.calvomex.app.core.utils.lib.TightTextView;
import com.calvomex.app.R;


public final class ScreenDetailBinding implements ViewBinding {
  /**
   * Set once by the constructor. An instance built by bind holds the same object here as in
   * rootLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  /**
   * This is not a view but the binding of an included layout, built from the view found under
   * R.id.nameText.
   */
  @NonNull
  public final SimpleTextBinding nameText;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final LinearLayout panelLayout;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout extraLayout;

  /**
   * A FlexboxLayout from the flexbox library rather than a platform layout, so the lookup below
   * must use that type.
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
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView amountText;

  /**
   * Typed as TightTextView, so the view under R.id.statusText must be that class or a subclass, or
   * bind fails on the cast.
   */
  @NonNull
  public final TightTextView statusText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView totalText;

  /**
   * Only assigns the arguments and performs no checks. Many parameters share the types
   * LinearLayout and TextView, so passing them in the wrong position would still compile and bind
   * fields to the wrong views.
   */
  public ScreenDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout footerLayout, @NonNull LinearLayout infoLayout,
      @NonNull LinearLayout detailsLayout, @NonNull SimpleTextBinding nameText,
      @NonNull LinearLayout bodyLayout, @NonNull LinearLayout panelLayout,
      @NonNull LinearLayout optionsLayout, @NonNull LinearLayout buttonLayout,
      @NonNull LinearLayout extraLayout, @NonNull FlexboxLayout iconLayout,
      @NonNull RelativeLayout pricePanel, @NonNull LinearLayout rootLayout,
      @NonNull TextView labelText, @NonNull AppCompatTextView titleText,
      @NonNull TextView descriptionText, @NonNull TextView dateText, @NonNull TextView typeText,
      @NonNull TextView amountText, @NonNull TightTextView statusText,
      @NonNull TextView priceText, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.infoLayout = infoLayout;
    this.detailsLayout = detailsLayout;
    this.nameText = nameText;
    this.bodyLayout = bodyLayout;
    this.panelLayout = panelLayout;
    this.optionsLayout = optionsLayout;
    this.buttonLayout = buttonLayout;
    this.extraLayout = extraLayout;
    this.iconLayout = iconLayout;
    this.pricePanel = pricePanel;
    this.rootLayout = rootLayout;
    this.labelText = labelText;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.dateText = dateText;
    this.typeText = typeText;
    this.amountText = amountText;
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
  public static ScreenDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false while still passing parent gives the root the parent's
    // layout parameters. Attachment then happens only through addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.screenDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the error.
    int id;
    // id is written before each lookup, so leaving this block early always leaves id naming the
    // view that was not found. For example, if infoLayout is missing, the block exits with id
    // equal to R.id.infoLayout, and the remaining lookups are skipped.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.nameText;
      // Looked up as a plain View, because only the wrapper below needs a concrete type.
      View nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      // Runs only after the null check, so SimpleTextBinding.bind is never given null. Any
      // exception it throws leaves this method directly rather than through the missing-id path.
      SimpleTextBinding binding_nameText = SimpleTextBinding.bind(nameText);

      id = R.id.bodyLayout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.panelLayout;
      LinearLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.extraLayout;
      LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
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

      // The root is cast rather than looked up, so it never triggers the missing-id error. A root
      // of another type throws ClassCastException at this point.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.typeText;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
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

      // The arguments are positional and must match the constructor's order exactly. rootLayout is
      // passed twice, once as rootView and once as rootLayout.
      return new ScreenDetailBinding(rootLayout, contentLayout, footerLayout, infoLayout,
          detailsLayout, binding_nameText, bodyLayout, panelLayout, optionsLayout, buttonLayout,
          extraLayout, iconLayout, pricePanel, rootLayout, labelText, titleText, descriptionText,
          dateText, typeText, amountText, statusText, priceText, totalText);
    }
    // getResourceName turns the numeric id into a name such as package:id/infoLayout for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
