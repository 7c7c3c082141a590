/*
 * Gives typed access to a header layout holding three text views and a ComposeView. inflate builds
 * the layout from R.layout.composeHeader, optionally adds it to a parent, and hands the result to
 * bind. bind finds each child by ID in a fixed order and either returns a filled binding or
 * throws, naming the first ID it could not find. The root is cast to LinearLayout only after every
 * child has been found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvomex.app.R;


public final class ComposeHeaderBinding implements ViewBinding {
    public final LinearLayout root;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView captionText;

    public final androidx.compose.ui.platform.ComposeView composeView;

    public ComposeHeaderBinding(LinearLayout root, AppCompatTextView titleText,
            AppCompatTextView subtitleText, AppCompatTextView captionText, ComposeView composeView) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.composeView = composeView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ComposeHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false still uses parent to build layout params, and
        // attaching is left to the addView below; parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.composeHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComposeHeaderBinding bind(View rootView) {
        int id;
        // Each step stores its ID in id before the lookup, so a break leaves id naming the failed
        // view; with the title present but no subtitle, the message names composeSubtitleText.
        missingId: {
            id = R.id.composeTitleText;
            androidx.appcompat.widget.AppCompatTextView titleText = (androidx.appcompat.widget.AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.composeSubtitleText;
            androidx.appcompat.widget.AppCompatTextView subtitleText = (androidx.appcompat.widget.AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.composeCaptionText;
            androidx.appcompat.widget.AppCompatTextView captionText = (androidx.appcompat.widget.AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.headerComposeView;
            androidx.compose.ui.platform.ComposeView composeView = (androidx.compose.ui.platform.ComposeView)ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after all four
            // lookups have passed.
            return new ComposeHeaderBinding((LinearLayout) rootView, titleText, subtitleText,
                    captionText, composeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
