/*
 * Binds the composeToolbar layout into a holder of five final view references. inflate builds the
 * view tree and passes its root to bind, which looks up the divider, compose view, title text and
 * toolbar by ID and then wraps them together with the root. The lookups run in a fixed order, and
 * the first ID not found becomes a NullPointerException naming that resource, so a partly filled
 * binding is never built. A root that is not a RelativeLayout fails the cast with
 * ClassCastException.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


/**
 * Holds the views of R.layout.composeToolbar. ShimmerToolbarBinding shares its text and toolbar IDs.
 */
public final class ComposeToolbarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final Toolbar toolbar;

  public ComposeToolbarBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ComposeView composeView, @NonNull AppCompatTextView text,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.composeView = composeView;
    this.text = text;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: with a null parent the root's layout attributes have no parent to be
    // resolved against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, and
    // that root is what bind needs. With attachToParent true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.composeToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeToolbarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // divider is checked first, so a layout missing both divider and toolbar reports divider.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Found by R.id.composeView, not R.id.shimmerComposeView as in ShimmerToolbarBinding.
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.composeToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ComposeToolbarBinding((RelativeLayout) rootView, divider, composeView, text,
          toolbar);
    }
    // id still holds the ID whose lookup failed, for example R.id.toolbarTitle if only the title
    // is absent. getResourceName turns that ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
