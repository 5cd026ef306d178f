/*
 * Groups two nested types and declares no fields of its own. Order bundles a ChargerOrder with
 * counts, a plug, a user notify entry and timeout settings, and Notice holds three int timing
 * values. Order.updateData lets a newer Order refresh only the order data of an existing one.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

public class OrderBook extends BaseBean implements Serializable
{

  public static class Order extends BaseBean
  {
    private int countType;
    private ChargerOrder data;
    /**
     * This resolves to the nested OrderBook.Notice, which holds timeouts, not
     * com.evteto.evclub.bean.Notice.
     */
    private Notice notice;
    private int orderCount;
    private Plug plug;
    private UserNotify.Notify user;

    public int getCountType()
      {
        return countType;
      }

    public ChargerOrder getData()
      {
        return data;
      }

    public Notice getNotice()
      {
        return notice;
      }

    public int getOrderCount()
      {
        return orderCount;
      }

    public Plug getPlug()
      {
        return plug;
      }

    public UserNotify.Notify getUser()
      {
        return user;
      }

    public void setCountType(int countType)
      {
        this.countType = countType;
      }

    public void setData(ChargerOrder data)
      {
        this.data = data;
      }

    public void setNotice(Notice notice)
      {
        this.notice = notice;
      }

    public void setOrderCount(int orderCount)
      {
        this.orderCount = orderCount;
      }

    public void setPlug(Plug plug)
      {
        this.plug = plug;
      }

    public void setUser(UserNotify.Notify user)
      {
        this.user = user;
      }

    /**
     * Copies only the data reference from the given order; notice, plug, user and both counts keep
     * their current values, and a null argument throws NullPointerException.
     */
    public void updateData(Order order)
      {
          data = order.getData();
      }
  }

  /**
   * Implements Serializable directly, while Order only extends BaseBean; all three values are
   * plain ints that read 0 until set.
   */
  public static class Notice implements Serializable
  {
    private int activeTimeout;
    private int lockTime;
    private int readyTimeout;

    public int getActiveTimeout()
      {
        return activeTimeout;
      }

    public int getLockTime()
      {
        return lockTime;
      }

    public int getReadyTimeout()
      {
        return readyTimeout;
      }

    public void setActiveTimeout(int activeTimeout)
      {
        this.activeTimeout = activeTimeout;
      }

    public void setLockTime(int lockTime)
      {
        this.lockTime = lockTime;
      }

    public void setReadyTimeout(int readyTimeout)
      {
        this.readyTimeout = readyTimeout;
      }
  }

}
