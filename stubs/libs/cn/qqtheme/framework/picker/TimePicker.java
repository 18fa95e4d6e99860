// Stand-in for AndroidPicker's TimePicker (cn.qqtheme.framework), which no registry serves: an hour
// wheel and a minute wheel (24-hour, two-digit labels) for embedding (getContentView); no time
// before the range start can be chosen.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TimePicker {

    private final Activity activity;
    private int startHour;
    private int startMinute;
    private int hour;
    private int minute;
    private LinearLayout content;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    public TimePicker(Activity activity) {
        this.activity = activity;
    }

    public void setRangeStart(int startHour, int startMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        setSelectedItem(hour, minute);
    }

    public void setSelectedItem(int hour, int minute) {
        this.hour = Math.max(startHour, Math.min(23, hour));
        this.minute = Math.max(this.hour == startHour ? startMinute : 0, Math.min(59, minute));
        if (content != null) refresh();
    }

    public View getContentView() {
        if (content == null) {
            content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.HORIZONTAL);
            hourWheel = new WheelView(activity);
            minuteWheel = new WheelView(activity);
            content.addView(hourWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            content.addView(minuteWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            hourWheel.setOnItemSelectedListener((view, adapter, position) -> {
                setSelectedItem(startHour + position, minute);
            });
            minuteWheel.setOnItemSelectedListener((view, adapter, position) -> {
                minute = (hour == startHour ? startMinute : 0) + position;
            });
            refresh();
        }
        return content;
    }

    public String getSelectedHour() {
        return String.format(Locale.US, "%02d", hour);
    }

    public String getSelectedMinute() {
        return String.format(Locale.US, "%02d", minute);
    }

    private void refresh() {
        hourWheel.setData(numbers(startHour, 23));
        hourWheel.setSelectedPosition(hour - startHour);
        int firstMinute = hour == startHour ? startMinute : 0;
        minuteWheel.setData(numbers(firstMinute, 59));
        minuteWheel.setSelectedPosition(minute - firstMinute);
    }

    private static List<String> numbers(int from, int to) {
        List<String> labels = new ArrayList<>();
        for (int i = from; i <= to; i++) labels.add(String.format(Locale.US, "%02d", i));
        return labels;
    }
}
