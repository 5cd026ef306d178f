package com.obvezo.view;

/** Told how an unlock (or lock) request for a charger ended. */
public interface LockStatusListener {
    void onUnlockStateChanged(int position, boolean succeed);
}
