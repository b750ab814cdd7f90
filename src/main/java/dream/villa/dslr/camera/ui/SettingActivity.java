/*
 * Shows the settings screen: a toolbar with a back arrow, links to the privacy policy, more apps
 * and rating, and share buttons for several networks. Most link and share taps do nothing unless
 * ConnectivityReceiver.isConnected reports a network. When the isAdVisible resource flag is true,
 * an interstitial is preloaded in onCreate and shown from onBackPressed. A list of promoted apps
 * appears once onMitGridLoading delivers data, and tapping a row opens that package through
 * PlayStoreGo.
 */
package dream.villa.dslr.camera.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dream.villa.dslr.camera.MitUtils.AdsGridServiceUtils.AdsDataGetSet;
import dream.villa.dslr.camera.MitUtils.AdsGridServiceUtils.AdsGridAdapter;
import dream.villa.dslr.camera.MitUtils.AdsGridServiceUtils.MitListAds;
import dream.villa.dslr.camera.MitUtils.PlayStoreGo;
import dream.villa.dslr.camera.R;
import dream.villa.dslr.camera.utils.SharingUtils;
import dream.villa.dslr.camera.utils.StaticData;
import dream.villa.dslr.camera.utils.Toaster;

import java.util.ArrayList;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener, MitListAds.OnMitAdsLoad {
    Toolbar toolbarSettings;
    TextView btnPrivacyST, btnMoreappsST, btnRateusST;
    ImageView btnShareFacebook, btnShareWhatsapp, btnShareInstagram, btnShareTwitter;
    /**
     * Created only when isAdVisible is true; otherwise it stays null.
     */
    InterstitialAd mInterstitialAd;
    Activity mContext;
    LinearLayout layoutAdsView;
    ListView adsListView;
    MitListAds mitListAds;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mContext = this;
        findID();
        // Must be built before setLoadAds, which passes it to loadAd, and after findID, because
        // the toolbar and listeners need the views.
        adRequest = new AdRequest.Builder().build();
        setLoadAds();
        // Constructed with this activity, which also implements MitListAds.OnMitAdsLoad to receive
        // the promoted-app list.
        mitListAds = new MitListAds(mContext);
        setSupportActionBar(toolbarSettings);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Settings");
            toolbarSettings.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back));
            // The navigation arrow calls finish directly, so it bypasses onBackPressed and its
            // interstitial.
            toolbarSettings.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Styling assumes the toolbar's first child is the TextView that shows the title set
        // above; any other first child makes the cast throw.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "Dosis-Bold_0.ttf");
        ((TextView) toolbarSettings.getChildAt(0)).setTypeface(typeFace);
        ((TextView) toolbarSettings.getChildAt(0)).setTextSize(22);

    }

    /**
     * Binds the views and routes every tappable item to onClick; it must run after setContentView
     * so findViewById can resolve the ids.
     */
    private void findID() {
        toolbarSettings = findViewById(R.id.settings_toolbar);

        btnPrivacyST = findViewById(R.id.btn_privacy_policy_settings);
        btnMoreappsST = findViewById(R.id.btn_moreapps_settings);
        btnRateusST = findViewById(R.id.btn_rateus_settings);

        btnShareFacebook = findViewById(R.id.btn_facebookST);
        btnShareTwitter = findViewById(R.id.btn_twitterST);
        btnShareWhatsapp = findViewById(R.id.btn_whatsappST);
        btnShareInstagram = findViewById(R.id.btn_instagramST);

        layoutAdsView = findViewById(R.id.layout_adsview_setting);
        adsListView = findViewById(R.id.ads_listview_setting);

        btnPrivacyST.setOnClickListener(this);
        btnMoreappsST.setOnClickListener(this);
        btnRateusST.setOnClickListener(this);
        btnShareFacebook.setOnClickListener(this);
        btnShareTwitter.setOnClickListener(this);
        btnShareWhatsapp.setOnClickListener(this);
        btnShareInstagram.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; the network-dependent actions do nothing without feedback
        // when offline, while rate-us runs regardless of connectivity.
        switch (v.getId()) {
            case R.id.btn_facebookST:
                if (ConnectivityReceiver.isConnected()) {
                    SharingUtils.shareLinkWithFaceBook(mContext);
                }
                break;
            case R.id.btn_instagramST:
                if (ConnectivityReceiver.isConnected()) {
                    SharingUtils.shareLinkWithHike(mContext);
                }
                break;
            case R.id.btn_moreapps_settings:
                if (ConnectivityReceiver.isConnected()) {

                    // If no activity can handle the ACTION_VIEW intent, startActivity throws; the
                    // catch turns that into a toast instead of a crash.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StaticData.MORE_APP_LINK)));
                    } catch (Exception e) {
                        Toaster.make(getApplicationContext(), R.string.error_went_wrong);
                    }
                }
                break;
            case R.id.btn_privacy_policy_settings:
                if (ConnectivityReceiver.isConnected()) {
                    // Opens the privacy URL from string resources in whichever app handles
                    // ACTION_VIEW.
                    String link = getString(R.string.privacy_url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(intent);
                }
                break;
            case R.id.btn_rateus_settings:
                PlayStoreGo.onClickRateUs(this);
                break;
            case R.id.btn_twitterST:
                if (ConnectivityReceiver.isConnected()) {
                    SharingUtils.shareLinkWithTwitter(mContext);
                }
                break;
            case R.id.btn_whatsappST:
                if (ConnectivityReceiver.isConnected()) {
                    SharingUtils.shareLinkWithWhatsapp(mContext);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the interstitial is shown if it has already
        // loaded, and finish is called explicitly afterwards.
        super.onBackPressed();
        showInterstitial();
        finish();
    }

    @Override
    public void onMitGridLoading(ArrayList<AdsDataGetSet> ads) {

        if (ads != null) {
            layoutAdsView.setVisibility(View.VISIBLE);
            AdsGridAdapter gridViewAdapter = new AdsGridAdapter(mContext, R.layout.ads_listitem, ads);
            adsListView.setAdapter(gridViewAdapter);
            adsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes the same list the adapter was built from, so it names the
                    // tapped row's package.
                    String strPackageName = ads.get(i).getPackage_name();
                    PlayStoreGo.onClickToGoPlayStore(mContext, strPackageName);
                }
            });
        }
    }

    /**
     * Only preloads the ad; the listener callbacks are empty, so readiness is checked later
     * through isLoaded in showInterstitial.
     */
    private void setLoadAds() {
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            mInterstitialAd = new InterstitialAd(mContext);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTIAL_ID));
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });
        }
    }

    public void showInterstitial() {
        // The same isAdVisible flag gated creation in setLoadAds, so mInterstitialAd is non-null
        // inside this branch; an ad that has not loaded is skipped.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }
}
