/*
 * Wraps an inflated compose_databinding view tree as a ViewBinding whose single child reference is
 * a ComposeView. Both inflate overloads inflate the layout and pass its root to bind. bind looks
 * the child up by id and either builds the binding or throws. The constructor only stores what it
 * is given, so going through bind is what guarantees the fields match the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


/**
 * Binds the compose_databinding layout, holding the views its callers read: layoutSeniorities.
 * Written from its callers' reads.
 */
public final class ComposeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ComposeView layoutSeniorities;

  public ComposeBinding(@NonNull LinearLayout rootView, @NonNull ComposeView layoutSeniorities) {
    this.rootView = rootView;
    this.layoutSeniorities = layoutSeniorities;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than parent, which bind
    // needs for its LinearLayout cast, while parent still supplies layout params; a true
    // attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.compose_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutSeniorities;
      ComposeView layoutSeniorities = ViewBindings.findChildViewById(rootView, id);
      if (layoutSeniorities == null) {
        break missingId;
      }

      return new ComposeBinding((LinearLayout) rootView, layoutSeniorities);
    }
    // Reached only when the lookup above returned null; id still holds R.id.layoutSeniorities, so
    // the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
