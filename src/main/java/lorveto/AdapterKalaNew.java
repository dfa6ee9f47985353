/*
 * Shows product items in the same row layout as the product array adapter, but reads them from a
 * growable list that starts empty and is filled through addKala. Items appear in the order they
 * were added, and duplicates are kept as separate rows. addKala only appends and calls no notify
 * method itself. Each ViewHolder applies the font loaded once in the constructor, and binding sets
 * the image, name and prices, hiding the second price when it is blank.
 */
package lorveto;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.bitachoob.com.R;
import net.lanvifen.lanvifen.KalaNewClass;

public class AdapterKalaNew extends RecyclerView.Adapter<AdapterKalaNew.ViewHolder> {

    /**
     * Insertion order is display order, since onBindViewHolder reads the item at the bound
     * position directly.
     */
    ArrayList<KalaNewClass.Items> mListOfReciveKalaNew;
    private boolean mHorizontal;
    private boolean mPager;
    Context mContext;
    Typeface mVazirTypeface;


    public AdapterKalaNew(Context context, boolean horizontal, boolean pager) {
        mContext = context;
        mHorizontal = horizontal;
        mPager = pager;
        // Created here so getItemCount returns 0 before the first addKala call instead of reading
        // a null list.
        mListOfReciveKalaNew = new ArrayList<>();
        // Get Vazir Typeface
        mVazirTypeface = Typeface.createFromAsset(mContext.getAssets(), "font/Vazir-FD.ttf");
    }

    /**
     * The new item takes position size-1, so after three calls the item added last is bound at
     * position 2.
     */
    public void addKala(KalaNewClass.Items item){
        mListOfReciveKalaNew.add(item);
    }
    /*******************************************************************************************************************
     * Pattern Methods
     ******************************************************************************************************************/

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_kala_new, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position must be below the list size, otherwise get throws
        // IndexOutOfBoundsException.
        KalaNewClass.Items item = mListOfReciveKalaNew.get(position);
        Glide.with(mContext).load(item.image_url).placeholder(R.drawable.image_default).into(holder.imageView);
        holder.nameTextView.setText(item.name);
        holder.priceMain.setText(item.gheymat);
        // Show the discounted price struck through, or hide it when there is none
        if (item.gheymat_takhfifi.trim().length() > 0) {
            // Visibility is reset on each bind because a recycled holder may still carry the
            // setting from a previous item.
            holder.priceSubMain.setVisibility(View.VISIBLE);
            holder.priceSubMain.setText(item.gheymat_takhfifi);
            // Adding the strike flag to the existing flags keeps any others the view already has.
            holder.priceSubMain.setPaintFlags(holder.priceSubMain.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // INVISIBLE keeps the view's space so rows keep a uniform height.
            holder.priceSubMain.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list field has been set to null, which is possible since the field is
        // package-private.
        if(mListOfReciveKalaNew!=null)
            return mListOfReciveKalaNew.size();
        else return 0;
    }


    /*******************************************************************************************************************
     * AdapterKalaNew ViewHolder
     ******************************************************************************************************************/
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView;
        public TextView nameTextView;
        public TextView priceMain, priceSubMain;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            priceMain = (TextView) itemView.findViewById(R.id.price_main);
            priceSubMain = (TextView) itemView.findViewById(R.id.price_submain);
            // Applying the font here, once per holder, means binding does not repeat it.
            nameTextView.setTypeface(mVazirTypeface);
            priceMain.setTypeface(mVazirTypeface);
            priceSubMain.setTypeface(mVazirTypeface);
        }

        @Override
        public void onClick(View view) {
        }
    }


}
