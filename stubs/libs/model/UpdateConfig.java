// Stand-in for UpdateAppUtils' UpdateConfig (package model), which no registry serves: how an update is
// offered (force = no way to decline).
package model;

public class UpdateConfig {
    public boolean force;
    public boolean checkWifi;
    public boolean needCheckMd5;
    public boolean showNotification = true;
    public int notifyImgRes;
}
