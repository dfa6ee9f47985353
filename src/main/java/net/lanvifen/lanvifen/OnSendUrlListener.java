package net.lanvifen.lanvifen;

/**
 * Told the url of a tapped list row.
 */
public interface OnSendUrlListener {
    void onSendUrl(String url);
}
