/*
 * Inflates or binds a small item, a LinearLayout that holds an icon and a TightTextView. inflate
 * builds it from R.layout.tightTextItem, optionally attaches it to parent, and passes it to bind.
 * bind finds the icon, then the text, by id and throws a NullPointerException naming the first one
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.app.core.utils.lib.TightTextView;
import com.calvomex.app.R;


public final class TightTextItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TightTextView tightText;

  public TightTextItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TightTextView tightText) {
    this.root = rootView;
    this.iconView = iconView;
    this.tightText = tightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TightTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while not attaching lets the inflater derive layout params from it; attaching
    // happens below only on request.
    View root = inflater.inflate(R.layout.tightTextItem, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TightTextItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The icon is checked first, so an item lacking both children reports tightTextIcon.
      id = R.id.tightTextIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tightText;
      // The inferred type makes the assignment cast to TightTextView, so a plain view of another
      // class under this id throws ClassCastException rather than the missing-view error.
      TightTextView tightText = ViewBindings.findChildViewById(rootView, id);
      if (tightText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException once both
      // children are found.
      return new TightTextItemBinding((LinearLayout) rootView, iconView, tightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
