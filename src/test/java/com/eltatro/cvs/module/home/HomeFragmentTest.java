/*
 * Tests the home tab's store page. Choosing an address (saved in AppDataManager and announced by a
 * BusEvent), a GPS fix, pulling down and the empty state's retry each load a store's page into the
 * home recycler. That page is then read back as text and by cell type. layOut measures the
 * recycler 480 wide and 8000 tall so that every cell is bound before texts and all walk it. opened
 * clicks views one at a time and turns each started intent into a short string for set comparison.
 * tearDown clears the shared selection, nearby info and cart count between tests.
 */
package com.eltatro.cvs.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.eltatro.cvs.R;
import com.eltatro.cvs.common.widgets.tangram.BannerTangramView;
import com.eltatro.cvs.common.widgets.tangram.CategoryGridTangramView;
import com.eltatro.cvs.common.widgets.tangram.GoodsTangramView;
import com.eltatro.cvs.common.widgets.tangram.ImageTangramView;
import com.eltatro.cvs.common.widgets.tangram.LongImageTangramView;
import com.eltatro.cvs.common.widgets.tangram.RatioImageView;
import com.eltatro.cvs.data.bean.CategoyGoodsBean;
import com.eltatro.cvs.data.bean.MyAddress;
import com.eltatro.cvs.data.bean.NearbyInfo;
import com.eltatro.cvs.module.category.GoodsCategoryActivity;
import com.eltatro.cvs.module.details.GoodDetailsActivity;
import com.eltatro.cvs.support.Gps;
import com.eltatro.cvs.support.Net;
import com.liaoinstan.springview.widget.SpringView;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.AppDataManager;
import unnamed.BusEvent;
import unnamed.SharedPrefs;

/** The home tab: the nearby store's page, pull to refresh, no store, and taps on the page. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private static final String PHONE = "13770000101";
    private HomeActivity home;
    private RecyclerView page;

    @Before
    public void setUp() {
        Net.backend();
        Net.freshScreens();
    }

    @After
    public void tearDown() {
        AppDataManager.getInstance().saveNearbyInfo(new NearbyInfo());
        AppDataManager.getInstance().setSelectedAddress(null);
        AppDataManager.getInstance().setCartCount(0);
    }

    static MyAddress address(String text, double lat, double lng) {
        // Only the address text and its gcj02ll coordinate are set. The numbers are stored as
        // strings by concatenation, so 23.1291 becomes "23.1291".
        MyAddress.Coordinate c = new MyAddress.Coordinate();
        c.setLat("" + lat);
        c.setLng("" + lng);
        MyAddress.CoordinateConfig config = new MyAddress.CoordinateConfig();
        config.setGcj02ll(c);
        MyAddress a = new MyAddress();
        a.setAddress(text);
        a.setCoordinate_config(config);
        return a;
    }

    private void open() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        page = (RecyclerView) home.findViewById(R.id.home_recyclerview);
    }

    /** Opens the home screen and chooses the address as the address list does (its event). */
    private void openAt(MyAddress address) {
        open();
        AppDataManager.getInstance().setSelectedAddress(address);
        EventBus.getDefault().post(new BusEvent());
    }

    /** Waits for the text on the page. */
    private void awaitPage(String text) {
        Net.await(() -> texts(layOut()).contains(text));
    }

    /** The page laid out tall enough to hold every cell (a picture that arrives lays it out again). */
    private RecyclerView layOut() {
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 480, 8000);
        return page;
    }

    static String texts(View view) {
        // Unlike the shell test's helper, a hidden view stops the walk at any level, and each text
        // ends with a bar, so the category cell reads "Drinks|Snacks|Daily|".
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static <T extends View> List<T> all(View view, Class<T> type, List<T> out) {
        // Matches are kept in depth-first order, and the walk keeps descending into a match, so
        // nested matches are added as well.
        if (type.isInstance(view) && view.isShown()) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
        return out;
    }

    private <T extends View> List<T> cells(Class<T> type) {
        return all(layOut(), type, new ArrayList<>());
    }

    private String title() {
        return ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void theChosenAddressShowsItsStoresHomePage() {
        openAt(address("12 Riverside Road", 23.1291, 113.2641));
        awaitPage("Tissue Pack");

        assertEquals("送至:12 Riverside Road", title());
        // The cell counts and texts are what this store's page holds in the backend fixture.
        assertEquals(3, cells(BannerTangramView.class).get(0).viewPager.getAdapter().getCount());
        assertEquals(2, cells(ImageTangramView.class).size());
        assertEquals(1, cells(LongImageTangramView.class).size());
        assertEquals(4, cells(GoodsTangramView.class).size());
        assertEquals("Drinks|Snacks|Daily|", texts(cells(CategoryGridTangramView.class).get(0)));
        // A goods cell's name, card price and plain price are consecutive shown text views, hence
        // the bars between them.
        assertTrue(texts(page), texts(page).contains("Potato Chips Salted|年卡价:¥6.00|¥:6.50|"));
        // The footer is the last shown text on the page, so the whole page text ends with it.
        assertTrue(texts(page).endsWith("— 我是有底线的 —|"));
        // The backend replacement serves the banner's picture, and Glide puts it in its page.
        RatioImageView picture = all(cells(BannerTangramView.class).get(0), RatioImageView.class, new ArrayList<>()).get(0);
        Net.await(() -> picture.getDrawable() instanceof GlideBitmapDrawable);
    }

    @Test
    public void pullingDownReloadsForTheAddressNowChosen() {
        openAt(address("12 Riverside Road", 23.1291, 113.2641));
        awaitPage("Tissue Pack");
        // Another address is saved as chosen (no event); the pull reloads for it: the other store.
        AppDataManager.getInstance().setSelectedAddress(address("88 Hill Street", 23.1801, 113.3301));
        SpringView spring = (SpringView) home.findViewById(R.id.refreshView);
        spring.callFresh();
        // The wait needs both the refresh to have ended and the old store's goods to be gone
        // before looking for the new store's goods.
        Net.await(() -> !spring.isRefreshingOrLoading() && !texts(page).contains("Tissue Pack"));
        awaitPage("Spring Water 550ml");
        assertEquals("送至:88 Hill Street", title());
        // Store 2 is the one near the second address, against store 1 for the first.
        assertEquals(2, AppDataManager.getInstance().getNearbyInfo().getStore().getId());
    }

    @Test
    public void aGpsFixFindsTheNearbyStore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Gps.install();
        open();
        // The fix keeps being given until the page has children, and the store found for it is
        // store 1.
        Gps.fixUntil(23.129, 113.264, () -> page.getChildCount() > 0);
        awaitPage("Tissue Pack");
        assertTrue(title().startsWith("送至:"));
        assertEquals(1, AppDataManager.getInstance().getNearbyInfo().getStore().getId());
    }

    @Test
    public void noStoreNearShowsTheStateViewAndItsRetry() {
        openAt(address("Far away", 31.23, 121.47));
        // An address far from any store yields the empty-state text inside multi_state_view.
        Net.await(() -> texts(home.findViewById(R.id.multi_state_view)).contains("店铺数据为空"));
        View retry = home.findViewById(R.id.btn_handle);
        assertEquals("点击刷新", ((TextView) retry).getText().toString());

        AppDataManager.getInstance().setSelectedAddress(address("12 Riverside Road", 23.1291, 113.2641));
        // The retry loads for whatever address is saved when it is clicked; no event is posted for
        // it.
        retry.performClick();
        awaitPage("Tissue Pack");
        assertEquals("送至:12 Riverside Road", title());
    }

    /**
     * Idles the main looper after each click so that posted starts happen. A click that starts
     * nothing is skipped. Each name is the last dotted part of the short class name plus the
     * goodsInfo id, categoyId@position, or the web URL. For example, category 11 at position 0
     * becomes "GoodsCategoryActivity 11@0".
     */
    private Set<String> opened(List<? extends View> views) {
        Set<String> out = new HashSet<>();
        for (View v : views) {
            v.performClick();
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            String name = next.getComponent().getShortClassName();
            name = name.substring(name.lastIndexOf('.') + 1);
            if (next.hasExtra("goodsInfo")) {
                name += " " + ((CategoyGoodsBean) next.getSerializableExtra("goodsInfo")).getId();
            } else if (next.hasExtra("categoyId")) {
                name += " " + next.getStringExtra("categoyId") + "@" + next.getStringExtra("position");
            } else if (next.hasExtra(WebActivity.EXTRA_URL)) {
                name += " " + next.getStringExtra(WebActivity.EXTRA_URL);
            }
            out.add(name);
        }
        return out;
    }

    @Test
    public void tapsOpenTheirLinksAndPlusAddsToTheCart() {
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", Net.backend().shop().signIn(PHONE));
        openAt(address("12 Riverside Road", 23.1291, 113.2641));
        awaitPage("Tissue Pack");
        // Category links open once the home has loaded the categories (a request of its own).
        Net.await(() -> !((List<?>) ReflectionHelpers.getField(home, "classifyList")).isEmpty());
        BannerTangramView banner = cells(BannerTangramView.class).get(0);
        Set<String> links = opened(all(banner, RatioImageView.class, new ArrayList<>()));
        assertTrue(links.toString(), links.contains("GoodsCategoryActivity 11@0"));
        assertTrue(links.contains("WebActivity http://help.example:8999/app.php/page.help/show/id/1"));
        assertTrue(links.contains("GoodDetailsActivity 1101"));
        assertEquals(Set.of("GoodsCategoryActivity 12@1", "GoodDetailsActivity 1103"),
                opened(cells(ImageTangramView.class)));
        // The first child of the category grid is the Drinks cell, which opens category 11 at
        // position 0.
        View drinks = cells(CategoryGridTangramView.class).get(0).gridView.getChildAt(0);
        assertEquals(Set.of("GoodsCategoryActivity 11@0"), opened(List.of(drinks.findViewById(R.id.llay_category))));

        GoodsTangramView goods = cells(GoodsTangramView.class).get(0);
        android.widget.ImageView plus = (android.widget.ImageView) goods.findViewById(R.id.img_add);
        plus.performClick();
        View cartTab = home.findViewById(R.id.tab_shopping_cart);
        // The plus adds one item, so the badge reads 1; this helper separates the label and the
        // count with bars.
        Net.await(() -> texts(cartTab).contains("1"));
        assertEquals("购物车|1|", texts(cartTab));
        // Moves the main looper clock on by one second before the toast is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowToast.showedToast("添加到购物车成功！"));
        // Robolectric's content resolver opens no android.resource streams, so Glide never draws
        // the icon here: the icon asked for is the one the user would see.
        assertEquals(R.drawable.img_add_cart_red, (int) (Integer) ReflectionHelpers.getField(plus.getTag(), "model"));
    }
}
