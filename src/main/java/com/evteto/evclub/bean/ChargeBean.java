/*
 * Holds one payment charge as plain fields with getters and setters, together with nested types
 * for its refund page and per-channel client credential. It also holds Data, a wrapper on BaseBean
 * that pairs one charge with a balance string. Nothing is computed or checked: every setter stores
 * what it receives, and every getter hands back that same reference or primitive. Lists and nested
 * objects are therefore shared with whoever set them. Money is kept as whole fen in int, so 12.50
 * yuan is 1250, and the most an int can hold is 2147483647 fen.
 */
package com.evteto.evclub.bean;

import java.util.List;

/**
 * Accessor names keep the underscores of the fields, so a mapper that works from JavaBeans getters
 * and setters sees properties spelled exactly as the fields, such as order_no and amount_refunded.
 */
public class ChargeBean {
    private String id;
    private String object;
    private String client_ip; //客户端 IP
    private String app; //对象应用
    private String channel; //支付渠道
    private String order_no; // 商户订单号
    private String transaction_no; //第三方交易号
    private int amount; //订单总金额 , 人民币 , 单位为分
    /**
     * Stored as an int, as is time_expire, while time_paid and time_settle are strings; this class
     * does no conversion between the two forms.
     */
    private int created; //订单创建时间
    private String time_paid; //订单支付时间
    /**
     * paid and refunded are set on their own; no code here keeps them consistent with time_paid,
     * amount_refunded or the refunds list.
     */
    private boolean paid; //订单是否已付款
    private String time_settle; //企业结算时间
    private int amount_settle; //企业结算金额 , 人民币 ,单位为分
    private int time_expire; //订单失效时间
    private String subject; //商品的标题
    private String body; //商品的描述信息
    private String currency; //货币类型
    private boolean livemode;//是不是在 live 环境内发出的请求
    private boolean refunded; //订单是否已经退款
    /**
     * Not bounded by amount here; for example, amount 1000 and amount_refunded 300 leave 700
     * unrefunded, a figure this class never computes.
     */
    private int amount_refunded;//退款金额，单位是分
    private String failure_code;//失败编码
    private String failure_msg;//错误描述
    private String description;//商户的额外信息
    /**
     * The setters keep the caller's list object, so later changes to that list show through
     * getMetadata and getExtra; an unset list stays null.
     */
    private List<String> metadata;
    private List<String> extra;
    /**
     * Holds the refund page as received, with its data list, has_more flag, object and url.
     */
    private Refunds refunds;  //退款对象列表
    /**
     * Carries both a wx and an alipay block; both may be set at once, and nothing here chooses
     * between them by channel.
     */
    private Credential credential; //接口参数
    public int getAmount() {
        return amount;
    }

    public int getAmount_refunded() {
        return amount_refunded;
    }

    public int getAmount_settle() {
        return amount_settle;
    }

    public String getApp() {
        return app;
    }

    public String getBody() {
        return body;
    }

    public String getChannel() {
        return channel;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public int getCreated() {
        return created;
    }

    public Credential getCredential() {
        return credential;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getExtra() {
        return extra;
    }

    public String getFailure_code() {
        return failure_code;
    }

    public String getFailure_msg() {
        return failure_msg;
    }

    public String getId() {
        return id;
    }

    public List<String> getMetadata() {
        return metadata;
    }

    public String getObject() {
        return object;
    }

    public String getOrder_no() {
        return order_no;
    }

    public Refunds getRefunds() {
        return refunds;
    }

    public String getSubject() {
        return subject;
    }

    public int getTime_expire() {
        return time_expire;
    }

    public String getTime_paid() {
        return time_paid;
    }

    public String getTime_settle() {
        return time_settle;
    }

    public String getTransaction_no() {
        return transaction_no;
    }

    public boolean isLivemode() {
        return livemode;
    }

    public boolean isPaid() {
        return paid;
    }

    public boolean isRefunded() {
        return refunded;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAmount_refunded(int amount_refunded) {
        this.amount_refunded = amount_refunded;
    }

    public void setAmount_settle(int amount_settle) {
        this.amount_settle = amount_settle;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public void setCredential(Credential credential) {
        this.credential = credential;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra(List<String> extra) {
        this.extra = extra;
    }

    public void setFailure_code(String failure_code) {
        this.failure_code = failure_code;
    }

    public void setFailure_msg(String failure_msg) {
        this.failure_msg = failure_msg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLivemode(boolean livemode) {
        this.livemode = livemode;
    }

    public void setMetadata(List<String> metadata) {
        this.metadata = metadata;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setRefunded(boolean refunded) {
        this.refunded = refunded;
    }

    public void setRefunds(Refunds refunds) {
        this.refunds = refunds;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTime_expire(int time_expire) {
        this.time_expire = time_expire;
    }

    public void setTime_paid(String time_paid) {
        this.time_paid = time_paid;
    }

    public void setTime_settle(String time_settle) {
        this.time_settle = time_settle;
    }

    public void setTransaction_no(String transaction_no) {
        this.transaction_no = transaction_no;
    }

    /**
     * Response wrapper that adds one charge under data and a balance to the BaseBean parts;
     * balance is a string, unlike the int amounts of the charge.
     */
    public static class Data extends BaseBean {
        private String balance;
        private ChargeBean data;

        public String getBalance() {
            return balance;
        }

        public ChargeBean getData() {
            return data;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setData(ChargeBean data) {
            this.data = data;
        }
    }

    /**
     * The has_more flag is stored next to data exactly as given; nothing here fetches further
     * entries or checks the flag against the list size.
     */
    private static class Refunds {
        private List<String> data;

        public boolean isHas_more() {
            return has_more;
        }

        public void setHas_more(boolean has_more) {
            this.has_more = has_more;
        }

        private boolean has_more;

        public List<String> getData() {
            return data;
        }

        public String getObject() {
            return object;
        }

        public String getUrl() {
            return url;
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        public void setObject(String object) {
            this.object = object;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        private String object;
        private String url;



    }
    /**
     * Groups the client-side parameters as one nested block per payment channel; a block that was
     * never set stays null.
     */
    private static class Credential {
        private String object;
        private WX wx;
        private ALiPay alipay;

        public ALiPay getAlipay() {
            return alipay;
        }

        public String getObject() {
            return object;
        }

        public WX getWx() {
            return wx;
        }

        public void setAlipay(ALiPay alipay) {
            this.alipay = alipay;
        }

        public void setObject(String object) {
            this.object = object;
        }

        public void setWx(WX wx) {
            this.wx = wx;
        }

        /**
         * Keeps orderInfo as a single opaque string; it is not parsed or split here.
         */
        private static class ALiPay{
            private String orderInfo; //支付宝AppPay参数

            public String getOrderInfo() {
                return orderInfo;
            }

            public void setOrderInfo(String orderInfo) {
                this.orderInfo = orderInfo;
            }
        }
        /**
         * Holds the client payment parameters as separate fields; timeStamp is an int while all
         * the others, sign included, are strings, and nothing here recomputes or verifies sign
         * from the other fields.
         */
        private static class WX{
            private String appId;
            private String partnerId;
            private String prepayId;
            private String nonceStr;
            private int timeStamp;
            private String packageValue;
            private String sign;

            public String getAppId() {
                return appId;
            }

            public String getNonceStr() {
                return nonceStr;
            }

            public String getPackageValue() {
                return packageValue;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public String getPrepayId() {
                return prepayId;
            }

            public String getSign() {
                return sign;
            }

            public int getTimeStamp() {
                return timeStamp;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public void setNonceStr(String nonceStr) {
                this.nonceStr = nonceStr;
            }

            public void setPackageValue(String packageValue) {
                this.packageValue = packageValue;
            }

            public void setPartnerId(String partnerId) {
                this.partnerId = partnerId;
            }

            public void setPrepayId(String prepayId) {
                this.prepayId = prepayId;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public void setTimeStamp(int timeStamp) {
                this.timeStamp = timeStamp;
            }
        }
    }
}
