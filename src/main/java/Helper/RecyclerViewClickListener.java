package Helper;

import android.view.View;

/**
 * Told of a tap or a long press on a row of a RecyclerView.
 */
public interface RecyclerViewClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
