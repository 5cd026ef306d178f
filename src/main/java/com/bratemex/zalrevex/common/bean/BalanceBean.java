/*
 * Holds amount and group_recharge as text rather than numbers, so callers must parse them.
 */
package com.bratemex.zalrevex.common.bean;

public class BalanceBean {
    private String amount;
    private String group_recharge;

    public String getAmount() {
        return amount;
    }

    public String getGroup_recharge() {
        return group_recharge;
    }
}
