/*
 * Shows a new-version screen that either downloads and opens an updated package or, when allowed,
 * continues into the dashboard. onCreate styles and animates the views, hides the continue button
 * based on two stored strings, and wires both buttons. The install button reads the download URL
 * from Configuration and queues it with the system DownloadManager into a per-app folder under
 * public Downloads. It then registers a receiver that opens the finished file. The static
 * downloadFile helper fetches a URL into a file on its own, outside that flow.
 */
package net.lanvifen.lanvifen;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class AppNewVerActivity extends Activity
{
    private Uri Download_Uri;
    private DownloadManager downloadManager;
    private long refid;
    private int _splashTime = 2000;
    String mUrl;
    DownloadManager mManager;
    long mDownloadId;
    File mDir;
    int time = 15000;//milliseconds
    Gson mGson;
    GetDataJson mGetData;
    ArrayList<BaseSiteClass.Items> mListOfReciveBase;
    ArrayList<Long> list = new ArrayList<Long>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.app_new_ver);

        Typeface tf = Typeface.createFromAsset(getAssets(), "font/Vazir-FD.ttf");
        ImageView app_new_ver = (ImageView)findViewById(R.id.app_new_ver);
        TextView install_app= (TextView)findViewById(R.id.install_app);
        TextView enter_app = (TextView)findViewById(R.id.enter_app);

        install_app.setTypeface(tf);
        enter_app.setTypeface(tf);

        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        app_new_ver.startAnimation(anim);

        // The continue button stays visible only when the stored OBSOLOTE value equals
        // OBSOLOTE_OLD. Keys that were never set both read back as Configuration's same default,
        // so they compare equal.
        if (!Configuration.getInstance().getString(this, Configuration.SharedPrefsTypes.OBSOLOTE).equals(Configuration.getInstance().getString(this, Configuration.SharedPrefsTypes.OBSOLOTE_OLD))){

            enter_app.setVisibility(View.GONE);
        }

        install_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUrl = Configuration.getInstance().getString(AppNewVerActivity.this, Configuration.SharedPrefsTypes.URL);
                // Takes the last '/'-separated segment as the file name, for example "a/b/app.apk"
                // gives "app.apk".
                final String fileName = mUrl.split("/")[mUrl.split("/").length - 1];
                String[] arrayPackage = getPackageName().split("\\.");
                // Uses the third dot-separated segment of the package name as the folder name, for
                // example "a.b.c" gives "c". The package name needs at least three segments.
                String packageName = arrayPackage[2];
                File fileD = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/"+packageName+"/" + fileName);
                final Uri uri = Uri.parse("file://" + fileD);
                // Removes an earlier copy at the destination before the new download is queued.
                if (fileD.exists()) {
                    fileD.delete();
                }
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mUrl));
                request.setDescription(getString(R.string.download_new_ver));
                request.setTitle(getString(R.string.app_name));
                request.setDestinationUri(uri);
                // get download service and enqueue file
                final DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                // The returned id is kept final so the receiver below can ask the manager for this
                // download's MIME type.
                final long downloadId = manager.enqueue(request);
                final BroadcastReceiver onComplete = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context ctxt, Intent intent) {
                        // Opens the downloaded file with the MIME type the manager reports for
                        // downloadId, so the system can pick a handler such as the package
                        // installer.
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        install.setDataAndType(uri,
                                manager.getMimeTypeForDownloadedFile(downloadId));
                        startActivity(install);

                        // Unregistering inside onReceive makes the receiver run once, and it is
                        // gone before finish closes the activity that registered it.
                        unregisterReceiver(this);
                        finish();
                    }
                };
                //register receiver for when .apk download is complete
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        });

        enter_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going to the dashboard and finishing removes this screen from the back stack.
                Intent i = new Intent(AppNewVerActivity.this, DashboardActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Asks the connection for the content length, sizes one buffer to it, and uses readFully to
     * fill that buffer from a second stream opened on the same URL. It then writes the whole
     * buffer to outputFile in one call.
     */
    private static void downloadFile(String url, File outputFile) {
        try {
            URL u = new URL(url);
            URLConnection conn = u.openConnection();
            int contentLength = conn.getContentLength();

            DataInputStream stream = new DataInputStream(u.openStream());

            byte[] buffer = new byte[contentLength];
            stream.readFully(buffer);
            stream.close();

            DataOutputStream fos = new DataOutputStream(new FileOutputStream(outputFile));
            fos.write(buffer);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            return; // download errors are ignored
        }
    }
}
