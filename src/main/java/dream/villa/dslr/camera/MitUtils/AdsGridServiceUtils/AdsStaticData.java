/*
 * Holds shared constants for the ad service requests. VIEWAS values are sent as the adtype field
 * to choose a placement, GETAD_URL is appended to the service base URL, the KEY values are POST
 * field names, and STR_ADDHEADER is the body content type.
 */
package dream.villa.dslr.camera.MitUtils.AdsGridServiceUtils;

public class AdsStaticData {

    public static final String VIEWAS_SETTINGS = "5";
    public static final String VIEWAS_MAINGRID = "3";
    public static final String VIEWAS_BACKDIALOG = "4";
    public static final String VIEWAS_HOTAPPS = "6";
    public static final String VIEWAS_TRENDING = "7";



    public static final String GETAD_URL = "getad.php";

    public static final String KEY_PACKAGENAME = "packagename";
    public static final String KEY_ADTYPE = "adtype";
    public static final String KEY_FROMPACKAGENAME = "frompackagename";
    public static final String KEY_CLICKEDPACKAGENAME = "clickedpackagename";

    public static final String STR_ADDHEADER = "application/x-www-form-urlencoded; charset=UTF-8";

}
