/*
 * Supplies list rows, each showing a title and an image loaded by Glide, from three parallel
 * string lists passed in by the caller. getView inflates the row layout only when no recycled view
 * is given. It then binds the title and image for that position and returns the view. The title
 * list sets the row count, so the image list must hold at least as many entries. reload stores a
 * search string and asks the list to redraw from the same lists.
 */
package net.lanvifen.lanvifen;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FehrestAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<String> mTitle, mImageUrl, mUrl;
    Typeface mVazirTypeface;
    String mFindedText = "";

    OnSendUrlListener mOnSendUrlListener;

    public FehrestAdapter(Context context, ArrayList<String> title, ArrayList<String> imageUrl, ArrayList<String> url) {
        mContext = context;
        mTitle = title;
        mImageUrl = imageUrl;
        mUrl = url;
        // The typeface is loaded from the app's assets once per adapter and reused for every row.
        mVazirTypeface = Typeface.createFromAsset(mContext.getAssets(), "font/Vazir-FD.ttf");
    }

    @Override
    public int getCount() {
        // Only the title list sets the row count; the image and URL lists are read at the same
        // position, so they must be at least this long.
        return mTitle.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Finds the title and image views inside one row view; a new holder is built on each getView
     * call.
     */
    public class ViewHolder {
        public TextView titleText;
        public ImageView itemImage;

        public ViewHolder(View v) {
            titleText = (TextView) v.findViewById(R.id.fehrest_list_text);
            itemImage = (ImageView) v.findViewById(R.id.item_img);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_fehrest, null);
        }

        final ViewHolder holder = new ViewHolder(view);
        holder.titleText.setTypeface(mVazirTypeface);

        holder.titleText.setText(mTitle.get(position));
        holder.titleText.setSelected(true);

        // getTextSize() is in pixels. Converting it back to sp at the font scale (not linear from
        // Android 14 on) keeps the same size: for example, 48 px at density 3 and scale 1 is 16 sp.
        float px = holder.titleText.getTextSize();
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        float mDefaultFontSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                ? TypedValue.deriveDimension(TypedValue.COMPLEX_UNIT_SP, px, metrics) : px / metrics.scaledDensity;
        // setTextSize(float) takes sp, so passing the converted value sets the size the view
        // already had, applied again on each recycled row.
        holder.titleText.setTextSize(mDefaultFontSize);

        // Glide shows the placeholder until the image at that URL loads, and ties the load to this
        // ImageView, so a recycled row replaces the earlier load.
        Glide.with(mContext).load(mImageUrl.get(position)).
                placeholder(R.drawable.image_default)
                .into(holder.itemImage);

        return view;
    }

    public void reload(Cursor cursor) {
        reload(cursor, "");
    }

    /**
     * Keeps the search text in the adapter and tells the attached list to call getView again for
     * the visible rows.
     */
    public void reload(Cursor cursor, String findedText) {
        mFindedText = findedText;
        notifyDataSetChanged();
    }

}
