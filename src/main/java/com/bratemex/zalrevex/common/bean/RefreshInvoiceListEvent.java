/*
 * An immutable event carrying one boolean, set once in the constructor and read with getIsRefresh.
 */
package com.bratemex.zalrevex.common.bean;

public class RefreshInvoiceListEvent {
    private boolean isRefresh;

    public RefreshInvoiceListEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean getIsRefresh() {
        return isRefresh;
    }
}
