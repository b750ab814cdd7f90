/*
 * Fetches promoted apps for the settings list from the remote ad service, following the same flow
 * as the grid ads class but with no click report. The base URL comes from the native
 * LoadMakSekure.MitAdsService. If a connection is present, the constructor runs setAdsGridContent,
 * which posts the download count on a first install and then posts getad.php. The reply is parsed
 * into arrAdData, and showAd passes it to the OnMitAdsLoad listener. Requests are form-encoded
 * POSTs queued through AppController.
 */
package dream.villa.dslr.camera.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import dream.villa.dslr.camera.MitUtils.LoadMakSekure;
import dream.villa.dslr.camera.ui.ConnectivityReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MitListAds {
    /**
     * Uses the same key and preferences file as the other ad classes, so the first of them to run
     * on a fresh install is the only one that posts the download count.
     */
    private static String INSTALL_PREF = "install_pref";
    /**
     * Items are appended across replies and never removed.
     */
    private ArrayList<AdsDataGetSet> arrAdData;
    Activity mContext;

    /**
     * Gates showAd, where only 1 delivers, and is reset to 0 at the start of each parse.
     */
    private int success = 0;
    private String result = "";
    private String clickedpackagename = "";
    private String APP_URL = "";

    private LoadMakSekure loadMakSekure;

    public interface OnMitAdsLoad {
        void onMitGridLoading(ArrayList<AdsDataGetSet> arrData);
    }

    public OnMitAdsLoad onMitAdsLoad;

    /**
     * When connected, the request is sent before this constructor returns, so a listener set
     * afterwards must be in place before the reply comes back.
     */
    public MitListAds(Activity _context) {
        mContext = _context;


        loadMakSekure = new LoadMakSekure(mContext);
        APP_URL = loadMakSekure.MitAdsService();

        arrAdData = new ArrayList<>();

        setListener(onMitAdsLoad);
        // The Activity becomes the listener only if it implements this class's OnMitAdsLoad.
        if (mContext instanceof OnMitAdsLoad) {
            onMitAdsLoad = (OnMitAdsLoad) mContext;
        }

        // Offline construction sends nothing, and setAdsGridContent can be called again later.
        if(ConnectivityReceiver.isConnected()) {
            setAdsGridContent();
        }

    }

    public void setListener(OnMitAdsLoad _onLoading) {
        this.onMitAdsLoad = _onLoading;
    }

    /**
     * The download counter is posted only while checkNewInstall still returns false, which is the
     * first run. The ad request is sent every time.
     */
    public void setAdsGridContent() {
        if( !checkNewInstall())
            updateDownloadCounter();

        getAdData();
    }

    /**
     * Returns the stored flag before any change. Example: the first call reads false, writes true
     * and returns false, and later calls return true.
     */
    private boolean checkNewInstall() {
        SharedPreferences sh_Pref = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        boolean install_pref = sh_Pref.getBoolean(INSTALL_PREF, false);

        if( !install_pref ) {
            // first launch: remember that the install was seen
            sh_Pref.edit().putBoolean(INSTALL_PREF, true).apply();
        }
        return install_pref;
    }

    /**
     * No callback is made unless the last reply had success 1 and at least one item was parsed, so
     * an empty data array produces nothing.
     */
    private void showAd() {
        boolean bFlg_HaveData;
        if (success == 1) {
            int iCountApk = arrAdData.size();
            if (iCountApk > 0) {
                bFlg_HaveData = true;
            } else {
                bFlg_HaveData = false;
            }
        } else {
            bFlg_HaveData = false;
        }

        if (bFlg_HaveData && (arrAdData != null)) {
            onMitAdsLoad.onMitGridLoading(arrAdData);
        }
    }


    /**
     * The reply text goes to setGridAdsResponse, while a failed request is only logged and the
     * listener is not called.
     */
    private void getAdData() {
        try {

            String URL = APP_URL + AdsStaticData.GETAD_URL;
            StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            setGridAdsResponse(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error Grid Ads", " MitListAds::  ==>" + error.getMessage());
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return AdsStaticData.STR_ADDHEADER;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> parameter = new HashMap<String, String>();
                    parameter.put(AdsStaticData.KEY_PACKAGENAME, mContext.getPackageName());
                    parameter.put(AdsStaticData.KEY_ADTYPE, AdsStaticData.VIEWAS_SETTINGS); // 5 = settings list
                    return parameter;
                }
            };
            // Only exceptions while building or queueing are caught here; transport failures go to
            // onErrorResponse.
            AppController.getInstance().addToRequestQueue(jsonObjRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setGridAdsResponse(String _response) {
        try {

            success = 0;
            JSONObject jobAdsData = new JSONObject(_response);
            // A parse failure leaves success at 0 and still reaches showAd.
            success = jobAdsData.getInt("success");
            if (success == 1) {
                JSONArray jarrApp = jobAdsData.getJSONArray("data");
                // A missing app_name, package_name or app_icon in any item throws and stops the
                // loop. Earlier items remain and success stays 1, so they are still delivered.
                for (int i = 0; i < jarrApp.length(); i++) {
                    JSONObject appJson = jarrApp.getJSONObject(i);
                    String app_name = appJson.getString("app_name");
                    String package_name = appJson.getString("package_name");
                    String app_icon = appJson.getString("app_icon");

                    AdsDataGetSet objAdsData = new AdsDataGetSet();
                    objAdsData.setApp_name(app_name);
                    objAdsData.setPackage_name(package_name);
                    objAdsData.setApp_icon(app_icon);

                    arrAdData.add(objAdsData);
                    // AdsDataGetSet's static setter is handed the same list after every item.
                    AdsDataGetSet.setArrAdData(arrAdData);
                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        showAd();

    }



    /**
     * Sends this app's package name to updatedownloadcount.php. The reply is stored in result
     * unread, and failures are ignored.
     */
    private void updateDownloadCounter() {
        try {

            String URL = APP_URL + "updatedownloadcount.php";
            StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            result = response;
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return AdsStaticData.STR_ADDHEADER;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> parameter = new HashMap<String, String>();
                    parameter.put(AdsStaticData.KEY_PACKAGENAME, mContext.getPackageName());
                    return parameter;
                }
            };
            AppController.getInstance().addToRequestQueue(jsonObjRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
