/*
 * Gives typed access to the views of the action_button layout. inflate creates the layout and
 * passes the root to bind, which finds the button and its container by id and wraps them, together
 * with the root, in one object. The lookups run in a fixed order and stop at the first missing
 * view.
 */
package ui.binding;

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

public final class ActionButtonBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final LinearLayout container;

    public ActionButtonBinding(
        @NonNull final LinearLayout rootView,
        @NonNull final MaterialButton button,
        @NonNull final LinearLayout container
    ) {
        this.rootView = rootView;
        this.button = button;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionButtonBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // The layout is always inflated detached (false) and added by hand afterwards, so
        // attachToParent true with a null parent fails with a NullPointerException at addView.
        final View root = inflater.inflate(R.layout.action_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionButtonBinding bind(@NonNull final View rootView) {
        final int buttonId = R.id.action_button;
        final MaterialButton button = ViewBindings.findChildViewById(rootView, buttonId);
        if (button != null) {
            final int containerId = R.id.button_container;
            final LinearLayout container = ViewBindings.findChildViewById(rootView, containerId);
            if (container != null) {
                // The root is cast only after both children are found; a root that is not a
                // LinearLayout throws ClassCastException here.
                return new ActionButtonBinding((LinearLayout) rootView, button, container);
            }
            final String missingId = rootView.getResources().getResourceName(containerId);
            // The message carries the resource name of the missing id, so the error points to the
            // layout entry that lacks it.
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final String missingId = rootView.getResources().getResourceName(buttonId);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
