/*
 * Builds a storefront home screen from one JSON index fetched at startup, then sends most taps
 * into an embedded WebView. onCreate runs init, then setCookie, then mainAction, and that order
 * matters: setCookie uses the WebView that init looks up, and mainAction uses the request helper
 * and Gson that init creates. mainAction's success handler fills the section arrays, builds each
 * non-empty section, and only then calls drawer and buttonsClicks, which read those arrays. Slider
 * clicks, grid tiles, drawer rows, search and the basket button all go through useWebview.
 * useWebview loads pages on the configured site host in place and hands other hosts to external
 * apps. onKeyDown uses the shared mMainUrl, mShowWebview and the WebView's history to decide
 * whether Back navigates, hides the page or starts the exit check.
 */
package net.lanvifen.lanvifen;

import Helper.RecyclerViewClickListener;
import Helper.RecyclerViewTouchListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.gson.Gson;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import drawercategory.MenuCategory;
import drawercategory.MenuCategoryAdapter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import lorveto.AdapterKalaNew;
import lorveto.Category;
import lorveto.Snap;
import lorveto.SnapAdapter;
import lorveto.SnapPorBazdidha;
import lorveto.SnapSmallAdapter;

import tabs.CategoryActivity;

/**
 * The slider, pager and toolbar callbacks this class implements have empty bodies or return false.
 * Slide clicks are handled by a listener attached to each slide in prepareDataForSlidingImages1 to
 * 3.
 */
public class DashboardActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, Toolbar.OnMenuItemClickListener {
    private static final String TAG = DashboardActivity.class.getSimpleName();
    /**
     * Read by the countdown thread that playHandler starts and written on the UI thread by
     * onDestroy. Being volatile makes the false written in onDestroy visible to that loop, so it
     * stops at its next check.
     */
    public volatile boolean continue_or_stop;
    /**
     * Set by the first Back press that reaches onBackPressedNew and cleared by a runnable posted
     * 2000 ms later. A second press counts as an exit only while it is still true.
     */
    boolean mDoubleBackToExitPressedOnce;
    DrawerLayout mDrawer;
    List<MenuCategory> mMainCategory;
    /**
     * Holds one entry per top-level drawer menu item, in the same order as mListOfReciveMenu, with
     * null where an item has no children. createExpandableMenu reads it back with get(i), so the
     * entries must stay aligned with that index.
     */
    List<ChildMenu[]> mChildMenuArrayList;
    ProgressBar mCenterProgress;
    ProgressBar mBottomProgress;
    /**
     * These arrays are filled together from the index response in mainAction. Each section of the
     * screen is built only when its array has at least one entry.
     */
    MainClass.Slider_1[] mListOfReciveSlider_1;
    MainClass.Slider_2[] mListOfReciveSlider_2;
    MainClass.Slider_takfif[] mListOfReciveSliderTakfif;
    MainClass.Menu[] mCategoriesMenus;
    ArrayList<MenuClass.Items> mListOfReciveMenu;
    MainClass.Por_bazdid[] mListOfRecivePor_bazdid;
    ArrayList<KalaNewClass.Items> mListOfReciveKalaNew;
    MainClass.Tasvir_6tayi[] mListOfReciveTasvir_6tayi;
    ArrayList<BaseSiteClass.Items> mListOfReciveBase;
    /**
     * Indexed by the integer stored under SLIDER_1, SLIDER_2 or SLIDER_3, so a stored value must
     * be between 0 and 15. For example, a stored 5 picks Fade and a stored 0 picks Accordion.
     */
    private SliderLayout.Transformer[] mEffectId = new SliderLayout.Transformer[]{
            SliderLayout.Transformer.Accordion,
            SliderLayout.Transformer.Background2Foreground,
            SliderLayout.Transformer.CubeIn,
            SliderLayout.Transformer.Default,
            SliderLayout.Transformer.DepthPage,
            SliderLayout.Transformer.Fade,
            SliderLayout.Transformer.FlipHorizontal,
            SliderLayout.Transformer.FlipPage,
            SliderLayout.Transformer.Foreground2Background,
            SliderLayout.Transformer.RotateDown,
            SliderLayout.Transformer.RotateUp,
            SliderLayout.Transformer.Stack,
            SliderLayout.Transformer.Tablet,
            SliderLayout.Transformer.ZoomIn,
            SliderLayout.Transformer.ZoomOut,
            SliderLayout.Transformer.ZoomOutSlide
    };
    /**
     * Filled with each parent menu URL followed directly by the URLs of its children. For example,
     * parent A with children A1 and A2, followed by parent B, gives A, A1, A2, B.
     */
    ArrayList<String> mExpandablesUrl;
    ArrayList<String> mExpandablesParentId;
    ArrayList<String> mDescriptionArrayList;
    GetDataJson mGetData;
    Gson mGson;
    Typeface mVazirTypeface;
    RelativeLayout mFristPanel;
    String mObsolote;
    TextView mPageTitle;
    TextView mPishnahadeShegoftAngizTitle;
    TextView mNewKalaTitle;
    EditText mSearchEdt;
    ImageView mSearch;
    ImageView mBuyBasket;
    RelativeLayout mSearchPanel;
    ImageView mClose;
    LinearLayout mTopDrawer;
    TextView mEnterRegister;
    TextView mCreatedTitle;
    AdapterKalaNew mAdapterKalaNew;
    /**
     * These hold the raw Y of the touch-down and of the gesture's end. A start larger than the end
     * means the finger moved up the screen, and that is the case that asks for another page.
     */
    float mY_Start;
    float mY_End;
    /**
     * The next page number to request for the new-items grid. It starts at 1 and goes up by one
     * after each non-empty page. It is set to -1 on an empty page or an error, and from then on
     * the swipe handler and the success check both refuse to load more.
     */
    int mPageNumber = 1;
    ImageView mDrawerImage;
    ImageView mSliderImage;
    WebView mWebview;
    WebView mPishnahadeShegoftAngizTimerWebview;
    /**
     * Set true when useWebview or a site page start begins a load, and set false in onPageFinished
     * or when Back hides the WebView. While it is true, the first two Back branches are skipped.
     */
    boolean mShowWebview = false;
    /**
     * "-1" means no page has been opened, or Back has closed it. onKeyDown compares this value
     * with the WebView's current URL, and onPageFinished checks it for "ordertimer" and
     * "logoute=1".
     */
    String mMainUrl = "-1";
    /**
     * Refreshed from the stored site URL on every useWebview call. It stays null until the first
     * call, and while it is null isSiteUrl returns false for every URL.
     */
    String mSiteUrl;
    private DrawerArrowDrawable drawerArrowDrawable;
    ImageView imageView;
    private MenuCategoryAdapter mAdapter;
    /**
     * The drawer's last slide fraction and the arrow's current direction. onDrawerSlide keeps both
     * and pushes them into drawerArrowDrawable.
     */
    private float offset;
    private boolean flipped;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewSmall;
    private RecyclerView mMenuExpandableRecyclerView;
    private SliderLayout mSliderLayout1;
    private SliderLayout mSliderLayout2;
    private SliderLayout mSliderLayout3;
    /**
     * Created in playHandler on the thread that calls it. When that is the UI thread, as on the
     * path from mainAction, the countdown updates it posts run where views may be touched.
     */
    public Handler mHandler;
    /**
     * The first number in each name is the tile's position and the second is how many tiles its
     * layout holds. For example, mImagePuzzel_2_3 is the second tile of the three-tile layout and
     * shows entry 1 of mListOfReciveTasvir_6tayi.
     */
    ImageView mImagePuzzel_1_1;
    ImageView mImagePuzzel_1_2;
    ImageView mImagePuzzel_2_2;
    ImageView mImagePuzzel_1_3;
    ImageView mImagePuzzel_2_3;
    ImageView mImagePuzzel_3_3;
    ImageView mImagePuzzel_1_4;
    ImageView mImagePuzzel_2_4;
    ImageView mImagePuzzel_3_4;
    ImageView mImagePuzzel_4_4;
    ImageView mImagePuzzel_1_5;
    ImageView mImagePuzzel_2_5;
    ImageView mImagePuzzel_3_5;
    ImageView mImagePuzzel_4_5;
    ImageView mImagePuzzel_5_5;
    ImageView mImagePuzzel_1_6;
    ImageView mImagePuzzel_2_6;
    ImageView mImagePuzzel_3_6;
    ImageView mImagePuzzel_4_6;
    ImageView mImagePuzzel_5_6;
    ImageView mImagePuzzel_6_6;
    ImageView mWebviewWating;
    /**
     * One container per tile count. panels_n_Tayi looks up and shows only the one that matches the
     * array length, so the others stay null.
     */
    LinearLayout mPanel_1_Tayi;
    LinearLayout mPanel_2_Tayi;
    LinearLayout mPanel_3_Tayi;
    LinearLayout mPanel_4_Tayi;
    LinearLayout mPanel_5_Tayi;
    LinearLayout mPanel_6_Tayi;
    private boolean mHorizontal;
    /**
     * Both request codes are 1. onActivityResult only checks INPUT_FILE_REQUEST_CODE, so changing
     * one of these alone would route a chooser result to super instead of its pending callback.
     */
    private static final int INPUT_FILE_REQUEST_CODE = 1;
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * mUploadMessage and mCapturedImageURI serve the openFileChooser path. mFilePathCallback and
     * mCameraPhotoPath serve onShowFileChooser. Each pending callback is answered once in
     * onActivityResult and then cleared.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallback;
    private String mCameraPhotoPath;
    private Uri mCapturedImageURI = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, because the platform rejects
        // feature requests once content has been added. The waiting image and center spinner stay
        // up until mainAction's success hides them or a loaded page does. onError only shows a
        // toast, so after a failed index request they stay visible.
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.dashboard);
        // Keeps the display on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        init();
        setCookie();
        mWebviewWating.setVisibility(View.VISIBLE);
        mCenterProgress.setVisibility(View.VISIBLE);
        mainAction();
    }

    /**
     * Looks up the views, applies the bundled typeface, colors and texts from stored
     * configuration, and loads the drawer header image. It also creates mGetData and mGson, which
     * every later request and parse uses, so it must run before any of them.
     */
    public void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_dashboard);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mVazirTypeface = Typeface.createFromAsset(getAssets(), "font/Vazir-FD.ttf");
        FrameLayout actionBar = (FrameLayout) findViewById(R.id.actionbar);
        mWebview = (WebView) findViewById(R.id.webview);
        mWebviewWating = (ImageView) findViewById(R.id.webview_wating);
        mCenterProgress = (ProgressBar) findViewById(R.id.screen_wait_center_dashboard);
        mBottomProgress = (ProgressBar) findViewById(R.id.screen_wait_bottom_dashboard);
        mFristPanel = (RelativeLayout) findViewById(R.id.frist_panel);
        mSearchPanel = (RelativeLayout) findViewById(R.id.search_panel);
        mPageTitle = (TextView) findViewById(R.id.app_name);
        mPishnahadeShegoftAngizTitle = (TextView) findViewById(R.id.slider_3_title);
        mNewKalaTitle = (TextView) findViewById(R.id.jadidtarinha_title);
        mSearchEdt = (EditText) findViewById(R.id.search_edt);
        mSearch = (ImageView) findViewById(R.id.search_btn);
        mClose = (ImageView) findViewById(R.id.close_btn);
        mBuyBasket = (ImageView) findViewById(R.id.buy_basket_btn);
        mDrawerImage = (ImageView) findViewById(R.id.drawer_image);
        mTopDrawer = (LinearLayout) findViewById(R.id.linearLayout);
        mEnterRegister = (TextView) findViewById(R.id.enter_register);
        mCreatedTitle = (TextView) findViewById(R.id.created_title);
        mPishnahadeShegoftAngizTimerWebview = (WebView) findViewById(R.id.slider_3_title_webview);
        // Color.parseColor throws on an empty or malformed string. With no stored color the action
        // bar and the drawer top keep their layout color.
        if (Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.SPLASH_COLOR).trim().length() > 0) {
            actionBar.setBackgroundColor(Color.parseColor(Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.SPLASH_COLOR)));
            mTopDrawer.setBackgroundColor(Color.parseColor(Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.SPLASH_COLOR)));
        }
        mPageTitle.setTypeface(mVazirTypeface);
        mSearchEdt.setTypeface(mVazirTypeface);
        mPishnahadeShegoftAngizTitle.setTypeface(mVazirTypeface);
        mNewKalaTitle.setTypeface(mVazirTypeface);
        mEnterRegister.setTypeface(mVazirTypeface);
        mCreatedTitle.setTypeface(mVazirTypeface);
        mPageTitle.setText(Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.TITLE_SITE));
        // When no CREATED text is stored, the label is emptied and its padding removed, so it
        // takes up no space. Its click handler in buttonsClicks checks the same value and does
        // nothing in that case.
        if (Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.CREATED).trim().length() > 0) {
            mCreatedTitle.setText(Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.CREATED));
        } else {
            mCreatedTitle.setText("");
            mCreatedTitle.setPadding(0, 0, 0, 0);
        }
        // Loads the image whose URL is stored under NAVIGATION into the drawer header, showing the
        // transparent drawable until the load completes.
        Glide.with(DashboardActivity.this).load(Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.NAVIGATION)).placeholder(R.drawable.transparent).into(mDrawerImage);

        mGetData = new GetDataJson(DashboardActivity.this);
        mGson = new Gson();
    }

    public void mainAction() {
        // One request to index.aspx for this site id. The answer is parsed as a whole by Gson into
        // MainClass, and its arrays are copied into fields that later click handlers index into.
        mGetData.getRecords(new VolleyCallbackJson() {

            @Override
            public void onSuccess(JSONObject result) {
                MainClass mainClass = mGson.fromJson(result.toString(), MainClass.class);
                mListOfReciveSlider_1 = mainClass.slider_1;
                mCategoriesMenus = mainClass.menu;
                mListOfRecivePor_bazdid = mainClass.por_bazdid;
                mListOfReciveSlider_2 = mainClass.slider_2;
                mListOfReciveTasvir_6tayi = mainClass.tasvir_6tayi;
                mListOfReciveSliderTakfif = mainClass.slider_takfif;

                // The section order here decides which views exist before buttonsClicks runs. The
                // tile views in particular are only looked up by panels_n_Tayi, which runs only
                // for a non-empty tile array.
                if (mListOfReciveSlider_1.length > 0) {
                    prepareDataForSlidingImages1(Configuration.getInstance().getInt(DashboardActivity.this, Configuration.SharedPrefsTypes.SLIDER_1));
                }
                if (mCategoriesMenus.length > 0) {
                    setupSmallAdapter();
                }
                if (mListOfRecivePor_bazdid.length > 0) {
                    setupAdapter();
                }
                if (mListOfReciveSlider_2.length > 0) {
                    prepareDataForSlidingImages2(Configuration.getInstance().getInt(DashboardActivity.this, Configuration.SharedPrefsTypes.SLIDER_2));
                }
                if (mListOfReciveTasvir_6tayi.length > 0) {
                    panels_n_Tayi();
                }
                if (mListOfReciveSliderTakfif.length > 0) {
                    prepareDataForSlidingImages3(Configuration.getInstance().getInt(DashboardActivity.this, Configuration.SharedPrefsTypes.SLIDER_3));
                }
                // These three run on every successful index answer, whatever the section contents.
                // drawer also starts the menu and basket-total requests.
                drawer();
                buttonsClicks();
                setupJadidtarinhaAdapter();
                // An Intent extra named "url" opens that page straight away. In that case the
                // waiting overlay stays until the page's finish handler hides it, instead of being
                // hidden here.
                if (getIntent().getStringExtra("url") != null && getIntent().getStringExtra("url").trim().length() > 0) {
                    useWebview(getIntent().getStringExtra("url"));
                    mDrawer.closeDrawer(Gravity.END);
                } else {
                    mWebviewWating.setVisibility(View.INVISIBLE);
                    mCenterProgress.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(DashboardActivity.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        }, Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.SITE_URL) + "/api_mobile/user_android/page/index.aspx?site_id=" + Utility.mSiteId + "&ob=1", false);
    }

    /**
     * Sets up the drawer indicator and its open/close toggle, shares a LayoutInflater through
     * Utility, and starts the two drawer requests. Their answers may arrive in either order.
     */
    public void drawer() {
        final AppBarLayout.OnOffsetChangedListener listener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int newAlpha = 255;
                int oldAlpha = newAlpha;
                int alpha = Math.abs(verticalOffset);
                if (Utility.getConnectivityStatus(DashboardActivity.this, true)){
                    appBarLayout.setExpanded(false);
                }
                if (alpha > (getResources().getDimension(R.dimen.slider_main) / 2)) {
                    alpha = newAlpha;
                } else {
                    alpha = (int) (alpha * oldAlpha / (getResources().getDimension(R.dimen.slider_main) / 2));
                }

                Log.d("page", alpha + " : " + Math.abs(verticalOffset));
                int color = (0xff << 24) | getResources().getColor(R.color.colorPrimary);
                int middlecolor = Color.argb(alpha, (color >> 16) & 0xFF, (color >> 8) & 0xFF, (color >> 0) & 0xFF);
                findViewById(R.id.image).setBackgroundColor(middlecolor);
            }
        };

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        imageView = (ImageView) findViewById(R.id.drawer_indicator);
        mMenuExpandableRecyclerView = (RecyclerView) findViewById(R.id.menu_expandableRecyclerView);
        final Resources resources = getResources();
        drawerArrowDrawable = new DrawerArrowDrawable(resources);
        // The arrow is drawn in the primary color, and setParameter below moves it between its two
        // shapes as the drawer slides.
        drawerArrowDrawable.setStrokeColor(resources.getColor(R.color.colorPrimary));
        imageView.setImageDrawable(drawerArrowDrawable);

        mDrawer.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // slideOffset runs from 0 when closed to 1 when fully open. The arrow's direction
                // flips only near the two ends, so in between it keeps its previous direction. For
                // example, an opening drawer stays unflipped through 0.5 and flips at 0.996, and
                // on closing it stays flipped until it drops to 0.004.
                offset = slideOffset;

                if (slideOffset >= 0.995) {
                    flipped = true;
                    drawerArrowDrawable.setFlip(flipped);
                } else if (slideOffset <= 0.005) {
                    flipped = false;
                    drawerArrowDrawable.setFlip(flipped);
                }

                drawerArrowDrawable.setParameter(offset);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Utility.direction_ar picks the drawer edge: START when false and END when true.
                // The other handlers in this class always close the END drawer.
                if(!Utility.direction_ar) {
                    if (mDrawer.isDrawerVisible(Gravity.START)) {
                        mDrawer.closeDrawer(Gravity.START);
                    } else {
                        mDrawer.openDrawer(Gravity.START);
                    }
                }else {
                    if (mDrawer.isDrawerVisible(Gravity.END)) {
                        mDrawer.closeDrawer(Gravity.END);
                    } else {
                        mDrawer.openDrawer(Gravity.END);
                    }
                }
            }
        });

        // createMenu inflates its rows through this shared inflater, so it is set before
        // getObsolote sends the request whose answer calls createMenu.
        Utility.inflater = LayoutInflater.from(getApplicationContext());
        getObsolote(true);
        createExpandableMenu();
    }

    /**
     * Builds the three fixed drawer rows: home, category and basket. It fills the basket row's
     * value with the total returned by the menu.aspx factor request, shown followed by a space and
     * the toman string. onError does nothing, so after a failed request the drawer table keeps its
     * previous rows, and on the first load it stays empty.
     */
    public void getObsolote(final boolean obsolateNew) {
        final String[] sideMenuText = new String[3];
        sideMenuText[0] = getString(R.string.home);
        sideMenuText[1] = getString(R.string.category);
        sideMenuText[2] = getString(R.string.buy_basket);

        final int[] sideMenuIcon = new int[3];
        sideMenuIcon[0] = R.drawable.home;
        sideMenuIcon[1] = R.drawable.category;
        sideMenuIcon[2] = R.drawable.btn_store_drawer;

        mGetData.getRecords(new VolleyCallbackJson() {
            @Override
            public void onSuccess(JSONObject result) {

                ObsoloteClass obsoloteClass = mGson.fromJson(result.toString(), ObsoloteClass.class);
                mObsolote = obsoloteClass.obsolote;

                ArrayList<menuItem> menuItems = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    menuItem item = new menuItem();
                    item.text = sideMenuText[i];
                    // Only the basket row, at index 2, gets a value. For example, an answer whose
                    // obsolote field is "120000" shows "120000" followed by the toman string, and
                    // the other two rows show nothing there.
                    item.value = (i == 2) ? mObsolote + " " + getString(R.string.toman) : "";
                    item.img_resorce = sideMenuIcon[i];
                    menuItems.add(item);
                }
                createMenu(menuItems, obsolateNew);
            }

            @Override
            public void onError(VolleyError error) {

            }
        }, Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.SITE_URL) + "/api_mobile/user_android/page/menu.aspx?factor=1&id=0&tedad=0&size=", true);
    }

    /**
     * The table is emptied before rows are added. getObsolote runs again after every finished site
     * page, and each answer replaces the rows instead of adding to them. The stored COLOR value is
     * passed to Color.parseColor with no emptiness check, so it has to hold a color string that
     * parses.
     */
    public void createMenu(ArrayList<menuItem> listOfSideMenu, final boolean obsolateNew) {
        TableLayout list = (TableLayout) findViewById(R.id.drawer_table);
        list.removeAllViews();
        for (int i = 0; i < listOfSideMenu.size(); i++) {
            View itemSideRow = Utility.inflater.inflate(R.layout.drawer_menu_item, null, false);

            TextView text = (TextView) itemSideRow.findViewById(R.id.menu_text);
            TextView value = (TextView) itemSideRow.findViewById(R.id.menu_text_value);
            ImageView img = (ImageView) itemSideRow.findViewById(R.id.menu_img);
            text.setTypeface(mVazirTypeface);
            value.setTypeface(mVazirTypeface);
            text.setTextColor(Color.parseColor(Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.COLOR)));
            value.setTextColor(getResources().getColor(R.color.background_round_green));
            text.setText(listOfSideMenu.get(i).text);
            value.setText(listOfSideMenu.get(i).value);
            img.setImageResource(listOfSideMenu.get(i).img_resorce);

            // A final copy of the loop index, so each row's listener keeps its own row number. 0
            // returns to the native home view, 1 opens CategoryActivity only when Utility reports
            // connectivity, and 2 opens the basket page.
            final int position = i;
            itemSideRow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    switch (position) {
                        case 0:
                            mPageTitle.setText(Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.TITLE_SITE));
                            mWebview.setVisibility(View.INVISIBLE);
                            mDrawer.closeDrawer(Gravity.END);
                            break;
                        case 1:
                            if (Utility.getConnectivityStatus(DashboardActivity.this, true)) {
                                Intent category = new Intent(DashboardActivity.this, CategoryActivity.class);
                                startActivity(category);
                            }
                            break;
                        case 2:
                            useWebview(Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.SITE_URL) + "/endfactor-utab");
                            mDrawer.closeDrawer(Gravity.END);
                            break;
                    }
                }
            });
            list.addView(itemSideRow);
        }
    }

    /**
     * Resets the child list and then requests the left-menu JSON. For each top-level item, the
     * answer records its URL and its children's URLs, copies the children, and builds a
     * MenuCategory. A new adapter replaces the old one on every non-empty answer. onPageFinished
     * calls this again, so the menu is rebuilt after each site page.
     */
    public void createExpandableMenu() {
        mChildMenuArrayList = new ArrayList<>();
        mGetData.getRecords(new VolleyCallbackJson() {

            @Override
            public void onSuccess(JSONObject result) {

                final MenuClass menu = mGson.fromJson(result.toString(), MenuClass.class);
                mListOfReciveMenu = menu.menus;
                // With an empty menu nothing is replaced, and the adapter from a previous answer,
                // if there was one, stays attached.
                if (mListOfReciveMenu.size() > 0) {
                    final MenuCategory[] menuCategories = new MenuCategory[mListOfReciveMenu.size()];
                    mExpandablesParentId = new ArrayList<>();
                    mExpandablesUrl = new ArrayList<>();
                    for (int i = 0; i < mListOfReciveMenu.size(); i++) {
                        mExpandablesUrl.add(mListOfReciveMenu.get(i).url);
                        // A parent without children still adds a null entry, so that
                        // mChildMenuArrayList.get(i) further down stays aligned with parent i.
                        if (mListOfReciveMenu.get(i).child != null) {
                            ChildMenu[] childMenu = new ChildMenu[mListOfReciveMenu.get(i).child.length];
                            int length = mListOfReciveMenu.get(i).child.length;
                            for (int x = 0; x < length; x++) {
                                childMenu[x] = mListOfReciveMenu.get(i).child[x];
                                mExpandablesUrl.add(mListOfReciveMenu.get(i).child[x].url);
                            }
                            mChildMenuArrayList.add(childMenu);
                            // A login value other than "true" or "false" on the first child, when
                            // there is one, replaces the enter/register label.
                            if (childMenu.length > 0 && !childMenu[0].login.trim().equals("true") && !childMenu[0].login.trim().equals("false")) {
                                mEnterRegister.setText(childMenu[0].login.trim());
                            }
                        } else {
                            mChildMenuArrayList.add(null);
                        }
                        // The child array is wrapped as a list, and a null entry becomes a null
                        // child list for that category.
                        menuCategories[i] = new MenuCategory(mListOfReciveMenu.get(i).name, mListOfReciveMenu.get(i).url, mListOfReciveMenu.get(i).image_url, mListOfReciveMenu.get(i).login, mListOfReciveMenu.get(i).highlighted,  mChildMenuArrayList.get(i) != null ? Arrays.asList(mChildMenuArrayList.get(i)) : null);
                    }

                    mMainCategory = Arrays.asList(menuCategories);
                    mAdapter = new MenuCategoryAdapter(DashboardActivity.this, mMainCategory);
                    mMenuExpandableRecyclerView.setAdapter(mAdapter);
                    mMenuExpandableRecyclerView.setLayoutManager(new LinearLayoutManager(DashboardActivity.this));
                    // Expanding a parent calls parentAction with the position the adapter reports.
                    // Collapsing does nothing.
                    mAdapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
                        @Override
                        public void onListItemExpanded(int position) {
                            parentAction(position);
                        }

                        @Override
                        public void onListItemCollapsed(int position) {

                        }
                    });
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        }, Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.SITE_URL) + "/api_mobile/user_android/page/menu.aspx?site_id=" + Utility.mSiteId + "&menu_left=1&ob=1", true);
    }

    /**
     * Opens the parent's URL only when both its name and its URL are non-blank after trimming. A
     * parent with a blank URL just expands in the drawer.
     */
    public void parentAction(int position) {
        if (mMainCategory.get(position).getName().trim().length() > 0 && mMainCategory.get(position).getUrl().trim().length() > 0) {
            mDrawer.closeDrawer(Gravity.END);
            useWebview(mMainCategory.get(position).getUrl());
        }
    }

    /**
     * Gives the WebView default clients with JavaScript and DOM storage enabled, and loads the
     * site's cocki.aspx endpoint. useWebview later reads the cookies stored for this same endpoint
     * URL and copies them onto every page it opens.
     */
    public void setCookie() {
        final String url = Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.SITE_URL) + "/api_mobile/user_android/cocki.aspx";
        mWebview.setWebViewClient(new WebViewClient());
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.setWebChromeClient(new WebChromeClient());
        mWebview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebview.loadUrl(url);
        // CookieSyncManager.getInstance fails unless createInstance has been called first, and
        // useWebview relies on this before calling sync.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieString = cookieManager.getCookie(url);
        cookieManager.setCookie("url", cookieString);
    }

    /**
     * If storage permission is already held, the download listener is installed at once. Otherwise
     * a request is shown, and onRequestPermissionsResult installs the listener only after a grant.
     */
    private void checkPermission() {
        if (PermissionUtils.hasPermission(DashboardActivity.this, PermissionUtils.STORAGE_PERMISSION)) {
            downloadFile();
        } else {
            // Asking user to grant permission.
            PermissionUtils.requestPermission(DashboardActivity.this, PermissionUtils.STORAGE_PERMISSION, PermissionUtils.STORAGE_PERMISSION_ID);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the storage request code is handled, and only the first result is checked. An empty
        // result array, which a cancelled request produces, does nothing.
        if (requestCode == PermissionUtils.STORAGE_PERMISSION_ID) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadFile();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.storagePermissionRequired), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Handles navigation for every link and button in the screen. It records the URL, sends
     * off-site URLs to an external app, and loads site URLs in mWebview with cookies copied from
     * the cookie endpoint. It then attaches a client whose page callbacks decide between staying
     * in the WebView, going back to the native home view, or opening an external app.
     */
    public void useWebview(String url) {
        mSiteUrl = Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.SITE_URL);
        mMainUrl = url;
        // When there is no connectivity nothing is loaded, but mMainUrl still holds the new URL.
        if (Utility.getConnectivityStatus(DashboardActivity.this, true)) {
            // URLs on other hosts are handed to another app with ACTION_VIEW and never loaded
            // here. mMainUrl has already been updated at this point.
            if (!isSiteUrl(url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                mWebviewWating.setVisibility(View.INVISIBLE);
                mCenterProgress.setVisibility(View.INVISIBLE);
            } else {

                // Any site URL that contains "download" anywhere triggers the permission check,
                // and a granted check installs the download listener. That listener then stays on
                // the WebView for later downloads too.
                if (url.indexOf("download") > -1) {
                    checkPermission();
                }
                mShowWebview = true;
                mWebviewWating.setVisibility(View.VISIBLE);
                mCenterProgress.setVisibility(View.VISIBLE);
                mWebview.setVisibility(View.VISIBLE);

                // The cookies stored for the cocki.aspx endpoint are copied onto the target URL
                // before it loads, so the page is requested with the same session. sync pushes
                // them to storage on platforms that still use CookieSyncManager.
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                String cookieString = cookieManager.getCookie(Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.SITE_URL) + "/api_mobile/user_android/cocki.aspx");
                cookieManager.setCookie(url, cookieString);
                CookieSyncManager.getInstance().sync();

                WebSettings settings = mWebview.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setLoadWithOverviewMode(true);
                settings.setAllowFileAccess(true);

                // Three clients are set in turn, and only the anonymous one set after loadUrl
                // stays attached. The load is asynchronous, so its page events reach that last
                // client. The ChromeClient set here stays in place and handles file choosers.
                mWebview.setWebViewClient(new Client());
                mWebview.setWebChromeClient(new ChromeClient());

                // setLayerType does not exist before Honeycomb, hence the version checks. KitKat
                // and later use a hardware layer, and Honeycomb up to the release before KitKat
                // use a software layer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    mWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }

                settings.setBuiltInZoomControls(true);
                mWebview.setWebViewClient(new WebViewClient() {
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                });

                mWebview.loadUrl(url);
                mWebview.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageStarted(final WebView view, String url, Bitmap favicon) {
                        // Redirects or links to other hosts, or to non-http schemes, are opened
                        // externally and the WebView stops loading them.
                        if (!isSiteUrl(url)) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(i);
                            view.stopLoading();
                            mWebviewWating.setVisibility(View.INVISIBLE);
                            mCenterProgress.setVisibility(View.INVISIBLE);
                        } else {
                            mShowWebview = true;
                            // An "ordertimer" page is opened in an external app, and the WebView
                            // moves on to the factors page through a new useWebview call, which
                            // also replaces mMainUrl.
                            if(url.indexOf("ordertimer") > -1) {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(i);
                                useWebview(mSiteUrl + "/factors-utab");
                            } else if (url.replace("https", "http").equals(mSiteUrl.replace("https", "http")) || url.replace("https", "http").equals(mSiteUrl.replace("https", "http") + "/")) {
                                mWebview.setVisibility(View.INVISIBLE);
                                mWebviewWating.setVisibility(View.INVISIBLE);
                                mCenterProgress.setVisibility(View.INVISIBLE);
                                mPageTitle.setText(Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.TITLE_SITE));
                            }
                        }
                    }

                    @Override
                    public void onPageFinished(final WebView view, String url) {
                        // For site pages this hides the overlay and shows the page title, except
                        // for the root or while mMainUrl holds an "ordertimer" URL. The root check
                        // here compares exactly, without the scheme normalising used in
                        // onPageStarted. The basket total and the menu are then refetched so the
                        // drawer reflects the page's session.
                        if (!isSiteUrl(url)) {
                            view.stopLoading();
                            mWebviewWating.setVisibility(View.INVISIBLE);
                            mCenterProgress.setVisibility(View.INVISIBLE);
                        } else {
                            super.onPageFinished(mWebview, url);
                            if (url.equals(mSiteUrl) || url.equals(mSiteUrl + "/") || mMainUrl.indexOf("ordertimer") > -1) {
                            } else {
                                mWebviewWating.setVisibility(View.INVISIBLE);
                                mCenterProgress.setVisibility(View.INVISIBLE);
                                if (mShowWebview) {
                                    mPageTitle.setText(view.getTitle());
                                }
                            }
                            getObsolote(true);
                            createExpandableMenu();
                            mShowWebview = false;
                            // Replacing "logoute=1" changes the string only when mMainUrl contains
                            // it. For example, a main URL ending in "?logoute=1" puts the
                            // enter/register label back after logout.
                            if (!mMainUrl.replace("logoute=1", "").equals(mMainUrl)) {
                                mEnterRegister.setText(getString(R.string.enter_register));
                            }
                        }
                    }
                });

            }
        }
    }

    /**
     * Returns true only when both strings are non-null, the target's scheme is http or https in
     * any letter case, and its host equals the site's host ignoring case. Port, path and query are
     * ignored. A relative or host-less URL gives a null host and returns false, and so does a site
     * URL without a host, because equalsIgnoreCase(null) is false. A different subdomain does not
     * match.
     */
    private boolean isSiteUrl(String url) {
        if (url == null || mSiteUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri site = Uri.parse(mSiteUrl);
        String scheme = target.getScheme();
        String host = target.getHost();
        return scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))
                && host != null && host.equalsIgnoreCase(site.getHost());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every Back press is consumed here by returning true, so the platform's own onBackPressed
        // never runs from this key. For example, open product P from the grid: after P loads, Back
        // hides the WebView. Follow a link from P to Q instead, and the first Back goes back to P
        // and the next one hides the WebView. Every branch ends by closing the END drawer.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back handling goes in this order. First, on the page originally opened with
                    // no load in progress, the WebView is hidden and mMainUrl reset. Second, it
                    // steps back through WebView history. Third, a visible WebView is hidden. Only
                    // after all of these does it fall to the double-press exit.
                    if (mMainUrl.equals(mWebview.getUrl()) && !mShowWebview) {
                        mWebview.setVisibility(View.INVISIBLE);
                        mMainUrl = "-1";
                        mPageTitle.setText(Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.TITLE_SITE));
                    } else if (mWebview.canGoBack() && !mMainUrl.equals("-1") && !mShowWebview) {
                        mWebview.goBack();
                    } else if (mWebview.getVisibility() == View.VISIBLE) {
                        mShowWebview = false;
                        mPageTitle.setText(Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.TITLE_SITE));
                        mWebview.setVisibility(View.INVISIBLE);
                    } else {
                        onBackPressedNew();
                    }
                    if(mDrawer != null) {
                        mDrawer.closeDrawer(Gravity.END);
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the tile container and fills the layout that matches the number of tiles, from one to
     * six. A length above six matches no case, so the container appears with no inner panel. The
     * ImageView fields set here are the ones buttonsClicks wires later, so this has to run before
     * it.
     */
    public void panels_n_Tayi() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.panel_6_tayi);
        frameLayout.setVisibility(View.VISIBLE);
        switch (mListOfReciveTasvir_6tayi.length) {
            case 1:
                mPanel_1_Tayi = (LinearLayout) findViewById(R.id.main_1_tayi);
                mImagePuzzel_1_1 = (ImageView) findViewById(R.id.image_puzzel_1_1);
                mPanel_1_Tayi.setVisibility(View.VISIBLE);
                actionGlide(mImagePuzzel_1_1, mListOfReciveTasvir_6tayi[0].image_url);
                break;
            case 2:
                mPanel_2_Tayi = (LinearLayout) findViewById(R.id.main_2_tayi);
                mImagePuzzel_1_2 = (ImageView) findViewById(R.id.image_puzzel_1_2);
                mImagePuzzel_2_2 = (ImageView) findViewById(R.id.image_puzzel_2_2);
                mPanel_2_Tayi.setVisibility(View.VISIBLE);
                actionGlide(mImagePuzzel_1_2, mListOfReciveTasvir_6tayi[0].image_url);
                actionGlide(mImagePuzzel_2_2, mListOfReciveTasvir_6tayi[1].image_url);
                break;
            case 3:
                mPanel_3_Tayi = (LinearLayout) findViewById(R.id.main_3_tayi);
                mImagePuzzel_1_3 = (ImageView) findViewById(R.id.image_puzzel_1_3);
                mImagePuzzel_2_3 = (ImageView) findViewById(R.id.image_puzzel_2_3);
                mImagePuzzel_3_3 = (ImageView) findViewById(R.id.image_puzzel_3_3);
                mPanel_3_Tayi.setVisibility(View.VISIBLE);
                actionGlide(mImagePuzzel_1_3, mListOfReciveTasvir_6tayi[0].image_url);
                actionGlide(mImagePuzzel_2_3, mListOfReciveTasvir_6tayi[1].image_url);
                actionGlide(mImagePuzzel_3_3, mListOfReciveTasvir_6tayi[2].image_url);
                break;
            case 4:
                mPanel_4_Tayi = (LinearLayout) findViewById(R.id.main_4_tayi);
                mImagePuzzel_1_4 = (ImageView) findViewById(R.id.image_puzzel_1_4);
                mImagePuzzel_2_4 = (ImageView) findViewById(R.id.image_puzzel_2_4);
                mImagePuzzel_3_4 = (ImageView) findViewById(R.id.image_puzzel_3_4);
                mImagePuzzel_4_4 = (ImageView) findViewById(R.id.image_puzzel_4_4);
                mPanel_4_Tayi.setVisibility(View.VISIBLE);
                actionGlide(mImagePuzzel_1_4, mListOfReciveTasvir_6tayi[0].image_url);
                actionGlide(mImagePuzzel_2_4, mListOfReciveTasvir_6tayi[1].image_url);
                actionGlide(mImagePuzzel_3_4, mListOfReciveTasvir_6tayi[2].image_url);
                actionGlide(mImagePuzzel_4_4, mListOfReciveTasvir_6tayi[3].image_url);
                break;
            case 5:
                mPanel_5_Tayi = (LinearLayout) findViewById(R.id.main_5_tayi);
                mImagePuzzel_1_5 = (ImageView) findViewById(R.id.image_puzzel_1_5);
                mImagePuzzel_2_5 = (ImageView) findViewById(R.id.image_puzzel_2_5);
                mImagePuzzel_3_5 = (ImageView) findViewById(R.id.image_puzzel_3_5);
                mImagePuzzel_4_5 = (ImageView) findViewById(R.id.image_puzzel_4_5);
                mImagePuzzel_5_5 = (ImageView) findViewById(R.id.image_puzzel_5_5);
                mPanel_5_Tayi.setVisibility(View.VISIBLE);
                actionGlide(mImagePuzzel_1_5, mListOfReciveTasvir_6tayi[0].image_url);
                actionGlide(mImagePuzzel_2_5, mListOfReciveTasvir_6tayi[1].image_url);
                actionGlide(mImagePuzzel_3_5, mListOfReciveTasvir_6tayi[2].image_url);
                actionGlide(mImagePuzzel_4_5, mListOfReciveTasvir_6tayi[3].image_url);
                actionGlide(mImagePuzzel_5_5, mListOfReciveTasvir_6tayi[4].image_url);
                break;
            case 6:
                mPanel_6_Tayi = (LinearLayout) findViewById(R.id.main_6_tayi);
                mImagePuzzel_1_6 = (ImageView) findViewById(R.id.image_puzzel_1_6);
                mImagePuzzel_2_6 = (ImageView) findViewById(R.id.image_puzzel_2_6);
                mImagePuzzel_3_6 = (ImageView) findViewById(R.id.image_puzzel_3_6);
                mImagePuzzel_4_6 = (ImageView) findViewById(R.id.image_puzzel_4_6);
                mImagePuzzel_5_6 = (ImageView) findViewById(R.id.image_puzzel_5_6);
                mImagePuzzel_6_6 = (ImageView) findViewById(R.id.image_puzzel_6_6);
                mPanel_6_Tayi.setVisibility(View.VISIBLE);
                actionGlide(mImagePuzzel_1_6, mListOfReciveTasvir_6tayi[0].image_url);
                actionGlide(mImagePuzzel_2_6, mListOfReciveTasvir_6tayi[1].image_url);
                actionGlide(mImagePuzzel_3_6, mListOfReciveTasvir_6tayi[2].image_url);
                actionGlide(mImagePuzzel_4_6, mListOfReciveTasvir_6tayi[3].image_url);
                actionGlide(mImagePuzzel_5_6, mListOfReciveTasvir_6tayi[4].image_url);
                actionGlide(mImagePuzzel_6_6, mListOfReciveTasvir_6tayi[5].image_url);
                break;
        }
    }

    /**
     * Loads the image at url into imageView, showing the default image until it arrives or if the
     * load fails.
     */
    public void actionGlide(ImageView imageView, String url) {
        Glide.with(DashboardActivity.this)
                .load(url)
                .placeholder(R.drawable.image_default)
                .into(imageView);
    }

    /**
     * Turns the category names from the index into a vertical list holding one Snap, titled with
     * products_category. Each Category gets the menu entry's position i and 0.0f. Nested scrolling
     * is turned off for this list, and its spacer is made visible together with it.
     */
    private void setupSmallAdapter() {
        Space space_space_recyclerView_small = (Space) findViewById(R.id.space_recyclerView_small);
        space_space_recyclerView_small.setVisibility(View.VISIBLE);
        mRecyclerViewSmall = (RecyclerView) findViewById(R.id.recyclerView_small);
        mRecyclerViewSmall.setVisibility(View.VISIBLE);
        RecyclerView.LayoutManager layoutManager_small = new LinearLayoutManager(this);
        mRecyclerViewSmall.setLayoutManager(layoutManager_small);
        mRecyclerViewSmall.setHasFixedSize(true);
        mRecyclerViewSmall.setNestedScrollingEnabled(false);
        mRecyclerViewSmall.setItemAnimator(new DefaultItemAnimator());

        List<Category> categories = new ArrayList<>();
        for (int i = 0; i < mCategoriesMenus.length; i++) {
            categories.add(new Category(DashboardActivity.this, mCategoriesMenus[i].name, i, 0.0f));
        }

        SnapSmallAdapter snapAdapter = new SnapSmallAdapter();
        snapAdapter.addSnap(new Snap(Gravity.CENTER_HORIZONTAL, getString(R.string.products_category), categories));
        mRecyclerViewSmall.setAdapter(snapAdapter);
    }

    /**
     * Hands the whole por_bazdid array to one SnapPorBazdidha section with the porbazdidha title.
     * The list and its spacer start hidden in the layout and are shown here.
     */
    private void setupAdapter() {
        Space space_space_recyclerView = (Space) findViewById(R.id.space_recyclerView);
        space_space_recyclerView.setVisibility(View.VISIBLE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setVisibility(View.VISIBLE);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        SnapAdapter snapAdapter = new SnapAdapter(this);
        snapAdapter.addSnap(new SnapPorBazdidha(Gravity.CENTER_HORIZONTAL, getString(R.string.porbazdidha), mListOfRecivePor_bazdid));
        mRecyclerView.setAdapter(snapAdapter);
    }

    /**
     * Sets up the two-column grid of new items and asks for page 1 before the adapter is attached.
     * That order works because the answer arrives later through the request callback. Taps look up
     * mListOfReciveKalaNew by position, which matches the adapter because showMoreJadidtarinha
     * appends every item to both in the same order.
     */
    private void setupJadidtarinhaAdapter() {
        mNewKalaTitle.setTextColor(getResources().getColor(R.color.black));
        RecyclerView jadidtarinha_recyclerView = (RecyclerView) findViewById(R.id.jadidtarinha_recyclerView);
        mAdapterKalaNew = new AdapterKalaNew(DashboardActivity.this, false, false);
        mListOfReciveKalaNew = new ArrayList<>();
        showMoreJadidtarinha();
        jadidtarinha_recyclerView.setLayoutManager(new GridLayoutManager(DashboardActivity.this, 2, GridLayoutManager.VERTICAL, false));
        jadidtarinha_recyclerView.setItemAnimator(new DefaultItemAnimator());
        jadidtarinha_recyclerView.setHasFixedSize(true);
        jadidtarinha_recyclerView.setNestedScrollingEnabled(false);
        jadidtarinha_recyclerView.setAdapter(mAdapterKalaNew);

        jadidtarinha_recyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(), jadidtarinha_recyclerView, new RecyclerViewClickListener() {
            public void onClick(View view, int position) {
                useWebview(mListOfReciveKalaNew.get(position).url);
            }

            public void onLongClick(View view, int position) {
            }
        }));

        // Loads the next page after an upward swipe ends
        jadidtarinha_recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent ev) {
                // The gesture's end is read at ACTION_CANCEL and compared with the raw Y saved at
                // ACTION_DOWN. For example, down at 900 and cancel at 600 means an upward swipe.
                // If paging has not ended, the next page is then requested 1000 ms later.
                if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    mY_End = ev.getRawY();
                    if (mY_Start > mY_End) {
                        if (mPageNumber > 0) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    showMoreJadidtarinha();
                                }
                            }, 1000);
                        }
                    }
                }
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    mY_Start = ev.getRawY();
                    return true;
                } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    mY_End = ev.getY();
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Shows the bottom spinner only from page 2 on, because page 1 loads under the center overlay.
     * It requests the current mPageNumber and keeps a copy to check the answer against. A
     * non-empty page is appended to the list and adapter and the counter advances. An empty page
     * or an error sets the counter to -1. For example, pages 1 and 2 with items followed by an
     * empty page 3 ends paging for the life of this activity.
     */
    public void showMoreJadidtarinha() {
        if (mPageNumber > 1) {
            mBottomProgress.setVisibility(View.VISIBLE);
        }
        final int page = mPageNumber;
        mGetData.getRecords(new VolleyCallbackJson() {

            @Override
            public void onSuccess(JSONObject result) {
                // A second swipe before this answer requests the same page again. Its answer
                // arrives after the counter moved on and is dropped.
                if (page != mPageNumber) {
                    return;
                }

                KalaNewClass kalaNew = mGson.fromJson(result.toString(), KalaNewClass.class);
                // The mPageNumber > 0 test makes an answer arriving after paging has ended fall
                // into the branch that keeps it at -1.
                if (kalaNew.new_kala.size() > 0 && mPageNumber > 0) {
                    for (int i = 0, length = kalaNew.new_kala.size(); i < length; i++) {
                        mListOfReciveKalaNew.add(kalaNew.new_kala.get(i));
                        mAdapterKalaNew.addKala(kalaNew.new_kala.get(i));
                    }
                    mAdapterKalaNew.notifyDataSetChanged();
                    mPageNumber++;
                    mBottomProgress.setVisibility(View.GONE);
                } else {
                    mPageNumber = -1;
                    mBottomProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(VolleyError error) {
                mBottomProgress.setVisibility(View.GONE);
                mPageNumber = -1;
            }
        }, Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.SITE_URL) + "/api_mobile/user_android/page/end_new.aspx?page=" + mPageNumber + "&site_id=" + Utility.mSiteId + "&ob=1", false);
    }

    /**
     * Attaches the click and editor handlers that exist only after the index has arrived. The tile
     * handlers need the views that panels_n_Tayi looked up for the same array length.
     */
    public void buttonsClicks() {
        mEnterRegister.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The sign-in page opens only while the label still shows the enter_register
                // string. After createExpandableMenu puts a login value into the label, taps on it
                // do nothing.
                if (mEnterRegister.getText().toString().equals(getString(R.string.enter_register))) {
                    useWebview(Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.SITE_URL) + "/signin-utab");
                    mDrawer.closeDrawer(Gravity.END);
                }
            }
        });

        mCreatedTitle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the CREATED_LINK page only when a CREATED text exists, which is the same
                // test init used to decide whether to show the label.
                if (Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.CREATED).trim().length() > 0) {
                    useWebview(Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.CREATED_LINK));
                }
            }
        });

        // Mirrors the switch in panels_n_Tayi: tile k of an n-tile layout opens entry k-1. A
        // length of 0 or above 6 matches no case, so no tile is wired.
        switch (mListOfReciveTasvir_6tayi.length) {
            case 1:
                mImagePuzzel_1_1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        useWebview(mListOfReciveTasvir_6tayi[0].url);
                    }
                });
                break;
            case 2:
                mImagePuzzel_1_2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        useWebview(mListOfReciveTasvir_6tayi[0].url);
                    }
                });
                mImagePuzzel_2_2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        useWebview(mListOfReciveTasvir_6tayi[1].url);
                    }
                });
                break;
            case 3:
                mImagePuzzel_1_3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        useWebview(mListOfReciveTasvir_6tayi[0].url);
                    }
                });
                mImagePuzzel_2_3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        useWebview(mListOfReciveTasvir_6tayi[1].url);
                    }
                });
                mImagePuzzel_3_3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        useWebview(mListOfReciveTasvir_6tayi[2].url);
                    }
                });
                break;
            case 4:
                mImagePuzzel_1_4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        useWebview(mListOfReciveTasvir_6tayi[0].url);
                    }
                });
                mImagePuzzel_2_4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        useWebview(mListOfReciveTasvir_6tayi[1].url);
                    }
                });
                mImagePuzzel_3_4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        useWebview(mListOfReciveTasvir_6tayi[2].url);
                    }
                });
                mImagePuzzel_4_4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        useWebview(mListOfReciveTasvir_6tayi[3].url);
                    }
                });
                break;
            case 5:
                mImagePuzzel_1_5.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        useWebview(mListOfReciveTasvir_6tayi[0].url);
                    }
                });
                mImagePuzzel_2_5.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        useWebview(mListOfReciveTasvir_6tayi[1].url);
                    }
                });
                mImagePuzzel_3_5.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        useWebview(mListOfReciveTasvir_6tayi[2].url);
                    }
                });
                mImagePuzzel_4_5.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        useWebview(mListOfReciveTasvir_6tayi[3].url);
                    }
                });
                mImagePuzzel_5_5.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        useWebview(mListOfReciveTasvir_6tayi[4].url);
                    }
                });
                break;
            case 6:
                mImagePuzzel_1_6.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        useWebview(mListOfReciveTasvir_6tayi[0].url);
                    }
                });
                mImagePuzzel_2_6.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        useWebview(mListOfReciveTasvir_6tayi[1].url);
                    }
                });
                mImagePuzzel_3_6.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        useWebview(mListOfReciveTasvir_6tayi[2].url);
                    }
                });
                mImagePuzzel_4_6.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        useWebview(mListOfReciveTasvir_6tayi[3].url);
                    }
                });
                mImagePuzzel_5_6.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        useWebview(mListOfReciveTasvir_6tayi[4].url);
                    }
                });
                mImagePuzzel_6_6.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        useWebview(mListOfReciveTasvir_6tayi[5].url);
                    }
                });
                break;
        }
        mSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The search panel takes the place of the title panel, and the close button swaps
                // them back and clears the query, so a stale query is not shown next time.
                mFristPanel.setVisibility(View.GONE);
                mSearchPanel.setVisibility(View.VISIBLE);
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mSearchEdt.setText("");
                mFristPanel.setVisibility(View.VISIBLE);
                mSearchPanel.setVisibility(View.GONE);
            }
        });

        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int keyCode, KeyEvent keyEvent) {
                // The second argument is the editor action id. Only the search action is consumed.
                // Any other action returns false so the default handling applies.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed search text is encoded into the path between "/searchshop_" and
                    // "-utab".
                    useWebview(Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.SITE_URL) + "/searchshop_" + Uri.encode(mSearchEdt.getText().toString().trim()) + "-utab");
                    return true;
                } else {
                    return false;
                }
            }
        });

        mBuyBasket.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the same basket page as the third drawer row, without closing the drawer.
                useWebview(Configuration.getInstance().getString(DashboardActivity.this, Configuration.SharedPrefsTypes.SITE_URL) + "/endfactor-utab");
            }
        });
    }

    /**
     * Returns early with a full exit when the flag is already set. Otherwise it sets the flag,
     * shows the confirmation toast and clears the flag 2000 ms later. For example, presses 1.5 s
     * apart exit, and presses 2.5 s apart show the toast again. finishAffinity also finishes the
     * activities below this one that share its affinity.
     */
    public void onBackPressedNew() {
        if (mDoubleBackToExitPressedOnce) {
            super.onBackPressed();
            finish();
            finishAffinity();
            return;
        }
        this.mDoubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.message_exit_confirm), Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDoubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Shows the slider panel and adds one slide per entry. The fallback image is hidden when there
     * are entries. Each slide's click opens the entry at the slider's current position, not the
     * loop index, so the tap follows whichever slide is on screen. The slider advances every 4000
     * ms with a 1000 ms transition, and position picks the effect from mEffectId.
     */
    private void prepareDataForSlidingImages1(int position) {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.panel_slider);
        frameLayout.setVisibility(View.VISIBLE);
        Space space_slider = (Space) findViewById(R.id.space_slider);
        space_slider.setVisibility(View.VISIBLE);
        mSliderLayout1 = (SliderLayout) findViewById(R.id.slider);
        // mSliderImage is shared by all three slider methods, so after they run it refers to the
        // fallback image of the last slider prepared.
        mSliderImage = (ImageView) findViewById(R.id.slider_image);
        if (mListOfReciveSlider_1 != null && mListOfReciveSlider_1.length > 0) {
            mSliderImage.setVisibility(View.GONE);
            for (int i = 0, length = mListOfReciveSlider_1.length; i < length; i++) {
                DefaultSliderView sliderView = new DefaultSliderView(this);
                sliderView.image(mListOfReciveSlider_1[i].image_url);
                sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(BaseSliderView slider) {
                        useWebview(mListOfReciveSlider_1[mSliderLayout1.getCurrentPosition()].url);
                    }
                });
                mSliderLayout1.addSlider(sliderView);
            }
            mSliderLayout1.setPresetTransformer(mEffectId[position]);
            mSliderLayout1.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            mSliderLayout1.setCustomIndicator((PagerIndicator) findViewById(R.id.custom_indicator));
            mSliderLayout1.setDuration(4000);
            mSliderLayout1.setSliderTransformDuration(1000, null);
        } else {
            mSliderImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the second slider the same way as the first, from slider_2 entries and its own panel,
     * spacer, fallback image and indicator.
     */
    private void prepareDataForSlidingImages2(final int position) {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.panel_slider_2);
        frameLayout.setVisibility(View.VISIBLE);
        Space space_slider = (Space) findViewById(R.id.space_slider_2);
        space_slider.setVisibility(View.VISIBLE);
        mSliderLayout2 = (SliderLayout) findViewById(R.id.slider_2);
        mSliderImage = (ImageView) findViewById(R.id.slider_image_2);
        if (mListOfReciveSlider_2 != null && mListOfReciveSlider_2.length > 0) {
            mSliderImage.setVisibility(View.GONE);
            for (int i = 0, length = mListOfReciveSlider_2.length; i < length; i++) {
                DefaultSliderView sliderView = new DefaultSliderView(this);
                sliderView.image(mListOfReciveSlider_2[i].image_url);
                sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(BaseSliderView slider) {
                        useWebview(mListOfReciveSlider_2[mSliderLayout2.getCurrentPosition()].url);
                    }
                });
                mSliderLayout2.addSlider(sliderView);
            }
            mSliderLayout2.setPresetTransformer(mEffectId[position]);
            mSliderLayout2.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            mSliderLayout2.setCustomIndicator((PagerIndicator) findViewById(R.id.custom_indicator_2));
            mSliderLayout2.setDuration(4000);
            mSliderLayout2.setSliderTransformDuration(1000, null);
        } else {
            mSliderImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the discount slider like the other two, and also shows its title row and prepares the
     * countdown WebView: transparent background, software layer and JavaScript on. It ends by
     * starting the countdown refresher.
     */
    private void prepareDataForSlidingImages3(final int position) {
        RelativeLayout top_slider_3 = (RelativeLayout) findViewById(R.id.top_slider_3);
        top_slider_3.setVisibility(View.VISIBLE);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.panel_slider_3);
        frameLayout.setVisibility(View.VISIBLE);
        Space space_slider = (Space) findViewById(R.id.space_slider_3);
        space_slider.setVisibility(View.VISIBLE);
        mSliderLayout3 = (SliderLayout) findViewById(R.id.slider_3);
        mSliderImage = (ImageView) findViewById(R.id.slider_image_3);
        mPishnahadeShegoftAngizTitle.setTextColor(getResources().getColor(R.color.black));
        mPishnahadeShegoftAngizTitle.setText(getString(R.string.pishnahade_shegoft_angiz));
        PagerIndicator pagerIndicator = (PagerIndicator) findViewById(R.id.custom_indicator_3);
        mPishnahadeShegoftAngizTimerWebview.setBackgroundColor(Color.TRANSPARENT);
        mPishnahadeShegoftAngizTimerWebview.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        mPishnahadeShegoftAngizTimerWebview.getSettings().setJavaScriptEnabled(true);
        if (mListOfReciveSliderTakfif != null && mListOfReciveSliderTakfif.length > 0) {
            mSliderImage.setVisibility(View.GONE);
            for (int i = 0, length = mListOfReciveSliderTakfif.length; i < length; i++) {
                DefaultSliderView sliderView = new DefaultSliderView(this);
                sliderView.image(mListOfReciveSliderTakfif[i].image_url);
                sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                    @Override
                    public void onSliderClick(BaseSliderView slider) {
                        useWebview(mListOfReciveSliderTakfif[mSliderLayout3.getCurrentPosition()].url);
                    }
                });
                mSliderLayout3.addSlider(sliderView);
            }
            mSliderLayout3.setPresetTransformer(mEffectId[position]);
            mSliderLayout3.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            mSliderLayout3.setCustomIndicator(pagerIndicator);
            mSliderLayout3.setDuration(4000);
            mSliderLayout3.setSliderTransformDuration(1000, null);
        } else {
            mSliderImage.setVisibility(View.VISIBLE);
        }
        playHandler();
    }

    // Refreshes the discount countdown of the current slide every 400 ms
    public void playHandler() {
        // Creates the Handler on the calling thread, so the updates it posts run there. Every 400
        // ms the WebView loads the time_end_takhfif HTML of the slide the slider is showing at
        // that moment, so the countdown follows slide changes.
        mHandler = new Handler();
        continue_or_stop = true;
        Thread background = new Thread(new Runnable() {
            public void run() {
                // Ticks every 400 ms until continue_or_stop becomes false, which onDestroy sets.
                // Each call to playHandler starts another such thread.
                while (continue_or_stop) {
                    try {
                        Thread.sleep(400);
                        mHandler.post(new Runnable() {
                            public void run() {
                                // loadData is given the slide's HTML with a "text/html" MIME type
                                // and no encoding argument.
                                mPishnahadeShegoftAngizTimerWebview.loadData(mListOfReciveSliderTakfif[mSliderLayout3.getCurrentPosition()].time_end_takhfif, "text/html", null);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        });
        background.start();
    }

    @Override
    protected void onStop() {

        // Each slider exists only if its section had entries, hence the null checks before
        // stopping its automatic cycling.
        if (mSliderLayout1 != null) {
            mSliderLayout1.stopAutoCycle();
        }
        if (mSliderLayout2 != null) {
            mSliderLayout2.stopAutoCycle();
        }
        if (mSliderLayout3 != null) {
            mSliderLayout3.stopAutoCycle();
        }


        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so the countdown loop exits after its current sleep at
        // the latest.
        continue_or_stop = false;
        super.onDestroy();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Returning false leaves the menu item unhandled.
     */
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * Keeps mailto links out of the WebView by opening them externally, and loads every other URL
     * in the same view, returning true in both cases. It shows a single progress dialog from the
     * first page start to the next page finish. The null check stops redirects from stacking
     * dialogs.
     */
    public class Client extends WebViewClient {
        ProgressDialog pd;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("mailto:")) {
                view.getContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            if (pd == null) {
                pd = new ProgressDialog(DashboardActivity.this);
                pd.setMessage("Loading...");
                pd.show();
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The try block also catches the NullPointerException thrown when a page finishes
            // without a dialog having been created.
            try {
                if (pd.isShowing()) {
                    pd.dismiss();
                    pd = null;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Turns the WebView's file-input requests into a system chooser. The answer comes back through
     * onActivityResult with request code 1 and is handed to the callback waiting for it.
     */
    public class ChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A chooser still waiting is answered with null before the new callback is stored, so
            // each callback the WebView hands over gets exactly one answer.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A camera choice is offered only when some app handles image capture and a target
            // file could be created. Otherwise the chooser offers only the content picker for any
            // MIME type.
            if (takePictureIntent.resolveActivity(DashboardActivity.this.getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    takePictureIntent.putExtra(getString(R.string.photo_path), mCameraPhotoPath);
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    Log.e(TAG, "Unable to create Image File", ex);
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The "file:" prefix makes Uri.parse in onActivityResult produce a file URI
                    // for the photo when the camera returns no Intent.
                    mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                } else {
                    takePictureIntent = null;
                }
            }
            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("*/*");

            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];
            }

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.select_file));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);
            // Returning true tells the WebView that the app will answer filePathCallback.
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            // Create the image storage directory
            File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "AndroidExampleFolder");

            if (!imageStorageDir.exists()) {
                imageStorageDir.mkdirs();
            }

            // The file is named from the current time in milliseconds. Its URI is kept so
            // onActivityResult can return it when the camera answers without an Intent.
            File file = new File(imageStorageDir + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
            mCapturedImageURI = Uri.fromFile(file); // save to the private variable

            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("*/*");

            // create the activity chooser using the contentSelectionIntent as a basis
            Intent chooserIntent = Intent.createChooser(contentSelectionIntent, getString(R.string.select_file));

            // offer the camera capture as an extra choice
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});

            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
        }

        /**
         * Both shorter and longer overloads end up in the two-argument version. capture is
         * ignored, and an empty accept type is passed on.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType,
                                    String capture) {
            openFileChooser(uploadMsg, acceptType);
        }
    }

    /**
     * Answers a pending file callback when the request code matches, and passes every other result
     * to super. A successful result with no Intent means a camera shot, and the remembered photo
     * URI is used. With an Intent, its data is used. A cancelled or failed result delivers null,
     * which tells the WebView nothing was chosen. The callback is then cleared so the next chooser
     * starts fresh.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != INPUT_FILE_REQUEST_CODE || mFilePathCallback == null) {
                super.onActivityResult(requestCode, resultCode, intent);
                return;
            }
            Uri[] results = null;

            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null) {
                    // If there is not data, then we may have taken a photo
                    if (mCameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }

            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // The older path uses mUploadMessage with a single URI, falling back to
            // mCapturedImageURI when the camera returns no Intent.
            if (requestCode == INPUT_FILE_REQUEST_CODE && mUploadMessage != null) {
                if (requestCode != INPUT_FILE_REQUEST_CODE || mUploadMessage == null) {
                    return;
                }
                Uri result = null;
                if (resultCode == RESULT_OK) {
                    try {
                        if (intent == null) {
                            result = mCapturedImageURI;
                        } else {
                            result = intent.getData();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "activity :" + e, Toast.LENGTH_LONG).show();
                    }
                }
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;

            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    /**
     * Does not start any download itself. It installs a DownloadListener, so later downloads the
     * WebView starts go to DownloadManager. Each one is saved under public Downloads as "file-"
     * followed by the current milliseconds, with no extension taken from the URL or MIME type. Its
     * notification stays visible during and after completion, and a toast is shown.
     */
    public void downloadFile() {
        mWebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                String fileName = String.valueOf(Calendar.getInstance().getTimeInMillis());
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "file-" + fileName);
                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                dm.enqueue(request);
                Toast.makeText(getApplicationContext(), "در حال دانلود فایل...", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Creates an empty file in the public Pictures directory named "JPEG_", then the
     * yyyyMMdd_HHmmss timestamp, then an underscore, a suffix that createTempFile picks to keep
     * the name unique, and ".jpg". It throws IOException when that directory cannot hold the file,
     * and the chooser then drops the camera option.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imageFile;
    }
}
