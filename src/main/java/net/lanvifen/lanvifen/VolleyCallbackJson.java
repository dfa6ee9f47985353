package net.lanvifen.lanvifen;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Answer of one GetDataJson request: the parsed JSON body, or the Volley error.
 */
public interface VolleyCallbackJson {
    void onSuccess(JSONObject result);

    void onError(VolleyError error);
}
