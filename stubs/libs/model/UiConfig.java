// Stand-in for UpdateAppUtils' UiConfig (package model), which no registry serves: the look of the
// update dialog (the stand-in uses the cancel text and the content colour).
package model;

public class UiConfig {
    public String uiType = "SIMPLE";
    public CharSequence cancelBtnText;
    public Integer updateLogoImgRes;
    public Integer updateBtnBgRes;
    public Integer titleTextColor;
    public Float titleTextSize;
    public Integer contentTextColor;
}
