/*
 * Carries one invoice record as plain fields read and written through getters and setters, with no
 * checks or conversion between them. The nested InvoiceRecordList extends BaseBean and holds a
 * list of these records, so a whole batch travels as one object.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

public class InvoiceRecord implements Serializable
{
  /**
   * Held as a double, so fractional amounts are binary floating point and may not add up to exact
   * decimal totals.
   */
  private double amount;
  private String applicationTime;
  private String content;
  private String electronicUrl;
  private String email;
  private String invoiceID;
  private String status;
  private String title;

  public double getAmount()
    {
      return amount;
    }

  public String getApplicationTime()
    {
      return applicationTime;
    }

  public String getContent() {
      return this.content;
    }

  public String getElectronicUrl()
    {
      return electronicUrl;
    }

  public String getEmail()
    {
      return email;
    }

  public String getInvoiceID() {
      return this.invoiceID;
    }

  public String getStatus() {
      return status;
    }

  public String getTitle() {
      return title;
    }

  public void setAmount(double amount) {
      this.amount = amount;
    }

  public void setApplicationTime(String applicationTime)
    {
      this.applicationTime = applicationTime;
    }

  public void setContent(String content) {
      this.content = content;
    }

  public void setElectronicUrl(String electronicUrl)
    {
      this.electronicUrl = electronicUrl;
    }

  public void setEmail(String email) {
      this.email = email;
    }

  public void setInvoiceID(String invoiceID) {
      this.invoiceID = invoiceID;
    }

  public void setStatus(String status) {
      this.status = status;
    }

  public void setTitle(String title)
    {
      this.title = title;
    }

  /**
   * getData returns the held list itself, not a copy, and gives null until setData has been
   * called.
   */
  public static class InvoiceRecordList extends BaseBean {
      private List<InvoiceRecord> data;

      public List<InvoiceRecord> getData()
        {
          return data;
        }

      public void setData(List<InvoiceRecord> data)
        {
          this.data = data;
        }
    }
}
