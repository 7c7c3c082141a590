/*
 * Gives typed, final access to the many views of a detail screen whose layout root is a
 * CoordinatorLayout. inflate creates the view tree and passes its root to bind. bind walks a fixed
 * list of ids, stops at the first one that is absent, and otherwise passes every found view to the
 * constructor in one call. Two sections are exposed as their own bindings rather than as raw
 * views: bind finds each section's root by id and hands it to StatsSectionBinding.bind or
 * FooterBinding.bind, which resolve that section's children inside it. A binding holds only view
 * references and keeps no other state.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.calvomex.app.core.utils.lib.RatingBarSvg;
import com.calvomex.common.ui.components.AppBarLayoutAnimate;
import com.calvomex.app.R;


public final class DetailBinding implements ViewBinding {
    /**
     * Same object as container when built through bind, since both come from the rootView passed
     * in.
     */
    public final CoordinatorLayout root;

    /**
     * Typed as plain View, so any view class under R.id.backdrop is accepted and its lookup can
     * never fail on a cast.
     */
    public final View backdrop;

    public final AppBarLayoutAnimate appBar;

    public final MaterialButton primaryButton;

    public final MaterialButton secondaryButton;

    public final ImageView avatarImage;

    public final ImageView coverImage;

    public final TextView titleText;

    public final MaterialButton followButton;

    public final ImageView shareIcon;

    public final MaterialButton reportButton;

    public final MaterialButton blockButton;

    /**
     * Not a child lookup: bind fills this with the root view itself, so root and container always
     * refer to the same CoordinatorLayout when the binding comes from bind.
     */
    public final CoordinatorLayout container;

    public final ImageView badgeIcon;

    public final ImageView infoIcon;

    public final LinearLayout statsRow;

    public final LinearLayout reviewsRow;

    public final LinearLayout likesRow;

    public final LinearLayout sharesRow;

    /**
     * Nested binding over the subtree found under R.id.statsSection, whose fields
     * StatsSectionBinding.bind resolves within that subtree only.
     */
    public final StatsSectionBinding statsSection;

    public final LinearLayout tagsRow;

    public final LinearLayout photosRow;

    public final LinearLayout videosRow;

    public final LinearLayout linksRow;

    /**
     * Nested binding over the subtree found under R.id.footerSection, built by FooterBinding.bind.
     */
    public final FooterBinding footerSection;

    public final ComposeView composeHeader;

    public final LinearLayout aboutRow;

    public final LinearLayout locationRow;

    public final RelativeLayout workRow;

    public final LinearLayout eduRow;

    public final RelativeLayout skillsRow;

    public final ComposeView composeBody;

    public final LinearLayout detailsRow;

    public final LinearLayout historyRow;

    public final RelativeLayout notesRow;

    public final RelativeLayout extraRow;

    public final ComposeView composeFooter;

    public final NestedScrollView scrollView;

    public final RatingBarSvg ratingBar;

    public final RatingBarSvg ratingBarAlt;

    public final ShimmerFrameLayout loadingShimmer;

    public final TextView nameText;

    public final TextView subtitleText;

    public final TextView thirdText;

    public final AppCompatTextView bioText;

    public final TextView dateText;

    public final TextView priceText;

    public final AppCompatTextView locationText;

    /**
     * Stores each argument as given, with no null or type checks, so only bind guarantees that
     * every field is present. Arguments are positional and many share a type, such as the
     * LinearLayout rows. Swapping two of them still compiles and quietly binds the wrong view to a
     * field.
     */
    public DetailBinding(CoordinatorLayout root, View backdrop,
            AppBarLayoutAnimate appBar, MaterialButton primaryButton,
            MaterialButton secondaryButton, ImageView avatarImage,
            ImageView coverImage, TextView titleText,
            MaterialButton followButton, ImageView shareIcon,
            MaterialButton reportButton, MaterialButton blockButton,
            CoordinatorLayout container, ImageView badgeIcon,
            ImageView infoIcon, LinearLayout statsRow,
            LinearLayout reviewsRow, LinearLayout likesRow,
            LinearLayout sharesRow, StatsSectionBinding statsSection,
            LinearLayout tagsRow, LinearLayout photosRow,
            LinearLayout videosRow, LinearLayout linksRow,
            FooterBinding footerSection, ComposeView composeHeader,
            LinearLayout aboutRow, LinearLayout locationRow,
            RelativeLayout workRow, LinearLayout eduRow,
            RelativeLayout skillsRow, ComposeView composeBody,
            LinearLayout detailsRow, LinearLayout historyRow,
            RelativeLayout notesRow, RelativeLayout extraRow,
            ComposeView composeFooter, NestedScrollView scrollView,
            RatingBarSvg ratingBar, RatingBarSvg ratingBarAlt,
            ShimmerFrameLayout loadingShimmer, TextView nameText,
            TextView subtitleText, TextView thirdText,
            AppCompatTextView bioText, TextView dateText,
            TextView priceText, AppCompatTextView locationText) {
        this.root = root;
        this.backdrop = backdrop;
        this.appBar = appBar;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.followButton = followButton;
        this.shareIcon = shareIcon;
        this.reportButton = reportButton;
        this.blockButton = blockButton;
        this.container = container;
        this.badgeIcon = badgeIcon;
        this.infoIcon = infoIcon;
        this.statsRow = statsRow;
        this.reviewsRow = reviewsRow;
        this.likesRow = likesRow;
        this.sharesRow = sharesRow;
        this.statsSection = statsSection;
        this.tagsRow = tagsRow;
        this.photosRow = photosRow;
        this.videosRow = videosRow;
        this.linksRow = linksRow;
        this.footerSection = footerSection;
        this.composeHeader = composeHeader;
        this.aboutRow = aboutRow;
        this.locationRow = locationRow;
        this.workRow = workRow;
        this.eduRow = eduRow;
        this.skillsRow = skillsRow;
        this.composeBody = composeBody;
        this.detailsRow = detailsRow;
        this.historyRow = historyRow;
        this.notesRow = notesRow;
        this.extraRow = extraRow;
        this.composeFooter = composeFooter;
        this.scrollView = scrollView;
        this.ratingBar = ratingBar;
        this.ratingBarAlt = ratingBarAlt;
        this.loadingShimmer = loadingShimmer;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.thirdText = thirdText;
        this.bioText = bioText;
        this.dateText = dateText;
        this.priceText = priceText;
        this.locationText = locationText;
    }

    /**
     * Narrows the View return of ViewBinding to CoordinatorLayout through a covariant override, so
     * callers need no cast.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Shorthand with no parent: the root receives no layout params from a container and is not
     * attached anywhere.
     */
    public static DetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so a non-null parent only lends its layout
     * params. When asked for, attaching happens through addView after inflation and before bind.
     * With attachToParent true and parent null, addView throws NullPointerException. If bind then
     * throws, the root stays added to the parent.
     */
    public static DetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in declaration order, and each one writes its id into id first, so the failure
     * message names the earliest missing view and views after it are never searched.
     * ViewBindings.findChildViewById searches the children of rootView and their subtrees. The
     * assignment to a typed local casts the result, so a view of another class under one of these
     * ids throws ClassCastException instead of breaking out.
     */
    public static DetailBinding bind(View rootView) {
        int id;
        missingId: {
            View backdrop;
            id = R.id.backdrop;
            // Example: if backdrop is missing, id still holds R.id.backdrop, the block is left at
            // once, and the message ends in ":id/backdrop" with nothing else looked up.
            backdrop = ViewBindings.findChildViewById(rootView, id);
            if (backdrop == null) {
                break missingId;
            }

            AppBarLayoutAnimate appBar;
            id = R.id.appBar;
            appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            MaterialButton primaryButton;
            id = R.id.primaryButton;
            primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            MaterialButton secondaryButton;
            id = R.id.secondaryButton;
            secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            ImageView avatarImage;
            id = R.id.avatarImage;
            avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            ImageView coverImage;
            id = R.id.coverImage;
            coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            TextView titleText;
            id = R.id.titleText;
            titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            MaterialButton followButton;
            id = R.id.followButton;
            followButton = ViewBindings.findChildViewById(rootView, id);
            if (followButton == null) {
                break missingId;
            }

            ImageView shareIcon;
            id = R.id.shareIcon;
            shareIcon = ViewBindings.findChildViewById(rootView, id);
            if (shareIcon == null) {
                break missingId;
            }

            MaterialButton reportButton;
            id = R.id.reportButton;
            reportButton = ViewBindings.findChildViewById(rootView, id);
            if (reportButton == null) {
                break missingId;
            }

            MaterialButton blockButton;
            id = R.id.blockButton;
            blockButton = ViewBindings.findChildViewById(rootView, id);
            if (blockButton == null) {
                break missingId;
            }

            // Casts the root itself rather than looking it up, and only after the first eleven
            // child lookups have succeeded. A root of another class throws ClassCastException
            // here, before any later view is searched, so a missing later view is never reported
            // for such a root. id still holds R.id.blockButton at this point, but that exception
            // does not use it.
            CoordinatorLayout container = (CoordinatorLayout) rootView;

            ImageView badgeIcon;
            id = R.id.badgeIcon;
            badgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            ImageView infoIcon;
            id = R.id.infoIcon;
            infoIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missingId;
            }

            LinearLayout statsRow;
            // statsRow and statsSection are looked up under different ids and each is required on
            // its own.
            id = R.id.statsRow;
            statsRow = ViewBindings.findChildViewById(rootView, id);
            if (statsRow == null) {
                break missingId;
            }

            LinearLayout reviewsRow;
            id = R.id.reviewsRow;
            reviewsRow = ViewBindings.findChildViewById(rootView, id);
            if (reviewsRow == null) {
                break missingId;
            }

            LinearLayout likesRow;
            id = R.id.likesRow;
            likesRow = ViewBindings.findChildViewById(rootView, id);
            if (likesRow == null) {
                break missingId;
            }

            LinearLayout sharesRow;
            id = R.id.sharesRow;
            sharesRow = ViewBindings.findChildViewById(rootView, id);
            if (sharesRow == null) {
                break missingId;
            }

            StatsSectionBinding statsSection;
            id = R.id.statsSection;
            // The section root is first fetched as a plain View, so an absent section reports
            // R.id.statsSection, and only a found view is passed on.
            View statsSectionView = ViewBindings.findChildViewById(rootView, id);
            if (statsSectionView == null) {
                break missingId;
            }
            // If a view is missing inside the section, StatsSectionBinding.bind throws its own
            // NullPointerException. It passes straight out of this method and names the inner id,
            // not R.id.statsSection. A section root that is not a RelativeLayout fails there with
            // ClassCastException in the same way.
            statsSection = StatsSectionBinding.bind(statsSectionView);

            LinearLayout tagsRow;
            id = R.id.tagsRow;
            tagsRow = ViewBindings.findChildViewById(rootView, id);
            if (tagsRow == null) {
                break missingId;
            }

            LinearLayout photosRow;
            id = R.id.photosRow;
            photosRow = ViewBindings.findChildViewById(rootView, id);
            if (photosRow == null) {
                break missingId;
            }

            LinearLayout videosRow;
            id = R.id.videosRow;
            videosRow = ViewBindings.findChildViewById(rootView, id);
            if (videosRow == null) {
                break missingId;
            }

            LinearLayout linksRow;
            id = R.id.linksRow;
            linksRow = ViewBindings.findChildViewById(rootView, id);
            if (linksRow == null) {
                break missingId;
            }

            FooterBinding footerSection;
            id = R.id.footerSection;
            // Same two-step pattern as the stats section: an absent section root reports
            // R.id.footerSection here.
            View footerSectionView = ViewBindings.findChildViewById(rootView, id);
            if (footerSectionView == null) {
                break missingId;
            }
            // A view missing inside the footer surfaces from FooterBinding.bind with the inner id,
            // and this method adds nothing to it.
            footerSection = FooterBinding.bind(footerSectionView);

            ComposeView composeHeader;
            // This search spans the whole tree, nested sections included. It uses
            // R.id.detailComposeHeader, not the R.id.composeHeader that both nested bindings look
            // up inside their own subtrees. If an id did occur more than once in the tree,
            // findViewById would return the first match in child order.
            id = R.id.detailComposeHeader;
            composeHeader = ViewBindings.findChildViewById(rootView, id);
            if (composeHeader == null) {
                break missingId;
            }

            LinearLayout aboutRow;
            id = R.id.aboutRow;
            aboutRow = ViewBindings.findChildViewById(rootView, id);
            if (aboutRow == null) {
                break missingId;
            }

            LinearLayout locationRow;
            id = R.id.locationRow;
            locationRow = ViewBindings.findChildViewById(rootView, id);
            if (locationRow == null) {
                break missingId;
            }

            RelativeLayout workRow;
            id = R.id.workRow;
            workRow = ViewBindings.findChildViewById(rootView, id);
            if (workRow == null) {
                break missingId;
            }

            LinearLayout eduRow;
            id = R.id.eduRow;
            eduRow = ViewBindings.findChildViewById(rootView, id);
            if (eduRow == null) {
                break missingId;
            }

            RelativeLayout skillsRow;
            id = R.id.skillsRow;
            skillsRow = ViewBindings.findChildViewById(rootView, id);
            if (skillsRow == null) {
                break missingId;
            }

            ComposeView composeBody;
            id = R.id.composeBody;
            composeBody = ViewBindings.findChildViewById(rootView, id);
            if (composeBody == null) {
                break missingId;
            }

            LinearLayout detailsRow;
            id = R.id.detailsRow;
            detailsRow = ViewBindings.findChildViewById(rootView, id);
            if (detailsRow == null) {
                break missingId;
            }

            LinearLayout historyRow;
            id = R.id.historyRow;
            historyRow = ViewBindings.findChildViewById(rootView, id);
            if (historyRow == null) {
                break missingId;
            }

            RelativeLayout notesRow;
            id = R.id.notesRow;
            notesRow = ViewBindings.findChildViewById(rootView, id);
            if (notesRow == null) {
                break missingId;
            }

            RelativeLayout extraRow;
            id = R.id.extraRow;
            extraRow = ViewBindings.findChildViewById(rootView, id);
            if (extraRow == null) {
                break missingId;
            }

            ComposeView composeFooter;
            // R.id.composeFooter is distinct from the R.id.statsComposeFooter that
            // StatsSectionBinding resolves inside the stats section, which this search also
            // covers.
            id = R.id.composeFooter;
            composeFooter = ViewBindings.findChildViewById(rootView, id);
            if (composeFooter == null) {
                break missingId;
            }

            NestedScrollView scrollView;
            id = R.id.scrollView;
            scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            RatingBarSvg ratingBar;
            id = R.id.ratingBar;
            ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            RatingBarSvg ratingBarAlt;
            id = R.id.ratingBarAlt;
            ratingBarAlt = ViewBindings.findChildViewById(rootView, id);
            if (ratingBarAlt == null) {
                break missingId;
            }

            ShimmerFrameLayout loadingShimmer;
            id = R.id.loadingShimmer;
            loadingShimmer = ViewBindings.findChildViewById(rootView, id);
            if (loadingShimmer == null) {
                break missingId;
            }

            TextView nameText;
            id = R.id.nameText;
            nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            TextView subtitleText;
            id = R.id.subtitleText;
            subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            TextView thirdText;
            id = R.id.thirdText;
            thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            // The local is typed AppCompatTextView, so a plain TextView under R.id.bioText throws
            // ClassCastException here; the same holds for locationText below.
            AppCompatTextView bioText;
            id = R.id.bioText;
            bioText = ViewBindings.findChildViewById(rootView, id);
            if (bioText == null) {
                break missingId;
            }

            TextView dateText;
            id = R.id.dateText;
            dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            TextView priceText;
            id = R.id.priceText;
            priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            AppCompatTextView locationText;
            id = R.id.locationText;
            locationText = ViewBindings.findChildViewById(rootView, id);
            if (locationText == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly, and each local was
            // null-checked above, so none is null here. Root and container are both rootView, and
            // this second cast cannot fail because the same cast already succeeded for container.
            return new DetailBinding((CoordinatorLayout) rootView, backdrop, appBar, primaryButton,
                    secondaryButton, avatarImage, coverImage, titleText, followButton, shareIcon,
                    reportButton, blockButton, container, badgeIcon, infoIcon, statsRow, reviewsRow,
                    likesRow, sharesRow, statsSection, tagsRow, photosRow, videosRow, linksRow, footerSection,
                    composeHeader, aboutRow, locationRow, workRow, eduRow, skillsRow, composeBody, detailsRow,
                    historyRow, notesRow, extraRow, composeFooter, scrollView, ratingBar, ratingBarAlt,
                    loadingShimmer, nameText, subtitleText, thirdText, bioText, dateText, priceText, locationText);
        }

        // Reached only when a required child view was not found; id holds the missing one.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
