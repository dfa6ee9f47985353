package lorveto;

import java.util.List;

/**
 * One titled strip of categories for SnapSmallAdapter. The gravity places the title.
 */
public class Snap {
    private int mGravity;
    private String mText;
    private List<Category> mCategories;

    public Snap(int gravity, String text, List<Category> categories) {
        mGravity = gravity;
        mText = text;
        mCategories = categories;
    }

    public int getGravity() {
        return mGravity;
    }

    public String getText() {
        return mText;
    }

    public List<Category> getCategories() {
        return mCategories;
    }
}
