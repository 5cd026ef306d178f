/*
 * Pairs an order id string with an int page number, each behind a plain getter and setter; page
 * reads 0 until set.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

public class Notification implements Serializable
{
  private String orderid;

  private int page;

  public String getOrderid()
    {
      return this.orderid;
    }

  public int getPage()
    {
      return page;
    }

  public void setOrderid(String orderid)
    {
      this.orderid = orderid;
    }

  public void setPage(int page)
    {
      this.page = page;
    }
}
