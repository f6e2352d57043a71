/*
 * Checks the address list screen MyAddrListActivity. Picking a row makes it the default delivery
 * address with the store near it, and deleting a row through the confirm dialog removes it from
 * both the screen and the backend. Deleting must also work after the screen is recreated.
 * Addresses are added for a signed-in user before the list is built, and the test listens on the
 * default EventBus to count the events that a pick sends.
 */
package com.eltatro.cvs.module.address.myaddr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.data.bean.MyAddress;
import com.eltatro.cvs.support.HostActivity;
import com.eltatro.cvs.support.Net;
import com.eltatro.cvs.support.Users;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDataManager;
import unnamed.AppResources;
import unnamed.BusEvent;

/** The address list: pick the delivery address, delete one. */
@RunWith(RobolectricTestRunner.class)
public class MyAddrListActivityTest {
    private HostActivity host;
    /**
     * Filled by onBusEvent with each BusEvent posted on the default bus while this instance is
     * registered.
     */
    private final List<BusEvent> heard = new ArrayList<>();

    @Subscribe
    public void onBusEvent(BusEvent event) {
        heard.add(event);
    }

    @Before
    public void setUp() {
        Net.backend();
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // EventBus needs the @Subscribe method on this class in order to register it.
        // Unregistering in tearDown stops this instance from receiving a later test's events on
        // the shared default bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Signs in and adds two addresses, with receiver names Home and Office and addresses Riverside
     * Garden and Hill Tower, then waits until both rows are shown.
     */
    private MyAddrListActivity openList(String mobile) {
        Users.signIn(host, mobile);
        Users.addAddress(host, "Home", "Riverside Garden", 23.130, 113.265);
        Users.addAddress(host, "Office", "Hill Tower", 23.181, 113.331);
        MyAddrListActivity list = Robolectric.buildActivity(MyAddrListActivity.class).setup().get();
        Net.await(() -> rows(list).getChildCount() == 2);
        return list;
    }

    private static RecyclerView rows(MyAddrListActivity list) {
        return (RecyclerView) list.findViewById(AppResources.ViewIds.com_recyclerView);
    }

    /**
     * Finds a row by its tv_address text, looking only at attached children, and fails the test if
     * no row matches.
     */
    private static View row(MyAddrListActivity list, String addressName) {
        RecyclerView rows = rows(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_address)).getText().toString().equals(addressName)) {
                return row;
            }
        }
        throw new AssertionError("no row " + addressName);
    }

    @Test
    public void pickingAnAddressMakesItTheDefaultWithItsNearbyStore() {
        // Store 2 is the store that the pick must leave in the nearby info, which is checked
        // below.
        Users.nearStore(2);
        MyAddrListActivity list = openList("13710000001");
        // Only the address out of the current store's range carries the warning.
        assertEquals(List.of(View.VISIBLE, View.GONE), List.of(
                row(list, "Riverside Garden").findViewById(R.id.tv_msg).getVisibility(),
                row(list, "Hill Tower").findViewById(R.id.tv_msg).getVisibility()));
        // tv_name shows the receiver name, here Office, after the 收货人: prefix.
        assertEquals("收货人:Office", ((TextView) row(list, "Hill Tower").findViewById(R.id.tv_name)).getText().toString());

        row(list, "Hill Tower").performClick();
        // The pick finishes the list, so the wait ends once the pick has been handled.
        Net.await(list::isFinishing);

        assertEquals("Office", AppDataManager.getInstance().getSelectedAddress().getName());
        assertEquals(2, AppDataManager.getInstance().getNearbyInfo().getStore().getId());
        // The pick sends exactly one bus event.
        assertEquals(1, heard.size());
        // Only the picked address has area_default 1; every other address has 0.
        for (MyAddress a : Users.addresses(host)) {
            assertEquals(a.getName().equals("Office") ? 1 : 0, a.getArea_default());
        }
    }

    @Test
    public void deletingAnAddressRemovesItsRow() {
        MyAddrListActivity list = openList("13710000002");

        row(list, "Riverside Garden").findViewById(R.id.tv_delete).performClick();
        // Deletion goes ahead only after the confirm dialog's right button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_button).performClick();
        Net.await(() -> rows(list).getChildCount() == 1);

        assertEquals("Hill Tower", ((TextView) rows(list).getChildAt(0).findViewById(R.id.tv_address)).getText().toString());
        assertEquals(1, Users.addresses(host).size());
        assertTrue(Users.addresses(host).get(0).getName().equals("Office"));
    }

    @Test
    public void theListRecreatedAfterARotationLoadsAndDeletes() {
        Users.signIn(host, "13710000003");
        Users.addAddress(host, "Home", "Riverside Garden", 23.130, 113.265);
        ActivityController<MyAddrListActivity> screen = Robolectric.buildActivity(MyAddrListActivity.class).setup();
        // The first load is awaited before recreate, and the recreated instance must then load its
        // row again on its own.
        Net.await(() -> rows(screen.get()).getChildCount() == 1);
        screen.recreate();
        MyAddrListActivity list = screen.get();
        Net.await(() -> rows(list).getChildCount() == 1);

        row(list, "Riverside Garden").findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_right_button).performClick();
        Net.await(() -> rows(list).getChildCount() == 0);
        assertTrue(Users.addresses(host).isEmpty());
    }
}
