/*
 * The answer to sign-in or registration: a code, a message and the account's profile. The DataBean
 * holds only strings, including birthday, sex and the province, city and district codes, so none
 * of these values are parsed or checked here. All fields are read-only, with no setters.
 */
package com.bratemex.zalrevex.common.bean;

/** The answer of sign-in and registration: the account's profile. */
public class LoginBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The profile; every field can be null when the answer leaves it out.
     */
    public static class DataBean {
        private String address;
        private String avatar_url;
        /**
         * A string, not a date, so any date logic needs parsing first.
         */
        private String birthday;
        /**
         * Area codes stay strings, which keeps leading zeros that a number would drop.
         */
        private String city_code;
        private String district_code;
        private String nickname;
        private String phone;
        private String province_code;
        private String signature;
        private String name;
        private String user_name;
        /**
         * Text as received, with no fixed set of values enforced.
         */
        private String sex;
        private String street;

        public String getAddress() {
            return address;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCity_code() {
            return city_code;
        }

        public String getDistrict_code() {
            return district_code;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince_code() {
            return province_code;
        }

        public String getSignature() {
            return signature;
        }

        public String getName() {
            return name;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getSex() {
            return sex;
        }

        public String getStreet() {
            return street;
        }
    }
}
