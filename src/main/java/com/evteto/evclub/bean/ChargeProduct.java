/*
 * Describes a purchasable product with its price and unit sale price in fen, a quantity, type and
 * platform codes, and the payment channels it accepts. ChargeProductList wraps a list of products
 * in a BaseBean response. Values are stored as given, and no code ties price to sale_price times
 * quantity.
 */
package com.evteto.evclub.bean;

import java.util.ArrayList;
import java.util.List;

public class ChargeProduct {
    private String id;
    private String subject; //商品的标题
    private String body; //商品的描述信息
    private int price; //订单总金额 , 人民币 , 单位为分
    private int type;
    private int sale_price; //商品单价，单位为分
    private int quantity; //商品数量
    private int platform;
    /**
     * Typed as ArrayList rather than List, so setChannel accepts only that concrete class.
     */
    private ArrayList<String> channel; //商品支持的渠道

    public String getBody() {
        return body;
    }

    public ArrayList<String> getChannel() {
        return channel;
    }

    public String getId() {
        return id;
    }

    public int getPlatform() {
        return platform;
    }

    public int getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getSale_price() {
        return sale_price;
    }

    public String getSubject() {
        return subject;
    }

    public int getType() {
        return type;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setChannel(ArrayList<String> channel) {
        this.channel = channel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSale_price(int sale_price) {
        this.sale_price = sale_price;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // id is printed without quotes while subject and body are quoted, so a null id shows as
        // id=null and a null subject as subject='null'.
        return "ChargeProduct{" +
                "id=" + id +
                ", subject='" + subject + '\'' +
                ", body='" + body + '\'' +
                ", price=" + price +
                ", type=" + type +
                ", sale_price=" + sale_price +
                ", quantity=" + quantity +
                ", platform=" + platform +
                ", channel=" + channel +
                '}';
    }

    /**
     * Overrides getCode and setCode with its own code field, so the value written and read through
     * either method lives in this subclass rather than in whatever BaseBean keeps.
     */
    public static class ChargeProductList extends BaseBean{
        private int code;
        private List<ChargeProduct> data;

        @Override
        public int getCode() {
            return code;
        }

        public List<ChargeProduct> getData() {
            return data;
        }

        @Override
        public void setCode(int code) {
            this.code = code;
        }

        public void setData(List<ChargeProduct> data) {
            this.data = data;
        }
    }
}
