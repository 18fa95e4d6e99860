// Stand-in for SimplifySpan's CustomClickableSpan, which no registry serves: a ClickableSpan drawn in
// its unit's text colour without underline; a tap reaches the unit's OnClickableSpanListener.
package cn.iwgang.simplifyspan.customspan;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;

public class CustomClickableSpan extends ClickableSpan {
    private final SpecialClickableUnit unit;
    private final Integer textColor;

    public CustomClickableSpan(SpecialClickableUnit unit, Integer textColor) {
        this.unit = unit;
        this.textColor = textColor;
    }

    @Override
    public void onClick(View widget) {
        if (unit.getListener() != null) unit.getListener().onClick(unit.getTextView(), this);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (textColor != null) ds.setColor(textColor);
        ds.setUnderlineText(false);
    }
}
