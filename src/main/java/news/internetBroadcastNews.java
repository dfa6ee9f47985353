/*
 * Reacts to broadcasts by checking connectivity and, when online, starting SendDataToServer at
 * once and (re)starting a loop on the main looper that starts it again every 25 seconds.
 */
package news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import net.lanvifen.lanvifen.SendDataToServer;
import net.lanvifen.lanvifen.Utility;

public class internetBroadcastNews extends BroadcastReceiver {
    /**
     * 25000 ms is 25 seconds between sends.
     */
    int time = 25000;
    /**
     * Shared by every broadcast, so that a new loop replaces the one before.
     */
    static final Handler h = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (Utility.getConnectivityStatus(context, true)) {
            context.startService(new Intent(context, SendDataToServer.class));
            RegisterUser();
            reload(context);
        }
    }

    public void reload(final Context context) {
        // Clearing every pending callback on the shared h first keeps only one loop running
        // however many broadcasts arrive.
        h.removeCallbacksAndMessages(null);
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(context, SendDataToServer.class);
                context.startService(i);
                h.postDelayed(this, time);
            }
        }, time);
    }

    public int RegisterUser() {
        return 0;
    }
}
