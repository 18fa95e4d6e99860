/*
 * Pairs a time string with a list of ActiveBean entries behind plain getters and setters; the list
 * stays null until it is set.
 */
package com.selvibex.ggvoice.ui.mine.my_info.my_dynamic;

import com.selvibex.ggvoice.ui.home.active.ActiveBean;
import java.util.List;

public class MyDymicBean {
    private String time;
    private List<ActiveBean> data;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<ActiveBean> getData() {
        return data;
    }

    public void setData(List<ActiveBean> data) {
        this.data = data;
    }
}
