/*
 * Lists category names, one text view per row, from a caller-supplied list of Category objects.
 * Binding reads each category, loads the font through that category's own context and sets its
 * name. Tapping a row, when the holder still has a valid position and connectivity is available,
 * starts CategoryActivity from the tapped category's context with the category id as the "id"
 * extra.
 */
package lorveto;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.bitachoob.com.R;
import net.lanvifen.lanvifen.Utility;

import tabs.CategoryActivity;

/**
 * This adapter holds no context of its own. Each Category supplies the context used for its font
 * and for starting CategoryActivity.
 */
public class AdapterSmall extends RecyclerView.Adapter<AdapterSmall.ViewHolder> {

    /**
     * Held by reference, so count, binding and clicks all follow the caller's list; it must be
     * non-null.
     */
    private List<Category> mCategories;
    private boolean mHorizontal;
    private boolean mPager;


    public AdapterSmall(boolean horizontal, boolean pager, List<Category> categories) {
        mHorizontal = horizontal;
        mCategories = categories;
        mPager = pager;
    }


    /*******************************************************************************************************************
     * Pattern Methods
     ******************************************************************************************************************/

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_small, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Category category = mCategories.get(position);
        // The font file is read on every bind, once per row shown, using the context of the
        // category being bound.
        Typeface vazirFont = Typeface.createFromAsset(category.getContext().getAssets(), "font/Vazir-FD.ttf");
        holder.nameTextView.setTypeface(vazirFont);
        holder.nameTextView.setText(category.getName());
    }

    @Override
    public int getItemViewType(int position) {
        // Always the default type 0, so every row uses the same layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Item count comes straight from the list, so an empty list shows no rows.
        return mCategories.size();
    }


    /*******************************************************************************************************************
     * Adapter ViewHolder
     ******************************************************************************************************************/
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The holder handles its own clicks so onClick can find its category by adapter
            // position.
            itemView.setOnClickListener(this);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
        }

        @Override
        public void onClick(View view) {
            // The item's id is passed on as the category id
            if (getAdapterPosition() != RecyclerView.NO_POSITION && Utility.getConnectivityStatus(view.getContext(), true)) {
                mCategories.get(getAdapterPosition()).getContext().startActivity(new Intent(mCategories.get(getAdapterPosition()).getContext(), CategoryActivity.class).putExtra("id", mCategories.get(getAdapterPosition()).getId()));
            }
        }
    }


}
