/*
 * Binds a footer laid out in a RelativeLayout with one material action button and a linear
 * container. inflate builds it from R.layout.footer2 and calls bind. bind requires both children
 * and throws, naming the first ID it cannot find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.calvomex.app.R;


public final class FooterBinding2 implements ViewBinding {
    public final RelativeLayout root;

    public final MaterialButton actionButton;

    public final LinearLayout contentContainer;

    public FooterBinding2(RelativeLayout root, MaterialButton actionButton,
            LinearLayout contentContainer) {
        this.root = root;
        this.actionButton = actionButton;
        this.contentContainer = contentContainer;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static FooterBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached so parent only lends layout params; attaching is done by addView on
        // request and needs a non-null parent.
        View root = inflater.inflate(R.layout.footer2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FooterBinding2 bind(View rootView) {
        int id;
        // A missing action button breaks before the container lookup, so only R.id.actionButton is
        // reported even if both views are absent.
        missingId: {
            id = R.id.actionButton;
            com.google.android.material.button.MaterialButton actionButton = (com.google.android.material.button.MaterialButton)ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.actionsContainer;
            android.widget.LinearLayout contentContainer = (android.widget.LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; this cast is the last check and throws
            // ClassCastException otherwise.
            return new FooterBinding2((RelativeLayout) rootView, actionButton, contentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
