package net.lanvifen.lanvifen;

/**
 * One child of an index menu: a row of its category tab.
 */
public class Child {
    public String name, img, url;
}
