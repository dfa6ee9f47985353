package lorveto;

import net.lanvifen.lanvifen.MainClass;

/**
 * One titled strip of most-visited products for SnapAdapter. The gravity places the title.
 */
public class SnapPorBazdidha {
    private int mGravity;
    private String mText;
    private MainClass.Por_bazdid[] mApps;

    public SnapPorBazdidha(int gravity, String text, MainClass.Por_bazdid[] apps) {
        mGravity = gravity;
        mText = text;
        mApps = apps;
    }

    public int getGravity() {
        return mGravity;
    }

    public String getText() {
        return mText;
    }

    public MainClass.Por_bazdid[] getApps() {
        return mApps;
    }
}
