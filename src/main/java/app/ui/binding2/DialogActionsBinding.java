/*
 * Binds a dialog layout rooted at a RoundedRelativeLayout, with two material buttons, an actions
 * container, a content container and a title. inflate creates the tree from its layout resource
 * and delegates to bind. bind looks up the five children in order and returns a binding only when
 * all of them are present; otherwise it throws, naming the first missing ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.calvomex.app.core.utils.lib.RoundedRelativeLayout;
import com.calvomex.app.R;


public final class DialogActionsBinding implements ViewBinding {
    public final RoundedRelativeLayout root;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final LinearLayout actionsContainer;

    public final LinearLayout contentContainer;

    public final TextView title;

    /**
     * Assigns the fields without checks; bind reaches it only after every view has been found and
     * cast.
     */
    public DialogActionsBinding(RoundedRelativeLayout root, MaterialButton primaryButton,
            MaterialButton secondaryButton, LinearLayout actionsContainer,
            LinearLayout contentContainer, TextView title) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.actionsContainer = actionsContainer;
        this.contentContainer = contentContainer;
        this.title = title;
    }

    @Override
    public RoundedRelativeLayout getRoot() {
        return root;
    }

    public static DialogActionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The new root is built with parent's layout params but is not attached; addView below
        // attaches it only when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.dialog_actions_app_ui_binding2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogActionsBinding bind(View rootView) {
        int id;
        // id is updated before each lookup so the throw after the block can name the absent view,
        // for example R.id.secondaryButton when the primary button exists but the secondary does
        // not.
        missingId: {
            id = R.id.primaryButton;
            com.google.android.material.button.MaterialButton primaryButton = (com.google.android.material.button.MaterialButton)ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.secondaryButton;
            com.google.android.material.button.MaterialButton secondaryButton = (com.google.android.material.button.MaterialButton)ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.actionsContainer;
            android.widget.LinearLayout actionsContainer = (android.widget.LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (actionsContainer == null) {
                break missingId;
            }

            id = R.id.contentContainer;
            android.widget.LinearLayout contentContainer = (android.widget.LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.title;
            android.widget.TextView title = (android.widget.TextView)ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast to RoundedRelativeLayout happens only after all five lookups succeed, and a
            // root of another class throws ClassCastException at this point.
            return new DialogActionsBinding((RoundedRelativeLayout) rootView, primaryButton,
                    secondaryButton, actionsContainer, contentContainer, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
