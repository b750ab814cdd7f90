/*
 * Asks the ad service for a list of ads as soon as an instance is made, if the device is
 * connected: a form POST carrying the app's package name and the ad type goes onto the shared
 * Volley queue, and the JSON answer is parsed into arrAdData when Volley delivers it on the main
 * thread. getAdsGrid builds a grid from whatever has arrived by the time it is called, so a dialog
 * opened before the answer shows no grid. Subclasses reuse the loading through the package-private
 * constructor with their own ad type.
 */
package dream.villa.dslr.camera.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import dream.villa.dslr.camera.MitUtils.LoadMakSekure;
import dream.villa.dslr.camera.MitUtils.PlayStoreGo;
import dream.villa.dslr.camera.R;
import dream.villa.dslr.camera.ui.ConnectivityReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the exit dialog's ads (type 4) on construction and shows them in the exit dialog;
 * OnHotAdsDialog loads and shows its own type through the same code.
 */
public class OnBackAdsDialog {
    Activity mContext;
    /**
     * The adapter built in getAdsGrid is handed this same list, so rows and tap positions index
     * into it.
     */
    ArrayList<AdsDataGetSet> arrAdData = new ArrayList<>();
    private final String adType;

    public OnBackAdsDialog(Activity _context) {
        this(_context, AdsStaticData.VIEWAS_BACKDIALOG);
    }

    OnBackAdsDialog(Activity _context, String _adType) {
        mContext = _context;
        adType = _adType;
        // Only the constructor requests ads, so an instance made offline keeps an empty list for
        // good.
        if (ConnectivityReceiver.isConnected()) {
            getAdData(new LoadMakSekure(mContext).MitAdsService());
        }
    }

    private void getAdData(String APP_URL) {
        StringRequest jsonObjRequest = new StringRequest(Request.Method.POST, APP_URL + AdsStaticData.GETAD_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        setAdsResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged; the list stays empty and getAdsGrid keeps
                // returning null.
                Log.e("Error Dialog Ads", "==>" + error.getMessage());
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
                parameter.put(AdsStaticData.KEY_ADTYPE, adType);
                return parameter;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjRequest);
    }

    private void setAdsResponse(String _response) {
        try {
            JSONObject jobAdsData = new JSONObject(_response);
            // Any other success value leaves the list unchanged.
            if (jobAdsData.getInt("success") == 1) {
                JSONArray jarrApp = jobAdsData.getJSONArray("data");
                // Each entry needs all three strings: if the data array holds three apps and the
                // second lacks app_icon, getString throws, the first stays in the list, and the
                // loop ends there.
                for (int i = 0; i < jarrApp.length(); i++) {
                    JSONObject appJson = jarrApp.getJSONObject(i);
                    AdsDataGetSet objAdsData = new AdsDataGetSet();
                    objAdsData.setApp_name(appJson.getString("app_name"));
                    objAdsData.setPackage_name(appJson.getString("package_name"));
                    objAdsData.setApp_icon(appJson.getString("app_icon"));
                    arrAdData.add(objAdsData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The loaded ads in a grid, a tap opening that app's store page; null while none have loaded.
     */
    View getAdsGrid() {
        if (arrAdData.isEmpty()) {
            return null;
        }
        GridView adsGridView = (GridView) LayoutInflater.from(mContext).inflate(R.layout.dialog_ads_grid, null);
        adsGridView.setAdapter(new AdsGridAdapter(mContext, R.layout.ads_griditem, arrAdData));
        adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PlayStoreGo.onClickToGoPlayStore(mContext, arrAdData.get(i).getPackage_name());
            }
        });
        return adsGridView;
    }

    public void showOnBackAdsDialog() {
        // When nothing has loaded, setView gets null and the dialog shows only the question and
        // its two buttons.
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.exit_question)
                .setView(getAdsGrid())
                .setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.finish();
                    }
                })
                .setNegativeButton(R.string.stay, null)
                .show();
    }
}
