/*
 * Holds plug search filters: open type, support type, show-free flag, distance and charge type;
 * reSet restores only the last three, so openType and supportType survive a reset.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

public class PlugSearchItem implements Serializable
{
    public static final int DEFAULT_DISTANCE                = 50;

    /**
     * The charge type codes are 0 for all and then 1, 2 and 4, each a single distinct bit; the
     * shown code stores just one int in chargeType and never combines them.
     */
    public static final int CHARGE_TYPE_ALL                 = 0;
    public static final int CHARGE_TYPE_DIRECT_CURRENT      = 1;
    public static final int CHARGE_TYPE_THREE_ALTERNATING_CURRENT   = 2;
    public static final int CHARGE_TYPE_SINGLE_ALTERNATING_CURRENT  = 4;

    private int             openType    = 0;            // 是否开放状态
    private String          supportType = "";

    private boolean         isShowFree  = false;        // 是否显示空闲
    private int             distance    = DEFAULT_DISTANCE; // 搜索距离默认
    private int             chargeType  = 0;            // 充电类型:all(0)/直流(1),三相交流(2),单相交流(4)

    public void reSet()
    {
        isShowFree  = false;
        // Writes 50, the same value DEFAULT_DISTANCE gives a new instance, so a reset item matches
        // a fresh one in these three fields.
        distance    = 50;
        chargeType  = 0;
    }

    public int getOpenType()
    {
        return this.openType;
    }

    public void setOpenType(int openType)
    {
        this.openType = openType;
    }

    public String getSupportType()
    {
        return this.supportType;
    }

    public void setSupportType(String supportType)
    {
        this.supportType = supportType;
    }


    public boolean isShowFree() {
        return isShowFree;
    }

    public void setShowFree(boolean showFree) {
        isShowFree = showFree;
    }

    public int getDistance()
    {
        return distance;
    }

    public void setDistance(int distance)
    {
        this.distance = distance;
    }

    public int getChargeType()
    {
        return chargeType;
    }

    public void setChargeType(int chargeType)
    {
        this.chargeType = chargeType;
    }

}
