/*
 * Binds a layout whose RelativeLayout root holds three Compose hosts. inflate creates the layout
 * and bind finds first_compose, second_compose and third_compose in that order, throwing on the
 * first one absent, then returns them in one holder. This class only locates the views and sets
 * nothing on them.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.app.R;

public final class ComposeBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ComposeView firstCompose;

    @NonNull
    public final ComposeView secondCompose;

    @NonNull
    public final ComposeView thirdCompose;

    public ComposeBinding(
        @NonNull final RelativeLayout rootView,
        @NonNull final ComposeView firstCompose,
        @NonNull final ComposeView secondCompose,
        @NonNull final ComposeView thirdCompose
    ) {
        this.rootView = rootView;
        this.firstCompose = firstCompose;
        this.secondCompose = secondCompose;
        this.thirdCompose = thirdCompose;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComposeBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // Passing false keeps the inflater from attaching, so the addView below is the only
        // attach; with attachToParent true, parent must be non-null.
        final View root = inflater.inflate(R.layout.compose_ui_binding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComposeBinding bind(@NonNull final View rootView) {
        final int firstComposeId = R.id.first_compose;
        final ComposeView firstCompose = ViewBindings.findChildViewById(rootView, firstComposeId);
        if (firstCompose != null) {
            final int secondComposeId = R.id.second_compose;
            final ComposeView secondCompose = ViewBindings.findChildViewById(rootView, secondComposeId);
            if (secondCompose != null) {
                final int thirdComposeId = R.id.third_compose;
                final ComposeView thirdCompose = ViewBindings.findChildViewById(rootView, thirdComposeId);
                if (thirdCompose != null) {
                    // The root is cast to RelativeLayout only here, after all three lookups
                    // succeed; a different root type fails with ClassCastException.
                    return new ComposeBinding(
                        (RelativeLayout) rootView,
                        firstCompose,
                        secondCompose,
                        thirdCompose
                    );
                }
                final String missingId = rootView.getResources().getResourceName(thirdComposeId);
                throw new NullPointerException("Missing required view with ID: " + missingId);
            }
            final String missingId = rootView.getResources().getResourceName(secondComposeId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final String missingId = rootView.getResources().getResourceName(firstComposeId);
        // A missing first_compose ends bind before the other two ids are searched; the message
        // gives the id's resource name, not its number.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
