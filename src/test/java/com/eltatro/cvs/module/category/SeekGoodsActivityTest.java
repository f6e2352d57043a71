/*
 * Tests of the search entry screen. open signs a user in, stores the token, and runs one store-1
 * goods query per given keyword before starting the screen, so those keywords can appear as
 * history. tags and texts read a tag layout as comma-joined labels. searched takes the next
 * started activity, checks that it is the results screen and returns its seek_call keyword.
 */
package com.eltatro.cvs.module.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.support.Net;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.OrderFixture;
import unnamed.SharedPrefs;

/** The search entry: hot keys and the user's history, each tag searching; clearing the history. */
@RunWith(RobolectricTestRunner.class)
public class SeekGoodsActivityTest {
    private SeekGoodsActivity seek;

    @Before
    public void setUp() {
        Net.backend();
        Net.freshScreens();
    }

    /**
     * Keywords are searched in the given order. The first test expects the history newest first,
     * so "juice", "chips" shows as "chips,juice".
     */
    private SeekGoodsActivity open(String mobile, String... searched) {
        String token = Net.backend().shop().signIn(mobile);
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", token);
        for (String keyword : searched) {
            OrderFixture.call("data/getgoodslist", token, "store_id", "1", "sort", "0", "keyword", keyword);
        }
        seek = Robolectric.buildActivity(SeekGoodsActivity.class).setup().get();
        return seek;
    }

    private ViewGroup tags(int id) {
        return (ViewGroup) seek.findViewById(id);
    }

    /**
     * Labels are joined with commas and no trailing comma. Every child is cast to TextView.
     */
    private static String texts(ViewGroup tags) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tags.getChildCount(); i++) {
            out.append(i == 0 ? "" : ",").append(((TextView) tags.getChildAt(i)).getText());
        }
        return out.toString();
    }

    /**
     * Each call takes the next started intent, so calls match clicks in the order they happened.
     */
    private String searched() {
        Intent next = shadowOf(seek).getNextStartedActivity();
        assertEquals(SeekGoodsListActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("seek_call");
    }

    private void click(int id) {
        seek.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tagsAndTypedKeywordsOpenTheResultsAndTheHistoryClears() {
        open("13780000001", "juice", "chips");
        // Both layouts are awaited together: four hot keys and two history entries.
        Net.await(() -> tags(R.id.id_flowlayout).getChildCount() == 4 && tags(R.id.id_flowlayout_history).getChildCount() == 2);
        assertEquals("water,juice,chips,tissue", texts(tags(R.id.id_flowlayout)));
        assertEquals("chips,juice", texts(tags(R.id.id_flowlayout_history)));

        // Hot tag 3 is "tissue" and history tag 1 is "juice".
        tags(R.id.id_flowlayout).getChildAt(3).performClick();
        assertEquals("tissue", searched());
        tags(R.id.id_flowlayout_history).getChildAt(1).performClick();
        assertEquals("juice", searched());
        ((EditText) seek.findViewById(R.id.ed_seekgood)).setText("water");
        click(R.id.rela_seek);
        assertEquals("water", searched());

        // After the history view empties, the same token's server-side history is checked as empty
        // too. The token is read back with a default of "".
        click(R.id.img_seek_dele);
        Net.await(() -> tags(R.id.id_flowlayout_history).getChildCount() == 0);
        assertEquals(0, ((java.util.List<?>) OrderFixture.call("search/history",
                (String) SharedPrefs.get(seek, "DeviceToken", ""))).size());
    }

    @Test
    public void anEmptyKeywordIsRefusedWithAPrompt() {
        open("13780000002");
        // With nothing typed, the screen shows a prompt and starts no activity.
        click(R.id.rela_seek);
        assertEquals("请输入要要搜索的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(seek).getNextStartedActivity());
    }
}
