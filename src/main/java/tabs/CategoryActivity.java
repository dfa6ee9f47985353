/*
 * Builds a tabbed screen of menu categories. On creation it tints the toolbar and the tab strip
 * with a stored colour, then requests the site's menu as JSON. On success, Gson maps the reply to
 * MainClass, and each top-level menu becomes one tab titled with the menu's name, whose page lists
 * that menu's children. The inner adapter keeps three parallel lists that addFrag fills in step.
 * getItem builds a fresh MainFragment from the child names, images and urls at the requested
 * position.
 */
package tabs;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import fragments.MainFragment;

import java.util.ArrayList;
import java.util.List;

import net.bitachoob.com.R;
import net.lanvifen.lanvifen.Child;
import net.lanvifen.lanvifen.Configuration;
import net.lanvifen.lanvifen.GetDataJson;
import net.lanvifen.lanvifen.MainClass;
import net.lanvifen.lanvifen.Utility;
import net.lanvifen.lanvifen.VolleyCallbackJson;

import org.json.JSONObject;

public class CategoryActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    GetDataJson mGetData;
    Gson mGson;
    /**
     * Holds the top-level menus from the latest successful reply; it stays null until onSuccess
     * runs.
     */
    MainClass.Menu[] mListOfReciveMenu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrollable_tabs);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Color.parseColor throws on an empty string. With no stored splash colour the bars keep
        // their layout colour.
        if (Configuration.getInstance().getString(this, Configuration.SharedPrefsTypes.SPLASH_COLOR).trim().length() > 0) {
            toolbar.setBackgroundColor(Color.parseColor(Configuration.getInstance().getString(this, Configuration.SharedPrefsTypes.SPLASH_COLOR)));
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mGetData = new GetDataJson(CategoryActivity.this);
        mGson = new Gson();
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The same empty-colour guard as for the toolbar, applied to the tab strip.
        if (Configuration.getInstance().getString(this, Configuration.SharedPrefsTypes.SPLASH_COLOR).trim().length() > 0) {
            tabLayout.setBackgroundColor(Color.parseColor(Configuration.getInstance().getString(this, Configuration.SharedPrefsTypes.SPLASH_COLOR)));
        }
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(final ViewPager viewPager) {
        // Joins the stored site url with the menu endpoint path and the site id from Utility.
        String URL = Configuration.getInstance().getString(this, Configuration.SharedPrefsTypes.SITE_URL) +"/api_mobile/user_android/page/index.aspx?site_id="+ Utility.mSiteId+"&ob=1";


            mGetData.getRecords(new VolleyCallbackJson() {
                @Override
                public void onSuccess(JSONObject result) {
                    MainClass mc = mGson.fromJson(result.toString(), MainClass.class);
                    mListOfReciveMenu = mc.menu;
                    // An empty menu list leaves the pager without an adapter, so no tabs appear.
                    if (mListOfReciveMenu.length > 0) {
                        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
                        for (int i = 0; i < mListOfReciveMenu.length; i++) {
                            // The fragment passed here is only counted by getCount. The pages
                            // themselves come from getItem, which builds new ones from the stored
                            // children.
                            adapter.addFrag(new MainFragment(), mListOfReciveMenu[i].name, mListOfReciveMenu[i].child);
                        }
                        viewPager.setAdapter(adapter);
                        // Opens on the tab index the caller put in the "id" extra, or the first
                        // tab by default. ViewPager clamps an index past the last tab to the last
                        // one.
                        viewPager.setCurrentItem(getIntent().getIntExtra("id",0), true);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // On a failed request the error text is shown and the pager stays empty.
                    Toast.makeText(CategoryActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                }
            }, URL, false);

        }


    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Parallel lists: index i in each belongs to tab i, since addFrag appends to all three
         * together.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private final List<Child[]> mFragmentChildMenus = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            ArrayList<String> titles = new ArrayList<>();
            ArrayList<String> logos = new ArrayList<>();
            ArrayList<String> links = new ArrayList<>();
            // For example, a child with name "A", img "a.png" and url "/a" becomes element 0 of
            // titles, logos and links.
            Child[] mChildStruct = mFragmentChildMenus.get(position);
            for (int i = 0; i < mChildStruct.length; i++) {
                titles.add(mChildStruct[i].name);
                logos.add(mChildStruct[i].img);
                links.add(mChildStruct[i].url);
            }
            return MainFragment.newInstance(position,titles,logos,links);
        }


        @Override
        public int getCount() {
            // The count equals the size of the other two lists as well, because addFrag keeps them
            // equal.
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title, Child[] childs) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
            mFragmentChildMenus.add(childs);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the menu name stored for that tab.
            return mFragmentTitleList.get(position);
        }
    }
}
