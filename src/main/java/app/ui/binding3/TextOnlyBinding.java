/*
 * Binds an already inflated tree whose root is a LinearLayout and exposes its one required
 * TextView under R.id.messageText. With only one lookup, bind checks it directly instead of using
 * a labelled block, and throws NullPointerException with the id's resource name when it is absent.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

public final class TextOnlyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  public TextOnlyBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextOnlyBinding bind(@NonNull View rootView) {
    int id = R.id.messageText;
    TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (messageText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new TextOnlyBinding((LinearLayout) rootView, messageText);
  }
}
