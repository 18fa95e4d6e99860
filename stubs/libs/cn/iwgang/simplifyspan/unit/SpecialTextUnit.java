// Stand-in for SimplifySpan's SpecialTextUnit, which no registry serves: text with an optional
// colour (ForegroundColorSpan) and an optional click (CustomClickableSpan).
package cn.iwgang.simplifyspan.unit;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;

import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;

public class SpecialTextUnit extends BaseSpecialUnit {
    private Integer textColor;
    private SpecialClickableUnit clickableUnit;

    public SpecialTextUnit(String text) {
        super(text);
    }

    public SpecialTextUnit setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public SpecialTextUnit setClickableUnit(SpecialClickableUnit unit) {
        this.clickableUnit = unit;
        return this;
    }

    @Override
    public void appendTo(SpannableStringBuilder builder) {
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        if (textColor != null) {
            builder.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (clickableUnit != null) {
            // Values from setPressBgColor and setPressTextColor are never read in this stub, so a
            // pressed span looks unchanged; SimplifySpan shows those colours while the text is
            // held.
            builder.setSpan(new CustomClickableSpan(clickableUnit, textColor), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (clickableUnit.getTextView() != null
                    && !(clickableUnit.getTextView().getMovementMethod() instanceof LinkMovementMethod)) {
                clickableUnit.getTextView().setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }
}
