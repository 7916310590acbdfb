/*
 * Mutable holder for a list of ChannelInfo2 items, a result string and an integer count, with
 * plain getters and setters. setItems stores the caller's list reference as given.
 */
package com.lanlevio.adapter.lemon;

import java.util.List;

public class ResultHolder {

    public List<ChannelInfo2> items;

    public String result;

    public int count;

    public List<ChannelInfo2> getItems() {
        return items;
    }

    public String getResult() {
        return result;
    }

    public int getCount() {
        return count;
    }

    public void setItems(List<ChannelInfo2> items) {
        this.items = items;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
