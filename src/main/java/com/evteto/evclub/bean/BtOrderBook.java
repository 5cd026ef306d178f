/*
 * Order record for one charge. It holds connector, card, pin and park strings, boxed start and end
 * times and electricity readings, a status, a submit status, user and transaction ids, and a price
 * list. The price list is held as List<Price> but can also be read and written as JSON text
 * through the app-wide ObjectMapper. This lets the long constructor rebuild an order from flat
 * values. OfflineOrder carries one order as a BaseBean response.
 */
package com.evteto.evclub.bean;

import com.evteto.evclub.a.BtOrderBookDeserializer;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obvezo.app.App;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * 脱机订单实体
 */
public class BtOrderBook implements Serializable {
    /**
     * Values for status: 0 while charging and 1 once ended. getStatus turns a null status into 0,
     * so an order with no status reads as charging.
     */
    public static final int CHARGER_STATUS_CHARGING = 0;
    public static final int CHARGER_STATUS_END = 1;

    private String cardId;
    private String connectorId;
    private String pin_code;
    private String park_no;
    /**
     * Boxed Long fields, so a missing time or reading stays null instead of 0.
     */
    private Long startTime;
    private Long endTime;
    private Long startElectricity;
    private Long endElectricity;
    private Integer status;
    private String transaction_idtag;

    private String cpid;

    private List<Price> price;
    private String user_id;

    private String transactionId; //订单号

    /**
     * Boxed; getSubmitStatus reports null as 0.
     */
    private Integer submitStatus;

    public BtOrderBook() {
    }

    /**
     * Fills only transactionId; every other field stays null.
     */
    public BtOrderBook(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Takes the price list as JSON text and parses it through setPrice_json. If price_json is null
     * or fails to parse, price stays null, since nothing else here sets it.
     */
    public BtOrderBook(String transactionId, String connectorId, String pin_code, String cardId, String park_no,
                       Long startTime, Long endTime, Long startElectricity,
                       Long endElectricity, Integer status, String transaction_idtag, String cpid, String user_id,
                       String price_json, Integer submitStatus) {
        this.connectorId = connectorId;
        this.pin_code = pin_code;
        this.cardId = cardId;
        this.park_no = park_no;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startElectricity = startElectricity;
        this.endElectricity = endElectricity;
        this.status = status;
        this.transactionId = transactionId;
        this.transaction_idtag = transaction_idtag;
        this.cpid = cpid;
        this.user_id = user_id;
        setPrice_json(price_json);
        this.submitStatus = submitStatus;
    }

    public String getCardId() {
        return cardId;
    }

    public String getConnectorId() {
        return connectorId;
    }

    public String getCpid() {
        return cpid;
    }

    public Long getEndElectricity() {
        return endElectricity;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getPark_no() {
        return park_no;
    }

    public String getPin_code() {
        return pin_code;
    }

    public List<Price> getPrice() {
        return price;
    }

    /**
     * Serializes price with the ObjectMapper from App.getInstance(). Returns null when price is
     * null, and also when writing fails, because the exception is swallowed.
     */
    public String getPrice_json() {
        String price_json = null;
        if (price != null) {
            try {
                price_json = App.getInstance().getObjectMapper().writeValueAsString(price);
            } catch (JsonProcessingException e) {
            }
        }
        return price_json;
    }

    public Long getStartElectricity() {
        return startElectricity;
    }

    public Long getStartTime() {
        return startTime;
    }

    /**
     * Unboxes with a default, so callers never get a NullPointerException here.
     */
    public int getStatus() {
        return status == null ? 0 : status;
    }

    /**
     * Declared Integer but never returns null, because null becomes 0.
     */
    public Integer getSubmitStatus() {
        return submitStatus == null ? 0 : submitStatus;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransaction_idtag() {
        return transaction_idtag;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setConnectorId(String connectorId) {
        this.connectorId = connectorId;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public void setEndElectricity(Long endElectricity) {
        this.endElectricity = endElectricity;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setPark_no(String park_no) {
        this.park_no = park_no;
    }

    public void setPin_code(String pin_code) {
        this.pin_code = pin_code;
    }

    public void setPrice(List<Price> price) {
        this.price = price;
    }

    /**
     * Parses a JSON array into the price list. A null argument leaves price untouched. A parse
     * failure also keeps the old list, because readValue throws before the assignment.
     */
    public void setPrice_json(String price_json) {
        if (price_json != null) {
            try {
                // The anonymous TypeReference keeps the element type Price at runtime, so Jackson
                // builds Price objects rather than plain maps.
                price = App.getInstance().getObjectMapper().readValue(price_json, new TypeReference<List<Price>>() {
                });
            } catch (IOException e) {
            }
        }
    }

    public void setStartElectricity(Long startElectricity) {
        this.startElectricity = startElectricity;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSubmitStatus(Integer submitStatus) {
        this.submitStatus = submitStatus;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransaction_idtag(String transaction_idtag) {
        this.transaction_idtag = transaction_idtag;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public static class OfflineOrder extends BaseBean {
        private BtOrderBook data;

        public BtOrderBook getData() {
            return data;
        }

        /**
         * data is bound through BtOrderBookDeserializer instead of the default bean deserializer.
         */
        @JsonDeserialize(using = BtOrderBookDeserializer.class)
        public void setData(BtOrderBook data) {
            this.data = data;
        }
    }
}
