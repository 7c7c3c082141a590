/*
 * Wraps the tab_layout_light view tree and looks up its two buttons once, so callers reach them as
 * fields instead of searching by id. Both inflate overloads end in bind, which is the one place
 * the lookups happen. It throws a NullPointerException naming the first id it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


/**
 * Binds the tab_layout_light layout, holding the views its callers read: btnTab0, btnTab1.
 * Written from its callers' reads.
 */
public final class TabLayoutLightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnTab0;

  @NonNull
  public final Button btnTab1;

  public TabLayoutLightBinding(@NonNull LinearLayout rootView, @NonNull Button btnTab0,
      @NonNull Button btnTab1) {
    this.rootView = rootView;
    this.btnTab0 = btnTab0;
    this.btnTab1 = btnTab1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLayoutLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, and bind needs
    // that root to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.tab_layout_light, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutLightBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view, so the message below names it. If
    // only btnTab1 is absent, the message reports btnTab1.
    missingId: {
      id = R.id.btnTab0;
      Button btnTab0 = ViewBindings.findChildViewById(rootView, id);
      if (btnTab0 == null) {
        break missingId;
      }

      id = R.id.btnTab1;
      Button btnTab1 = ViewBindings.findChildViewById(rootView, id);
      if (btnTab1 == null) {
        break missingId;
      }

      return new TabLayoutLightBinding((LinearLayout) rootView, btnTab0, btnTab1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
