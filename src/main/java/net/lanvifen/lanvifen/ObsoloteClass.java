package net.lanvifen.lanvifen;

/**
 * The basket answer: {"obsolote": total}, filled by Gson.
 */
public class ObsoloteClass {
    public String obsolote;
}
