/*
 * Binds the scrollable_content layout: a RelativeLayout root with a header, an action button, an
 * image, three LinearLayout containers, a nested scroll view and five text views, all kept as
 * final fields. inflate builds the views and passes the root to bind. bind looks up each child in
 * declaration order and builds the instance only when every one is found. Several field names
 * differ from the IDs behind them, so the lookup in bind, not the field name, tells which view a
 * field holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.calvomex.app.R;

public final class ScrollableContentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout section;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Holds the view with ID headerTitle. The view with ID titleText goes to statusText instead.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Typed as a plain TextView, unlike the AppCompatTextView fields around it.
   */
  @NonNull
  public final TextView statusText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * Only stores references. bind calls it once every child has been found.
   */
  public ScrollableContentBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout header,
      @NonNull MaterialButton actionButton, @NonNull ImageView image,
      @NonNull LinearLayout section, @NonNull LinearLayout panel, @NonNull LinearLayout container,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull TextView statusText,
      @NonNull AppCompatTextView detailText, @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.header = header;
    this.actionButton = actionButton;
    this.image = image;
    this.section = section;
    this.panel = panel;
    this.container = container;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only. Attaching is a separate step, so the view handed to
    // bind is always this layout's root.
    View root = inflater.inflate(R.layout.scrollable_content, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableContentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id naming the ID just tried. For example, if header and
    // actionButton exist but image does not, the message carries image's resource name.
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.section;
      LinearLayout section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // container is the view with ID contentContainer.
      id = R.id.contentContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // scrollView is the view with ID innerScrollView.
      id = R.id.innerScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // titleText and subtitleText come from headerTitle and headerSubtitle.
      id = R.id.headerTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.headerSubtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // statusText is the view with ID titleText, which is unrelated to the titleText field.
      id = R.id.titleText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.detailText;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.footerText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a root of the wrong type fails after all
      // thirteen lookups have succeeded.
      return new ScrollableContentBinding((RelativeLayout) rootView, header, actionButton, image,
          section, panel, container, scrollView, titleText, subtitleText, statusText, detailText,
          footerText);
    }
    // The message names the missing view by its resource name, not by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
