/*
 * Binds the header_include layout, a RelativeLayout root holding a button, a nested action bar, a
 * content LinearLayout, a ComposeView and two text views. Two inflate overloads lead to bind: the
 * one-argument form inflates with no parent and no attaching, and the three-argument form may
 * attach to parent. bind searches below the root in a fixed order and hands the view at headerBar
 * to ActionBarBinding.bind. It then either returns the filled binding or throws with the first
 * missing id's name.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import common.ActionBarBinding;
import com.calvomex.app.R;

public final class HeaderIncludeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * container is the same object as rootView. bind takes it by casting the root, not by an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ActionBarBinding header;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  public HeaderIncludeBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton button,
      @NonNull RelativeLayout container, @NonNull ActionBarBinding header,
      @NonNull LinearLayout content, @NonNull ComposeView composeView,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.header = header;
    this.content = content;
    this.composeView = composeView;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, and addView is
    // never reached because attach is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderIncludeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.headerButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Taken from rootView by cast because findChildViewById searches only children and never
      // returns the root. A root that is not a RelativeLayout throws ClassCastException here,
      // after headerButton was found.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.headerBar;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any failure inside ActionBarBinding.bind propagates from here, before headerContent and
      // the later ids are checked.
      ActionBarBinding binding_header = ActionBarBinding.bind(header);

      id = R.id.headerContent;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.headerCompose;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new HeaderIncludeBinding((RelativeLayout) rootView, button, container,
          binding_header, content, composeView, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
