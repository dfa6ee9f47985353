/*
 * Gson maps each JSON key of the index answer onto the field of the same name. A key missing from
 * the answer leaves its array null. Menu rows reuse Child for their entries.
 */
package net.lanvifen.lanvifen;

/**
 * The index answer of the home screen, filled by Gson.
 */
public class MainClass {
    public Slider_1[] slider_1;
    public Slider_2[] slider_2;
    public Slider_takfif[] slider_takfif;
    public Menu[] menu;
    public Por_bazdid[] por_bazdid;
    public Tasvir_6tayi[] tasvir_6tayi;

    public static class Slider_1 {
        public String image_url, url;
    }

    public static class Slider_2 {
        public String image_url, url;
    }

    public static class Slider_takfif {
        public String image_url, url, time_end_takhfif;
    }

    public static class Menu {
        public String name;
        public Child[] child;
    }

    public static class Por_bazdid {
        public String image_url, name, gheymat, gheymat_takhfifi, url;
    }

    public static class Tasvir_6tayi {
        public String image_url, url;
    }
}
