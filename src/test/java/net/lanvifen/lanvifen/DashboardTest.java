/*
 * Exercises DashboardActivity under Robolectric. Each test opens the dashboard through home or
 * open, which wait until the new-products list, the main category and three drawer rows are
 * loaded. The tests then drive the dashboard with clicks, touch and key events and direct calls of
 * its WebView callbacks. Robolectric's WebView fetches nothing, so results are read from the
 * shadow's last loaded url, from started intents and from the activity's fields. The counts
 * asserted, such as 3 slides, 5 sale products and 4 new products per page, are those of the
 * answers the tests run against.
 */
package net.lanvifen.lanvifen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.daimajia.slider.library.SliderLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lorveto.Adapter;
import lorveto.SnapSmallAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import tabs.CategoryActivity;

public class DashboardTest extends SiteTest {
    /**
     * Every expected url below is built on this base, so it has to match the site url the
     * dashboard is set to.
     */
    static final String SITE = "https://sitebuilder.example";
    DashboardActivity home;
    /**
     * Kept so that a test can drive the lifecycle further, as the countdown test does when it
     * destroys the activity.
     */
    ActivityController<DashboardActivity> screen;

    /** Launches online, then opens the dashboard with the intent and waits until it loaded. */
    DashboardActivity home(Intent intent) {
        launchAndLeaveSplash();
        return open(intent);
    }

    /** Opens the dashboard on the stored settings and waits until it loaded. */
    DashboardActivity open(Intent intent) {
        // What the WebView's load of the cookie endpoint stores on a device (Robolectric's WebView loads nothing).
        CookieManager.getInstance().setCookie(SITE + "/api_mobile/user_android/cocki.aspx", "session=1");
        // setup() takes the activity through create, start and resume before the wait below.
        screen = Robolectric.buildActivity(DashboardActivity.class, intent).setup();
        home = screen.get();
        // The dashboard counts as loaded once the new-products list has rows, the main category is
        // set and the drawer table holds its three rows.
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
        // home stays null when a test fails before open assigns it, so the flag is cleared only on
        // a dashboard that was created.
        if (home != null) home.continue_or_stop = false;
    }

    TableLayout drawerRows() {
        return (TableLayout) home.findViewById(R.id.drawer_table);
    }

    String loaded() {
        // Robolectric records the url passed to loadUrl without fetching it, so every navigation
        // check compares against this value.
        return shadowOf(home.mWebview).getLastLoadedUrl();
    }

    /**
     * Only row 0 of the outer list is used, so this reaches the first snap's strip. Scrolling the
     * strip first makes the holder at that position exist, because
     * findViewHolderForAdapterPosition returns null for a row that is not laid out.
     */
    RecyclerView.ViewHolder strip(int list, int position) {
        RecyclerView outer = (RecyclerView) home.findViewById(list);
        RecyclerView inner = ((SnapSmallAdapter.ViewHolder) outer.findViewHolderForAdapterPosition(0)).recyclerView;
        inner.scrollToPosition(position);
        idleFor(100);
        return inner.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void homeScreenFillsEverySection() {
        home();
        int[] sliders = {R.id.slider, R.id.slider_2, R.id.slider_3};
        int[] indicators = {R.id.custom_indicator, R.id.custom_indicator_2, R.id.custom_indicator_3};
        String[] transformers = {"DefaultTransformer", "FlipPageViewTransformer", "TabletTransformer"}; // SLIDER_1..3: 3, 7, 12
        for (int i = 0; i < 3; i++) {
            SliderLayout slider = (SliderLayout) home.findViewById(sliders[i]);
            // Each slider must hold three slides; the adapter count is read through
            // ReflectionHelpers.
            assertEquals(3, ((PagerAdapter) ReflectionHelpers.callInstanceMethod(slider, "getRealAdapter")).getCount());
            assertSame(home.findViewById(indicators[i]), slider.getPagerIndicator());
            // The page transformer is compared by its simple class name, read from the slider's
            // field by reflection.
            assertEquals(transformers[i], ReflectionHelpers.getField(slider, "mViewPagerTransformer").getClass().getSimpleName());
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.recyclerView_small).getVisibility());
        // The holder's parent is the inner strip, whose AdapterSmall must hold three categories.
        assertEquals(3, ((lorveto.AdapterSmall) ((RecyclerView) strip(R.id.recyclerView_small, 0).itemView.getParent()).getAdapter()).getItemCount());
        Adapter.ViewHolder sale = (Adapter.ViewHolder) strip(R.id.recyclerView, 0);
        assertEquals(5, ((RecyclerView) sale.itemView.getParent()).getAdapter().getItemCount());
        // The first sale product shows its old price struck through.
        assertEquals("150,000", sale.priceSubMain.getText().toString());
        assertTrue((sale.priceSubMain.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // INVISIBLE rather than GONE: the second product's old price is hidden but keeps its
        // space.
        assertEquals(View.INVISIBLE, ((Adapter.ViewHolder) strip(R.id.recyclerView, 1)).priceSubMain.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_4_tayi).getVisibility());
        // With four panel images, only the four-image layout shows.
        assertEquals(View.GONE, home.findViewById(R.id.main_3_tayi).getVisibility());
        assertEquals(4, home.mAdapterKalaNew.getItemCount());
        assertEquals("فروشگاه نمونه", home.mPageTitle.getText().toString());
        assertEquals(setting(Configuration.SharedPrefsTypes.CREATED), home.mCreatedTitle.getText().toString());
        assertEquals(View.INVISIBLE, home.mWebviewWating.getVisibility());
        // Volley's default RequestQueue starts four NetworkDispatcher threads, so a count of four
        // means exactly one queue is running.
        assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
    }

    @Test
    public void blankSplashColorKeepsTheLayoutColors() {
        launchAndLeaveSplash();
        // The blank color is stored after leaving the splash and before the dashboard opens, so
        // the dashboard reads it when it is created.
        store(Configuration.SharedPrefsTypes.SPLASH_COLOR, "");
        open(new Intent());
        assertEquals(app.getColor(R.color.colorPrimary), ((ColorDrawable) home.mTopDrawer.getBackground()).getColor());
        // CategoryActivity must also start with the blank color; the test fails if its setup
        // throws.
        Robolectric.buildActivity(CategoryActivity.class).setup();
    }

    @Test
    public void homeTapsOpenTheirPages() {
        home();
        home.mImagePuzzel_2_4.performClick();
        assertEquals(SITE + "/category-13-utab", loaded());
        SliderLayout slider = (SliderLayout) home.findViewById(R.id.slider);
        // Moving without animation makes getCurrentSlider return slide 1 at once.
        slider.setCurrentPosition(1, false);
        slider.getCurrentSlider().getView().performClick();
        assertEquals(SITE + "/category-12-utab", loaded());
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.jadidtarinha_recyclerView);
        View first = grid.getChildAt(0);
        float x = first.getLeft() + 5, y = first.getTop() + 5;
        // A down and an up at the same point 50 ms apart make a single tap for the grid's
        // RecyclerViewTouchListener, well under the long-press timeout. The tap must report the
        // first product.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(home.mListOfReciveKalaNew.get(0).url, loaded());

        strip(R.id.recyclerView_small, 1).itemView.performClick();
        Intent category = nextActivity();
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        // The second category sends id 1 as the intent's id extra.
        assertEquals(1, category.getIntExtra("id", -1));
        strip(R.id.recyclerView, 0).itemView.performClick();
        // A product on the site opens in a new activity, with its url as the url extra.
        assertEquals(SITE + "/product-101-utab", nextActivity().getStringExtra("url"));
        strip(R.id.recyclerView, 3).itemView.performClick();
        Intent external = nextActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        // The fourth product's url is off the site, so it leaves the app through ACTION_VIEW.
        assertEquals("https://example.org/headphone", external.getDataString());

        home.mSearch.performClick();
        assertEquals(View.VISIBLE, home.mSearchPanel.getVisibility());
        home.mSearchEdt.setText(" کفش ");
        home.mSearchEdt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The expected url holds no encoded space, so the spaces around the query are dropped
        // before it is encoded.
        assertEquals(SITE + "/searchshop_%DA%A9%D9%81%D8%B4-utab", loaded());
        home.mClose.performClick();
        assertEquals(View.GONE, home.mSearchPanel.getVisibility());
        assertEquals("", home.mSearchEdt.getText().toString());
        home.mBuyBasket.performClick();
        assertEquals(SITE + "/endfactor-utab", loaded());
        home.mCreatedTitle.performClick();
        assertEquals(setting(Configuration.SharedPrefsTypes.CREATED_LINK), loaded());
    }

    /**
     * One finger moving from y 900 to y 400 in 300 ms, ended by CANCEL with no MOVE events
     * between. The paging tests rely on the dashboard counting this as an upward swipe.
     */
    void swipeUp() {
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.jadidtarinha_recyclerView);
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 900, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_CANCEL, 10, 400, 0));
    }

    @Test
    public void upwardSwipeLoadsNextPagesUntilAnEmptyOne() {
        home();
        swipeUp();
        // Two swipes before the clock runs must load only one page: 4 rows plus 4 gives 8, not 12.
        swipeUp();
        idleFor(1000);
        await(() -> home.mAdapterKalaNew.getItemCount() == 8);
        swipeUp();
        idleFor(1000);
        // The third page holds two rows: 8 + 2 = 10.
        await(() -> home.mAdapterKalaNew.getItemCount() == 10);
        swipeUp();
        idleFor(1000);
        // An empty page sets mPageNumber to -1, which ends paging.
        await(() -> home.mPageNumber == -1);
        swipeUp();
        idleFor(1000);
        // With paging ended, a further swipe adds nothing.
        assertEquals(10, home.mAdapterKalaNew.getItemCount());
    }

    @Test
    public void failedPageRequestStopsPaging() {
        home();
        // Nothing is expected to answer on port 1 of localhost, so the next page request fails.
        store(Configuration.SharedPrefsTypes.SITE_URL, "https://localhost:1");
        swipeUp();
        idleFor(1000);
        await(() -> home.mPageNumber == -1);
        // A failed request ends paging as an empty page does, and the first page's 4 rows stay.
        assertEquals(4, home.mAdapterKalaNew.getItemCount());
    }

    @Test
    public void countdownShowsTheCurrentDiscountSlide() {
        home();
        android.webkit.WebView timer = home.mPishnahadeShegoftAngizTimerWebview;
        SliderLayout discounts = (SliderLayout) home.findViewById(R.id.slider_3);
        // Going from slide 1 back to slide 0 checks that the countdown follows a later change of
        // slide, not only the first slide shown.
        for (int slide = 1; slide >= 0; slide--) {
            discounts.setCurrentPosition(slide, false);
            String html = home.mListOfReciveSliderTakfif[slide].time_end_takhfif;
            // The timer WebView must be given exactly that slide's time_end_takhfif as its data.
            // html is declared inside the loop, so the lambda captures each slide's own value.
            await(() -> shadowOf(timer).getLastLoadData() != null && html.equals(shadowOf(timer).getLastLoadData().data));
        }
        assertEquals("text/html", shadowOf(timer).getLastLoadData().mimeType);
        // One countdown thread runs while the activity lives, and destroying the activity must end
        // it.
        assertEquals(1, countdownThreads());
        screen.destroy();
        await(() -> countdownThreads() == 0);
    }

    static long countdownThreads() {
        // Counts live threads with any frame in a nested or anonymous class of DashboardActivity,
        // whose binary names begin with the outer name and a dollar sign.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(DashboardActivity.class.getName() + "$"))).count();
    }

    WebViewClient page() {
        // The tests call this client's callbacks themselves, since Robolectric's WebView loads no
        // page to trigger them.
        return shadowOf(home.mWebview).getWebViewClient();
    }

    /** Lets the drawer slide as a device's frames would (Robolectric draws none). */
    void frames() {
        for (int i = 0; i < 40; i++) {
            idleFor(16);
            // computeScroll advances the DrawerLayout's drag helper, so 40 steps of 16 ms give the
            // slide about 640 ms to settle.
            home.mDrawer.computeScroll();
        }
    }

    View menuRow(int position) {
        RecyclerView menu = (RecyclerView) home.findViewById(R.id.menu_expandableRecyclerView);
        // Positions count parents and expanded children together, so they shift as parents expand.
        menu.scrollToPosition(position);
        idleFor(100);
        return menu.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void drawerIndicatorTogglesTheDrawerAndItsRowsAct() {
        home();
        ImageView indicator = (ImageView) home.findViewById(R.id.drawer_indicator);
        assertTrue(indicator.getDrawable() instanceof DrawerArrowDrawable);
        indicator.performClick();
        frames();
        assertTrue(home.mDrawer.isDrawerOpen(Gravity.END));
        // flipped is read by reflection and must follow the drawer: true while it is open, false
        // once it is closed.
        assertTrue(ReflectionHelpers.<Boolean>getField(home, "flipped"));
        TableLayout rows = drawerRows();
        assertEquals(home.getString(R.string.buy_basket), ((TextView) rows.getChildAt(2).findViewById(R.id.menu_text)).getText().toString());
        // Row 2 is the basket, and its value is the basket total followed by the toman string.
        assertEquals("480,000 " + home.getString(R.string.toman), ((TextView) rows.getChildAt(2).findViewById(R.id.menu_text_value)).getText().toString());
        rows.getChildAt(2).performClick();
        assertEquals(SITE + "/endfactor-utab", loaded());
        frames();
        // A drawer row that opens a page also closes the drawer.
        assertFalse(home.mDrawer.isDrawerVisible(Gravity.END));
        assertFalse(ReflectionHelpers.<Boolean>getField(home, "flipped"));
        rows.getChildAt(0).performClick();
        // Row 0 returns to the home view by hiding the WebView.
        assertEquals(View.INVISIBLE, home.mWebview.getVisibility());
        rows.getChildAt(1).performClick();
        assertEquals(CategoryActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void drawerMenuExpandsParentsAndOpensChildren() {
        home();
        home.mDrawer.openDrawer(Gravity.END, false);
        // Only the four parents count while all of them are collapsed.
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.menu_expandableRecyclerView)).getAdapter().getItemCount());
        // Tapping parent 1 loads its url and expands it; its two children raise the count from 4
        // to 6.
        menuRow(1).performClick();
        assertEquals(SITE + "/api_mobile/user_android/cocki.aspx", loaded());
        assertEquals(6, ((RecyclerView) home.findViewById(R.id.menu_expandableRecyclerView)).getAdapter().getItemCount());
        // Position 2 is parent 1's first child, and only its text is clickable. A site url makes
        // the adapter start a DashboardActivity with the url extra.
        menuRow(2).findViewById(R.id.tv_movies).performClick();
        Intent child = nextActivity();
        assertEquals(DashboardActivity.class.getName(), child.getComponent().getClassName());
        assertEquals(SITE + "/orders-utab", child.getStringExtra("url"));
        // Parent 4 both loads its page and expands, so its children follow it.
        menuRow(4).performClick();
        assertEquals(SITE + "/offers-utab", loaded());
        // Position 7 must be a child row, since tv_movies exists only in the child layout. Its url
        // is off the site, so it goes out through ACTION_VIEW.
        menuRow(7).findViewById(R.id.tv_movies).performClick();
        assertEquals("https://example.org/partners", nextActivity().getDataString());
        // No login cookie was set, so the label keeps the sign-in text.
        assertEquals(home.getString(R.string.enter_register), home.mEnterRegister.getText().toString());
    }

    @Test
    public void signInWhileSignedOutAndSignOutRestoresTheLabel() {
        // A login cookie stored before opening makes the label show the signed-in name.
        CookieManager.getInstance().setCookie(SITE + "/api_mobile/user_android/def_app.aspx", "login=Ali");
        home();
        assertEquals("Ali", home.mEnterRegister.getText().toString());
        home.mEnterRegister.performClick();
        // While signed in, tapping the label opens the cookie page.
        assertEquals(SITE + "/api_mobile/user_android/cocki.aspx", loaded());
        CookieManager.getInstance().removeAllCookies(null);
        // Only a session cookie is left, so when the sign-out page finishes the dashboard finds no
        // login.
        CookieManager.getInstance().setCookie(SITE + "/api_mobile/user_android/cocki.aspx", "session=2");
        String signOut = SITE + "/signout-utab?logoute=1";
        home.useWebview(signOut);
        // The sign-out url carries logoute=1, and finishing it must restore the sign-in label.
        page().onPageFinished(home.mWebview, signOut);
        assertEquals(home.getString(R.string.enter_register), home.mEnterRegister.getText().toString());
        home.mEnterRegister.performClick();
        // When signed out, the label opens the sign-in page instead.
        assertEquals(SITE + "/signin-utab", loaded());
    }

    @Test
    public void sitePagesLoadHereAndOtherPagesGoToOtherApps() {
        home();
        String product = SITE + "/product-101-utab";
        home.useWebview(product);
        assertEquals(product, loaded());
        assertEquals(View.VISIBLE, home.mWebview.getVisibility());
        // The session cookie set in open must be readable for site pages.
        assertEquals("session=1", CookieManager.getInstance().getCookie(product));
        // The rows are removed so that the await below shows a finished page rebuilding the drawer
        // table.
        drawerRows().removeAllViews();
        page().onPageFinished(home.mWebview, product);
        assertEquals(home.mWebview.getTitle(), home.mPageTitle.getText().toString());
        assertEquals(View.INVISIBLE, home.mWebviewWating.getVisibility());
        await(() -> drawerRows().getChildCount() == 3);

        home.useWebview("https://example.org/blog");
        // An off-site url goes to another app, and the WebView keeps its page.
        assertEquals("https://example.org/blog", nextActivity().getDataString());
        assertEquals(product, loaded());
        page().onPageStarted(home.mWebview, SITE + "/ordertimer-7", null);
        // ordertimer pages are handed to another app even though they are on the site, and the
        // WebView moves to the factors page.
        assertEquals(SITE + "/ordertimer-7", nextActivity().getDataString());
        assertEquals(SITE + "/factors-utab", loaded());
        page().onPageStarted(home.mWebview, "mailto:shop@example.org", null);
        assertEquals("mailto:shop@example.org", nextActivity().getDataString());
        page().onPageStarted(home.mWebview, SITE + "/", null);
        // The site root hides the WebView instead of loading it.
        assertEquals(View.INVISIBLE, home.mWebview.getVisibility());
    }

    void back() {
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backKeyClosesPagesInOrderThenAsksBeforeExit() {
        home();
        String product = SITE + "/product-101-utab";
        home.useWebview(product);
        page().onPageFinished(home.mWebview, product);
        back();
        assertEquals(View.INVISIBLE, home.mWebview.getVisibility());
        // On a single page, back hides the WebView and resets mMainUrl to "-1".
        assertEquals("-1", home.mMainUrl);

        home.useWebview(product);
        page().onPageFinished(home.mWebview, product);
        home.mWebview.loadUrl(SITE + "/product-104-utab");
        // The shadow's history is set by hand: with history, back calls goBack once; without it,
        // back hides the WebView.
        shadowOf(home.mWebview).setCanGoBack(true);
        back();
        assertEquals(1, shadowOf(home.mWebview).getGoBackInvocations());
        shadowOf(home.mWebview).setCanGoBack(false);
        back();
        assertEquals(View.INVISIBLE, home.mWebview.getVisibility());

        back();
        // On the home view, the first back only shows the exit prompt.
        assertEquals(home.getString(R.string.message_exit_confirm), ShadowToast.getTextOfLatestToast());
        idleFor(2000);
        back();
        // After 2000 ms the earlier press no longer counts, so this back acts as a new first
        // press, and the immediate next one finishes the activity.
        assertFalse(home.isFinishing());
        back();
        assertTrue(home.isFinishing());
    }

    @Test
    public void downloadPagesAskForStorageAndSaveDownloads() {
        home();
        home.useWebview(SITE + "/download-12-utab");
        // A download page asks for the storage permissions with request code 1013.
        assertEquals(1013, shadowOf(home).getLastRequestedPermission().requestCode);
        String[] storage = PermissionUtils.STORAGE_PERMISSION;
        home.onRequestPermissionsResult(1013, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(home.getString(R.string.storagePermissionRequired), ShadowToast.getTextOfLatestToast());
        // When the permissions are denied, a toast explains and no download listener is installed.
        assertNull(shadowOf(home.mWebview).getDownloadListener());
        home.onRequestPermissionsResult(1013, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(home.mWebview).getDownloadListener().onDownloadStart(SITE + "/files/catalog.pdf", "", "", "application/pdf", 10);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // When they are granted, a download started by the page is enqueued as exactly one
        // DownloadManager request.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The enqueued requests are read from ShadowDownloadManager's static map by reflection.
        Map<Long, DownloadManager.Request> enqueued = ReflectionHelpers.getStaticField(ShadowDownloadManager.class, "requestMap");
        ShadowDownloadManager.ShadowRequest request = shadowOf(enqueued.values().iterator().next());
        assertEquals(SITE + "/files/catalog.pdf", request.getUri().toString());
        // The file is saved in the Download directory under the name file- followed by digits.
        assertTrue(request.getDestination().getPath().matches(".*/Download/file-\\d+"));
    }

    @Test
    public void fileChooserOffersPickerAndCameraAndAnswersThePage() {
        home();
        home.useWebview(SITE + "/upload-utab");
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        // A camera activity is registered so that the image-capture intent resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // MediaScanner stands in for the media provider under the media authority.
        Robolectric.setupContentProvider(MediaScanner.class, "media");
        WebChromeClient chrome = shadowOf(home.mWebview).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();
        // answers::add serves as the page's ValueCallback, so each chooser's answer is added to
        // the list in order.
        chrome.onShowFileChooser(home.mWebview, answers::add, null);
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        home.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/7")));
        // A picked document comes back as the single uri of the answer.
        assertEquals("content://docs/7", answers.get(0)[0].toString());

        chrome.onShowFileChooser(home.mWebview, answers::add, null);
        chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getAction());
        home.onActivityResult(1, Activity.RESULT_OK, null);
        File photo = new File(answers.get(1)[0].getPath());
        // With no data in an OK result, the answer is the camera's photo file, which must exist in
        // a Pictures directory.
        assertTrue(photo.exists() && photo.getParent().endsWith("Pictures"));

        chrome.onShowFileChooser(home.mWebview, answers::add, null);
        home.onActivityResult(1, Activity.RESULT_CANCELED, null);
        // A cancelled chooser answers null, not an empty array.
        assertNull(answers.get(2));
    }

    @Test
    public void urlExtraOpensThatPageAtOnce() {
        home(new Intent().putExtra("url", SITE + "/product-105-utab"));
        assertEquals(SITE + "/product-105-utab", loaded());
        assertEquals(View.VISIBLE, home.mWebview.getVisibility());
        assertFalse(home.mDrawer.isDrawerOpen(Gravity.END));
    }

    @Test
    public void panelShowsTheLayoutOfItsImageCount() {
        home();
        for (int n = 1; n <= 6; n++) {
            MainClass.Tasvir_6tayi[] images = new MainClass.Tasvir_6tayi[n];
            for (int i = 0; i < n; i++) {
                images[i] = new MainClass.Tasvir_6tayi();
                images[i].url = SITE + "/panel-" + n + "-" + i;
            }
            home.mListOfReciveTasvir_6tayi = images;
            // For each n, the layout is chosen first and the clicks are set again before the
            // checks.
            home.panels_n_Tayi();
            home.buttonsClicks();
            assertEquals(View.VISIBLE, home.findViewById(id("main_" + n + "_tayi")).getVisibility());
            // The last image of the n-image layout must open the url of images[n - 1]; for n = 3
            // that is image_puzzel_3_3 and /panel-3-2.
            home.findViewById(id("image_puzzel_" + n + "_" + n)).performClick();
            assertEquals(images[n - 1].url, loaded());
        }
    }

    int id(String name) {
        // getIdentifier returns 0 for an unknown name, and findViewById then finds nothing.
        return home.getResources().getIdentifier(name, "id", home.getPackageName());
    }

    /** The device's media provider, which scans the camera's output file when the chooser starts. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return scanned;
        }

        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
