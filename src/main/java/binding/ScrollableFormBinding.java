/*
 * Gives typed access to the scrollable_form_binding layout: a toolbar, two text views and a share
 * button. inflate creates the layout and passes it to bind. bind requires all four views under a
 * LinearLayout root and reports the first absent one by name.
 */
package binding;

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
 * Binds the scrollable_form_binding layout,
 * holding the views its callers read: toolBarInvitationsTutorial, textView, appText,
 * btnShareLinkInvitations.
 * Written from its callers' reads.
 */
public final class ScrollableFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolBarInvitationsTutorial;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView appText;

  @NonNull
  public final MaterialButton btnShareLinkInvitations;

  public ScrollableFormBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolBarInvitationsTutorial, @NonNull TextView textView,
      @NonNull TextView appText, @NonNull MaterialButton btnShareLinkInvitations) {
    this.rootView = rootView;
    this.toolBarInvitationsTutorial = toolBarInvitationsTutorial;
    this.textView = textView;
    this.appText = appText;
    this.btnShareLinkInvitations = btnShareLinkInvitations;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollableFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollableFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToParent false and attached by hand, so bind receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.scrollable_form_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollableFormBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the first view not found in
    // field order. For example, a layout lacking appText reports appText and skips the share
    // button check.
    missingId: {
      id = R.id.toolBarInvitationsTutorial;
      Toolbar toolBarInvitationsTutorial = ViewBindings.findChildViewById(rootView, id);
      if (toolBarInvitationsTutorial == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.appText;
      TextView appText = ViewBindings.findChildViewById(rootView, id);
      if (appText == null) {
        break missingId;
      }

      id = R.id.btnShareLinkInvitations;
      // Typed as MaterialButton, so a view with this id of another class fails at this assignment
      // with ClassCastException.
      MaterialButton btnShareLinkInvitations = ViewBindings.findChildViewById(rootView, id);
      if (btnShareLinkInvitations == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root itself must be a LinearLayout or
      // this cast throws.
      return new ScrollableFormBinding((LinearLayout) rootView, toolBarInvitationsTutorial,
          textView, appText, btnShareLinkInvitations);
    }
    // getResourceName gives the package:id/name form used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
