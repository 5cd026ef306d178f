package com.evteto.evclub.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evteto.evclub.bean.ChargerOrder;
import com.evteto.evclub.ui.me.ChargingOverFragment;
import com.obvezo.Navigator;
import com.obvezo.app.App;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The open activities of the app (so that logging in or out can close them, back to the main
 * screen) and the user's current charging order, which the push link keeps up to date. Every
 * change of the order is posted as a {@link ChargingOrderChangedEvent}.
 */
public class ActivityStack {

    /** The current charging order changed (read it with getChargingOrder()). */
    public static class ChargingOrderChangedEvent {
    }

    private static ActivityStack instance;

    private final List<Activity> activities = new ArrayList<>();
    private ChargerOrder chargingOrder;
    private int orderCount;
    private int countType;

    private ActivityStack() {
        App.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** App.onCreate makes it, so that it tracks every activity of the app from the start. */
    public static synchronized void init() {
        instance = new ActivityStack();
    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /** Finishes every open activity but the main screen. */
    public void clearAll() {
        finish(new ArrayList<>(activities));
    }

    /**
     * Finishes every open activity but the main screen and the top one, whose page calls this and finishes itself
     * when it is done (registration goes on to the avatar page in it).
     */
    public void finishAll() {
        List<Activity> open = new ArrayList<>(activities);
        finish(open.subList(0, Math.max(open.size() - 1, 0)));
    }

    private static void finish(List<Activity> open) {
        for (Activity activity : open) {
            if (!(activity instanceof MainActivity) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** True while an order is open (status 100 or 200). */
    public boolean hasChargingOrder() {
        return chargingOrder != null && !chargingOrder.isOrderFinished();
    }

    public ChargerOrder getChargingOrder() {
        return chargingOrder;
    }

    /** The number of the user's orders, as the server counts them (countType says which). */
    public void updateOrderCount(int count, int countType) {
        this.orderCount = count;
        this.countType = countType;
    }

    /** The order as the server or the push link reports it. */
    public void updateOrderData(ChargerOrder order) {
        chargingOrder = order;
        EventBus.getDefault().post(new ChargingOrderChangedEvent());
    }

    public void clearOrders() {
        orderCount = 0;
        updateOrderData(null);
    }

    /**
     * A pushed order: it becomes the current one, and when it turns an open order into a finished
     * one while the app is in front, the end-of-charge screen opens.
     */
    public void showChargerOrder(ChargerOrder order) {
        boolean wasCharging = hasChargingOrder();
        updateOrderData(order);
        if (wasCharging && order != null && order.isOrderFinished() && App.inForeground) {
            Navigator.start(App.getInstance(), ChargingOverFragment.class);
        }
    }
}
