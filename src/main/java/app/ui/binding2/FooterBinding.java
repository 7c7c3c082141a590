/*
 * Binds a footer section whose root is a RelativeLayout and exposes six of its descendant views
 * plus the root. The class has no inflate method, so instances come either from bind on an already
 * inflated section root, such as the view DetailBinding finds under R.id.footerSection, or from
 * the public constructor. bind stops at the first missing id and otherwise passes all the views to
 * the constructor in one call.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


public final class FooterBinding implements ViewBinding {
    public final RelativeLayout root;

    public final AppCompatTextView titleText;

    public final ComposeView composeHeader;

    public final ImageView iconImage;

    /**
     * Filled by bind with the root itself, so it is the same RelativeLayout as root.
     */
    public final RelativeLayout container;

    public final AppCompatTextView primaryText;

    public final AppCompatTextView secondaryText;

    public final AppCompatTextView tertiaryText;

    public FooterBinding(RelativeLayout root, AppCompatTextView titleText,
            ComposeView composeHeader, ImageView iconImage,
            RelativeLayout container, AppCompatTextView primaryText,
            AppCompatTextView secondaryText, AppCompatTextView tertiaryText) {
        this.root = root;
        this.titleText = titleText;
        this.composeHeader = composeHeader;
        this.iconImage = iconImage;
        this.container = container;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Searches only below the given section root, so R.id.composeHeader resolves to this footer's
     * own view even though StatsSectionBinding looks up the same id in its subtree. The root cast
     * to RelativeLayout runs after the first three lookups succeed. A root of another class throws
     * ClassCastException there, before primaryText is searched.
     */
    public static FooterBinding bind(View rootView) {
        int id;
        missingId: {
            AppCompatTextView titleText;
            id = R.id.footerTitleText;
            // Example: if footerTitleText is absent, id holds R.id.footerTitleText and the thrown
            // message ends in ":id/footerTitleText", which then propagates out of
            // DetailBinding.bind.
            titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            ComposeView composeHeader;
            id = R.id.composeHeader;
            composeHeader = ViewBindings.findChildViewById(rootView, id);
            if (composeHeader == null) {
                break missingId;
            }

            ImageView iconImage;
            id = R.id.footerIconImage;
            iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            RelativeLayout container = (RelativeLayout) rootView;

            AppCompatTextView primaryText;
            id = R.id.primaryText;
            primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            AppCompatTextView secondaryText;
            id = R.id.secondaryText;
            secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            AppCompatTextView tertiaryText;
            id = R.id.tertiaryText;
            tertiaryText = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryText == null) {
                break missingId;
            }

            // root and container both receive rootView, and this cast cannot fail because it
            // already succeeded for container.
            return new FooterBinding((RelativeLayout) rootView, titleText, composeHeader, iconImage,
                    container, primaryText, secondaryText, tertiaryText);
        }

        // Reached only when a required child view was not found; id holds the missing one.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
