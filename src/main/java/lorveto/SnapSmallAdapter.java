/*
 * Keeps the snaps in the order they were added and shows one titled row per snap, its strip backed
 * by a new AdapterSmall over that snap's categories. ViewHolder is shared with SnapAdapter. It
 * fixes a row's font, horizontal layout and snapping when it is created, so a bind only swaps the
 * gravity, the title and the adapter.
 */
package lorveto;

import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import net.bitachoob.com.R;

/**
 * One row per Snap: its title over a horizontal, snapping list of its categories.
 */
public class SnapSmallAdapter extends RecyclerView.Adapter<SnapSmallAdapter.ViewHolder> {

    private ArrayList<Snap> mSnaps = new ArrayList<>();

    /**
     * Observers are not notified, so add snaps before the adapter is attached or tell it of the
     * change.
     */
    public void addSnap(Snap snap) {
        mSnaps.add(snap);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.snap_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Snap snap = mSnaps.get(position);
        holder.bind(snap.getGravity(), snap.getText(), new AdapterSmall(true, false, snap.getCategories()));
    }

    @Override
    public int getItemCount() {
        return mSnaps.size();
    }

    /**
     * The row of both snap adapters: the title and the strip, which snaps one item at a time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView snapTextView;
        public RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            snapTextView = (TextView) itemView.findViewById(R.id.snap_title);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.snap_recyclerView);
            snapTextView.setTypeface(Typeface.createFromAsset(itemView.getContext().getAssets(), "font/Vazir-FD.ttf"));
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            // Attached once per holder: a LinearSnapHelper throws if its RecyclerView already has
            // another fling listener, so this must not move into bind.
            new LinearSnapHelper().attachToRecyclerView(recyclerView);
        }

        public void bind(int gravity, String text, RecyclerView.Adapter adapter) {
            snapTextView.setGravity(gravity);
            snapTextView.setText(text);
            // Replacing the adapter drops the previous strip's items, so a recycled row shows only
            // the new snap.
            recyclerView.setAdapter(adapter);
        }
    }
}
