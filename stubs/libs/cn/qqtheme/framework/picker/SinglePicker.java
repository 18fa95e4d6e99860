// Stand-in for AndroidPicker's SinglePicker (cn.qqtheme.framework), which no registry serves: one
// wheel of items for embedding (getContentView); the wheel listener hears each settled choice.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;

import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SinglePicker<T> {

    public interface OnWheelListener<T> {
        void onWheeled(int index, T item);
    }

    private final Activity activity;
    private final List<T> items;
    private WheelView wheel;
    private OnWheelListener<T> onWheelListener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    public View getContentView() {
        if (wheel == null) {
            wheel = new WheelView(activity);
            List<String> labels = new ArrayList<>();
            for (T item : items) labels.add(String.valueOf(item));
            wheel.setData(labels);
            wheel.setOnItemSelectedListener((view, adapter, position) -> {
                if (onWheelListener != null) onWheelListener.onWheeled(position, items.get(position));
            });
        }
        return wheel;
    }

    public void setOnWheelListener(OnWheelListener<T> listener) {
        this.onWheelListener = listener;
    }

    public T getSelectedItem() {
        if (items.isEmpty()) return null;
        int index = wheel == null ? 0 : wheel.getSelectedPosition();
        return items.get(Math.max(0, Math.min(index, items.size() - 1)));
    }
}
