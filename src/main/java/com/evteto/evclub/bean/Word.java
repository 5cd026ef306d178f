/*
 * A serializable record with an id, text, time, type, six show_ flags and a codeBitList string. It
 * has three constructors: empty, id only, and all fields. Every field is a boxed type, so any of
 * them can be null. A null value is distinct from false or 0.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

public class Word implements Serializable {
    private Long id;
    private String text;
    private Long time;
    private String type;
    /**
     * Boxed Booleans allow null, meaning unset. Writing if (word.getShow_ac()) throws
     * NullPointerException when the flag was never set.
     */
    private Boolean show_ac;
    private Boolean show_dc;
    private Boolean show_industry_socket;
    private Boolean show_free_status;
    private Boolean show_support_car;
    private Boolean show_complain;
    private String codeBitList;

    public Word() {
    }

    /**
     * Only the id is set; every other field stays null.
     */
    public Word(Long id) {
        this.id = id;
    }

    /**
     * The arguments go in this order: id, text, time, type, then the six flags (ac, dc,
     * industry_socket, free_status, support_car, complain), then codeBitList. The six Boolean
     * parameters share one type, so passing two of them in the wrong order still compiles and
     * silently swaps the flags.
     */
    public Word(Long id, String text, Long time, String type, Boolean show_ac, Boolean show_dc, Boolean show_industry_socket, Boolean show_free_status, Boolean show_support_car, Boolean show_complain, String codeBitList) {
        this.id = id;
        this.text = text;
        this.time = time;
        this.type = type;
        this.show_ac = show_ac;
        this.show_dc = show_dc;
        this.show_industry_socket = show_industry_socket;
        this.show_free_status = show_free_status;
        this.show_support_car = show_support_car;
        this.show_complain = show_complain;
        this.codeBitList = codeBitList;
    }

    public String getCodeBitList() {
        return codeBitList;
    }

    public Long getId() {
        return id;
    }

    public Boolean getShow_ac() {
        return show_ac;
    }

    public Boolean getShow_complain() {
        return show_complain;
    }

    public Boolean getShow_dc() {
        return show_dc;
    }

    public Boolean getShow_free_status() {
        return show_free_status;
    }

    public Boolean getShow_industry_socket() {
        return show_industry_socket;
    }

    public Boolean getShow_support_car() {
        return show_support_car;
    }

    public String getText() {
        return text;
    }

    public Long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setCodeBitList(String codeBitList) {
        this.codeBitList = codeBitList;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setShow_ac(Boolean show_ac) {
        this.show_ac = show_ac;
    }

    public void setShow_complain(Boolean show_complain) {
        this.show_complain = show_complain;
    }

    public void setShow_dc(Boolean show_dc) {
        this.show_dc = show_dc;
    }

    public void setShow_free_status(Boolean show_free_status) {
        this.show_free_status = show_free_status;
    }

    public void setShow_industry_socket(Boolean show_industry_socket) {
        this.show_industry_socket = show_industry_socket;
    }

    public void setShow_support_car(Boolean show_support_car) {
        this.show_support_car = show_support_car;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
