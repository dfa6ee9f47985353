/*
 * Stores app settings in one private SharedPreferences file named "HiBye" behind a lazily created
 * singleton. Each typed getter and setter uses the name of a SharedPrefsTypes constant as its key.
 * Missing values read back as "" for strings, 0 for ints and true for booleans, unless a boolean
 * default is passed.
 */
package net.lanvifen.lanvifen;

import android.content.Context;
import android.content.SharedPreferences;

public class Configuration
{
    /**
     * Being synchronized keeps two threads from creating separate instances on first use.
     */
    public static synchronized Configuration getInstance()
    {
        if (null == _singletonInstance)
        {
            _singletonInstance = new Configuration();
        }

        return _singletonInstance;
    }

    private Configuration()
    {
        /// constructor that you can not instantiate
    }

    private static Configuration _singletonInstance;

    /**
     * Keys are the constant names from toString, so renaming a constant makes values stored under
     * the old name unreachable.
     */
    public enum SharedPrefsTypes {
        FRIST, NOTIF_VR, CREATED, CREATED_LINK,
        LOGO, SPLASH,  SPLASH_COLOR, COLOR,NAVIGATION,FONT_SIZE, TITLE_SITE,
        STATUS, SITE_URL, OBSOLOTE_OLD,OBSOLOTE, CURRENT_OLD, CURRENT, URL,
        SLIDER_1, SLIDER_2, SLIDER_3
    }
    private SharedPreferences getPrefs(Context c) {
        return c.getSharedPreferences("HiBye", Context.MODE_PRIVATE);
    }

    public String getString(Context c, SharedPrefsTypes key) {
        return getPrefs(c).getString(key.toString(), "");
    }

    public int getInt(Context c, SharedPrefsTypes key) {
        return getPrefs(c).getInt(key.toString(), 0);
    }

    public boolean getBoolean(Context c, SharedPrefsTypes key) {
        return getPrefs(c).getBoolean(key.toString(), true);
    }

    public boolean getBoolean(Context c, SharedPrefsTypes key,boolean def) {
        return getPrefs(c).getBoolean(key.toString(), def);
    }

    public void setString(Context c, SharedPrefsTypes key, String value) {
        // commit writes to disk synchronously on the calling thread, and its success result is
        // discarded.
        getPrefs(c).edit().putString(key.toString(), value).commit();
    }

    public void setInt(Context c, SharedPrefsTypes key, int value) {
        getPrefs(c).edit().putInt(key.toString(), value).commit();
    }

    public void setBoolean(Context c, SharedPrefsTypes key, boolean value) {
        getPrefs(c).edit().putBoolean(key.toString(), value).commit();
    }


}
