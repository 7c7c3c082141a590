/*
 * Binds a card layout made of an avatar image, four linear containers, an overlay, a divider and
 * five text views, and exposes each one as a typed public field. inflate creates the view tree
 * from R.layout.detailsCard and passes it to bind, and bind can also be called on a tree inflated
 * elsewhere. bind checks the twelve children in the order of its steps and stops at the first one
 * that is absent, so the error names only that ID even when several are missing. Nothing is
 * cached, so each bind call repeats every lookup.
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


public final class DetailsCardBinding implements ViewBinding {
    public final LinearLayout root;

    public final ImageView avatarImage;

    public final LinearLayout headerContainer;

    public final LinearLayout bodyContainer;

    public final LinearLayout footerContainer;

    public final LinearLayout actionsContainer;

    public final RelativeLayout overlayLayout;

    /**
     * Typed as plain View, so the divider may be any view class and its lookup needs no cast.
     */
    public final View divider;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView captionText;

    public final TextView detailText;

    public final TextView statusText;

    /**
     * Stores the given views as they are, with no null checks; bind calls it only once every
     * argument has been found, so any other caller takes on that rule itself.
     */
    public DetailsCardBinding(LinearLayout root, ImageView avatarImage,
            LinearLayout headerContainer, LinearLayout bodyContainer, LinearLayout footerContainer,
            LinearLayout actionsContainer, RelativeLayout overlayLayout, View divider,
            TextView titleText, TextView subtitleText, TextView captionText, TextView detailText,
            TextView statusText) {
        this.root = root;
        this.avatarImage = avatarImage;
        this.headerContainer = headerContainer;
        this.bodyContainer = bodyContainer;
        this.footerContainer = footerContainer;
        this.actionsContainer = actionsContainer;
        this.overlayLayout = overlayLayout;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.detailText = detailText;
        this.statusText = statusText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DetailsCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false keeps the new root detached while parent still
        // supplies layout params; addView attaches it only on request, and that needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.detailsCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailsCardBinding bind(View rootView) {
        int id;
        // Every step sets id first and breaks on null, and Java leaves the labeled block at the
        // first break, so later steps never run. For example, with avatarImage found but
        // headerContainer missing, id equals R.id.headerContainer when control reaches the throw.
        missingId: {
            id = R.id.avatarImage;
            // A view of another class found under this ID, such as a TextView, fails this cast
            // with ClassCastException instead of producing the missing-view error.
            android.widget.ImageView avatarImage = (android.widget.ImageView)ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.headerContainer;
            android.widget.LinearLayout headerContainer = (android.widget.LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.bodyContainer;
            android.widget.LinearLayout bodyContainer = (android.widget.LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (bodyContainer == null) {
                break missingId;
            }

            id = R.id.footerContainer;
            android.widget.LinearLayout footerContainer = (android.widget.LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = R.id.cardActionsContainer;
            android.widget.LinearLayout actionsContainer = (android.widget.LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (actionsContainer == null) {
                break missingId;
            }

            id = R.id.overlayLayout;
            android.widget.RelativeLayout overlayLayout = (android.widget.RelativeLayout)ViewBindings.findChildViewById(rootView, id);
            if (overlayLayout == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.cardTitleText;
            android.widget.TextView titleText = (android.widget.TextView)ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            android.widget.TextView subtitleText = (android.widget.TextView)ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.captionText;
            android.widget.TextView captionText = (android.widget.TextView)ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.detailText;
            android.widget.TextView detailText = (android.widget.TextView)ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.statusText;
            android.widget.TextView statusText = (android.widget.TextView)ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The root cast to LinearLayout runs last, so a wrong root type shows up only after
            // all twelve children have been found.
            return new DetailsCardBinding((LinearLayout) rootView, avatarImage, headerContainer,
                    bodyContainer, footerContainer, actionsContainer, overlayLayout, divider,
                    titleText, subtitleText, captionText, detailText, statusText);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name for the
        // message; the exception type is NullPointerException even though the cause is a missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
