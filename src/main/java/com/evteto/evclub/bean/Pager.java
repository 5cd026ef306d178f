package com.evteto.evclub.bean;

import java.io.Serializable;

/**
 * Paging info of a list response: current page, page size, total items and total pages.
 */
public class Pager implements Serializable {
    private int page;
    private int limit;
    private int total;
    private int totalPages;

    public int getPage() { return page; }
    public void setPage(int page) { this.page = page; }
    public int getLimit() { return limit; }
    public void setLimit(int limit) { this.limit = limit; }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public int getTotalPages() { return totalPages; }
    public void setTotalPages(int totalPages) { this.totalPages = totalPages; }
}
