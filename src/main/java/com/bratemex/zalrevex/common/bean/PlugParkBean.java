/*
 * A station's parking areas, each with a name, a quantity and its parking slots. Each slot gives
 * the parking number, equipment name, pricing text, pay types and status. A slot carries status
 * twice: an int status and a string status_text.
 */
package com.bratemex.zalrevex.common.bean;

import java.util.List;

/** A station's parking areas and their chargers. */
public class PlugParkBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        /**
         * Given by the answer; nothing here ties it to the size of parkings.
         */
        private int quantity;
        private List<ParkingsBean> parkings;

        public String getName() {
            return name;
        }

        public int getQuantity() {
            return quantity;
        }

        public List<ParkingsBean> getParkings() {
            return parkings;
        }

        public static class ParkingsBean {
            private String parking_no;
            private String equipment_name;
            private String charge_template_desc;
            /**
             * All pay types in one string, which nothing here splits.
             */
            private String pay_types;
            /**
             * The int code and status_text arrive side by side, and this class does not keep them
             * consistent.
             */
            private int status;
            private String status_text;

            public String getParking_no() {
                return parking_no;
            }

            public String getEquipment_name() {
                return equipment_name;
            }

            public String getCharge_template_desc() {
                return charge_template_desc;
            }

            public String getPay_types() {
                return pay_types;
            }

            public int getStatus() {
                return status;
            }

            public String getStatus_text() {
                return status_text;
            }
        }
    }
}
