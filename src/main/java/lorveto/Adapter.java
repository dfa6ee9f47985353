/*
 * Shows a fixed array of product records as list rows, each with an image loaded through Glide, a
 * name, a main price and an optional struck-through second price. The constructor loads the font
 * once, and each ViewHolder applies it to its three text views when it is created, so binding only
 * sets content. Tapping a row first checks connectivity, then reads the url of the record at the
 * holder's current position. A url that does not contain the configured site address opens through
 * an ACTION_VIEW intent, and any other url opens DashboardActivity with the url as the "url"
 * extra.
 */
package lorveto;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import net.bitachoob.com.R;
import net.lanvifen.lanvifen.Configuration;
import net.lanvifen.lanvifen.DashboardActivity;
import net.lanvifen.lanvifen.MainClass;
import net.lanvifen.lanvifen.Utility;

public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

    /**
     * Backing array shared by binding, counting and clicks, all of which index it by adapter
     * position, so it must be non-null before the list is shown.
     */
    private MainClass.Por_bazdid[] mProducts;
    private boolean mHorizontal;
    private boolean mPager;
    Context mContext;
    /**
     * Loaded once in the constructor and read by every ViewHolder, which as an inner class sees
     * this field directly.
     */
    Typeface mVazirTypeface;


    public Adapter(Context context, boolean horizontal, boolean pager, MainClass.Por_bazdid[] products) {
        mContext = context;
        mHorizontal = horizontal;
        mProducts = products;
        mPager = pager;

        // Get Vazir Typeface
        mVazirTypeface = Typeface.createFromAsset(mContext.getAssets(), "font/Vazir-FD.ttf");
    }


    /*******************************************************************************************************************
     * Pattern Methods
     ******************************************************************************************************************/

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MainClass.Por_bazdid item = mProducts[position];
        // The placeholder drawable is shown while the image loads, so a recycled row does not
        // briefly show the previous item's picture.
        Glide.with(mContext).load(item.image_url).placeholder(R.drawable.image_default).into(holder.imageView);
        holder.nameTextView.setText(item.name);
        holder.priceMain.setText(item.gheymat);
        // Show the discounted price struck through, or hide it when there is none
        if (item.gheymat_takhfifi.trim().length() > 0) {
            // Visibility is set again on every bind because holders are recycled, and a view
            // hidden for an earlier item would otherwise stay hidden.
            holder.priceSubMain.setVisibility(View.VISIBLE);
            holder.priceSubMain.setText(item.gheymat_takhfifi);
            // OR-ing the strike flag into the current flags keeps any other paint flags already
            // set on the view.
            holder.priceSubMain.setPaintFlags(holder.priceSubMain.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // INVISIBLE rather than GONE keeps the view's space, so rows with and without a second
            // price keep the same layout.
            holder.priceSubMain.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The default implementation returns 0 for every position, so onCreateViewHolder always
        // inflates the same layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mProducts.length;
    }


    /*******************************************************************************************************************
     * Adapter ViewHolder
     ******************************************************************************************************************/
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView;
        public TextView nameTextView;
        public TextView priceMain, priceSubMain;

        public ViewHolder(View itemView) {
            super(itemView);
            // The holder is its own listener, so onClick can look up the tapped record through
            // getAdapterPosition.
            itemView.setOnClickListener(this);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            priceMain = (TextView) itemView.findViewById(R.id.price_main);
            priceSubMain = (TextView) itemView.findViewById(R.id.price_submain);
            nameTextView.setTypeface(mVazirTypeface);
            priceMain.setTypeface(mVazirTypeface);
            priceSubMain.setTypeface(mVazirTypeface);
        }

        @Override
        public void onClick(View view) {
            // When the connectivity check returns false the tap does nothing.
            if (Utility.getConnectivityStatus(mContext, true)) {
                String url = mProducts[getAdapterPosition()].url;

                // External links open in the browser, links to the site open in the dashboard
                if (url.indexOf(Configuration.getInstance().getString(mContext, Configuration.SharedPrefsTypes.SITE_URL)) == -1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                } else
                    mContext.startActivity(new Intent(mContext, DashboardActivity.class).putExtra("url", url));
            }
        }
    }


}
