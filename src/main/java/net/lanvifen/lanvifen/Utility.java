/*
 * Static helpers shared by the app's screens: a connectivity test that can warn the user with a
 * dialog, and the message dialog it uses. mSiteId is read by the splash request; the constructor
 * only stores a context in the static mContext.
 */
package net.lanvifen.lanvifen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class Utility {
    public static boolean direction_ar = true;

    public static LayoutInflater inflater;

    public static int mSiteId = 13186;

    static Context mContext;
    public Utility(Context context) {
        mContext = context;
    }

    /**
     * Returns true only when an active network exists and its type is Wi-Fi or mobile; no network,
     * or any other type, gives false. With refresh_btn true the false case also shows the
     * not_connection message.
     */
    public static boolean getConnectivityStatus(Context context, boolean refresh_btn) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (null != activeNetwork) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return true;

            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return true;
        }
        if (refresh_btn)
            showMessageDialog(context, context.getString(R.string.not_connection), false);


        return false;
    }

    /**
     * Builds and shows a dialog on the given context, which must be able to host a window. Both
     * buttons dismiss it; havebtnEnter makes the second one visible, otherwise INVISIBLE hides it
     * but keeps its space in the layout. Touching outside also cancels it.
     */
    public static void showMessageDialog(Context context, String mText, boolean havebtnEnter) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_dialog);
        TextView dialog_text = (TextView) dialog.findViewById(R.id.dialog_text);
        Button ok_btn_show_message = (Button) dialog.findViewById(R.id.ok_btn_show_message);
        Button ok_enter_show_message = (Button) dialog.findViewById(R.id.ok_enter_show_message);

        // The font is loaded from the app's assets on every call and applied to the text and both
        // buttons.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "font/Vazir-FD.ttf");
        dialog_text.setTypeface(font);
        ok_btn_show_message.setTypeface(font);
        ok_enter_show_message.setTypeface(font);

        dialog_text.setText(mText);
        ok_btn_show_message.setText(context.getString(R.string.ok));
        ok_enter_show_message.setText(context.getString(R.string.ok));

        if(havebtnEnter)
            ok_enter_show_message.setVisibility(View.VISIBLE);

        else
            ok_enter_show_message.setVisibility(View.INVISIBLE);


        ok_btn_show_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok_enter_show_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }
}
