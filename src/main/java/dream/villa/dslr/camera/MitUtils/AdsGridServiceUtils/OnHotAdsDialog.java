package dream.villa.dslr.camera.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import dream.villa.dslr.camera.R;

/**
 * Loads the hot apps (type 6) on construction and shows them in a dialog with a word to close it.
 */
public class OnHotAdsDialog extends OnBackAdsDialog {

    public OnHotAdsDialog(Activity _context) {
        super(_context, AdsStaticData.VIEWAS_HOTAPPS);
    }

    /**
     * Unlike the exit dialog, this one has only a close button and never finishes the activity.
     */
    @Override
    public void showOnBackAdsDialog() {
        View adsGrid = getAdsGrid();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(R.string.trending_apps)
                .setNegativeButton(R.string.close, null);
        // With no ads loaded, a message takes the grid's place, so the dialog is never blank.
        if (adsGrid == null) {
            builder.setMessage(R.string.no_hot_apps);
        } else {
            builder.setView(adsGrid);
        }
        builder.show();
    }
}
