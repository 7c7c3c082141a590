/*
 * Binds the app update prompt: a LinearLayout root with a Toolbar, a title TextView and two
 * MaterialButtons, btnUpdate and btnLater. Each inflate overload passes the view to bind, which
 * resolves all four children once. A binding is returned only when all are present; otherwise a
 * NullPointerException names the first missing id.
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
import com.google.android.material.button.MaterialButton;
import com.calvomex.app.R;


/**
 * Binds the app_version_update layout, holding the views its callers read: toolBarAppUpdate,
 * tvUpdateTitle, btnUpdate, btnLater.
 * Written from its callers' reads.
 */
public final class AppVersionUpdateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolBarAppUpdate;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final MaterialButton btnUpdate;

  @NonNull
  public final MaterialButton btnLater;

  public AppVersionUpdateBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolBarAppUpdate,
      @NonNull TextView tvUpdateTitle, @NonNull MaterialButton btnUpdate,
      @NonNull MaterialButton btnLater) {
    this.rootView = rootView;
    this.toolBarAppUpdate = toolBarAppUpdate;
    this.tvUpdateTitle = tvUpdateTitle;
    this.btnUpdate = btnUpdate;
    this.btnLater = btnLater;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppVersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so a given parent only shapes layout params. addView below
    // attaches it on request, which fails with a null parent.
    View root = inflater.inflate(R.layout.app_version_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppVersionUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Checks go toolBarAppUpdate, tvUpdateTitle, btnUpdate, btnLater, and id is assigned before
    // each, so the break carries the first failing one. For example, with the toolbar and title
    // found but btnUpdate absent, btnLater is never searched and the message names btnUpdate.
    missingId: {
      id = R.id.toolBarAppUpdate;
      Toolbar toolBarAppUpdate = ViewBindings.findChildViewById(rootView, id);
      if (toolBarAppUpdate == null) {
        break missingId;
      }

      id = R.id.tvUpdateTitle;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      MaterialButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.btnLater;
      MaterialButton btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      return new AppVersionUpdateBinding((LinearLayout) rootView, toolBarAppUpdate, tvUpdateTitle,
          btnUpdate, btnLater);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
