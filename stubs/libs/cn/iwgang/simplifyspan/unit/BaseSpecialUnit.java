// Stand-in for SimplifySpan's BaseSpecialUnit, which no registry serves: a piece of text that
// appends itself, with its spans, to the text being built.
package cn.iwgang.simplifyspan.unit;

import android.text.SpannableStringBuilder;

public abstract class BaseSpecialUnit {
    protected final String text;

    protected BaseSpecialUnit(String text) {
        this.text = text == null ? "" : text;
    }

    public abstract void appendTo(SpannableStringBuilder builder);
}
