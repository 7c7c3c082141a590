/*
 * Binds the calendar layout. inflate builds it detached, optionally adds it to the parent, and
 * passes the root to bind. bind looks up a loader button, a calendar view, a second panel and a
 * title text by id, then builds one holder object. Each lookup is nested inside the one before, so
 * the first missing view throws and no later lookups run.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.common.ui.components.MaterialButtonLoader;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import com.calvomex.app.R;

public final class CalendarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The type is a custom button-with-loader component. bind only checks that a view with this id
     * exists and stores it, without any other setup.
     */
    @NonNull
    public final MaterialButtonLoader loader;

    @NonNull
    public final MaterialCalendarView calendarView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatTextView titleView;

    public CalendarBinding(
        @NonNull final LinearLayout rootView,
        @NonNull final MaterialButtonLoader loader,
        @NonNull final MaterialCalendarView calendarView,
        @NonNull final LinearLayout container,
        @NonNull final AppCompatTextView titleView
    ) {
        this.rootView = rootView;
        this.loader = loader;
        this.calendarView = calendarView;
        this.container = container;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalendarBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // Inflation never attaches the view itself; attachToParent only triggers the addView
        // below, which needs parent to be non-null.
        final View root = inflater.inflate(R.layout.calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarBinding bind(@NonNull final View rootView) {
        final int loaderId = R.id.calendar_button_loader;
        final MaterialButtonLoader loader = ViewBindings.findChildViewById(rootView, loaderId);
        if (loader != null) {
            final int calendarId = R.id.calendar_view;
            // The generic lookup casts to the declared type at the assignment. A view of another
            // class under this id therefore throws ClassCastException rather than the missing-view
            // NullPointerException.
            final MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, calendarId);
            if (calendarView != null) {
                // second_panel and title_text are the same id constants LoaderBinding reads. Each
                // bind searches only under its own root, so the two layouts do not interfere.
                final int containerId = R.id.second_panel;
                final LinearLayout container = ViewBindings.findChildViewById(rootView, containerId);
                if (container != null) {
                    final int titleId = R.id.title_text;
                    final AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, titleId);
                    if (titleView != null) {
                        // Every field is non-null once this returns, since each one was checked
                        // before construction.
                        return new CalendarBinding(
                            (LinearLayout) rootView,
                            loader,
                            calendarView,
                            container,
                            titleView
                        );
                    }
                    final String missingId = rootView.getResources().getResourceName(titleId);
                    throw new NullPointerException("Missing required view with ID: " + missingId);
                }
                final String missingId = rootView.getResources().getResourceName(containerId);
                throw new NullPointerException("Missing required view with ID: " + missingId);
            }
            final String missingId = rootView.getResources().getResourceName(calendarId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final String missingId = rootView.getResources().getResourceName(loaderId);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
