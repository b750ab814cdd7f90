/*
 * Reports network reachability in two ways: as a broadcast receiver it pushes each change to one
 * static listener, and isConnected checks the current state on demand through the application
 * context.
 */
package dream.villa.dslr.camera.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import dream.villa.dslr.camera.MitUtils.AdsGridServiceUtils.AppController;

public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * One shared listener for the whole app; only the latest assignment is notified, and while it
     * is null broadcasts are dropped.
     */
    public static CDL cdl;
 
    @Override
    public void onReceive(Context context, Intent arg1) {
 
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
 
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network counts as disconnected, while a connection still being set up already
        // counts as connected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
 
        if(cdl!=null){
            cdl.onNwChanged(isConnected);
        }
    }
 
    public static boolean isConnected(){
        ConnectivityManager cm = (ConnectivityManager) AppController.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return  activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
    public  interface  CDL{
        void onNwChanged(boolean isConnected);
    }
}
