/*
 * Keeps a tag-to-Tab map in insertion order. select, in one transaction, hides every other visible
 * tab fragment and then shows the chosen one, or instantiates and adds it on its first selection.
 * It then records the chosen tab as current and notifies the listener. Tabs must be added before
 * they are selected, and a fragment restored by tag is reused instead of being added twice.
 */
package com.evteto.evclub.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TabHost;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The tabs of the main screen: each tab is a fragment class shown in one container; selecting a
 * tab hides the current fragment and shows (or first adds) the fragment of the other one.
 */
public class MainTabManager {

    public static class Tab {
        private final String tag;
        private final Class<?> fragmentClass;
        private final Bundle args;
        /**
         * Null until the tab is first selected, or until addTab finds a fragment restored under
         * the same tag.
         */
        private Fragment fragment;

        Tab(String tag, Class<?> fragmentClass, Bundle args) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }

        public String getTag() {
            return tag;
        }
    }

    private final FragmentActivity activity;
    private final FragmentManager manager;
    private final int containerId;
    /**
     * A second addTab with the same tag replaces the earlier Tab.
     */
    private final Map<String, Tab> tabs = new LinkedHashMap<>();
    private Tab current;
    private TabHost.OnTabChangeListener listener;

    public MainTabManager(FragmentActivity activity, FragmentManager manager, int containerId) {
        this.activity = activity;
        this.manager = manager;
        this.containerId = containerId;
    }

    /** A fragment kept from before a restart is taken over. */
    public MainTabManager addTab(String tag, Class<?> fragmentClass, Bundle args) {
        Tab tab = new Tab(tag, fragmentClass, args);
        // After the activity is recreated, the restored fragment is found here, so select shows it
        // rather than adding a duplicate.
        tab.fragment = manager.findFragmentByTag(tag);
        tabs.put(tag, tab);
        return this;
    }

    public void setOnTabChangeListener(TabHost.OnTabChangeListener listener) {
        this.listener = listener;
    }

    /** A tag without a tab is ignored. */
    public void select(String tag) {
        Tab tab = tabs.get(tag);
        // Reselecting the current tab does nothing, and the listener is not called.
        if (tab == null || tab == current) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        for (Tab other : tabs.values()) {
            // Restored fragments may all be visible after a restart, so every visible one except
            // the target is hidden, not just current.
            if (other != tab && other.fragment != null && !other.fragment.isHidden()) {
                transaction.hide(other.fragment);
            }
        }
        if (tab.fragment == null) {
            tab.fragment = Fragment.instantiate(activity, tab.fragmentClass.getName(), tab.args);
            transaction.add(containerId, tab.fragment, tag);
        } else {
            transaction.show(tab.fragment);
        }
        transaction.commitAllowingStateLoss();
        // current and the listener update at once, while the asynchronous commit has not yet put
        // the fragment on screen.
        current = tab;
        if (listener != null) {
            listener.onTabChanged(tag);
        }
    }

    public Tab getCurrentTab() {
        return current;
    }

    public String getCurrentTabId() {
        return current != null ? current.tag : null;
    }
}
