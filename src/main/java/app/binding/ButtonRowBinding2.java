/*
 * Inflates or binds a button row whose root is a LinearLayout and exposes its button, icon, inner
 * row and two texts as final fields. inflate builds the view tree and delegates to bind, which
 * finds the five children by id in a fixed order, casts the root and builds the binding. The first
 * absent child aborts with a NullPointerException that names its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.calvomex.app.R;


public final class ButtonRowBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout contentRow;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Arguments arrive in bind's lookup order, not the field order; titleText and subtitleText share
   * a type, so swapping them would compile and silently mislabel the views.
   */
  public ButtonRowBinding2(@NonNull LinearLayout rootView,
      @NonNull MaterialButton primaryButton, @NonNull ImageView iconView,
      @NonNull LinearLayout contentRow, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText) {
    this.root = rootView;
    this.primaryButton = primaryButton;
    this.iconView = iconView;
    this.contentRow = contentRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ButtonRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; the addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.buttonRow, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is absent, the exception comes after the view has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookup order decides which id gets reported when several are absent: if both the icon and
    // the title are gone, only buttonRowIcon is named.
    missingId: {
      id = R.id.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.buttonRowIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.contentRow;
      LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      id = R.id.buttonRowTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // subtitleText is looked up by R.id.secondaryText, not by a buttonRow-prefixed id like the
      // title.
      id = R.id.secondaryText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ButtonRowBinding2((LinearLayout) rootView, primaryButton, iconView, contentRow,
          titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
