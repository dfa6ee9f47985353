/*
 * Runs as a sticky started service that, when the device is online, asks the site for its latest
 * notification and shows it. getNews builds a URL whose query carries the site id, the last
 * notification version kept in Configuration and a device-derived id. It posts the URL through
 * GetDataJson without the cookie. On a reply it parses the JSON with Gson; if the first
 * notification has non-blank text, it shows a custom notification and saves that notification's
 * version, so the next query carries it. Errors are ignored.
 */
package net.lanvifen.lanvifen;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

public class SendDataToServer extends Service {
    GetDataJson mGetData;
    ArrayList<NotifClass.Items> mNotifClassesArrayList;
    Gson mGson;
    String mUrl;

    public SendDataToServer() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fetches only when Utility reports a connection; otherwise creation does nothing further.
        if (Utility.getConnectivityStatus(getApplicationContext(), false)) {
            getNews();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Utility.getConnectivityStatus(getApplicationContext(), false)) {
            getNews();
        }
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which this method does not read.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void getNews() {
        mGetData = new GetDataJson(this);
        mGson = new Gson();
        // The not parameter carries the version saved when the last notification was shown,
        // trimmed of surrounding spaces.
        mUrl = Configuration.getInstance().getString(getApplicationContext(), Configuration.SharedPrefsTypes.SITE_URL) + "/api_mobile/user_android/page/menu.aspx?" +
                "site_id=" + Utility.mSiteId + "&not=" + Configuration.getInstance().getString(getApplicationContext(), Configuration.SharedPrefsTypes.NOTIF_VR).trim() + "&ob=1&appid=" + getUniquePseudoID();

        mGetData.getRecords(new VolleyCallbackJson() {
            @Override
            public void onSuccess(JSONObject result) {
                NotifClass notifClass = mGson.fromJson(result.toString(), NotifClass.class);
                mNotifClassesArrayList = notifClass.not;
                // Reads only the first item, whose text must not be null; the version is saved
                // only when a notification is shown, so blank text leaves the stored version as it
                // was.
                if (mNotifClassesArrayList.get(0).app_notification_text.trim().length() > 0) {
                    CustomNotification(
                            mNotifClassesArrayList.get(0).app_notification_title,
                            mNotifClassesArrayList.get(0).app_notification_text,
                            mNotifClassesArrayList.get(0).app_notification_url);
                    Configuration.getInstance().setString(SendDataToServer.this.getApplicationContext(), Configuration.SharedPrefsTypes.NOTIF_VR, mNotifClassesArrayList.get(0).app_notification_verjen);
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        }, mUrl, false);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Joins the site id with the last digit of the length of each of seven Build fields: site id
     * 12 and lengths 5, 7, 11, 6, 7, 8, 9 give "125716789". The hash of that string fills the
     * UUID's high bits and the serial's hash fills its low bits, so the same device and site id
     * give the same result on every run.
     */
    public static String getUniquePseudoID() {
        String m_szLongID = String.valueOf(Utility.mSiteId);
        m_szLongID = m_szLongID + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10;
        String serial;
        try {
            // Reads SERIAL by reflection; any failure, including a null value hitting toString,
            // goes to the catch branch.
            serial = Build.class.getField("SERIAL").get(null).toString();
            UUID m_szUUID = new UUID(m_szLongID.hashCode(), serial.hashCode());
            String m_szUniqueID = m_szUUID.toString();
            // A UUID string has groups of 8-4-4-4-12 characters; this keeps the second and third
            // groups and the last eight characters split in two, giving 19 characters shaped
            // XXXX-XXXX-XXXX-XXXX.
            return (m_szUniqueID.substring(9, 13) + "-" + m_szUniqueID.substring(14, 18) + "-" + m_szUniqueID.substring(28, 32) + "-" + m_szUniqueID.substring(32, 36)).toUpperCase();
        } catch (Exception e) {
            // fixed fallback when the serial is not available
            UUID m_szUUID = new UUID(m_szLongID.hashCode(), -905839116);
            String m_szUniqueID = m_szUUID.toString();
            return (m_szUniqueID.substring(9, 13) + "-" + m_szUniqueID.substring(14, 18) + "-" + m_szUniqueID.substring(28, 32) + "-" + m_szUniqueID.substring(32, 36)).toUpperCase();
        }
    }

    public void CustomNotification(String title, String description, String url) {
        RemoteViews AndroidCustomView0 = new RemoteViews(this.getPackageName(), R.layout.custom_notification0);

        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Tapping the notification opens the URL in whichever app handles ACTION_VIEW for it.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, storeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(SendDataToServer.this)
                .setSmallIcon(R.drawable.notif_icon)
                .setTicker(this.getString(R.string.app_name))
                .setAutoCancel(true)
                .setContentIntent(pIntent)
                .setContent(AndroidCustomView0)
                .setSound(alarmSound);

        AndroidCustomView0.setImageViewResource(R.id.n_R, R.mipmap.ic_launcher);
        AndroidCustomView0.setTextViewText(R.id.n_title, title);
        AndroidCustomView0.setTextViewText(R.id.n_text, description);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is always 0, so a new notification replaces one still showing instead of adding
        // another.
        notificationManager.notify(0, builder.build());

    }
}
