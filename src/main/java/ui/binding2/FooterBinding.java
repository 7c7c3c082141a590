/*
 * Binds the footer layout, a LinearLayout root with a ComposeView, a RelativeLayout panel and
 * three text views found by footerCompose, panel, title, valueText and subtitle. inflate builds
 * the tree and passes the root to bind, which checks each id in that order and throws naming the
 * first one absent.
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
import com.calvomex.app.R;


public final class FooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final RelativeLayout panel;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView footnote;

  public FooterBinding(@NonNull LinearLayout rootView, @NonNull ComposeView composeView,
      @NonNull RelativeLayout panel, @NonNull AppCompatTextView nameText,
      @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView footnote) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.panel = panel;
    this.nameText = nameText;
    this.valueText = valueText;
    this.footnote = footnote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only lends layout params here. The view joins parent only through addView when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.footerCompose;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // Each lookup searches the whole subtree below the root's children, so views nested inside
      // panel are still reachable by the later title, valueText and subtitle lookups.
      id = R.id.panel;
      RelativeLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.title;
      // nameText is bound to R.id.title, and footnote below to R.id.subtitle. The field
      // names do not follow the ids.
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.valueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // subtitle is the last id checked, so it is reported only when the four earlier views were
      // all found.
      id = R.id.subtitle;
      AppCompatTextView footnote = ViewBindings.findChildViewById(rootView, id);
      if (footnote == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup. A root of another ViewGroup type
      // finds all views and still fails here with ClassCastException.
      return new FooterBinding((LinearLayout) rootView, composeView, panel, nameText, valueText,
          footnote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
