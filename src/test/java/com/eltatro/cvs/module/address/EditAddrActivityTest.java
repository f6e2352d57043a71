/*
 * Drives the address form EditAddrActivity against the backend set up by Net.backend(). A new
 * address is created from the address list through the map pick, an existing address is edited
 * from its list row, and a form with no name is refused. Each screen is built from the intent its
 * caller recorded, so it gets the extras that caller put in. Results that arrive later are waited
 * for with Net.await, and saved data is checked with Users.addresses.
 */
package com.eltatro.cvs.module.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.data.bean.MyAddress;
import com.eltatro.cvs.module.address.myaddr.MyAddrListActivity;
import com.eltatro.cvs.support.Gps;
import com.eltatro.cvs.support.HostActivity;
import com.eltatro.cvs.support.Net;
import com.eltatro.cvs.support.Users;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppResources;

/** The address form: a new address from the list, editing one, and a form it refuses. */
@RunWith(RobolectricTestRunner.class)
public class EditAddrActivityTest {
    /**
     * A plain activity passed to the Users helpers; it is not one of the screens under test.
     */
    private HostActivity host;

    @Before
    public void setUp() {
        Net.backend();
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @Test
    public void aNewAddressPickedOnTheMapIsSavedAndTheListShowsIt() {
        Users.signIn(host, "13710000013");
        Gps.install();
        // The list is built first so that the test can see it refresh after the form saves and
        // finishes.
        MyAddrListActivity list = Robolectric.buildActivity(MyAddrListActivity.class).setup().get();
        list.findViewById(R.id.btn_add).performClick();
        // The form is built from the list's add intent, and the map from the form's location tap,
        // so each screen is opened the same way its caller opens it.
        EditAddrActivity form = Robolectric.buildActivity(EditAddrActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.tv_location).performClick();
        SelectAddrMapActivity map = Robolectric.buildActivity(SelectAddrMapActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        ListView places = (ListView) map.findViewById(R.id.lv_pois);
        // Waits until a GPS position at 23.1291, 113.2644 has filled the place list. The first
        // place is then picked, and it writes the location into the form.
        Gps.fixUntil(23.1291, 113.2644, () -> places.getChildCount() > 0);
        places.getChildAt(0).performClick();
        ((EditText) form.findViewById(R.id.edit_name)).setText("Han Mei");
        ((EditText) form.findViewById(R.id.edit_mobile)).setText("13710000013");
        ((EditText) form.findViewById(R.id.edit_address)).setText("Flat 3B");
        form.findViewById(R.id.btn_add).performClick();
        Net.await(form::isFinishing);

        // A search the map began around its first centre, before the fix, may answer (no places
        // there) after the save, so the save's toast need not be the latest.
        assertTrue(ShadowToast.showedToast("添加成功！"));
        RecyclerView rows = (RecyclerView) list.findViewById(AppResources.ViewIds.com_recyclerView);
        Net.await(() -> rows.getChildCount() == 1);
        // The row shows the picked place's address, 10 Riverside Road, not the text typed into
        // edit_address.
        assertEquals("10 Riverside Road", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_address)).getText().toString());
        MyAddress saved = Users.addresses(host).get(0);
        assertEquals("Flat 3B", saved.getAddress());
        assertEquals("440104", saved.getArea_code());
        // The stored latitude, 23.1282, is the picked place's and not the 23.1291 GPS position, so
        // the saved coordinates come from the map pick.
        assertEquals("23.1282", saved.getCoordinate_config().getGcj02ll().getLat());
    }

    @Test
    public void editingAnAddressSavesItAndTheListShowsIt() {
        Users.signIn(host, "13710000011");
        Users.addAddress(host, "Home", "Riverside Garden", 23.130, 113.265);
        MyAddrListActivity list = Robolectric.buildActivity(MyAddrListActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(AppResources.ViewIds.com_recyclerView);
        Net.await(() -> rows.getChildCount() == 1);

        // tv_modify starts the form with the row's address, which fills the form's city and
        // location fields.
        rows.getChildAt(0).findViewById(R.id.tv_modify).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        EditAddrActivity form = Robolectric.buildActivity(EditAddrActivity.class, intent).setup().get();
        assertEquals("Guangzhou", ((TextView) form.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("Riverside Garden", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());
        ((EditText) form.findViewById(R.id.edit_name)).setText("Li Lei");
        ((EditText) form.findViewById(R.id.edit_address)).setText("Room 808");
        // The female button must be stored as sex "0", which is checked below.
        form.findViewById(R.id.rbtn_female).performClick();
        form.findViewById(R.id.btn_add).performClick();
        Net.await(form::isFinishing);

        assertEquals("更新成功！", ShadowToast.getTextOfLatestToast());
        // The existing row must change to the new receiver name.
        Net.await(() -> ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().equals("收货人:Li Lei"));
        // There is still one address, so the edit updated the existing one rather than adding a
        // new one.
        assertEquals(1, Users.addresses(host).size());
        assertEquals("Room 808", Users.addresses(host).get(0).getAddress());
        assertEquals("0", Users.addresses(host).get(0).getSex());
    }

    @Test
    public void aNewAddressWithoutNameIsRefused() {
        Users.signIn(host, "13710000012");
        EditAddrActivity form = Robolectric.buildActivity(EditAddrActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edit_mobile)).setText("13710000012");
        ((EditText) form.findViewById(R.id.edit_address)).setText("Room 1");

        form.findViewById(R.id.btn_add).performClick();
        // Idling the main looper lets any work posted by the click run before the checks.
        ShadowLooper.idleMainLooper();

        assertEquals("请输入收货人的姓名", ShadowToast.getTextOfLatestToast());
        // The form is refused: it stays open and no address is saved.
        assertEquals(false, form.isFinishing());
        assertEquals(0, Users.addresses(host).size());
    }
}
