/*
 * Gives typed access to a single button and its coordinator layout inside the singleAction layout.
 * inflate builds that layout and hands the root to bind. bind finds the button and then the
 * coordinator, and returns a binding only when both exist. Otherwise it throws
 * NullPointerException naming the id that was missing first, and the root must be a FrameLayout,
 * since bind casts it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;

/**
 * Binding for R.layout.singleAction with one button and its coordinator, both required.
 */
public final class SingleActionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  public SingleActionBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull CoordinatorLayout coordinatorLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.coordinatorLayout = coordinatorLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the new root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so inflate returns it rather than parent. When
    // attachToParent is true it is added afterwards, and parent must not be null.
    View root = inflater.inflate(R.layout.singleAction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // If neither view exists, the error names R.id.actionButton, since it is checked first.
      id = R.id.actionButton;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      return new SingleActionBinding((FrameLayout) rootView, actionButton, coordinatorLayout);
    }
    // With the button found and the coordinator absent, id is R.id.coordinator here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
