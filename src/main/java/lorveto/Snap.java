package lorveto;

import java.util.List;

/**
 * One titled strip of categories for SnapSmallAdapter. The gravity places the title.
 */
public class Snap {
    private int mGravity;
    private String mText;
    private List<App> mApps;

    public Snap(int gravity, String text, List<App> apps) {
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

    public List<App> getApps() {
        return mApps;
    }
}
