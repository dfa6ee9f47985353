package net.lanvifen.lanvifen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.widget.TableLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;

import lorveto.Adapter;
import lorveto.SnapSmallAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import tabs.CategoryActivity;

public class DashboardTest extends SiteTest {
    static final String SITE = "https://sitebuilder.example";
    DashboardActivity home;

    /** Launches online, then opens the dashboard with the intent and waits until it loaded. */
    DashboardActivity home(Intent intent) {
        launch();
        idleFor(2000);
        shadowOf(app).clearNextStartedActivities();
        // What the WebView's load of the cookie endpoint stores on a device (Robolectric's WebView loads nothing).
        CookieManager.getInstance().setCookie(SITE + "/api_mobile/user_android/cocki.aspx", "session=1");
        home = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        await(() -> home.mAdapterKalaNew != null && home.mAdapterKalaNew.getItemCount() > 0 && home.mMainCategory != null
                && drawerRows().getChildCount() == 3);
        idleFor(100);
        return home;
    }

    DashboardActivity home() {
        return home(new Intent());
    }

    @After
    public void stopTimer() {
        if (home != null) home.continue_or_stop = false;
    }

    TableLayout drawerRows() {
        return (TableLayout) home.findViewById(R.id.drawer_table);
    }

    String loaded() {
        return shadowOf(home.mWebview).getLastLoadedUrl();
    }

    RecyclerView.ViewHolder strip(int list, int position) {
        RecyclerView outer = (RecyclerView) home.findViewById(list);
        RecyclerView inner = ((SnapSmallAdapter.ViewHolder) outer.findViewHolderForAdapterPosition(0)).recyclerView;
        inner.scrollToPosition(position);
        idleFor(100);
        return inner.findViewHolderForAdapterPosition(position);
    }

    int slides(int id) {
        return ((android.support.v4.view.PagerAdapter) ReflectionHelpers.callInstanceMethod(home.findViewById(id), "getRealAdapter")).getCount();
    }

    @Test
    public void homeScreenFillsEverySection() {
        home();
        assertEquals(3, slides(R.id.slider));
        assertEquals(3, slides(R.id.slider_2));
        assertEquals(3, slides(R.id.slider_3));
        assertSame(home.findViewById(R.id.custom_indicator_3), ((SliderLayout) home.findViewById(R.id.slider_3)).getPagerIndicator());
        assertEquals(View.VISIBLE, home.findViewById(R.id.recyclerView_small).getVisibility());
        assertEquals(3, ((lorveto.AdapterSmall) ((RecyclerView) strip(R.id.recyclerView_small, 0).itemView.getParent()).getAdapter()).getItemCount());
        Adapter.ViewHolder sale = (Adapter.ViewHolder) strip(R.id.recyclerView, 0);
        assertEquals(5, ((RecyclerView) sale.itemView.getParent()).getAdapter().getItemCount());
        assertEquals("150,000", sale.priceSubMain.getText().toString());
        assertTrue((sale.priceSubMain.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.INVISIBLE, ((Adapter.ViewHolder) strip(R.id.recyclerView, 1)).priceSubMain.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_4_tayi).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.main_3_tayi).getVisibility());
        assertEquals(4, home.mAdapterKalaNew.getItemCount());
        assertEquals("فروشگاه نمونه", home.mPageTitle.getText().toString());
        assertEquals(setting(Configuration.SharedPrefsTypes.CREATED), home.mCreatedTitle.getText().toString());
        assertEquals(View.INVISIBLE, home.mWebviewWating.getVisibility());
    }

    @Test
    public void homeTapsOpenTheirPages() {
        home();
        home.mImagePuzzel_2_4.performClick();
        assertEquals(SITE + "/category-13-utab", loaded());
        SliderLayout slider = (SliderLayout) home.findViewById(R.id.slider);
        slider.setCurrentPosition(1, false);
        slider.getCurrentSlider().getView().performClick();
        assertEquals(SITE + "/category-12-utab", loaded());
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.jadidtarinha_recyclerView);
        View first = grid.getChildAt(0);
        float x = first.getLeft() + 5, y = first.getTop() + 5;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(home.mListOfReciveKalaNew.get(0).url, loaded());

        strip(R.id.recyclerView_small, 1).itemView.performClick();
        Intent category = nextActivity();
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(1, category.getIntExtra("id", -1));
        strip(R.id.recyclerView, 0).itemView.performClick();
        assertEquals(SITE + "/product-101-utab", nextActivity().getStringExtra("url"));
        strip(R.id.recyclerView, 3).itemView.performClick();
        Intent external = nextActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://example.org/headphone", external.getDataString());

        home.mSearch.performClick();
        assertEquals(View.VISIBLE, home.mSearchPanel.getVisibility());
        home.mSearchEdt.setText(" کفش ");
        home.mSearchEdt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(SITE + "/searchshop_کفش-utab", loaded());
        home.mClose.performClick();
        assertEquals(View.GONE, home.mSearchPanel.getVisibility());
        assertEquals("", home.mSearchEdt.getText().toString());
        home.mBuyBasket.performClick();
        assertEquals(SITE + "/endfactor-utab", loaded());
        home.mCreatedTitle.performClick();
        assertEquals(setting(Configuration.SharedPrefsTypes.CREATED_LINK), loaded());
    }
}
