/*
 * Fetches promoted apps for the main grid from a remote ad service and hands them to a listener.
 * It also reports install and click counts to the same service. The base URL comes from the native
 * LoadMakSekure.MitAdsService, and each endpoint name is appended to it. When ConnectivityReceiver
 * reports a connection, the constructor runs setAdsGridContent, which may post the download count
 * and then posts getad.php. The reply flows through setGridAdsResponse into arrAdData and then
 * showAd, which calls onMitGridLoading. Every request is a form-encoded POST queued through
 * AppController.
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

public class MitGridAds {
    /**
     * This key is shared with MitListAds and MitTrendingAds in the preferences file named after
     * the package. Whichever of them runs first on a fresh install sets it, so only that one posts
     * the download count.
     */
    private static String INSTALL_PREF = "install_pref";
    /**
     * Parsed ads are appended and never cleared, so a second setAdsGridContent call adds its items
     * after those from the first.
     */
    private ArrayList<AdsDataGetSet> arrAdData;
    Activity mContext;

    /**
     * Holds the success value of the last ad reply. Only 1 lets showAd deliver, and it is reset to
     * 0 before each parse.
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
     * With a connection the ad request starts inside this constructor, so a listener passed later
     * through setListener must be set before the reply arrives.
     */
    public MitGridAds(Activity _context) {
        mContext = _context;

        loadMakSekure = new LoadMakSekure(mContext);
        APP_URL = loadMakSekure.MitAdsService();


        arrAdData = new ArrayList<>();

        setListener(onMitAdsLoad);
        // An Activity that implements OnMitAdsLoad becomes the listener.
        if (mContext instanceof OnMitAdsLoad) {
            onMitAdsLoad = (OnMitAdsLoad) mContext;
        }

        // Without a connection nothing is requested, and setAdsGridContent can be called later to
        // fetch.
        if(ConnectivityReceiver.isConnected()) {
            setAdsGridContent();
        }

    }

    public void setListener(OnMitAdsLoad _onLoading) {
        this.onMitAdsLoad = _onLoading;
    }

    /**
     * The install check runs before the ad request. checkNewInstall returns false only on the
     * first run, so the download counter is posted once per install while the ad request goes out
     * on every call.
     */
    public void setAdsGridContent() {
        if( !checkNewInstall())
            updateDownloadCounter();

        getAdData();
    }

    /**
     * Returns the flag as it was before this call. Example: a fresh install returns false and
     * stores true, and every later call returns true.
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
     * Calls the listener only when the last reply had success 1 and arrAdData holds at least one
     * item. A reply of success 1 with an empty data array, or success 0, gives no callback.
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
     * Posts to the base URL plus getad.php and passes the reply text to setGridAdsResponse. A
     * network or HTTP error is only logged, and no callback follows.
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
                    parameter.put(AdsStaticData.KEY_ADTYPE, AdsStaticData.VIEWAS_MAINGRID); // 3 = gridview
                    return parameter;
                }
            };
            // The surrounding try only catches failures while building or queueing the request;
            // network errors arrive in onErrorResponse instead.
            AppController.getInstance().addToRequestQueue(jsonObjRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setGridAdsResponse(String _response) {
        try {

            success = 0;
            JSONObject jobAdsData = new JSONObject(_response);
            // A missing or non-integer success field throws, leaving success at 0;
            // showAd still runs afterwards.
            success = jobAdsData.getInt("success");
            if (success == 1) {
                JSONArray jarrApp = jobAdsData.getJSONArray("data");
                // Each item needs app_name, package_name and app_icon strings, and a missing one
                // throws and ends the loop. Items read before it stay in arrAdData while success
                // stays 1, so a partial list is delivered. Example: of three items, if the second
                // lacks app_icon, one is delivered.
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
                    // AdsDataGetSet's static setter receives the same list again after each added
                    // item.
                    AdsDataGetSet.setArrAdData(arrAdData);
                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // showAd re-reads success and arrAdData rather than taking the parsed items as arguments.
        showAd();

    }


    /**
     * Posts this app's package name to updatedownloadcount.php. The reply is kept in result
     * without being read, and errors are ignored.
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
     * Reports a tap on a promoted app by posting this app's package as frompackagename and the
     * tapped package as clickedpackagename to updatecount.php. The reply goes to result, and
     * errors are ignored.
     */
    public void updateCounter(final String _clickedPackageName) {
        // getParams reads the argument, so each request keeps its own package name.
        clickedpackagename = _clickedPackageName;

        try {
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
