/*
 * amount is a boxed Double, so it is null when unset, and auto-unboxing it then throws.
 */
package com.bratemex.zalrevex.common.bean;

public class InvoiceAmountBean {
    private Double amount;

    public Double getAmount() {
        return amount;
    }
}
