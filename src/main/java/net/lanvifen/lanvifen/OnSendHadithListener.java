package net.lanvifen.lanvifen;

/**
 * Told the url of a tapped list row.
 */
public interface OnSendHadithListener {
    void onSendHadith(String url);
}
