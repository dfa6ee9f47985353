/*
 * Builds a JSON object from parallel key and value lists, posts it to a URL with Volley, and hands
 * the parsed JSON reply or the error to the caller's callback. Every overload ends in the
 * five-argument getRecords, which sets a long timeout and can add the site's WebView cookie as a
 * request header. The static queue is created on first use from the application context. The
 * cookie flag set by the three-argument overload stays on the instance for later calls.
 * getStringImage separately turns a bitmap into Base64 text.
 */
package net.lanvifen.lanvifen;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a JSON POST through Volley. All calls share one request queue.
 */
public class GetDataJson {
    Context mContext;
    String mUrl = "";
    ArrayList<String> mKeyArrayList, mValueArrayList;
    /**
     * Socket timeout in milliseconds for each attempt, set to 120000, two minutes, by the
     * constructor.
     */
    int MY_SOCKET_TIMEOUT_MS ;
    /**
     * Whether requests carry the site cookie; true from the constructor until the isCookie
     * overload changes it, after which it stays changed for this instance.
     */
    boolean mIsCookie;
    /**
     * Static, so every instance adds to one queue; building it from the application context keeps
     * the queue from holding an Activity.
     */
    static RequestQueue mRequestQueue;

    public GetDataJson(Context context) {
        MY_SOCKET_TIMEOUT_MS = 120000;
        mIsCookie = true;
        mContext = context;
    }

    public void getRecords(final VolleyCallbackJson callback, String url) {
        getRecords(callback, url, null, null);
    }

    /**
     * Sets the instance flag before delegating, so later calls on this object without the flag
     * keep the same choice.
     */
    public void getRecords(final VolleyCallbackJson callback, String url,boolean isCookie) {
        mIsCookie = isCookie;
        getRecords(callback, url, null, null);
    }

    public void getRecords(final VolleyCallbackJson callback,
                           String url,
                           ArrayList<String> keyArrayList,
                           ArrayList<String> valueArrayList) {
        getRecords(callback,url,keyArrayList,valueArrayList,null);
    }
    public void getRecords(final VolleyCallbackJson callback,
                           String url,
                           ArrayList<String> keyArrayList,
                           ArrayList<String> valueArrayList,
                           String[] intarrayList) {
        // The value list must have at least as many entries as the key list, or get(i) throws; a
        // null key list sends an empty object. A duplicate key keeps its last value, since
        // HashMap.put overwrites.
        mKeyArrayList = keyArrayList;
        mValueArrayList = valueArrayList;

        Map<String, String> map = new HashMap<>();
        if (mKeyArrayList != null)
            for (int i = 0; i < mKeyArrayList.size(); i++) {
                map.put(mKeyArrayList.get(i), mValueArrayList.get(i));
            }

        JSONObject jso = new JSONObject(map);

        // Any non-null array, whatever it holds, adds ProductFeatureValuesId as a JSON array
        // containing the number 1.
        if(intarrayList!=null){
            JSONArray arrayJson = new JSONArray();
            arrayJson.put(1);
            try {
                jso.put("ProductFeatureValuesId",arrayJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // The headers are read later on Volley's thread, so this request keeps the flag of its call.
        final boolean isCookie = mIsCookie;
        // Volley parses the reply body as a JSONObject and delivers the success or error listener
        // on the main thread.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, url, jso, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        callback.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // attach the WebView session cookie of the site to the request
                Map<String, String> params = new Hashtable<>();
                if (isCookie) {
                    // The sync manager must exist before getInstance().sync() is called; syncing
                    // first lets the read below see cookies that WebView has stored.
                    CookieSyncManager.createInstance(mContext);
                    CookieManager cookieManager = CookieManager.getInstance();
                    // Cookies are read for a fixed page under the configured site URL, so cookies
                    // scoped to that path or to the whole domain match.
                    String RestUrl = Configuration.getInstance().getString(mContext, Configuration.SharedPrefsTypes.SITE_URL) + "/api_mobile/user_android/def_app.aspx";
                    CookieSyncManager.getInstance().sync();
                    String cookie = cookieManager.getCookie(RestUrl);
                    if (cookie != null) {
                        params.put("Cookie", cookie);
                    }
                }
                return params;
            }
        };

        // With Volley's defaults of one retry and multiplier 1, the first attempt waits 120000 ms
        // and the retry 240000 ms before the error listener runs.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
// Add the request to the HTTP request queue.
        if (mRequestQueue == null) {
            // Created only once; later calls from any instance reuse it.
            mRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        mRequestQueue.add(jsObjRequest);
    }

    /**
     * Encodes as JPEG at quality 50. Base64.DEFAULT breaks the output into lines. The full string is
     * written to the log.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        // The whole image is held in memory as bytes, then as a Base64 string about a third larger
        // plus line breaks.
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        Log.i("000000000000000",encodedImage);
        return encodedImage;
    }
}
