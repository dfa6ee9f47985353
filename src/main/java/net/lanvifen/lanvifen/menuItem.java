package net.lanvifen.lanvifen;

/**
 * One fixed row of the side drawer: its text, its value and its icon.
 */
public class menuItem {
    public String text;
    public String value;
    public int img_resorce;
}
