/*
 * Holds one operator entry as a boxed id, value and name, built either empty or with all three
 * fields at once. Because the fields are boxed, each can hold null, and unboxing a null value into
 * an int throws NullPointerException.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

/**
 * Operator entry of the filter dictionary (PlugTypes.operators), stored in OPERATORS.
 */
public class Operators implements Serializable {
    private Long id;
    private Integer value;
    private String name;

    public Operators() {
    }

    public Operators(Long id, Integer value, String name) {
        this.id = id;
        this.value = value;
        this.name = name;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
