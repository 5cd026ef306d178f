/*
 * Holds one plug and a single frame whose child fragment is swapped for each tab. onCreate reads
 * the plug and tab from the arguments, registers on the EventBus and starts one details request.
 * When the reply arrives, it is merged into the plug, a PlugUpdateEvent is posted, and the details
 * tab is refreshed if it is showing. Tab switches come in as TabSelectEvent. After each switch,
 * the new content is measured on the next frame and its height is posted as a MenuHeightEvent.
 * Registering in onCreate pairs with unregistering in onDestroy.
 */
package com.evteto.evclub.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.ui.map.fragment.CarDetailInfoFragment;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.obvezo.RequestManager;
import com.obvezo.app.App;
import com.obvezo.api.ApiRequest;

import de.greenrobot.event.EventBus;

/**
 * The page of one plug in the expanded plug menu, with one tab shown at a time: 0 the details,
 * 1 the chargers and parking, 2 the comments. It loads the plug's latest details once; the tab
 * pages read {@link #plug}, {@link #loadFinished} and {@link #loadSucceeded} from it.
 */
public class IndexEvents extends BaseFragment {

    /** Shows tab {@code tab}; force shows it again even when it is the current one. */
    public static class TabSelectEvent {
        public final int tab;
        public final boolean force;

        public TabSelectEvent(int tab, boolean force) {
            this.tab = tab;
            this.force = force;
        }
    }

    /** The height the content of tab {@code index} needs. */
    public static class MenuHeightEvent {
        public int height;
        public int index;

        public MenuHeightEvent(int height, int index) {
            this.height = height;
            this.index = index;
        }
    }

    /** Asks for the route to this position (the plug page's "导航"). */
    public static class PlugLocateEvent {
        public final LatLng latLng;

        public PlugLocateEvent(LatLng latLng) {
            this.latLng = latLng;
        }
    }

    public Plug plug;
    public boolean loadFinished;
    public boolean loadSucceeded;
    /**
     * Index of the tab on screen: it starts from the "tab" argument and is set again by each
     * showTab.
     */
    private int tab;
    private FrameLayout container;

    public static IndexEvents newInstance(Plug plug, int tab) {
        IndexEvents fragment = new IndexEvents();
        Bundle args = new Bundle();
        args.putSerializable("plug", plug);
        args.putInt("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance; a fragment made without them has none, and
        // getArguments() returns null here.
        plug = (Plug) getArguments().getSerializable("plug");
        tab = getArguments().getInt("tab");
        // Events can arrive between onDestroyView and onDestroy, or before the view exists, which
        // is why the handlers check isActive or isResumed.
        EventBus.getDefault().register(this);
        // Started before any tab page exists, so the reply may come first; loadFinished and
        // loadSucceeded let a page created later read the outcome.
        loadPlug();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Child fragment transactions need a container id; a generated id keeps it from clashing
        // with other views in the hierarchy.
        this.container = new FrameLayout(inflater.getContext());
        this.container.setId(View.generateViewId());
        rootView = this.container;
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showTab(tab);
    }

    private void loadPlug() {
        ApiRequest request = PlugApi.getPlug(plug.getId(), new ApiRequest.ResponseListener<Plug.One>() {
            @Override
            public void onResponse(Response<Plug.One> response) {
                loadFinished = true;
                // A successful bean without a plug counts as failed, and the plug keeps the values
                // it came with in the arguments.
                loadSucceeded = response.result.isSuccess() && response.result.getPlug() != null;
                if (loadSucceeded) {
                    plug.updatePlug(response.result.getPlug());
                    EventBus.getDefault().post(new CarDetailInfoFragment.PlugUpdateEvent(plug));
                }
                // Runs on success and failure alike, so the details page always gets its
                // updatePlug call once the load ends.
                updateTab();
            }

            @Override
            public void onError(VolleyError error) {
                loadFinished = true;
                loadSucceeded = false;
                // Failure leaves plug unchanged; updateTab still passes it on so the details page
                // can leave its waiting state.
                updateTab();
            }
        });
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }

    private void updateTab() {
        // Only the details tab is refreshed here; other tabs rely on the posted PlugUpdateEvent. A
        // null page falls through the instanceof check.
        Fragment page = isActive() ? getChildFragmentManager().findFragmentById(container.getId()) : null;
        // A page whose view is not created yet is skipped.
        if (page instanceof PlugDetailInfoFragment && page.getView() != null) {
            ((PlugDetailInfoFragment) page).updatePlug(plug);
        }
    }

    private void showTab(int index) {
        tab = index;
        // 1 gives chargers, 2 gives comments, and any other index (0 or out of range) gives the
        // details page.
        Fragment page = index == 1 ? CarDetailInfoFragment.newInstance(plug)
                : index == 2 ? PlugCommentedFragment.newInstance(plug) : PlugDetailInfoFragment.newInstance(plug);
        // The commit runs asynchronously, so the new page's view is not yet in the container when
        // this returns; state loss is allowed because events may switch tabs after the state was
        // saved.
        getChildFragmentManager().beginTransaction().replace(container.getId(), page).commitAllowingStateLoss();
        // Posted so the committed transaction has run and attached the page view. The view is
        // measured at the container's exact width and an unspecified height, which yields the
        // height the content wants; for example, at 1080 px wide it may give 640 px for tab 1.
        container.post(new Runnable() {
            @Override
            public void run() {
                View content = container.getChildCount() > 0 ? container.getChildAt(0) : null;
                if (content != null && isActive()) {
                    content.measure(View.MeasureSpec.makeMeasureSpec(container.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    EventBus.getDefault().post(new MenuHeightEvent(content.getMeasuredHeight(), tab));
                }
            }
        });
    }

    /** From the user's position, or (0, 0) without one, as the plug menu's navigate button does. */
    public void onEvent(PlugLocateEvent event) {
        // Every registered instance receives the event; only the resumed one opens the navigation
        // dialog.
        if (isResumed()) {
            AMapLocation here = App.getInstance().getLocation();
            DialogHelper.navigate(activity, here == null ? new LatLng(0, 0) : new LatLng(here.getLatitude(), here.getLongitude()), event.latLng);
        }
    }

    public void onEvent(TabSelectEvent event) {
        // With force false, reselecting the current tab does nothing; force rebuilds the page and
        // posts a fresh height.
        if (isActive() && (event.force || event.tab != tab)) {
            showTab(event.tab);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate; without it the bus keeps delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
