// Stand-in for UpdateAppUtils (package update), which no registry serves: update() shows a dialog on
// the top activity with the update title and content; "立即更新" opens the APK URL with ACTION_VIEW
// (the stand-in downloads nothing itself), and the cancel button is there unless the update is forced.
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

import model.UiConfig;
import model.UpdateConfig;

public final class UpdateAppUtils {

    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();

    private String apkUrl = "";
    private CharSequence title = "";
    private CharSequence content = "";
    private UpdateConfig updateConfig = new UpdateConfig();
    private UiConfig uiConfig = new UiConfig();

    private UpdateAppUtils() {
    }

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public UpdateAppUtils updateContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig config) {
        if (config != null) this.updateConfig = config;
        return this;
    }

    public UpdateAppUtils uiConfig(UiConfig config) {
        if (config != null) this.uiConfig = config;
        return this;
    }

    public void update() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing()) return;
        String url = apkUrl;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(!updateConfig.force)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    if (TextUtils.isEmpty(url)) return;
                    try {
                        // The link goes to whatever app handles it, a browser in most cases;
                        // UpdateAppUtils itself downloads the APK and starts its install.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException noBrowser) {
                        // nothing can open the link
                    }
                });
        if (!updateConfig.force) {
            builder.setNegativeButton(uiConfig.cancelBtnText != null ? uiConfig.cancelBtnText : "取消", null);
        }
        AlertDialog dialog = builder.show();
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null && uiConfig.contentTextColor != null) message.setTextColor(uiConfig.contentTextColor);
    }
}
