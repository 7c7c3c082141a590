/*
 * Wraps an inflated footer_databinding tree as a ViewBinding with one MaterialButton child under a
 * LinearLayout root. inflate delegates to bind, which looks up btnKnowMore by id and either
 * returns the binding or throws naming the missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.calvomex.app.R;


/**
 * Binds the footer_databinding layout, holding the views its callers read: btnKnowMore.
 * Written from its callers' reads.
 */
public final class FooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnKnowMore;

  public FooterBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnKnowMore) {
    this.rootView = rootView;
    this.btnKnowMore = btnKnowMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent; addView then
    // requires parent to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.footer_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnKnowMore;
      MaterialButton btnKnowMore = ViewBindings.findChildViewById(rootView, id);
      if (btnKnowMore == null) {
        break missingId;
      }

      return new FooterBinding((LinearLayout) rootView, btnKnowMore);
    }
    // Only reached via the break above, so id is R.id.btnKnowMore here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
