/*
 * Binds a layout rooted at a LinearLayout whose only required child is an empty-message text view.
 * inflate creates it from R.layout.emptyState and calls bind, which either returns the binding or
 * throws, naming the missing ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


public final class EmptyStateBinding implements ViewBinding {
    public final LinearLayout root;

    public final TextView emptyMessage;

    public EmptyStateBinding(LinearLayout root, TextView emptyMessage) {
        this.root = root;
        this.emptyMessage = emptyMessage;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static EmptyStateBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached and attached with addView only when attachToParent is
        // true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.emptyState, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EmptyStateBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.emptyMessage;
            android.widget.TextView emptyMessage = (android.widget.TextView)ViewBindings.findChildViewById(rootView, id);
            if (emptyMessage == null) {
                break missingId;
            }

            return new EmptyStateBinding((LinearLayout) rootView, emptyMessage);
        }
        // With a single lookup, id here is always R.id.emptyMessage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
