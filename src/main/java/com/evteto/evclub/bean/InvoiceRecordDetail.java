/*
 * Carries the full detail of a single invoice: the same values as InvoiceRecord plus a category
 * and an identity_number, each kept in a private field with a plain getter and setter. The nested
 * InvoiceRecordDetailList extends BaseBean and wraps exactly one detail object rather than a list.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

public class InvoiceRecordDetail implements Serializable
{
  /**
   * A double like InvoiceRecord's amount, so a value can pass between the two classes without
   * conversion.
   */
  private double amount;
  private String applicationTime;
  private String category;
  private String content;
  private String electronicUrl;
  private String email;
  /**
   * The underscore carries into the accessor names getIdentity_number and setIdentity_number, so
   * callers must use those spellings.
   */
  private String identity_number;
  private String invoiceID;
  private String status;
  private String title;


  public double getAmount()
    {
      return amount;
    }

  public void setAmount(double amount)
    {
      this.amount = amount;
    }

  public String getApplicationTime() {
      return applicationTime;
    }

  public void setApplicationTime(String applicationTime) {
      this.applicationTime = applicationTime;
    }

  public String getCategory() {
      return category;
    }

  public void setCategory(String category) {
      this.category = category;
    }

  public String getContent() {
      return content;
    }

  public void setContent(String content) {
      this.content = content;
    }

  public String getElectronicUrl() {
      return electronicUrl;
    }

  public void setElectronicUrl(String electronicUrl) {
      this.electronicUrl = electronicUrl;
    }

  public String getEmail() {
      return email;
    }

  public void setEmail(String email) {
      this.email = email;
    }

  public String getIdentity_number() {
      return identity_number;
    }

  public void setIdentity_number(String identity_number) {
      this.identity_number = identity_number;
    }

  public String getInvoiceID() {
      return invoiceID;
    }

  public void setInvoiceID(String invoiceID) {
      this.invoiceID = invoiceID;
    }

  public String getStatus() {
      return status;
    }

  public void setStatus(String status) {
      this.status = status;
    }

  public String getTitle()
    {
      return title;
    }

  public void setTitle(String title) {
      this.title = title;
    }

  public static class InvoiceRecordDetailList extends BaseBean
    {
      /**
       * A single InvoiceRecordDetail, not a collection; getData returns null until setData is
       * called.
       */
      private InvoiceRecordDetail data;

      public InvoiceRecordDetail getData()
        {
          return data;
        }

      public void setData(InvoiceRecordDetail data)
        {
          this.data = data;
        }
    }

}
