/*
 * Wraps the views of the discovery web-view fragment layout in typed fields, so callers need not
 * look up each child by ID. Both inflate overloads build the view tree from the layout resource
 * and pass the root to bind. bind finds the web view, progress bar, toolbar and toolbar title, and
 * throws as soon as one of them is absent. The root view is returned by getRoot and is also stored
 * as mainContent, so the layout's root must be a CoordinatorLayout.
 */
package com.dranotix.mobile.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotix.mobile.discovery.DiscoveryWebView;
import com.dranotix.mobile.discovery.R;

public final class FragmentDiscoveryWebViewBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Each public view field is set once in the constructor and then stays the same for the life
     * of the binding.
     */
    @NonNull
    public final DiscoveryWebView discoveryWebView;

    @NonNull
    public final CoordinatorLayout mainContent;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    private FragmentDiscoveryWebViewBinding(@NonNull CoordinatorLayout rootView,
            @NonNull DiscoveryWebView discoveryWebView, @NonNull CoordinatorLayout mainContent,
            @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
            @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.discoveryWebView = discoveryWebView;
        this.mainContent = mainContent;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiscoveryWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view is left detached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDiscoveryWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added afterwards, so only the caller's flag
        // decides attachment; a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_discovery_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDiscoveryWebViewBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID before the lookup, so breaking out of this labelled block leaves
        // id holding the first view that was not found.
        missingId: {
            id = R.id.discovery_web_view;
            DiscoveryWebView discoveryWebView = ViewBindings.findChildViewById(rootView, id);
            if (discoveryWebView == null) {
                break missingId;
            }

            // mainContent is the root itself, so both fields refer to the same view.
            CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            return new FragmentDiscoveryWebViewBinding((CoordinatorLayout) rootView,
                    discoveryWebView, mainContent, progressBar, toolbar, toolbarTitle);
        }
        // Converts the numeric ID into its resource name, so the exception message names the
        // missing view instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
