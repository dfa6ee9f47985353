/*
 * Gson fills fields by name, so each field must match a JSON key of the site settings answer
 * exactly.
 */
package net.lanvifen.lanvifen;

import java.util.ArrayList;

/**
 * The site settings answer: {"base": [...]}, filled by Gson.
 */
public class BaseSiteClass {
    public ArrayList<Items> base;

    public static class Items {
        public String created, created_link, logo, splash, splash_color, color, navigation,
                font_size, title_site, status, site_url, obsolote, current, url;
        public int slider1, slider2, slider3;
    }
}
