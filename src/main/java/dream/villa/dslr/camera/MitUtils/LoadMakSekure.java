package dream.villa.dslr.camera.MitUtils;

import android.content.Context;

public class LoadMakSekure {

    Context mContext;

    static {
        // Runs once when the class is first loaded, so the native method below is bound before any
        // instance can call it.
        System.loadLibrary("MakSekure");

    }

    public LoadMakSekure(Context _context) {
        mContext = _context;
    }


    /**
     * Implemented in the native library; its result is used by the ad classes as the base URL
     * prefix.
     */
    public native String MitAdsService();

}
