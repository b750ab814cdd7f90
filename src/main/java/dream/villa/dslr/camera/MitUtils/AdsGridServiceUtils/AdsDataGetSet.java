package dream.villa.dslr.camera.MitUtils.AdsGridServiceUtils;

import java.util.ArrayList;

/**
 * One ad as the ad service lists it; the last loaded list is also kept for all screens.
 */
public class AdsDataGetSet {
    /**
     * Static, so it lives as long as the process.
     */
    private static ArrayList<AdsDataGetSet> arrAdData;

    /**
     * Filled from the service's app_name, package_name and app_icon strings; app_icon is the URL
     * the grid loads the icon from.
     */
    private String app_name;
    private String package_name;
    private String app_icon;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show here too.
     */
    public static void setArrAdData(ArrayList<AdsDataGetSet> _arrAdData) {
        arrAdData = _arrAdData;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String _app_name) {
        app_name = _app_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String _package_name) {
        package_name = _package_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String _app_icon) {
        app_icon = _app_icon;
    }
}
