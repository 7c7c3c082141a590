/*
 * Binds a stats section whose root is a RelativeLayout, exposing its fourteen descendant views and
 * the root. Instances come from bind on an already inflated section root, as DetailBinding does
 * with the view under R.id.statsSection, or from the public constructor. bind resolves ids in a
 * fixed order inside that subtree and stops at the first missing one with a NullPointerException
 * naming it. Otherwise it passes all the views to the constructor in a single call.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


public final class StatsSectionBinding implements ViewBinding {
    public final RelativeLayout root;

    public final AppCompatTextView titleText;

    public final ComposeView composeHeader;

    public final AppCompatTextView subtitleText;

    public final ImageView iconImage;

    public final LinearLayout actionsRow;

    /**
     * Filled by bind with the root itself, so it is the same RelativeLayout as root.
     */
    public final RelativeLayout container;

    public final AppCompatTextView likesText;

    public final AppCompatTextView sharesText;

    public final AppCompatTextView viewsText;

    public final AppCompatTextView commentsText;

    public final AppCompatTextView ratingText;

    public final AppCompatTextView followersText;

    public final AppCompatTextView followingText;

    public final AppCompatTextView postsText;

    public final ComposeView composeFooter;

    /**
     * Stores each argument without checks. The eight consecutive AppCompatTextView parameters from
     * likesText to postsText can be swapped without a compile error, which would bind the wrong
     * text view to a field.
     */
    public StatsSectionBinding(RelativeLayout root, AppCompatTextView titleText,
            ComposeView composeHeader, AppCompatTextView subtitleText,
            ImageView iconImage, LinearLayout actionsRow,
            RelativeLayout container, AppCompatTextView likesText,
            AppCompatTextView sharesText, AppCompatTextView viewsText,
            AppCompatTextView commentsText, AppCompatTextView ratingText,
            AppCompatTextView followersText, AppCompatTextView followingText,
            AppCompatTextView postsText, ComposeView composeFooter) {
        this.root = root;
        this.titleText = titleText;
        this.composeHeader = composeHeader;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.actionsRow = actionsRow;
        this.container = container;
        this.likesText = likesText;
        this.sharesText = sharesText;
        this.viewsText = viewsText;
        this.commentsText = commentsText;
        this.ratingText = ratingText;
        this.followersText = followersText;
        this.followingText = followingText;
        this.postsText = postsText;
        this.composeFooter = composeFooter;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Each id is written into id before its search, so a failure names exactly the first missing
     * view. Searches stay inside the subtree of rootView, and a view of the wrong class under an
     * id throws ClassCastException at the typed assignment.
     */
    public static StatsSectionBinding bind(View rootView) {
        int id;
        missingId: {
            AppCompatTextView titleText;
            id = R.id.statsTitleText;
            titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            ComposeView composeHeader;
            // Searched within this section only; FooterBinding looks up the same id within its own
            // root.
            id = R.id.composeHeader;
            composeHeader = ViewBindings.findChildViewById(rootView, id);
            if (composeHeader == null) {
                break missingId;
            }

            AppCompatTextView subtitleText;
            id = R.id.statsSubtitleText;
            subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            ImageView iconImage;
            id = R.id.statsIconImage;
            iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            LinearLayout actionsRow;
            id = R.id.actionsRow;
            actionsRow = ViewBindings.findChildViewById(rootView, id);
            if (actionsRow == null) {
                break missingId;
            }

            // The root cast runs after five lookups have passed, and a root that is not a
            // RelativeLayout throws ClassCastException here, before likesText is searched.
            RelativeLayout container = (RelativeLayout) rootView;

            AppCompatTextView likesText;
            id = R.id.likesText;
            // Example: if likesText is missing, the five earlier lookups and the root cast have
            // passed and id holds R.id.likesText. DetailBinding.bind then receives this
            // NullPointerException instead of raising its own.
            likesText = ViewBindings.findChildViewById(rootView, id);
            if (likesText == null) {
                break missingId;
            }

            AppCompatTextView sharesText;
            id = R.id.sharesText;
            sharesText = ViewBindings.findChildViewById(rootView, id);
            if (sharesText == null) {
                break missingId;
            }

            AppCompatTextView viewsText;
            id = R.id.viewsText;
            viewsText = ViewBindings.findChildViewById(rootView, id);
            if (viewsText == null) {
                break missingId;
            }

            AppCompatTextView commentsText;
            id = R.id.commentsText;
            commentsText = ViewBindings.findChildViewById(rootView, id);
            if (commentsText == null) {
                break missingId;
            }

            AppCompatTextView ratingText;
            id = R.id.ratingText;
            ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }

            AppCompatTextView followersText;
            id = R.id.followersText;
            followersText = ViewBindings.findChildViewById(rootView, id);
            if (followersText == null) {
                break missingId;
            }

            AppCompatTextView followingText;
            id = R.id.followingText;
            followingText = ViewBindings.findChildViewById(rootView, id);
            if (followingText == null) {
                break missingId;
            }

            AppCompatTextView postsText;
            id = R.id.postsText;
            postsText = ViewBindings.findChildViewById(rootView, id);
            if (postsText == null) {
                break missingId;
            }

            ComposeView composeFooter;
            // Uses R.id.statsComposeFooter, not the R.id.composeFooter that DetailBinding.bind
            // searches for across the whole detail tree, this section included.
            id = R.id.statsComposeFooter;
            composeFooter = ViewBindings.findChildViewById(rootView, id);
            if (composeFooter == null) {
                break missingId;
            }

            // All locals are non-null here, and the repeated cast of rootView cannot fail because
            // it already succeeded for container.
            return new StatsSectionBinding((RelativeLayout) rootView, titleText, composeHeader, subtitleText,
                    iconImage, actionsRow, container, likesText, sharesText, viewsText, commentsText,
                    ratingText, followersText, followingText, postsText, composeFooter);
        }

        // Reached only when a required child view was not found; id holds the missing one.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
