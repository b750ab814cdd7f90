/*
 * Binds each ad to a row, reusing a recycled row when the grid passes one, writing the name and
 * queuing an icon download on the shared Volley queue of AppController. Each bind tags the image
 * view with the icon URL it asked for, and the response sets the bitmap only while that tag still
 * matches.
 */
package dream.villa.dslr.camera.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import dream.villa.dslr.camera.R;

import java.util.ArrayList;

/**
 * Shows each ad's name and icon in the row layout it is given; the icon is fetched through Volley.
 */
public class AdsGridAdapter extends ArrayAdapter<AdsDataGetSet> {
    private final int layoutResource;

    public AdsGridAdapter(Context _context, int _layoutResource, ArrayList<AdsDataGetSet> _arrAdData) {
        super(_context, _layoutResource, _arrAdData);
        layoutResource = _layoutResource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        }
        final AdsDataGetSet objAdsData = getItem(position);
        ((TextView) row.findViewById(R.id.txt_ad_name)).setText(objAdsData.getApp_name());

        final ImageView imgIcon = row.findViewById(R.id.img_ad_icon);
        // A recycled row may be bound to another ad before this icon arrives.
        imgIcon.setTag(objAdsData.getApp_icon());
        // Width and height 0 ask Volley to decode the icon at full size.
        AppController.getInstance().addToRequestQueue(new ImageRequest(objAdsData.getApp_icon(),
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        // For a row bound to ad A and then recycled for ad B before A's icon
                        // lands, the tag holds B's URL, so A's bitmap is dropped.
                        if (objAdsData.getApp_icon().equals(imgIcon.getTag())) {
                            imgIcon.setImageBitmap(bitmap);
                        }
                    }
                }, 0, 0, Bitmap.Config.ARGB_8888, null));
        return row;
    }
}
