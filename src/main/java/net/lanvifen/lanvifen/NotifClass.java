package net.lanvifen.lanvifen;

import java.util.ArrayList;

/**
 * The notification answer: {"not": [...]}, filled by Gson.
 */
public class NotifClass {
    public ArrayList<Items> not;

    public static class Items {
        public String app_notification_title, app_notification_text, app_notification_url,
                app_notification_verjen;
    }
}
