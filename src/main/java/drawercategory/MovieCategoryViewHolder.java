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
 * Row for one MovieCategory: its name and image. A tap on the row expands or collapses it.
 */
public class MovieCategoryViewHolder extends ParentViewHolder {

    Context mContext;
    private TextView mMovieCategoryTextView;
    ImageView mParentImageView;

    public MovieCategoryViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mMovieCategoryTextView = itemView.findViewById(R.id.tv_movie_category);
        mParentImageView = itemView.findViewById(R.id.parent_image);
        mMovieCategoryTextView.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/Vazir-FD.ttf"));
    }

    public void bind(MovieCategory movieCategory) {
        mMovieCategoryTextView.setText(movieCategory.getName());
        mMovieCategoryTextView.setTextColor(Color.parseColor(Configuration.getInstance().getString(mContext, Configuration.SharedPrefsTypes.COLOR)));
        Glide.with(mContext).load(movieCategory.getImageUrl())
                .placeholder(R.drawable.transparent).into(mParentImageView);
    }
}
