package com.evteto.evclub.bean;

/**
 * Total (yuan) of the orders picked for an invoice.
 */
public class InvoiceOrderAmount extends BaseBean {
    private double amount;

    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
}
