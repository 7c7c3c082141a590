/*
 * Binds the ICON_BUTTON_ROW layout: an icon, an action button, two text views and the included
 * action bar, all under a RelativeLayout root. inflate builds the layout without attaching it,
 * optionally adds it to a parent, and then runs bind on the root. bind resolves the five child ids
 * one after another and aborts at the first one missing with a NullPointerException naming it. On
 * success it returns a binding whose final fields stay fixed for its lifetime.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import common.ActionBarBinding;
import com.calvomex.app.R;

public final class IconButtonRowBinding implements ViewBinding {
  public final RelativeLayout root;

  public final ImageView icon;

  public final MaterialButton actionButton;

  public final ActionBarBinding included;

  /**
   * Filled from R.id.TITLE, while subtitleText below takes the R.id.TEXT id.
   */
  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public IconButtonRowBinding(RelativeLayout rootView, ImageView icon,
      MaterialButton actionButton, ActionBarBinding included,
      AppCompatTextView titleText, AppCompatTextView subtitleText) {
    this.root = rootView;
    this.icon = icon;
    this.actionButton = actionButton;
    this.included = included;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * No parent is given, so the root is neither attached nor given container layout params.
   */
  public static IconButtonRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IconButtonRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below, so the inflated root, not the parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.ICON_BUTTON_ROW, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IconButtonRowBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is assigned before each lookup, so after a break it names the failure. With ICON present
    // and both ACTION_BUTTON and TITLE absent, the message names ACTION_BUTTON.
    missingId: {
      id = R.id.ICON;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ACTION_BUTTON;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.INCLUDED;
      View INCLUDED = ViewBindings.findChildViewById(rootView, id);
      if (INCLUDED == null) {
        break missingId;
      }
      // Anything ActionBarBinding.bind throws on the included root escapes bind as is, without the
      // missing-id message.
      ActionBarBinding included = ActionBarBinding.bind(INCLUDED);

      id = R.id.TITLE;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.TEXT;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast only here, after all ids are found; a root that is not a RelativeLayout
      // throws ClassCastException at this point.
      return new IconButtonRowBinding((RelativeLayout) rootView, icon, actionButton, included,
          titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
