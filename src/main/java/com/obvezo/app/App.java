/*
 * Holds the process-wide state that other classes reach through the static getInstance. onCreate
 * publishes the instance, restores the token and the logged-in user from the default preferences,
 * starts counting started activities and launches the push service. The user and token setters
 * write through to those preferences, so the next process start sees the same login, and isLogin
 * needs both a user and a non-empty token. Dictionaries, the chosen brand and the screen flags
 * live only in memory; of the location, only its coordinates are also stored.
 */
package com.obvezo.app;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.bean.PropertyType;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.bean.UserNotify;
import com.evteto.evclub.ui.activity.ActivityStack;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the logged-in user and token (kept in preferences), the last location
 * and the dictionaries and flags that screens share.
 */
public class App extends Application {
    private static final String KEY_USER = "user";
    private static final String KEY_TOKEN = "token";

    /**
     * Null until onCreate runs, so getInstance callers rely on the Application having been created
     * first.
     */
    private static App instance;
    /** True while any activity of the app is started. */
    public static boolean inForeground;

    /**
     * Unknown properties are ignored, so stored JSON with fields that User lacks still reads
     * instead of throwing.
     */
    private final ObjectMapper objectMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private final UserNotify userNotify = new UserNotify();
    private SharedPreferences preferences;
    private User user;
    private String token;
    private AMapLocation location;
    private ArrayList<PropertyType> propertyTypes = new ArrayList<>();
    private ArrayList<CarBrand> carBrands = new ArrayList<>();
    private List<CarBrand> brandCategories = new ArrayList<>();
    private CarBrand carBrand;
    private boolean orderPageShowing;
    private boolean chargerDetailActive;
    /**
     * Activities between onStart and onStop; inForeground mirrors whether this is above zero.
     */
    private int startedActivities;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else here, so any code that calls getInstance from this point on
        // sees this object.
        instance = this;
        ActivityStack.init();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        token = preferences.getString(KEY_TOKEN, null);
        String json = preferences.getString(KEY_USER, null);
        // A stored user that cannot be parsed is removed so the next start does not meet it again;
        // user then stays null, and isLogin is false even if a token was restored.
        if (json != null) {
            try {
                user = objectMapper.readValue(json, User.class);
            } catch (IOException e) {
                preferences.edit().remove(KEY_USER).apply();
            }
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Moving from one activity to another runs the new one's onStart before the old
                // one's onStop, so the count goes 1, 2, 1 and inForeground stays true.
                inForeground = ++startedActivities > 0;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                inForeground = --startedActivities > 0;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // The push link runs while the app does; MainActivity stops it when it is destroyed.
        startService(new android.content.Intent(this, com.evteto.evclub.push.PushService.class));
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    public User getCurrentUser() {
        return user;
    }

    /** Keeps the user (null logs out) and stores it in preferences. */
    public void setUser(User user) {
        this.user = user;
        SharedPreferences.Editor editor = preferences.edit();
        // If serialization fails the stored user is dropped rather than left at an older value,
        // while the field still holds the new user until the process ends.
        try {
            if (user == null) {
                editor.remove(KEY_USER);
            } else {
                editor.putString(KEY_USER, objectMapper.writeValueAsString(user));
            }
        } catch (IOException e) {
            editor.remove(KEY_USER);
        }
        editor.apply();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        // A null token removes the key, so the next start restores no token.
        if (token == null) {
            preferences.edit().remove(KEY_TOKEN).apply();
        } else {
            preferences.edit().putString(KEY_TOKEN, token).apply();
        }
    }

    public boolean isLogin() {
        return user != null && !TextUtils.isEmpty(token);
    }

    public AMapLocation getLocation() {
        return location;
    }

    /** Keeps the fix and stores its coordinates as Strings under "lat" and "lng". */
    public void setLocation(AMapLocation location) {
        this.location = location;
        // A null fix only clears the field; the last stored lat and lng stay in preferences.
        if (location != null) {
            preferences.edit().putString("lat", String.valueOf(location.getLatitude()))
                    .putString("lng", String.valueOf(location.getLongitude())).apply();
        }
    }

    public UserNotify getUserNotify() {
        return userNotify;
    }

    public List<PropertyType> getPropertyTypes() {
        return propertyTypes;
    }

    public void setPropertyTypes(List<PropertyType> propertyTypes) {
        // Copied into a new list, so later changes to the caller's list do not reach it; carBrands
        // and brandCategories keep the caller's list itself.
        this.propertyTypes = new ArrayList<>(propertyTypes);
    }

    public void setCarBrands(ArrayList<CarBrand> carBrands) {
        this.carBrands = carBrands;
    }

    public CarBrand getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(CarBrand carBrand) {
        this.carBrand = carBrand;
    }

    public void setBrandCategories(List<CarBrand> brandCategories) {
        this.brandCategories = brandCategories;
    }

    public void setOrderPageShowing(boolean orderPageShowing) {
        this.orderPageShowing = orderPageShowing;
    }

    public void setChargerDetailActive(boolean chargerDetailActive) {
        this.chargerDetailActive = chargerDetailActive;
    }
}
