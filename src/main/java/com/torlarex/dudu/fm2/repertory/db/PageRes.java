package com.torlarex.dudu.fm2.repertory.db;

import java.util.List;

/**
 * One page of a query: the rows of the page and the number of rows matching in all.
 */
public class PageRes<T> {

    public long total;
    public List<T> list;

    public PageRes(long total, List<T> list) {
        this.total = total;
        this.list = list;
    }

    public long getTotal() {
        return total;
    }

    public List<T> getList() {
        return list;
    }
}
