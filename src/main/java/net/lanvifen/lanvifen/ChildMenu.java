package net.lanvifen.lanvifen;

/**
 * One child row of the drawer menu.
 */
public class ChildMenu {
    public String name, image_url, url, login;
}
