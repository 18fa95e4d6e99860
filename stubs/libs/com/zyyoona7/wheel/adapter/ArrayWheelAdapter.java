// Stand-in for WheelView 2.x's ArrayWheelAdapter, which no registry serves: the list of items a
// WheelView shows.
package com.zyyoona7.wheel.adapter;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter<T> {
    private final List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    public void setData(List<? extends T> items) {
        data.clear();
        if (items != null) data.addAll(items);
    }

    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }
}
