package lorveto;

import android.content.Context;

/**
 * One row of AdapterSmall: a category of the site's index. The context is used to start
 * activities, and the id is sent as the category id.
 */
public class Category {

    private Context mContext;
    private int mId;
    private String mName;
    private float mRating;

    public Category(Context context, String name, int id, float rating) {
        mContext = context;
        mName = name;
        mId = id;
        mRating = rating;
    }

    public Context getContext() {
        return mContext;
    }

    public String getName() {
        return mName;
    }

    public int getId() {
        return mId;
    }

    public float getRating() {
        return mRating;
    }
}
