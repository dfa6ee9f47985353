package net.lanvifen.lanvifen;

import java.util.ArrayList;

/**
 * One page of the newest products: {"new_kala": [...]}, filled by Gson.
 */
public class KalaNewClass {
    public ArrayList<Items> new_kala;

    public static class Items {
        public String image_url, name, gheymat, gheymat_takhfifi, url;
    }
}
