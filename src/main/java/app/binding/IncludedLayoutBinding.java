/*
 * Holds the four views of the included_layout layout (a LinearLayout root, two texts and a button)
 * as public fields. Either inflate overload creates the views and passes the root to bind, which
 * looks up each child by id and wraps them all; a caller that already holds the inflated view
 * calls bind directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.calvomex.app.R;


/**
 * Binds the included_layout layout: the conversations' empty state.
 * Written from its callers' reads.
 */
public final class IncludedLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Button btnProfile;

  public IncludedLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull Button btnProfile) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.btnProfile = btnProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent separately, because inflating with attach set to true would
    // return the parent instead of the layout root that bind casts. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.included_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedLayoutBinding bind(@NonNull View rootView) {
    // A null view fails here with the message "rootView" before any lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new IncludedLayoutBinding((LinearLayout) rootView, rootView.findViewById(R.id.titleText),
        rootView.findViewById(R.id.subtitleText), rootView.findViewById(R.id.btnProfile));
  }
}
