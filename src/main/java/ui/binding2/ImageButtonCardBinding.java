/*
 * Wraps the IMAGE_BUTTON_CARD layout in typed fields for a button, an image, a container, three
 * text views and the included action bar. inflate creates the view tree detached, adds it to a
 * parent on request, and passes the root to bind. bind searches the root's children id by id in
 * declaration order. The first id that returns null ends the search with a NullPointerException
 * carrying that id's resource name. When nothing is missing, the root itself also serves as
 * contentLayout in the returned binding.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import common.ActionBarBinding;
import com.calvomex.app.R;

public final class ImageButtonCardBinding implements ViewBinding {
  public final RelativeLayout root;

  public final MaterialButton actionButton;

  public final ImageView icon;

  /**
   * Not a separate child: bind assigns the root view here, so contentLayout == root holds for
   * every instance it builds.
   */
  public final RelativeLayout contentLayout;

  public final ActionBarBinding included;

  public final LinearLayout container;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView footerText;

  public ImageButtonCardBinding(RelativeLayout rootView,
      MaterialButton actionButton, ImageView icon,
      RelativeLayout contentLayout, ActionBarBinding included,
      LinearLayout container, AppCompatTextView titleText,
      AppCompatTextView subtitleText, AppCompatTextView footerText) {
    this.root = rootView;
    this.actionButton = actionButton;
    this.icon = icon;
    this.contentLayout = contentLayout;
    this.included = included;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent; the caller must attach the root and supply layout params itself.
   */
  public static ImageButtonCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ImageButtonCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Passing false keeps inflate returning the
    // card's root, which bind requires.
    View root = inflater.inflate(R.layout.IMAGE_BUTTON_CARD, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageButtonCardBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id always holds the lookup in progress, so a break carries the failed one out. For example,
    // if ICON_IMAGE and TITLE_CARD are both missing, the message names ICON_IMAGE, which is
    // checked earlier.
    missingId: {
      id = R.id.ACTION_BUTTON_CARD;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.ICON_IMAGE;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Casting this early means a root of another type throws ClassCastException before INCLUDED
      // and the later ids are looked up.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.INCLUDED;
      View INCLUDED = ViewBindings.findChildViewById(rootView, id);
      if (INCLUDED == null) {
        break missingId;
      }
      // The included view's root goes to ActionBarBinding.bind; exceptions from that call are not
      // caught here.
      ActionBarBinding included = ActionBarBinding.bind(INCLUDED);

      id = R.id.CONTAINER;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.TITLE_CARD;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.SUBTITLE_CARD;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.TEXT;
      // footerText takes the R.id.TEXT id, while the card's title and subtitle use TITLE_CARD and
      // SUBTITLE_CARD.
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ImageButtonCardBinding((RelativeLayout) rootView, actionButton, icon,
          contentLayout, included, container, titleText, subtitleText, footerText);
    }
    // Only breaks reach this line, so the name given is always that of a child that is actually
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
