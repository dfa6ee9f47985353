package lorveto;

import net.lanvifen.lanvifen.MainClass;

/**
 * One titled strip of most-visited products for SnapAdapter. The gravity places the title.
 */
public class SnapPorBazdidha {
    private int mGravity;
    private String mText;
    private MainClass.Por_bazdid[] mProducts;

    public SnapPorBazdidha(int gravity, String text, MainClass.Por_bazdid[] products) {
        mGravity = gravity;
        mText = text;
        mProducts = products;
    }

    public int getGravity() {
        return mGravity;
    }

    public String getText() {
        return mText;
    }

    public MainClass.Por_bazdid[] getProducts() {
        return mProducts;
    }
}
