package lorveto;

import android.content.Context;

/**
 * Holds the row data for AdapterSmall. The context is used to start activities, and the drawable
 * value is sent as the category id.
 */
public class App {

    private Context mContext;
    private int mDrawable;
    private String mName;
    private float mRating;

    public App(Context context, String name, int drawable, float rating) {
        mContext = context;
        mName = name;
        mDrawable = drawable;
        mRating = rating;
    }

    public Context getContext() {
        return mContext;
    }

    public String getName() {
        return mName;
    }

    public int getDrawable() {
        return mDrawable;
    }

    public float getRating() {
        return mRating;
    }
}
