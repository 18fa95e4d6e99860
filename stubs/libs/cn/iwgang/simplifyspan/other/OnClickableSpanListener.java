// Stand-in for SimplifySpan's OnClickableSpanListener, which no registry serves: told which
// clickable span of which TextView was tapped.
package cn.iwgang.simplifyspan.other;

import android.widget.TextView;

import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;

public interface OnClickableSpanListener {
    void onClick(TextView tv, CustomClickableSpan clickableSpan);
}
