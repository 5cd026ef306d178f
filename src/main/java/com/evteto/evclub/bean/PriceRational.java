/*
 * Holds one pricing entry as a boxed id, value and text, built either empty or with all three
 * fields at once. Each field may be null, so code that unboxes value into an int must test it
 * first.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

/**
 * Pricing entry of the dictionary (PlugTypes.priceRational), stored in PRICE_RATIONAL.
 */
public class PriceRational implements Serializable {
    private Long id;
    private Integer value;
    private String text;

    public PriceRational() {
    }

    public PriceRational(Long id, Integer value, String text) {
        this.id = id;
        this.value = value;
        this.text = text;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
