/*
 * Shows one child row of the drawer menu. The constructor sets a font loaded from assets on the
 * row's text, bind fills in the name, color and image of a ChildMenu, and a tap on the text passes
 * that item's url to the OnSendUrlListener that was set.
 */
package drawercategory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bumptech.glide.Glide;

import net.bitachoob.com.R;
import net.lanvifen.lanvifen.ChildMenu;
import net.lanvifen.lanvifen.Configuration;
import net.lanvifen.lanvifen.OnSendUrlListener;

public class ChildMenuViewHolder extends ChildViewHolder {

    Typeface mVazirTypeface;
    Context mContext;
    private TextView mChildMenuTextView;
    ImageView mItemImageView;

    OnSendUrlListener mOnSendUrlListener;

    public ChildMenuViewHolder(Context context, View childMenuView) {
        super(childMenuView);
        mContext = context;
        // create Vazir font face from assets
        mVazirTypeface = Typeface.createFromAsset(context.getAssets(), "font/Vazir-FD.ttf");

        mChildMenuTextView = childMenuView.findViewById(R.id.tv_movies);
        mItemImageView = childMenuView.findViewById(R.id.item_image);

        // set custom font to item text
        mChildMenuTextView.setTypeface(mVazirTypeface);

    }

    public void bind(ChildMenu childMenu) {
        mChildMenuTextView.setText(childMenu.name);

        // The color is read from preferences on each bind, and Color.parseColor throws if the
        // stored string is not a valid color such as "#RRGGBB".
        mChildMenuTextView.setTextColor(Color.parseColor(Configuration.getInstance().getString(mContext, Configuration.SharedPrefsTypes.COLOR)));


        Glide.with(mContext).load(childMenu.image_url)
                .placeholder(R.drawable.transparent).into(mItemImageView);

        //forward clicks on the item's url to the OnSendUrlListener
        SendUrlListener listener = new SendUrlListener(childMenu.url);
        mChildMenuTextView.setOnClickListener(listener);
    }

    public class SendUrlListener implements View.OnClickListener {

        public String mUrl;

        public SendUrlListener(String url) {
            this.mUrl = url;
        }

        @Override
        public void onClick(View view) {
            // setOnSendUrlListener must have been called before the first tap, because the field
            // is used here without a null check.
            mOnSendUrlListener.onSendUrl(mUrl);
        }
    }

    public void setOnSendUrlListener(OnSendUrlListener onSendUrlListener) {
        this.mOnSendUrlListener = onSendUrlListener;
    }
}
