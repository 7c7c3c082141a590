/*
 * Binds a header rooted at a LinearLayout with an inner content container and an AppCompatTextView
 * title. inflate builds it from R.layout.header and calls bind. bind requires both children in
 * that order and throws, naming the first missing ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


public final class HeaderBinding implements ViewBinding {
    public final LinearLayout root;

    public final LinearLayout contentContainer;

    public final AppCompatTextView titleText;

    public HeaderBinding(LinearLayout root, LinearLayout contentContainer,
            AppCompatTextView titleText) {
        this.root = root;
        this.contentContainer = contentContainer;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached, with parent used only for layout params, and is added
        // through addView when attachToParent is true; a null parent then fails.
        View root = inflater.inflate(R.layout.header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HeaderBinding bind(View rootView) {
        int id;
        // The container is checked first and the title second, and id records which one broke out
        // of the block so the error message can name it.
        missingId: {
            id = R.id.headerContentContainer;
            android.widget.LinearLayout contentContainer = (android.widget.LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.headerTitleText;
            androidx.appcompat.widget.AppCompatTextView titleText = (androidx.appcompat.widget.AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root cast to LinearLayout comes only after both lookups have succeeded.
            return new HeaderBinding((LinearLayout) rootView, contentContainer, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
