/*
 * Serializable pair of nullable Integer codes, car_code and type_code, with plain accessors. The
 * boxed types let an absent value stay null instead of 0.
 */
package com.evteto.evclub.bean;

import java.io.Serializable;

public class TypeData implements Serializable {

    private Integer car_code;
    private Integer type_code;

    public Integer getCar_code() {
        return car_code;
    }

    public void setCar_code(Integer car_code) {
        this.car_code = car_code;
    }

    public Integer getType_code() {
        return type_code;
    }

    public void setType_code(Integer type_code) {
        this.type_code = type_code;
    }
}
