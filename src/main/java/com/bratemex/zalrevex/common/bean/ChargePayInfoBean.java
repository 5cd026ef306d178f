/*
 * Carries one amount, kept as a string, readable but not settable.
 */
package com.bratemex.zalrevex.common.bean;

public class ChargePayInfoBean {
    private String amount;

    public String getAmount() {
        return amount;
    }
}
