package com.evteto.evclub.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A country or region with its telephone code (shown as "+code"); index is the letter group it
 * is listed under.
 */
public class Area implements Serializable {
    private String name;
    private int code;
    private String index;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getIndex() { return index; }
    public void setIndex(String index) { this.index = index; }

    /** Flat list of areas. */
    public static class Lists extends BaseBean {
        private List<Area> data;

        public List<Area> getData() { return data; }
        public void setData(List<Area> data) { this.data = data; }
    }

    /** Areas grouped by index letter. */
    public static class Datas extends BaseBean {
        private List<Data> data;

        public List<Data> getData() { return data; }
        public void setData(List<Data> data) { this.data = data; }
    }

    public static class Data implements Serializable {
        private String index;
        private List<Area> list;

        public String getIndex() { return index; }
        public void setIndex(String index) { this.index = index; }
        public List<Area> getList() { return list; }
        public void setList(List<Area> list) { this.list = list; }
    }
}
