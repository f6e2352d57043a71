/*
 * Holds one page of OrderBean entries, the total page count and the server's current time as a
 * Date. Paging can stop once the page number reaches page_count: page 3 with page_count 3 is the
 * last page.
 */
package com.eltatro.cvs.data.bean;

import java.util.Date;
import java.util.List;

/**
 * A page of orders, the page count and the server time.
 */
public class OrderListBean {
    private List<OrderBean> list;
    private int page_count;
    private Date now_time;

    public List<OrderBean> getList() {
        return list;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public Date getNow_time() {
        return now_time;
    }

    public void setNow_time(Date now_time) {
        this.now_time = now_time;
    }
}
