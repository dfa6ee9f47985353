/*
 * Holds one drawer parent's name, url, image url and children for the expandable adapter, which
 * reads the children through getChildItemList.
 */
package drawercategory;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

import net.lanvifen.lanvifen.ChildMenu;

/**
 * One parent row of the drawer menu, with its children or null when it has none.
 */
public class MenuCategory implements ParentListItem {
    private String mName, mUrl, mImageUrl;
    private List<ChildMenu> mChildMenus;

    public MenuCategory(String name, String url, String imageUrl, String login, String highlighted, List<ChildMenu> childMenus) {
        mName = name;
        mUrl = url;
        mImageUrl = imageUrl;
        mChildMenus = childMenus;
    }

    public String getName() {
        return mName;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public List<?> getChildItemList() {
        // Returns the list passed in, null included.
        return mChildMenus;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Each category starts collapsed, so the adapter at first counts parents only.
        return false;
    }
}
