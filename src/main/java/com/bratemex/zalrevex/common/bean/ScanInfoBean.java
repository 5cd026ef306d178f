/*
 * Holds the details of one scanned charging point as Strings with getters only. They are ids for
 * the charger and its plug, a pin, the parking number, the operator, plug and equipment names, a
 * template description and the pay types.
 */
package com.bratemex.zalrevex.common.bean;

/** A scanned charger. */
public class ScanInfoBean {
    private String id;
    private String pin;
    private String plug_id;
    private String parking_no;
    private String operator_name;
    private String plug_title;
    private String equipment_name;
    private String charger_template_desc;
    /**
     * Pay types are kept as one String as received, with no parsing into a list here.
     */
    private String pay_types;

    public String getId() {
        return id;
    }

    public String getPin() {
        return pin;
    }

    public String getPlug_id() {
        return plug_id;
    }

    public String getParking_no() {
        return parking_no;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public String getPlug_title() {
        return plug_title;
    }

    public String getEquipment_name() {
        return equipment_name;
    }

    public String getCharger_template_desc() {
        return charger_template_desc;
    }

    public String getPay_types() {
        return pay_types;
    }
}
