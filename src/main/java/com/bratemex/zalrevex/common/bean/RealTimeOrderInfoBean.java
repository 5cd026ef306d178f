/*
 * Holds a charging order's status code, its current and voltage as text, and two fee breakdowns of
 * the same FeeInfoBean shape, one for electricity and one for service. There are no setters, so
 * every value comes from how an instance is filled.
 */
package com.bratemex.zalrevex.common.bean;

/** The live state of a charging order. */
public class RealTimeOrderInfoBean {
    private int status;
    private String current;
    private String voltage;
    private FeeInfoBean electricity_fee_info;
    private FeeInfoBean service_fee_info;

    public int getStatus() {
        return status;
    }

    public String getCurrent() {
        return current;
    }

    public String getVoltage() {
        return voltage;
    }

    public FeeInfoBean getElectricity_fee_info() {
        return electricity_fee_info;
    }

    public FeeInfoBean getService_fee_info() {
        return service_fee_info;
    }

    /**
     * One fee line, used by both fees: a description, the amount kept as a String, and a charge
     * time as a long.
     */
    public static class FeeInfoBean {
        private String numberDesc;
        private String amount;
        private long chargeTime;

        public String getNumberDesc() {
            return numberDesc;
        }

        public String getAmount() {
            return amount;
        }

        public long getChargeTime() {
            return chargeTime;
        }
    }
}
