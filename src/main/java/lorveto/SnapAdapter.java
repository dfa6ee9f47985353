/*
 * Shares the snap_row layout and SnapSmallAdapter.ViewHolder with SnapSmallAdapter, but fills each
 * strip with an Adapter over one snap's products.
 */
package lorveto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.bitachoob.com.R;

/**
 * One row per SnapPorBazdidha: its title over a horizontal, snapping list of its products.
 */
public class SnapAdapter extends RecyclerView.Adapter<SnapSmallAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<SnapPorBazdidha> mSnaps = new ArrayList<>();

    public SnapAdapter(Context context) {
        mContext = context;
    }

    /**
     * Observers are not notified, so snaps added after the list is shown appear only once the
     * adapter is told of the change.
     */
    public void addSnap(SnapPorBazdidha snap) {
        mSnaps.add(snap);
    }

    @Override
    public SnapSmallAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SnapSmallAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.snap_row, parent, false));
    }

    @Override
    public void onBindViewHolder(SnapSmallAdapter.ViewHolder holder, int position) {
        SnapPorBazdidha snap = mSnaps.get(position);
        // A new inner adapter on each bind keeps a recycled row from showing an earlier snap's
        // products.
        holder.bind(snap.getGravity(), snap.getText(), new Adapter(mContext, true, false, snap.getProducts()));
    }

    @Override
    public int getItemCount() {
        return mSnaps.size();
    }
}
