/*
 * Binds the app bar layout: a LinearLayout root holding a Toolbar and a title TextView. Inflation
 * always ends in bind, which finds both children by id and either returns the full binding or
 * throws a NullPointerException naming the absent one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


/**
 * Binds the app_bar_layout layout, holding the views its callers read: toolbar, txtTitle.
 * Written from its callers' reads.
 */
public final class AppBarLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtTitle;

  public AppBarLayoutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept apart from inflation, so the parent only gives layout params.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.app_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // toolbar is looked up before txtTitle, and id is updated first each time, so when both are
    // absent the message names toolbar.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // This is reached only when both lookups succeed; a root other than a LinearLayout throws
      // ClassCastException.
      return new AppBarLayoutBinding((LinearLayout) rootView, toolbar, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
