/*
 * Fetches trending promoted apps from the remote ad service, hands them to an OnMitTrendingAdsLoad
 * listener, and reports install and click counts. The base URL is returned by the native
 * LoadMakSekure.MitAdsService, and endpoint names are appended to it. With a connection, the
 * constructor calls setAdsGridContent, which may post the download count and then requests
 * getad.php with the trending placement. The reply passes through setGridAdsResponse into
 * arrAdData, and showAd then calls onMitTrendingLoading. All requests are form-encoded POSTs added
 * to AppController's request queue.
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

public class MitTrendingAds {
    /**
     * Shares its key and preferences file with MitGridAds and MitListAds, so on a fresh install
     * only the first of these classes to run posts the download count.
     */
    private static String INSTALL_PREF = "install_pref";
    /**
     * Parsed ads accumulate here, and nothing clears the list between replies.
     */
    private ArrayList<AdsDataGetSet> arrAdData;
    Activity mContext;

    /**
     * Set from the last reply's success field and reset to 0 before each parse. showAd delivers
     * only when it equals 1.
     */
    private int success = 0;
    private String result = "";
    private String clickedpackagename = "";
    private String APP_URL = "";

    private LoadMakSekure loadMakSekure;

    public interface OnMitTrendingAdsLoad {
        void onMitTrendingLoading(ArrayList<AdsDataGetSet> arrData);
    }

    public OnMitTrendingAdsLoad onMitAdsLoad;

    /**
     * If connected, the ad request goes out during construction, so a listener given later through
     * setListener must be set before the reply arrives.
     */
    public MitTrendingAds(Activity _context) {
        mContext = _context;

        loadMakSekure = new LoadMakSekure(mContext);
        APP_URL = loadMakSekure.MitAdsService();

        arrAdData = new ArrayList<>();

        setListener(onMitAdsLoad);
        // The Activity is used as the listener when it implements OnMitTrendingAdsLoad.
        if (mContext instanceof OnMitTrendingAdsLoad) {
            onMitAdsLoad = (OnMitTrendingAdsLoad) mContext;
        }


        // When offline nothing is sent, and setAdsGridContent may be called again once connected.
        if(ConnectivityReceiver.isConnected()) {
            setAdsGridContent();
        }


    }

    public void setListener(OnMitTrendingAdsLoad _onLoading) {
        this.onMitAdsLoad = _onLoading;
    }


    /**
     * The install check comes first; because checkNewInstall is false only on the first run, the
     * download count is posted once per install, and the ad request is made on each call.
     */
    public void setAdsGridContent() {
        if( !checkNewInstall())
            updateDownloadCounter();

        getAdData();
    }

    /**
     * Reports the flag's value from before this call. Example: the first run returns false after
     * storing true, and any later run returns true.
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
     * The listener is called only for a reply with success 1 that yielded at least one item. An
     * empty data array or a success of 0 produces no callback.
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
            onMitAdsLoad.onMitTrendingLoading(arrAdData);
        }
    }


    /**
     * Sends the ad request and passes the reply text to setGridAdsResponse. On a network or HTTP
     * error it only logs, so the listener is not called.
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
                    Log.e("Error Grid Ads", "==>" + error.getMessage());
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
                    parameter.put(AdsStaticData.KEY_ADTYPE, AdsStaticData.VIEWAS_TRENDING); // 7 = trending
                    return parameter;
                }
            };
            // The catch covers only errors while building or queueing; failed requests report
            // through onErrorResponse.
            AppController.getInstance().addToRequestQueue(jsonObjRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setGridAdsResponse(String _response) {
        try {

            success = 0;
            JSONObject jobAdsData = new JSONObject(_response);
            // A missing success field or malformed response throws, leaving success at 0.
            success = jobAdsData.getInt("success");
            if (success == 1) {
                JSONArray jarrApp = jobAdsData.getJSONArray("data");
                // Every item must carry app_name, package_name and app_icon as strings. A missing
                // field throws, stopping the loop with earlier items kept and success still 1.
                // Example: if the third of four items lacks package_name, two are delivered.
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
                    // AdsDataGetSet's static setter receives the same growing list after each
                    // item.
                    AdsDataGetSet.setArrAdData(arrAdData);
                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // showAd reads the success field and the list, so it sees whatever the parse managed
        // before any exception.
        showAd();

    }


    /**
     * Posts this app's package name to updatedownloadcount.php. The reply is stored in result
     * without use, and errors are dropped.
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

    /**
     * Click report for the given package, sent along with this app's package name.
     */
    public void updateCounter(final String _clickedPackageName) {
        // getParams uses the final argument, not this field, so overlapping calls each send their
        // own package name.
        clickedpackagename = _clickedPackageName;

        try {
            // The reply from updatecount.php is kept in result unread, and failures are silently
            // ignored.
            String URL = APP_URL + "updatecount.php";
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
                    parameter.put(AdsStaticData.KEY_FROMPACKAGENAME, mContext.getPackageName());
                    parameter.put(AdsStaticData.KEY_CLICKEDPACKAGENAME, _clickedPackageName);

                    return parameter;
                }
            };
            AppController.getInstance().addToRequestQueue(jsonObjRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
