/*
 * Binds the compose_loader layout, rooted at a LinearLayout, to a MaterialButtonLoader, a
 * ComposeView, a content LinearLayout and a text view. inflate creates the tree and delegates to
 * bind. bind resolves the four ids in order and throws a NullPointerException naming the first one
 * missing. label_text is also the id that LabelledTextBinding and ToolbarHeaderBinding resolve.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;

import com.calvomex.common.ui.components.MaterialButtonLoader;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

public final class ComposeLoaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButtonLoader buttonLoader;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Bound to R.id.label_text, an id that does not follow the field name.
   */
  @NonNull
  public final AppCompatTextView textView;

  public ComposeLoaderBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButtonLoader buttonLoader, @NonNull ComposeView composeView,
      @NonNull LinearLayout contentLayout, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.buttonLoader = buttonLoader;
    this.composeView = composeView;
    this.contentLayout = contentLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout params here; attaching is done by hand below,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.compose_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeLoaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing:
      // compose_button_loader is checked first and label_text last.
      id = R.id.compose_button_loader;
      MaterialButtonLoader buttonLoader = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoader == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.compose_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.label_text;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a non-LinearLayout root with all
      // children present fails here with ClassCastException.
      return new ComposeLoaderBinding((LinearLayout) rootView, buttonLoader, composeView,
          contentLayout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
