/*
 * Runs the launcher screen, whose buttons open the camera, the settings, the privacy policy, a hot
 * app, a trending-apps dialog and an exit dialog. The ad helpers are created in onCreate with this
 * activity, which implements their load callbacks. onMitGridLoading fills a grid of promoted apps,
 * and onMitTrendingLoading stores the trending list that the hot-app button reads later. Back
 * presses and the exit button both show the same back dialog instead of leaving directly.
 */
package dream.villa.dslr.camera.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import dream.villa.dslr.camera.MitUtils.AdsGridServiceUtils.AdsDataGetSet;
import dream.villa.dslr.camera.MitUtils.AdsGridServiceUtils.AdsGridAdapter;
import dream.villa.dslr.camera.MitUtils.AdsGridServiceUtils.MitGridAds;
import dream.villa.dslr.camera.MitUtils.AdsGridServiceUtils.MitTrendingAds;
import dream.villa.dslr.camera.MitUtils.AdsGridServiceUtils.OnBackAdsDialog;
import dream.villa.dslr.camera.MitUtils.AdsGridServiceUtils.OnHotAdsDialog;
import dream.villa.dslr.camera.MitUtils.PlayStoreGo;
import dream.villa.dslr.camera.R;
import dream.villa.dslr.camera.utils.MainActivity;

import java.util.ArrayList;

public class StartActivity extends AppCompatActivity implements View.OnClickListener, MitGridAds.OnMitAdsLoad, MitTrendingAds.OnMitTrendingAdsLoad {
    ImageView imgCamera, imgSetting, btnHotapps, btnTrendingApps, btnPrivacyPolicy, btnExit;
    Activity mContext;
    MitGridAds mitGridAds;
    MitTrendingAds mitTrendingAds;
    /**
     * Null until onMitTrendingLoading runs; the hot-app button checks it before use.
     */
    ArrayList<AdsDataGetSet> arrayListTrendingApps;

    GridView adsGridView;
    OnBackAdsDialog onBackAdsDialog;
    OnHotAdsDialog onHotAdsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        mContext = this;
        findId();
        // Each helper receives this activity, which implements the grid and trending callbacks
        // that deliver data back.
        mitGridAds = new MitGridAds(mContext);
        mitTrendingAds = new MitTrendingAds(mContext);
        onBackAdsDialog = new OnBackAdsDialog(mContext);
        onHotAdsDialog = new OnHotAdsDialog(mContext);

    }

    private void findId() {
        imgCamera = findViewById(R.id.btn_camera);
        imgSetting = findViewById(R.id.btn_setting);
        btnHotapps = findViewById(R.id.img_hot_app);
        btnTrendingApps = findViewById(R.id.img_trendingApps);
        btnPrivacyPolicy = findViewById(R.id.img_privacy_policy);
        btnExit = findViewById(R.id.img_exit);
        adsGridView = findViewById(R.id.ads_gridview);
        imgCamera.setOnClickListener(this);
        imgSetting.setOnClickListener(this);
        btnHotapps.setOnClickListener(this);
        btnTrendingApps.setOnClickListener(this);
        btnPrivacyPolicy.setOnClickListener(this);
        btnExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_camera:
                Intent iCamera = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(iCamera);
                break;
            case R.id.btn_setting:
                Intent iSettings = new Intent(getApplicationContext(), SettingActivity.class);
                startActivity(iSettings);
                break;
            case R.id.img_exit:
                // Exit does not finish the activity itself; it only shows the back dialog.
                if (onBackAdsDialog != null) {
                    onBackAdsDialog.showOnBackAdsDialog();
                }
                break;
            case R.id.img_hot_app:
                // The hot app is the first trending entry; a non-null list is expected to hold at
                // least one item, since get(0) throws on an empty one.
                if (arrayListTrendingApps != null) {
                    String strPackageName = arrayListTrendingApps.get(0).getPackage_name();
                    // The click is counted through updateCounter before the store page opens.
                    mitGridAds.updateCounter(strPackageName);
                    PlayStoreGo.onClickToGoPlayStore(mContext, strPackageName);
                } else {
                    Toast.makeText(mContext, "Hot App not available now", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_privacy_policy:
                // Offline taps are ignored without feedback.
                if (ConnectivityReceiver.isConnected()) {
                    String link = getString(R.string.privacy_url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(intent);
                }
                break;
            case R.id.img_trendingApps:
                // The trending button shows the hot-ads dialog through its showOnBackAdsDialog
                // method.
                if (onHotAdsDialog != null) {
                    onHotAdsDialog.showOnBackAdsDialog();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so pressing back alone never closes this screen; only the back
        // dialog is shown.
        if (onBackAdsDialog != null) {
            onBackAdsDialog.showOnBackAdsDialog();
        }
    }

    @Override
    public void onMitGridLoading(ArrayList<AdsDataGetSet> ads) {
        // Fills the grid with ads_griditem rows and reveals it; a null list keeps the grid's
        // current visibility, and position i in the click handler indexes the same list the
        // adapter shows.
        if (ads != null) {
            adsGridView.setVisibility(View.VISIBLE);
            AdsGridAdapter gridViewAdapter = new AdsGridAdapter(mContext, R.layout.ads_griditem, ads);
            adsGridView.setAdapter(gridViewAdapter);
            adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    String strPackageName = ads.get(i).getPackage_name();
                    PlayStoreGo.onClickToGoPlayStore(mContext, strPackageName);
                }
            });
        }
    }

    @Override
    public void onMitTrendingLoading(ArrayList<AdsDataGetSet> ads) {
        // Each delivery replaces the stored list, including a null one, which sends the hot-app
        // button back to its toast.
        arrayListTrendingApps = ads;
    }
}
