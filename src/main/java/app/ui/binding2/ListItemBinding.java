/*
 * Binds a list row rooted at a RelativeLayout, with two icons, left and right linear containers,
 * and title and subtitle text. inflate creates the row from R.layout.listItem and calls bind, and
 * bind can also be applied to a row view created elsewhere. bind looks up the six children in
 * order and returns a binding only when all of them exist; otherwise it throws, naming the first
 * missing ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


public final class ListItemBinding implements ViewBinding {
    public final RelativeLayout root;

    public final ImageView primaryIcon;

    public final ImageView secondaryIcon;

    public final LinearLayout leftContainer;

    public final LinearLayout rightContainer;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * Stores the references without checking them; bind calls it only when all six children have
     * been found.
     */
    public ListItemBinding(RelativeLayout root, ImageView primaryIcon, ImageView secondaryIcon,
            LinearLayout leftContainer, LinearLayout rightContainer, TextView titleText,
            TextView subtitleText) {
        this.root = root;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the row is not added during inflation but still gets parent's
        // layout params; addView adds it only on request and needs parent to be non-null then.
        View root = inflater.inflate(R.layout.listItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemBinding bind(View rootView) {
        int id;
        // Each step writes id before searching, so the throw reports the right view; with both
        // icons and the left container present but no right container, the message names
        // rightContainer.
        missingId: {
            id = R.id.primaryIcon;
            android.widget.ImageView primaryIcon = (android.widget.ImageView)ViewBindings.findChildViewById(rootView, id);
            if (primaryIcon == null) {
                break missingId;
            }

            id = R.id.secondaryIcon;
            android.widget.ImageView secondaryIcon = (android.widget.ImageView)ViewBindings.findChildViewById(rootView, id);
            if (secondaryIcon == null) {
                break missingId;
            }

            id = R.id.leftContainer;
            android.widget.LinearLayout leftContainer = (android.widget.LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (leftContainer == null) {
                break missingId;
            }

            id = R.id.rightContainer;
            android.widget.LinearLayout rightContainer = (android.widget.LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (rightContainer == null) {
                break missingId;
            }

            id = R.id.itemTitleText;
            android.widget.TextView titleText = (android.widget.TextView)ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.itemSubtitleText;
            android.widget.TextView subtitleText = (android.widget.TextView)ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // A root of any class other than RelativeLayout throws ClassCastException here, after
            // the six lookups.
            return new ListItemBinding((RelativeLayout) rootView, primaryIcon, secondaryIcon,
                    leftContainer, rightContainer, titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
