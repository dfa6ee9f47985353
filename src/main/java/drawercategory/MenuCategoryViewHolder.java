/*
 * Builds the parent row's views once per holder and fills them from a MenuCategory on each bind.
 * The name's color comes from the COLOR preference, and Glide loads the image.
 */
package drawercategory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.bumptech.glide.Glide;

import net.bitachoob.com.R;
import net.lanvifen.lanvifen.Configuration;

/**
 * Row for one MenuCategory: its name and image. A tap on the row expands or collapses it.
 */
public class MenuCategoryViewHolder extends ParentViewHolder {

    Context mContext;
    private TextView mMenuCategoryTextView;
    ImageView mParentImageView;

    public MenuCategoryViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mMenuCategoryTextView = itemView.findViewById(R.id.tv_movie_category);
        mParentImageView = itemView.findViewById(R.id.parent_image);
        // The asset font is read again each time a holder is created, not once per adapter.
        mMenuCategoryTextView.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/Vazir-FD.ttf"));
    }

    public void bind(MenuCategory menuCategory) {
        mMenuCategoryTextView.setText(menuCategory.getName());
        // Color.parseColor throws on a COLOR value it cannot parse, so a bad preference makes
        // every bind fail.
        mMenuCategoryTextView.setTextColor(Color.parseColor(Configuration.getInstance().getString(mContext, Configuration.SharedPrefsTypes.COLOR)));
        Glide.with(mContext).load(menuCategory.getImageUrl())
                .placeholder(R.drawable.transparent).into(mParentImageView);
    }
}
