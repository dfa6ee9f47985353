/*
 * Tests CategoryActivity, the tabbed list opened with an id extra: one tab per top-level menu in
 * the site data, each page a ListView of that menu's children, and what a row tap does online and
 * offline. open starts from a completed launch, builds the activity with the requested starting
 * tab and waits for the ViewPager adapter. shownRows finds the visible page by its user-visible
 * hint. imageUrl uses reflection to read the model of the Glide request stored as the image view's
 * tag.
 */
package tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.request.GenericRequest;

import fragments.MainFragment;

import java.lang.reflect.Field;

import net.bitachoob.com.R;
import net.lanvifen.lanvifen.DashboardActivity;
import net.lanvifen.lanvifen.SiteTest;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CategoryActivityTest extends SiteTest {
    /** Opens the tabs as the dashboard's category row does, once the splash stored the settings. */
    private CategoryActivity open(int category) {
        // launchAndLeaveSplash clears the activities the splash started, so nextActivity later
        // returns only what a row tap opened.
        launchAndLeaveSplash();
        CategoryActivity tabs = Robolectric.buildActivity(CategoryActivity.class,
                new Intent(app, CategoryActivity.class).putExtra("id", category)).setup().get();
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        // The adapter is set only once the menu data is available, so await keeps idling the
        // looper until then.
        await(() -> pager.getAdapter() != null);
        // A short idle lets the first page lay out its rows before tests read child views.
        idleFor(100);
        return tabs;
    }

    private static ListView shownRows(CategoryActivity tabs) {
        // The fragment manager can hold several pages at once, so the shown one is picked by its
        // user-visible hint and not merely by being present.
        for (Fragment page : tabs.getSupportFragmentManager().getFragments())
            if (page instanceof MainFragment && page.getUserVisibleHint())
                return page.getView().findViewById(R.id.listView);
        throw new AssertionError("no page shown");
    }

    /** The url Glide was asked to load into the image. */
    private static Object imageUrl(ListView rows, int row) throws Exception {
        // Glide keeps its request in the view's tag and the requested url in a private model
        // field, which is read here by reflection.
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return model.get(rows.getChildAt(row).findViewById(R.id.item_img).getTag());
    }

    @Test
    public void oneTabPerMenuListingItsChildrenStartingAtTheTappedOne() throws Exception {
        JSONArray menus = site().getJSONObject("index").getJSONArray("menu");
        // Opening with id 1 must select tab position 1, so the extra picks the starting tab by
        // position.
        CategoryActivity tabs = open(1);
        TabLayout bar = tabs.findViewById(R.id.tabs);
        assertEquals(menus.length(), bar.getTabCount());
        assertEquals(1, bar.getSelectedTabPosition());
        for (int t = 0; t < menus.length(); t++) {
            bar.getTabAt(t).select();
            // A second of looper time lets the newly selected page build its list before its rows
            // are counted.
            idleFor(1000);
            assertEquals(menus.getJSONObject(t).getString("name"), bar.getTabAt(t).getText().toString());
            JSONArray children = menus.getJSONObject(t).getJSONArray("child");
            ListView rows = shownRows(tabs);
            // getChildCount counts only laid-out rows, so this comparison holds only while every
            // child fits on screen.
            assertEquals(children.length(), rows.getChildCount());
            for (int r = 0; r < children.length(); r++) {
                TextView title = rows.getChildAt(r).findViewById(R.id.fehrest_list_text);
                assertEquals(children.getJSONObject(r).getString("name"), title.getText().toString());
                // Each row's image request must use the child's img url unchanged.
                assertEquals(children.getJSONObject(r).getString("img"), imageUrl(rows, r));
            }
        }
    }

    @Test
    public void rowTextKeepsTheLayoutSizeAtLargeFontScaleWhenRebound() {
        // The expected size comes from a row inflated fresh at the same 1.5 scale. Any size the
        // adapter sets on binding, or adds again when a recycled view is rebound, therefore shows
        // up as a difference.
        RuntimeEnvironment.setFontScale(1.5f);
        CategoryActivity tabs = open(0);
        float layoutSize = ((TextView) LayoutInflater.from(tabs).inflate(R.layout.item_fehrest, null)
                .findViewById(R.id.fehrest_list_text)).getTextSize();
        ListView rows = shownRows(tabs);
        TextView title = rows.getChildAt(0).findViewById(R.id.fehrest_list_text);
        assertEquals(layoutSize, title.getTextSize(), 0.01f);
        // Passes the existing row as convertView, as recycling does; a size change applied on each
        // bind would compound here.
        rows.getAdapter().getView(0, rows.getChildAt(0), rows);
        assertEquals(layoutSize, title.getTextSize(), 0.01f);
    }

    @Test
    public void rowTapOpensSiteUrlInDashboardAndOtherUrlOutside() {
        ListView rows = shownRows(open(1));
        // Row 0 of tab 1 links into the site, so it opens in the dashboard with the link as its
        // url extra; row 1 links elsewhere and goes out as a VIEW intent.
        shadowOf(rows).performItemClick(0);
        Intent site = nextActivity();
        assertEquals(DashboardActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("https://sitebuilder.example/category-21-utab", site.getStringExtra("url"));
        shadowOf(rows).performItemClick(1);
        Intent other = nextActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals(Uri.parse("https://example.org/decor"), other.getData());
    }

    @Test
    public void offlineRowTapShowsNotConnectedDialogAndOpensNothing() {
        CategoryActivity tabs = open(0);
        // Going offline only after the page has loaded shows that the connection check happens at
        // tap time, not at load.
        goOffline();
        shadowOf(shownRows(tabs)).performItemClick(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.not_connection), ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
        dialog.findViewById(R.id.ok_btn_show_message).performClick();
        assertFalse(dialog.isShowing());
        // Neither the tap nor dismissing the dialog may start any activity.
        assertNull(nextActivity());
    }
}
