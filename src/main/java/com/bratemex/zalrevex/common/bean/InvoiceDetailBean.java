/*
 * One invoice record: its id, title, amount, number, apply time, category text, link to the
 * electronic copy, email and status, all exposed through getters.
 */
package com.bratemex.zalrevex.common.bean;

public class InvoiceDetailBean {
    private String id;
    private String title;
    /**
     * The amount is a string, while InvoiceIncludeOrdersBean holds order amounts as doubles.
     */
    private String amount;
    private String invoice_no;
    /**
     * A long timestamp whose unit this class does not fix.
     */
    private long applied_at;
    private String category_text;
    private String electronic_url;
    private String email;
    /**
     * Status is free text, not an int code.
     */
    private String status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public long getApplied_at() {
        return applied_at;
    }

    public String getCategory_text() {
        return category_text;
    }

    public String getElectronic_url() {
        return electronic_url;
    }

    public String getEmail() {
        return email;
    }

    public String getStatus() {
        return status;
    }
}
