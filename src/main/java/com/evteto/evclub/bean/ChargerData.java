/*
 * Groups what one charger response carries: the charger, a second Charger stored as equipment, a
 * plug, a notification text and an int flag for cancelling an order.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

public class ChargerData implements Serializable {

    private Charger charger;

    /**
     * Same type as charger but a separate field; nothing here keeps the two in step.
     */
    private Charger equipment;
    private String notification;
    private Plug plug;
    private int canCancelOrder;

    public int getCanCancelOrder() {
        return canCancelOrder;
    }

    public Charger getCharger() {
        return charger;
    }

    public Charger getEquipment() {
        return equipment;
    }

    public String getNotification() {
        return notification;
    }

    public Plug getPlug() {
        return plug;
    }

    /**
     * True only when canCancelOrder is 1; 0, 2 or any other value gives false.
     */
    public boolean isShowCancenlOrder() {
        return canCancelOrder == 1;
    }

    public void setCanCancelOrder(int canCancelOrder) {
        this.canCancelOrder = canCancelOrder;
    }

    public void setCharger(Charger charger) {
        this.charger = charger;
    }

    public void setEquipment(Charger equipment) {
        this.equipment = equipment;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public void setPlug(Plug plug) {
        this.plug = plug;
    }
}
