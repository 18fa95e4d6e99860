// Stand-in for TUIKit Chat (com.tencent.qcloud.tuikit.tuichat, not served; the app used a customised copy): an unsent draft.
package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;

public class DraftInfo implements Serializable {
    private String draftText;
    private long draftTime;

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    /** Epoch seconds; null counts as 0. */
    public void setDraftTime(Long draftTime) {
        this.draftTime = draftTime == null ? 0 : draftTime;
    }

    public String getDraftText() {
        return draftText;
    }

    public long getDraftTime() {
        return draftTime;
    }
}
