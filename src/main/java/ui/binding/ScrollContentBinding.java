/*
 * Binds the scroll content layout, the most deeply nested of these holders. It has a
 * CoordinatorLayout root with a header, five frames, an included app bar, a content layout, a list
 * container, a nested scroll view, a swipe-to-refresh layout and three Shape views. bind runs
 * fourteen id lookups, each nested in the one before, and returns only when all succeed. The
 * included app bar is bound through AppBarBinding.bind, so its own required children are checked
 * partway through. inflate builds the layout detached, optionally adds it to the parent, and calls
 * bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvomex.app.core.utils.lib.Shape;

import com.calvomex.app.R;

public final class ScrollContentBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * First in bind's lookup order, so a missing header is reported before any other id.
     */
    @NonNull
    public final LinearLayout header;

    /**
     * The five FrameLayouts are checked in field order: top, center, bottom, footer, side.
     */
    @NonNull
    public final FrameLayout topFrame;

    @NonNull
    public final FrameLayout centerFrame;

    @NonNull
    public final FrameLayout bottomFrame;

    @NonNull
    public final FrameLayout footerFrame;

    @NonNull
    public final FrameLayout sideFrame;

    /**
     * Same object as rootView; bind fills both from one cast, made after the six leading lookups.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    /**
     * A nested AppBarBinding, not a view. Its fields give the title, subtitle container and
     * toolbar inside the included bar.
     */
    @NonNull
    public final AppBarBinding toolbarInclude;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * scrollView and refreshLayout are found separately by id. bind only checks that both exist,
     * not how they are nested inside each other.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * The three Shape fields come from top_shape, middle_shape and bottom_shape, the last three
     * lookups in bind. They are stored and not configured.
     */
    @NonNull
    public final Shape topShape;

    @NonNull
    public final Shape middleShape;

    @NonNull
    public final Shape bottomShape;

    /**
     * Takes all sixteen fields; rootView and coordinator are the same view whenever bind is the
     * caller.
     */
    public ScrollContentBinding(
        @NonNull final CoordinatorLayout rootView,
        @NonNull final LinearLayout header,
        @NonNull final FrameLayout topFrame,
        @NonNull final FrameLayout centerFrame,
        @NonNull final FrameLayout bottomFrame,
        @NonNull final FrameLayout footerFrame,
        @NonNull final FrameLayout sideFrame,
        @NonNull final CoordinatorLayout coordinator,
        @NonNull final AppBarBinding toolbarInclude,
        @NonNull final RelativeLayout contentLayout,
        @NonNull final LinearLayout listContainer,
        @NonNull final NestedScrollView scrollView,
        @NonNull final SwipeRefreshLayout refreshLayout,
        @NonNull final Shape topShape,
        @NonNull final Shape middleShape,
        @NonNull final Shape bottomShape
    ) {
        this.rootView = rootView;
        this.header = header;
        this.topFrame = topFrame;
        this.centerFrame = centerFrame;
        this.bottomFrame = bottomFrame;
        this.footerFrame = footerFrame;
        this.sideFrame = sideFrame;
        this.coordinator = coordinator;
        this.toolbarInclude = toolbarInclude;
        this.contentLayout = contentLayout;
        this.listContainer = listContainer;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
        this.topShape = topShape;
        this.middleShape = middleShape;
        this.bottomShape = bottomShape;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollContentBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // The inflater is told not to attach. With attachToParent true the root is added by hand,
        // which needs parent to be non-null.
        final View root = inflater.inflate(R.layout.scroll_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind does all the checking; inflate adds none of its own.
        return bind(root);
    }

    @NonNull
    public static ScrollContentBinding bind(@NonNull final View rootView) {
        final int headerId = R.id.header_layout;
        final LinearLayout header = ViewBindings.findChildViewById(rootView, headerId);
        if (header != null) {
            final int topFrameId = R.id.top_frame;
            // Each generic lookup casts at the assignment, so a view of another class under an
            // expected id throws ClassCastException instead of the missing-view
            // NullPointerException.
            final FrameLayout topFrame = ViewBindings.findChildViewById(rootView, topFrameId);
            if (topFrame != null) {
                final int centerFrameId = R.id.center_frame;
                final FrameLayout centerFrame = ViewBindings.findChildViewById(rootView, centerFrameId);
                if (centerFrame != null) {
                    final int bottomFrameId = R.id.bottom_frame;
                    final FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, bottomFrameId);
                    if (bottomFrame != null) {
                        final int footerFrameId = R.id.footer_frame;
                        final FrameLayout footerFrame = ViewBindings.findChildViewById(rootView, footerFrameId);
                        if (footerFrame != null) {
                            final int sideFrameId = R.id.side_frame;
                            final FrameLayout sideFrame = ViewBindings.findChildViewById(rootView, sideFrameId);
                            if (sideFrame != null) {
                                // This cast sits after the six leading lookups. A root that is not
                                // a CoordinatorLayout passes those checks and then throws
                                // ClassCastException here.
                                final CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
                                final int toolbarId = R.id.toolbar_include;
                                // Fetched as a plain View so that AppBarBinding.bind can do its
                                // own cast and checks.
                                final View toolbar = ViewBindings.findChildViewById(rootView, toolbarId);
                                if (toolbar != null) {
                                    // AppBarBinding.bind casts this view to AppBarLayout and
                                    // requires toolbar_title, subtitle_container and toolbar under
                                    // it. If one is missing, the exception names that inner id
                                    // rather than an id of this layout, and the lookups that
                                    // follow here never run.
                                    final AppBarBinding toolbarInclude = AppBarBinding.bind(toolbar);
                                    final int contentLayoutId = R.id.content_layout;
                                    // content_layout is looked up only after the nested bind of
                                    // the include has fully succeeded.
                                    final RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, contentLayoutId);
                                    if (contentLayout != null) {
                                        final int listContainerId = R.id.list_container;
                                        final LinearLayout listContainer = ViewBindings.findChildViewById(rootView, listContainerId);
                                        if (listContainer != null) {
                                            final int scrollViewId = R.id.scroll_view;
                                            // Example of the ordering: a layout lacking both
                                            // scroll_view and bottom_shape reports only
                                            // scroll_view, since bottom_shape is never reached.
                                            final NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, scrollViewId);
                                            if (scrollView != null) {
                                                final int refreshLayoutId = R.id.refresh_layout;
                                                // The refresh layout is checked right after the
                                                // scroll view; both are stored and neither is
                                                // configured here.
                                                final SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, refreshLayoutId);
                                                if (refreshLayout != null) {
                                                    final int topShapeId = R.id.top_shape;
                                                    final Shape topShape = ViewBindings.findChildViewById(rootView, topShapeId);
                                                    if (topShape != null) {
                                                        final int middleShapeId = R.id.middle_shape;
                                                        final Shape middleShape = ViewBindings.findChildViewById(rootView, middleShapeId);
                                                        if (middleShape != null) {
                                                            final int bottomShapeId = R.id.bottom_shape;
                                                            final Shape bottomShape = ViewBindings.findChildViewById(rootView, bottomShapeId);
                                                            if (bottomShape != null) {
                                                                // Only this innermost branch builds the binding and
                                                                // every other exit throws, so a returned object has
                                                                // all sixteen fields set.
                                                                return new ScrollContentBinding(
                                                                    (CoordinatorLayout) rootView,
                                                                    header,
                                                                    topFrame,
                                                                    centerFrame,
                                                                    bottomFrame,
                                                                    footerFrame,
                                                                    sideFrame,
                                                                    coordinator,
                                                                    toolbarInclude,
                                                                    contentLayout,
                                                                    listContainer,
                                                                    scrollView,
                                                                    refreshLayout,
                                                                    topShape,
                                                                    middleShape,
                                                                    bottomShape
                                                                );
                                                            }
                                                            final String missingId = rootView.getResources().getResourceName(bottomShapeId);
                                                            // Each message uses the resource name of the id that
                                                            // failed, so the error points straight to the layout
                                                            // entry to fix.
                                                            throw new NullPointerException("Missing required view with ID: " + missingId);
                                                        }
                                                        final String missingId = rootView.getResources().getResourceName(middleShapeId);
                                                        throw new NullPointerException("Missing required view with ID: " + missingId);
                                                    }
                                                    final String missingId = rootView.getResources().getResourceName(topShapeId);
                                                    throw new NullPointerException("Missing required view with ID: " + missingId);
                                                }
                                                final String missingId = rootView.getResources().getResourceName(refreshLayoutId);
                                                throw new NullPointerException("Missing required view with ID: " + missingId);
                                            }
                                            final String missingId = rootView.getResources().getResourceName(scrollViewId);
                                            throw new NullPointerException("Missing required view with ID: " + missingId);
                                        }
                                        final String missingId = rootView.getResources().getResourceName(listContainerId);
                                        throw new NullPointerException("Missing required view with ID: " + missingId);
                                    }
                                    final String missingId = rootView.getResources().getResourceName(contentLayoutId);
                                    throw new NullPointerException("Missing required view with ID: " + missingId);
                                }
                                final String missingId = rootView.getResources().getResourceName(toolbarId);
                                // Reached when the include itself is absent; the include's inner
                                // views are checked only once the include is found.
                                throw new NullPointerException("Missing required view with ID: " + missingId);
                            }
                            final String missingId = rootView.getResources().getResourceName(sideFrameId);
                            throw new NullPointerException("Missing required view with ID: " + missingId);
                        }
                        final String missingId = rootView.getResources().getResourceName(footerFrameId);
                        throw new NullPointerException("Missing required view with ID: " + missingId);
                    }
                    final String missingId = rootView.getResources().getResourceName(bottomFrameId);
                    throw new NullPointerException("Missing required view with ID: " + missingId);
                }
                final String missingId = rootView.getResources().getResourceName(centerFrameId);
                throw new NullPointerException("Missing required view with ID: " + missingId);
            }
            final String missingId = rootView.getResources().getResourceName(topFrameId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        final String missingId = rootView.getResources().getResourceName(headerId);
        // A missing header ends bind at once, before any frame, include or shape is searched.
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
