/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes only that root. Inflation
 * hands the new view to bind, which rejects null and casts.
 */
package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.calvomex.app.R;


/**
 * Binds the app_bar_include layout; its callers read only the root.
 * Written from its callers' reads.
 */
public final class AppBarIncludeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public AppBarIncludeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so a non-null parent only provides layout params. addView
    // then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.app_bar_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarIncludeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new AppBarIncludeBinding((LinearLayout) rootView);
  }
}
