/*
 * Hosts the main screen: a bottom bar whose tabs show one of four fragments in a single container,
 * plus the cart badge, the press-back-twice exit and an update check at startup. onCreate
 * registers on the EventBus (undone in onDestroy), wires the category callback, and sets up the
 * bar and fragments. A store-changed event refetches categories into classifyList, and
 * openCategory searches that list. The cart count is refreshed on every resume and whenever
 * HomeFragment shows data.
 */
package com.eltatro.cvs.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltatro.cvs.CvsApplication;
import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.data.bean.CartCount;
import com.eltatro.cvs.data.bean.ClassifyBean;
import com.eltatro.cvs.data.bean.NearbyStore;
import com.eltatro.cvs.data.bean.VersionInfoBean;
import com.eltatro.cvs.module.cart.CartFragment;
import com.eltatro.cvs.module.category.CategoryFragment;
import com.eltatro.cvs.module.category.GoodsCategoryActivity;
import com.eltatro.cvs.module.mine.CentreFragment;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;
import com.roughike.bottombar.OnTabSelectListener;

import ezy.boost.update.UpdateError;
import unnamed.UpdateInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiResult;
import unnamed.ApiService;
import unnamed.AppDataManager;
import unnamed.CartPresenter;
import unnamed.CategoryRequest;
import unnamed.ClassifyListener;
import unnamed.HomeContract;
import unnamed.HomePresenter;
import unnamed.HttpUpdateFetcher;
import unnamed.JsonSerializer;
import unnamed.NetSubscriber;
import unnamed.ObservableUtils;
import unnamed.ParamUtil;
import unnamed.SharedPrefs;
import unnamed.SignUtils;
import unnamed.StoreChangedEvent;
import unnamed.StreamUtils;
import unnamed.UpdateBuilder;
import unnamed.UpdateErrorCallback;
import unnamed.UpdateInfoParser;

/**
 * As a ClassifyListener, it receives category lists from the CategoryRequest helper.
 */
public class HomeActivity extends BaseNetActivity implements ClassifyListener {

    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    @BindView(R.id.contentView)
    FrameLayout contentView;


    private CategoryFragment categoryFragment;
    private HomeFragment homeFragment;
    private CartFragment cartFragment;
    private CentreFragment centreFragment;

    private HomeContract.Presenter presenter;
    private CartPresenter cartPresenter;

    /**
     * The helper gets this activity at construction, and onCreate sets it again as the callback.
     */
    private CategoryRequest helper = new CategoryRequest(this);
    private BottomBarTab cartTab;
    private List<ClassifyBean> classifyList = new ArrayList<>();
    /**
     * Static, so the flag is shared by all instances and survives recreation within the process. A
     * Timer clears it after two seconds.
     */
    private static Boolean exitToastShown = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // onHomePageRefreshed is this class's subscriber method. EventBus rejects registering a
        // class that has none.
        EventBus.getDefault().register(this);
        helper.setCallback(this);
        initBottomBar();
        initFragments();
        checkUpdate();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePageRefreshed(StoreChangedEvent event) {
        // A store change refetches categories. The results arrive through onClassifyLoaded.
        helper.fetchCategories();
    }

    @Override
    public void onClassifyLoaded(List<ClassifyBean> data) {
        // The list is replaced, not appended to, so repeated fetches do not leave duplicates.
        classifyList.clear();
        classifyList.addAll(data);
    }


    private void initFragments() {
        // After recreation the fragment manager may already hold this fragment. Either one gets a
        // presenter of this activity.
        homeFragment = findFragment(HomeFragment.class);
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
        }
        // A new presenter is built on each onCreate for whichever HomeFragment instance is in use,
        // found or new.
        presenter = new HomePresenter(context, homeFragment, new ApiService());

        // Unlike home and cart, the category and centre fragments are always created new, without
        // looking up an existing instance.
        categoryFragment = new CategoryFragment();

        cartFragment = findFragment(CartFragment.class);
        if (cartFragment == null) {
            cartFragment = CartFragment.newInstance();
        }
        cartPresenter = new CartPresenter(context, cartFragment, new ApiService());

        centreFragment = new CentreFragment();

        // Index 0 makes homeFragment the fragment shown first. The other three are loaded into the
        // same container.
        loadMultipleRootFragment(R.id.contentView, 0, homeFragment, categoryFragment, cartFragment, centreFragment);
    }

    public BottomBar getBottomBar() {
        return bottomBar;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the badge reflects cart changes made on other
        // screens.
        refreshCartCount();
    }

    /**
     * 打开分类页面
     *
     * @param categoryId 分类Id
     */
    public void openCategory(int categoryId) {
        // Does nothing until categories have been loaded, when no id matches at either level, or
        // for a top-level category without children.
        if (classifyList != null && classifyList.size() > 0) {
            // The search stops at the first match. A top-level id is checked before that
            // category's children.
            for (ClassifyBean classify : classifyList) {
                if (classify.getId() == categoryId) {
                    // A top-level category without children has nothing to open.
                    if (classify.getChildren() == null || classify.getChildren().isEmpty()) {
                        return;
                    }
                    Intent intent = new Intent(this, GoodsCategoryActivity.class);
                    // The extra keys must match what GoodsCategoryActivity reads, spelling
                    // included, and the values are strings. For a top-level match with children
                    // [A(id 7), B(id 9)], this sends categoyId "7" and position "0".
                    intent.putExtra("categoyId", classify.getChildren().get(0).getId() + "");
                    intent.putExtra("infoList", (Serializable) (classify.getChildren()));
                    intent.putExtra("position", "0");
                    this.startActivity(intent);
                    return;
                } else {
                    List<ClassifyBean.ChildrenBean> children = classify.getChildren();
                    for (int i = 0; children != null && i < children.size(); i++) {
                        ClassifyBean.ChildrenBean child = children.get(i);
                        // For a child match, the whole sibling list is sent with the child's
                        // index. With the same children, openCategory(9) sends categoyId "9" and
                        // position "1".
                        if (child.getId() == categoryId) {
                            Intent intent = new Intent(this, GoodsCategoryActivity.class);
                            intent.putExtra("categoyId", child.getId() + "");
                            intent.putExtra("infoList", (Serializable) (classify.getChildren()));
                            intent.putExtra("position", i + "");
                            this.startActivity(intent);
                            return;
                        }
                    }
                }
            }
        }
    }

    public void refreshCartCount() {
        NearbyStore store = AppDataManager.getInstance().getNearbyInfo().getStore();
        // Without a known store there is no request and the badge stays as it is.
        if (store != null) {
            // TreeMap keeps keys in sorted order. The sign is computed from the four entries
            // already put and only then added, so it is not part of its own source.
            TreeMap<String, Object> map = new TreeMap<>();
            map.put("appid", "1001");
            map.put("time", ParamUtil.getTimestamp());
            map.put("store_id", store.getId() + "");
            // When no device token is stored, "-1" is sent.
            map.put("token", (String) SharedPrefs.get(context, "DeviceToken", "-1"));
            map.put("sign", SignUtils.sign(ParamUtil.buildSignSource(map)));
            ObservableUtils.bindUntilDestroy(context, new ApiService().getCartCount(context, map), bindToLifecycle())
                    .subscribe(new NetSubscriber<CartCount>(context) {
                        @Override
                        public void onSuccess(ApiResult<CartCount> t) {
                            // The count is stored in AppDataManager first and then read back for
                            // the badge. Here a count of 0 sets a zero badge rather than removing
                            // it as setCartBadge does.
                            AppDataManager.getInstance().setCartCount(t.getData().getCount());
                            cartTab.setBadgeCount(AppDataManager.getInstance().getCartCount());
                        }

                        @Override
                        public void onCompleted() {
                        }

                        // Failures are ignored and the badge keeps its last value.
                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }
    }

    /**
     * Zero removes the badge and any other value is shown. Calls made before initBottomBar has
     * found the tab are ignored.
     */
    public void setCartBadge(int badgeCount) {
        if (cartTab != null) {
            if (badgeCount == 0) {
                cartTab.removeBadge();
            } else {
                cartTab.setBadgeCount(badgeCount);
            }
        }
    }

    public void selectTab(int position) {
        if (bottomBar != null) {
            bottomBar.selectTabAtPosition(position);
        }
    }

    private void initBottomBar() {
        // The cart tab is looked up once. refreshCartCount and setCartBadge use this reference.
        cartTab = bottomBar.getTabWithId(R.id.tab_shopping_cart);
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.tab_home:
                        // Each tab looks its fragment up in the fragment manager, so after
                        // recreation the field points to the instance actually loaded. If none is
                        // found, the visible fragment does not change.
                        homeFragment = findFragment(HomeFragment.class);
                        if (homeFragment != null) {
                            showHideFragment(homeFragment);
                        }
                        break;
                    case R.id.tab_category:
                        categoryFragment = findFragment(CategoryFragment.class);
                        if (categoryFragment != null) {
                            showHideFragment(categoryFragment);
                        }
                        break;
                    case R.id.tab_shopping_cart:
                        cartFragment = findFragment(CartFragment.class);
                        if (cartFragment != null) {
                            showHideFragment(cartFragment);
                        }
                        break;
                    case R.id.tab_personal_center:
                        centreFragment = findFragment(CentreFragment.class);
                        if (centreFragment != null) {
                            showHideFragment(centreFragment);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        exitApp();
    }

    private void exitApp() {
        // The first press shows a toast and opens a 2000 ms window, and a second press inside it
        // exits the app. For example, a press at 0 ms toasts, a press at 1500 ms exits, and a
        // press at 2500 ms would toast again. The Timer clears the flag on its own thread.
        if (!exitToastShown) {
            exitToastShown = true;
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    exitToastShown = false;
                }
            }, 2000);
        } else {
            ((CvsApplication) getApplicationContext()).exit();
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The check is not silent and downloads automatically. The fetched JSON text is turned
        // into an UpdateInfo by the parser below.
        UpdateBuilder.create(this)
                .setSilentCheck(false)
                .setUrl("https://www.shop.example/O2OVersion.json")
                .setAutoDownload(true)
                .setFetcher(new HttpUpdateFetcher())
                .setParser(new UpdateInfoParser() {
                    @Override
                    public UpdateInfo parse(String content) {
                        Log.e("v", content);
                        JsonSerializer serializer = new JsonSerializer();
                        VersionInfoBean versionInfo = serializer.fromJson(content, VersionInfoBean.class);
                        // Integer.valueOf throws NumberFormatException on a non-numeric version
                        // code.
                        int versionCode = Integer.valueOf(versionInfo.getVersionCode());
                        int versionCodeCurrent = StreamUtils.getVersionCode(context);
                        UpdateInfo updateInfo = new UpdateInfo();
                        // An update is reported only when the remote code is strictly greater:
                        // remote 13 against installed 12 gives true, and 12 against 12 gives
                        // false.
                        updateInfo.hasUpdate = versionCode > versionCodeCurrent;
                        updateInfo.updateContent = versionInfo.getUpdateContent();
                        updateInfo.versionCode = versionCode;
                        updateInfo.versionName = versionInfo.getVersionName();
                        updateInfo.url = versionInfo.getUrl();
                        updateInfo.md5 = versionInfo.getMd5();
                        updateInfo.size = versionInfo.getSize();
                        updateInfo.isForce = versionInfo.isForce();
                        updateInfo.isIgnorable = versionInfo.isIgnorable();
                        updateInfo.isSilent = versionInfo.isSilent();
                        return updateInfo;
                    }

                })
                .setErrorCallback(new UpdateErrorCallback() {
                    @Override
                    public void onError(UpdateError error) {
                        StreamUtils.log(error.toString());
                        // Every update error is logged, but a toast appears only when isError() is
                        // true.
                        if (error.isError()) {
                            Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                })
                .start();
    }

}
