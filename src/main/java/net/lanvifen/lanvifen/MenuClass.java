package net.lanvifen.lanvifen;

import java.util.ArrayList;

/**
 * The drawer menu answer: {"menus": [...]}, filled by Gson.
 */
public class MenuClass {
    public ArrayList<Items> menus;

    public static class Items {
        public String name, url, image_url, login, highlighted;
        public ChildMenu[] child;
    }
}
