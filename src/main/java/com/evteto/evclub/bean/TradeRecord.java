/*
 * Models one transaction record and the beans that carry it: a list wrapper and a single-record
 * wrapper, both extending BaseBean, a nested Detail holding charging session data with its
 * CostDetail lines, and a PayChannel holding one float per payment channel. Nearly every member
 * only stores and returns a value. Two methods go further: getUse_channel turns the stored channel
 * code into display text, and Detail.getStatusByCode turns a status code string into a label.
 * Nested types are static, so each can be built and serialized on its own.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 交易记录
 */
public class TradeRecord implements Serializable {

    private String id;
    private String uid;
    private int type;
    private String status;
    private long ctime;
    private long mtime;
    /**
     * Amount is a long while balance below is an int, so the two fields do not share a range.
     */
    private long amount;
    private int balance;
    private String channel;
    private String currency;
    private int flag;
    private String orderId;
    private int isfree;
    private Detail detail;
    private int typeStatus;
    private int refreshTime;
    private int supportLock;
    private int canCancelOrder;
    private String unlockCode;

    /**
     * Holds the raw channel code; only the getter below turns it into a label.
     */
    private String use_channel;

    /**
     * payChannel is a list of strings, while pay_channel below is an object with one float per
     * channel; the two are kept separately and neither is derived from the other.
     */
    private List<String> payChannel;
    private PayChannel pay_channel;

    public String getUnlockCode() {
        return unlockCode;
    }

    public void setUnlockCode(String unlockCode) {
        this.unlockCode = unlockCode;
    }

    /**
     * Returns display text, not the stored code, so a get followed by a set would replace the code
     * with its label. For example, "wechat" comes back as "微信公众号订单", while "alipay" or any other
     * unlisted code comes back as "".
     */
    public String getUse_channel() {
        // 将渠道代码转换为显示文字
        String channelName;
        // A switch on a null String throws NullPointerException, so null is mapped to "" first and
        // then takes the default branch, giving "".
        switch (use_channel == null ? "" : use_channel) {
            case "evclub":
                channelName = "app订单";
                break;
            case "wechat":
                channelName = "微信公众号订单";
                break;
            case "ic":
                channelName = "ic卡通道订单";
                break;
            default:
                channelName = "";
                break;
        }
        return channelName;
    }

    public void setUse_channel(String use_channel) {
        this.use_channel = use_channel;
    }

    public List<String> getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(List<String> payChannel) {
        this.payChannel = payChannel;
    }

    public PayChannel getPay_channel() {
        return pay_channel;
    }

    public void setPay_channel(PayChannel pay_channel) {
        this.pay_channel = pay_channel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public long getMtime() {
        return mtime;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getIsfree() {
        return isfree;
    }

    public void setIsfree(int isfree) {
        this.isfree = isfree;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public int getTypeStatus() {
        return typeStatus;
    }

    public void setTypeStatus(int typeStatus) {
        this.typeStatus = typeStatus;
    }

    public int getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getSupportLock() {
        return supportLock;
    }

    public void setSupportLock(int supportLock) {
        this.supportLock = supportLock;
    }

    public int getCanCancelOrder() {
        return canCancelOrder;
    }

    public void setCanCancelOrder(int canCancelOrder) {
        this.canCancelOrder = canCancelOrder;
    }

    /**
     * Wraps a list of records in the BaseBean envelope; data is null until set, so callers must
     * handle an absent list.
     */
    public static class TradeRecordList extends BaseBean {

        private List<TradeRecord> data;

        public List<TradeRecord> getData() {
            return data;
        }

        public void setData(List<TradeRecord> data) {
            this.data = data;
        }
    }

    /**
     * Same envelope as TradeRecordList but with a single record in data.
     */
    public static class TradeDetail extends BaseBean {

        private TradeRecord data;

        public TradeRecord getData() {
            return data;
        }

        public void setData(TradeRecord data) {
            this.data = data;
        }
    }

    /**
     * Session and fee data for one charging order. Apart from getStatusByCode, it only stores
     * values, and getStatusByCode does not read the status field.
     */
    public static class Detail implements Serializable {

        private String status;

        private String action;
        private int electricity;
        private int time;
        private long starttime;
        private String pin;
        private String img;
        /**
         * Start, stop and current times are longs stored as given; nothing here compares them or
         * works out a duration.
         */
        private long stoptime;
        private long curTime;
        private String orderId;
        private String chargerId;
        private String plugType;
        private String admin;
        private String pid;
        private String parkNo;
        private int withConnector;
        private String type;
        private String parkStatus;
        private String areaName;
        /**
         * Fees are floats, while CostDetail.amount is a long; nothing here converts between them
         * or sums the cost lines.
         */
        private float electricityFee;
        private float serviceFee;


        /**
         * Field and accessor names spell "serice"; both the getter and setter use that spelling.
         */
        private String sericeDesc;
        private String chargeTempDesc;

        private int calcFeeIng;

        private String company;

        private int supportLock;
        private int connectorLock;
        private int voltageRel;
        private int currentRel;
        private int zeroAlternate;

        /**
         * Null until set; an empty list and a null list are different states for callers.
         */
        private List<CostDetail> costDetail;


        public String getParkNo() {
            return parkNo;
        }

        public void setParkNo(String parkNo) {
            this.parkNo = parkNo;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public long getCurTime() {
            return curTime;
        }

        public void setCurTime(long curTime) {
            this.curTime = curTime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public int getElectricity() {
            return electricity;
        }

        public void setElectricity(int electricity) {
            this.electricity = electricity;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public String getPin() {
            return pin;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public long getStoptime() {
            return stoptime;
        }

        public void setStoptime(long stoptime) {
            this.stoptime = stoptime;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getChargerId() {
            return chargerId;
        }

        public void setChargerId(String chargerId) {
            this.chargerId = chargerId;
        }

        public String getPlugType() {
            return plugType;
        }

        public void setPlugType(String plugType) {
            this.plugType = plugType;
        }

        public String getAdmin() {
            return admin;
        }

        public void setAdmin(String admin) {
            this.admin = admin;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public int getWithConnector() {
            return withConnector;
        }

        public void setWithConnector(int withConnector) {
            this.withConnector = withConnector;
        }

        public String getParkStatus() {
            return parkStatus;
        }

        public void setParkStatus(String parkStatus) {
            this.parkStatus = parkStatus;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public float getElectricityFee() {
            return electricityFee;
        }

        public void setElectricityFee(float electricityFee) {
            this.electricityFee = electricityFee;
        }

        public float getServiceFee() {
            return serviceFee;
        }

        public void setServiceFee(float serviceFee) {
            this.serviceFee = serviceFee;
        }

        public String getSericeDesc() {
            return sericeDesc;
        }

        public void setSericeDesc(String sericeDesc) {
            this.sericeDesc = sericeDesc;
        }

        public List<CostDetail> getCostDetail() {
            return costDetail;
        }

        public void setCostDetail(List<CostDetail> costDetail) {
            this.costDetail = costDetail;
        }

        public String getChargeTempDesc() {
            return chargeTempDesc;
        }

        public void setChargeTempDesc(String chargeTempDesc) {
            this.chargeTempDesc = chargeTempDesc;
        }

        public int getCalcFeeIng() {
            return calcFeeIng;
        }

        public void setCalcFeeIng(int calcFeeIng) {
            this.calcFeeIng = calcFeeIng;
        }

        /**
         * setStatus sits further down, after the lock and relay accessors, but it is the matching
         * setter for this field.
         */
        public String getStatus() {
            return status;
        }

        public int getSupportLock() {
            return supportLock;
        }

        public void setSupportLock(int supportLock) {
            this.supportLock = supportLock;
        }

        public int getConnectorLock() {
            return connectorLock;
        }

        public void setConnectorLock(int connectorLock) {
            this.connectorLock = connectorLock;
        }

        public int getVoltageRel() {
            return voltageRel;
        }

        public void setVoltageRel(int voltageRel) {
            this.voltageRel = voltageRel;
        }

        public int getCurrentRel() {
            return currentRel;
        }

        public void setCurrentRel(int currentRel) {
            this.currentRel = currentRel;
        }

        public int getZeroAlternate() {
            return zeroAlternate;
        }

        public void setZeroAlternate(int zeroAlternate) {
            this.zeroAlternate = zeroAlternate;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * 状态码转换为说明文字，未知状态码原样返回
         */
        public String getStatusByCode(String key) {
            switch (key) {
                case "-900":
                    key = "未知";
                    break;
                case "-800":
                    key = "订单已取消";
                    break;

                case "-500":
                    key = "硬件故障";
                    break;
                case "-2000":
                    key = "硬件无反应";
                    break;

                case "-40":
                    key = "充电超时";
                    break;
                case "-30":
                    key = "关电闸超时";
                    break;
                case "-20":
                    key = "连接超时";
                    break;
                case "-10":
                    key = "充电桩开电闸超时";
                    break;
                case "-7":
                    key = "开始充电失败";
                    break;
                case "0":
                    key = "订单已生成，但未激活";
                    break;
                case "100":
                    key = "等待连接";
                    break;
                case "200":
                    key = "充电中";
                    break;
                case "250":
                    key = "正在关电闸";
                    break;
                case "800":
                    key = "等待支付";
                    break;
                case "2000":
                    key = "已支付";
                    break;
                case "300":
                    key = "充电完成";
                    break;
                default:
                    break;
            }
            return key;
        }

        /**
         * One line of a cost breakdown, holding a quantity, a price, a unit and an amount. The
         * amount is stored as given and is never computed from number times price here.
         */
        public static class CostDetail implements Serializable {
            /**
             * Quantity is a float, so it can be fractional; numberDesc holds its separate text
             * form.
             */
            private float number;
            private long amount;
            private String numberDesc;
            private int chargeTime;
            private String name;
            private float price;
            private String unit;
            private String chargeTimeDesc;
            /**
             * unitType is a plain int code stored next to the free-text unit; nothing here checks
             * that the two agree.
             */
            private int unitType;

            public float getNumber() {
                return number;
            }

            public void setNumber(float number) {
                this.number = number;
            }

            public long getAmount() {
                return amount;
            }

            public void setAmount(long amount) {
                this.amount = amount;
            }

            public String getNumberDesc() {
                return numberDesc;
            }

            public void setNumberDesc(String numberDesc) {
                this.numberDesc = numberDesc;
            }

            public int getChargeTime() {
                return chargeTime;
            }

            public void setChargeTime(int chargeTime) {
                this.chargeTime = chargeTime;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public float getPrice() {
                return price;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getChargeTimeDesc() {
                return chargeTimeDesc;
            }

            public void setChargeTimeDesc(String chargeTimeDesc) {
                this.chargeTimeDesc = chargeTimeDesc;
            }

            public int getUnitType() {
                return unitType;
            }

            public void setUnitType(int unitType) {
                this.unitType = unitType;
            }
        }

    }

    /**
     * One float per payment channel; each field defaults to 0 when not set, and no total across
     * channels is computed here.
     */
    public static class PayChannel implements Serializable {
        private float wx;
        private float wx_pub;
        private float wx_pub_qr;
        private float alipay;
        private float alipay_qr;
        private float alipay_wap;
        private float balance;

        public float getWx() {
            return wx;
        }

        public void setWx(float wx) {
            this.wx = wx;
        }

        public float getWx_pub() {
            return wx_pub;
        }

        public void setWx_pub(float wx_pub) {
            this.wx_pub = wx_pub;
        }

        public float getWx_pub_qr() {
            return wx_pub_qr;
        }

        public void setWx_pub_qr(float wx_pub_qr) {
            this.wx_pub_qr = wx_pub_qr;
        }

        public float getAlipay() {
            return alipay;
        }

        public void setAlipay(float alipay) {
            this.alipay = alipay;
        }

        public float getAlipay_qr() {
            return alipay_qr;
        }

        public void setAlipay_qr(float alipay_qr) {
            this.alipay_qr = alipay_qr;
        }

        public float getAlipay_wap() {
            return alipay_wap;
        }

        public void setAlipay_wap(float alipay_wap) {
            this.alipay_wap = alipay_wap;
        }

        public float getBalance() {
            return balance;
        }

        public void setBalance(float balance) {
            this.balance = balance;
        }
    }
}
