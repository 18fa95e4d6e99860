// Stand-in for SimplifySpan's SpecialClickableUnit, which no registry serves: makes a text unit
// clickable inside the given TextView (which gets a link movement method when the text is built).
package cn.iwgang.simplifyspan.unit;

import android.widget.TextView;

import cn.iwgang.simplifyspan.other.OnClickableSpanListener;

public class SpecialClickableUnit {
    private final TextView textView;
    private final OnClickableSpanListener listener;
    private int pressBgColor;
    private int pressTextColor;

    public SpecialClickableUnit(TextView textView, OnClickableSpanListener listener) {
        this.textView = textView;
        this.listener = listener;
    }

    public SpecialClickableUnit setPressBgColor(int color) {
        this.pressBgColor = color;
        return this;
    }

    public SpecialClickableUnit setPressTextColor(int color) {
        this.pressTextColor = color;
        return this;
    }

    public TextView getTextView() {
        return textView;
    }

    public OnClickableSpanListener getListener() {
        return listener;
    }
}
