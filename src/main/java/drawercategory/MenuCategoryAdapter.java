/*
 * Builds an expandable drawer list from MenuCategory parents and ChildMenu children, inflating
 * parent_item and child_item layouts and giving both holders the adapter's context. On every child
 * bind it fills the holder and then attaches a url handler. When the device is connected, that
 * handler opens links to the configured site in DashboardActivity under the "url" extra, and any
 * other link through an ACTION_VIEW intent.
 */
package drawercategory;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

import net.bitachoob.com.R;
import net.lanvifen.lanvifen.ChildMenu;
import net.lanvifen.lanvifen.Configuration;
import net.lanvifen.lanvifen.DashboardActivity;
import net.lanvifen.lanvifen.OnSendUrlListener;
import net.lanvifen.lanvifen.Utility;

/**
 * Binds MenuCategory parents and ChildMenu children into an expandable list; clicking a child
 * opens its url.
 */
public class MenuCategoryAdapter extends ExpandableRecyclerAdapter<MenuCategoryViewHolder, ChildMenuViewHolder> {
    Context mContext;
    private LayoutInflater mInflator;

    public MenuCategoryAdapter(Context context, List<? extends ParentListItem> menuCategoryList) {
        super(menuCategoryList);
        mContext = context;
        mInflator = LayoutInflater.from(context);
    }

    @Override
    public MenuCategoryViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View menuCategoryView = mInflator.inflate(R.layout.parent_item, parentViewGroup, false);
        return new MenuCategoryViewHolder(mContext,menuCategoryView);
    }

    @Override
    public ChildMenuViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View childMenuView = mInflator.inflate(R.layout.child_item, childViewGroup, false);
        return new ChildMenuViewHolder(mContext,childMenuView);
    }

    @Override
    public void onBindParentViewHolder(MenuCategoryViewHolder parentViewHolder, int position, ParentListItem parentListItem) {
        // Every parent item passed to the constructor must be a MenuCategory, or this cast
        // throws.
        parentViewHolder.bind((MenuCategory)parentListItem);
    }

    @Override
    public void onBindChildViewHolder(ChildMenuViewHolder childViewHolder, int position, Object childListItem) {
        // The handler keeps no item state. The url comes from the holder's own click listener, so
        // the same handler logic serves every row.
        childViewHolder.bind((ChildMenu) childListItem);

        childViewHolder.setOnSendUrlListener(new OnSendUrlListener() {
            @Override
            public void onSendUrl(String url) {
                // When this returns false the tap is dropped and nothing opens.
                if(Utility.getConnectivityStatus(mContext,true)) {

                    // links to the configured site open in the app, others in an external viewer
                    if (url.indexOf(Configuration.getInstance().getString(mContext, Configuration.SharedPrefsTypes.SITE_URL)) != -1) {
                        mContext.startActivity(new Intent(mContext, DashboardActivity.class).putExtra("url", url));
                    } else {
                        // Any url that does not contain the site url is handed to the system,
                        // which picks an app to view it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mContext.startActivity(intent);
                    }

                }

            }
        });
    }
}
