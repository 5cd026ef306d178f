/*
 * Carries a fee breakdown as a list of FeeDetail entries together with one Info object of voltage,
 * current and calculation values, all as plain fields with getters and setters. Neither nested
 * class extends BaseBean; they are reached through this wrapper's getters.
 */
package com.evteto.evclub.bean;

import java.util.List;

public class OrderFeeInfo extends BaseBean
{

  private List<FeeDetail> data;
  private Info info;

  public List<FeeDetail> getData() {
      return this.data;
    }

  public Info getInfo() {
      return this.info;
    }

  public void setData(List<FeeDetail> data) {
      this.data = data;
    }

  public void setInfo(Info info) {
      this.info = info;
    }

  public static class FeeDetail
  {
    /**
     * An int, unlike the double amounts in the invoice classes, so fractional values cannot be
     * held here.
     */
    private int amount;
    private String name;
    private String numberDesc;
    private int unitType;

    public int getAmount() {
        return amount;
      }

    public String getName() {
        return name;
      }

    public String getNumberDesc()
      {
        return numberDesc;
      }

    public int getUnitType() {
        return unitType;
      }

    public void setAmount(int amount) {
        this.amount = amount;
      }

    public void setName(String name) {
        this.name = name;
      }

    public void setNumberDesc(String numberDesc)
      {
        this.numberDesc = numberDesc;
      }

    public void setUnitType(int unitType)
      {
        this.unitType = unitType;
      }
  }


public static class Info {
    /**
     * zeroAlternate and calcFeeIng are kept as raw ints with no boolean accessor, so callers
     * interpret the values themselves.
     */
    private int zeroAlternate;
    /**
     * voltage and current are floats and read 0.0 when never set.
     */
    private float voltage;
    private float current;
    private int calcFeeIng;

    public int getZeroAlternate() {
        return this.zeroAlternate;
      }

    public float getVoltage() {
        return voltage;
      }

    public float getCurrent() {
        return current;
      }

    public int getCalcFeeIng() {
        return this.calcFeeIng;
      }

    public void setZeroAlternate(int zeroAlternate) {
        this.zeroAlternate = zeroAlternate;
      }

    public void setVoltage(float voltage) {
        this.voltage = voltage;
      }

    public void setCurrent(float current) {
        this.current = current;
      }

    public void setCalcFeeIng(int calcFeeIng) {
        this.calcFeeIng = calcFeeIng;
      }
  }
}
