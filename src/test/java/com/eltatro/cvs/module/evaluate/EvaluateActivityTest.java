/*
 * Drives the order review screen end to end under Robolectric. Each test builds a received order
 * through the fixtures, opens its detail screen, taps the review button and builds
 * EvaluateActivity from the intent that screen started. The row, photos and photo helpers reach
 * into the review list by laying it out and asking for view holders. The tests then fill in text,
 * pick pictures through the photo picker, set ratings and submit, and read the saved comment back
 * through the backend's comment list. openReview sets the review field that every helper reads, so
 * it must run first.
 */
package com.eltatro.cvs.module.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltatro.cvs.R;
import com.eltatro.cvs.common.widgets.headpicker.ABL_PhotoPickerActivity;
import com.eltatro.cvs.common.widgets.imagepage.ImagePageActivity;
import com.eltatro.cvs.module.mine.order.OrderDetailsActivity;
import com.eltatro.cvs.support.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.Backend;
import backend.OrderFixture;
import backend.Uploads;
import unnamed.SharedPrefs;

/** Reviewing a received order: text, a photo picked and uploaded, previewed, two star rows. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {
    /**
     * Set by openReview and read by every helper below, so it is null until openReview has run.
     */
    private EvaluateActivity review;

    private View row(int position) {
        RecyclerView list = (RecyclerView) review.findViewById(R.id.recycler_evaluate);
        // Measures and lays the list out 480 by 3000 on each call so that holders exist for the
        // rows asked for. findViewHolderForAdapterPosition gives null for a row not laid out, and
        // the next line would then throw.
        list.measure(0, 0);
        list.layout(0, 0, 480, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private GridView photos() {
        return (GridView) row(0).findViewById(R.id.igv_evaluate);
    }

    private View photo(int index) {
        GridView grid = photos();
        // Builds a fresh cell view from the grid's adapter instead of looking up a child, so this
        // works even when the grid itself was never laid out. Clicks go to the cell's img_evaluate
        // view.
        return grid.getAdapter().getView(index, null, grid).findViewById(R.id.img_evaluate);
    }

    private static void picture(String name) throws IOException {
        // Writes a 40 by 30 PNG into the public pictures folder so that the photo picker has an
        // image to list. mkdirs comes first because the folder may not exist yet in the test file
        // system.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A received order of the goods, reviewed from its detail screen: {token, order number}. */
    private String[] openReview(String mobile, String... specs) {
        Net.backend();
        Net.freshScreens();
        String token = OrderFixture.user(mobile);
        OrderFixture.member(token, mobile);
        // The specs become the order's goods, one review row each, in the order given.
        String orderNo = OrderFixture.paidOrder(token, specs);
        // Shipping and then signing for the order makes it received, which is the state in which
        // its detail screen offers a review.
        Backend.start().shop().ship(orderNo);
        OrderFixture.call("order_shop/sign", token, "order_no", orderNo);
        // The token and the order number are stored before the detail screen is built, so its
        // setup finds the signed-in user and the order.
        SharedPrefs.put(RuntimeEnvironment.getApplication(), "DeviceToken", token);
        SharedPrefs.putString(RuntimeEnvironment.getApplication(), "order_no", orderNo);
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class).setup().get();
        // The button's label comes from a load, so the click waits until the button reads the
        // review label.
        Net.await(() -> ((TextView) detail.findViewById(R.id.orderdseatilse_type1)).getText().toString().equals("评价"));
        detail.findViewById(R.id.orderdseatilse_type1).performClick();
        // The review screen is built from the intent that the detail click started, so it receives
        // whatever extras that click put in.
        review = Robolectric.buildActivity(EvaluateActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        return new String[]{token, orderNo};
    }

    private static JSONObject firstComment(String token, String spec) {
        // Asks for page 1 of type 1 comments for one spec. The result is round-tripped through
        // fastjson text so that a JSONObject comes out whatever type call returns. Taking entry 0
        // throws if the list is empty.
        return JSON.parseObject(JSON.toJSONString(OrderFixture.call("goods/commentlist", token,
                "store_goods_spec_id", spec, "type", "1", "page", "1"))).getJSONArray("list").getJSONObject(0);
    }

    @Test
    public void receivedOrderIsReviewedWithAnUploadedPhoto() throws IOException {
        // Two specs give goods rows at positions 0 and 1, and the two star rows follow at
        // positions 2 and 3.
        String[] order = openReview("13730000051", "1101", "1105");
        String token = order[0];
        String orderNo = order[1];
        picture("shelf.png");

        ((EditText) row(0).findViewById(R.id.edit_msg)).setText("fresh and cold");
        photo(0).performClick();
        // Picker results are handed back by hand with receiveResult, because Robolectric does not
        // pass results between activities built separately.
        Intent pick = shadowOf(review).getNextStartedActivityForResult().intent;
        ABL_PhotoPickerActivity picker = Robolectric.buildActivity(ABL_PhotoPickerActivity.class, pick).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.grid_photos);
        grid.performItemClick(null, 1, 1);
        picker.findViewById(R.id.tv_picker_done).performClick();
        shadowOf(review).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // A count of 2 means one uploaded photo plus one further cell; after a failed upload the
        // count stays at 1.
        Net.await(() -> photos().getAdapter().getCount() == 2);

        String url = (String) photos().getAdapter().getItem(0);
        assertTrue(url, url.startsWith("http://images.example/IMG_"));
        // The file name after the image host prefix is looked up among the uploads, which proves
        // the bytes arrived and not just a URL.
        assertTrue(Uploads.start().file(url.substring("http://images.example/".length())).length > 0);
        photo(0).performClick();
        ImagePageActivity page = Robolectric.buildActivity(ImagePageActivity.class, shadowOf(review).getNextStartedActivity()).setup().get();
        // Once a photo sits at index 0, the same cell opens the image page instead of the picker,
        // and 1/1 is the index over the one image.
        assertEquals("1/1", ((TextView) page.findViewById(R.id.tv_image_index)).getText().toString());
        // The other goods row, bound before the first one's photo, still has three free slots.
        GridView otherPhotos = (GridView) row(1).findViewById(R.id.igv_evaluate);
        otherPhotos.getAdapter().getView(0, null, otherPhotos).findViewById(R.id.img_evaluate).performClick();
        assertEquals(3, shadowOf(review).getNextStartedActivityForResult().intent.getIntExtra("MAX_COUNT", 0));

        ((RatingBar) row(2).findViewById(R.id.rateBar)).setRating(3);
        ((RatingBar) row(3).findViewById(R.id.rateBar)).setRating(5);
        // Lets work posted by the rating changes run before the submit click reads them.
        ShadowLooper.idleMainLooper();
        review.findViewById(R.id.btn_submit).performClick();
        // Submit finishes the activity, so finishing is the signal that the backend can be
        // queried.
        Net.await(review::isFinishing);

        // After the review the order's status name reads as completed.
        assertEquals("已完成", OrderFixture.detail(token, orderNo).getJSONObject("order").getString("status_name"));
        JSONObject comment = firstComment(token, "1101");
        assertEquals("fresh and cold", comment.getString("comment"));
        assertEquals(url, comment.getJSONArray("image_list").getString(0));
        // 5 came from the star row at position 3, the last one, so rate_entirety follows the last
        // star row. In the next test it follows position 4.
        assertEquals(5, comment.getIntValue("rate_entirety"));
    }

    /** Lays the list out this tall, showing the rows from position first on. */
    private RecyclerView scrolledTo(int first, int height) {
        RecyclerView list = (RecyclerView) review.findViewById(R.id.recycler_evaluate);
        list.scrollToPosition(first);
        // Exact specs make the list only 480 by height, so only the rows that fit get holders.
        // scrollToPosition makes the next layout begin at first.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        return list;
    }

    @Test
    public void textAndRatingsOfRowsScrolledAwayAreSent() {
        // Three specs give goods rows 0 to 2, with the star rows at 3 and 4.
        String token = openReview("13730000052", "1103", "1105", "1102")[0];
        RecyclerView list = scrolledTo(0, 300);
        ((EditText) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit_msg)).setText("cold enough");
        // Laid out from position 4 in 300 pixels, the star rows are bound and row 0 may lose its
        // view.
        list = scrolledTo(4, 300);
        ((RatingBar) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rateBar)).setRating(2);
        ((RatingBar) list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.rateBar)).setRating(4);
        list = scrolledTo(0, 300);
        // Row 4 has no holder at submit time, so its rating can only arrive if it was kept apart
        // from its view.
        assertNull(list.findViewHolderForAdapterPosition(4));
        review.findViewById(R.id.btn_submit).performClick();
        Net.await(review::isFinishing);

        // Spec 1103 is the first one given, so its comment carries the text typed into row 0
        // before that row scrolled away.
        JSONObject comment = firstComment(token, "1103");
        assertEquals("cold enough", comment.getString("comment"));
        assertEquals(4, comment.getIntValue("rate_entirety"));
    }

    @Test
    public void aPhotoUploadWhoseTokenFailsOrIsRefusedIsShown() throws Exception {
        // With a single goods row, photo(0) is that row's only cell.
        openReview("13730000053", "1104");
        picture("aisle.png");
        photo(0).performClick();
        Intent pick = shadowOf(review).getNextStartedActivityForResult().intent;
        ABL_PhotoPickerActivity picker = Robolectric.buildActivity(ABL_PhotoPickerActivity.class, pick).setup().get();
        ((GridView) picker.findViewById(R.id.grid_photos)).performItemClick(null, 1, 1);
        picker.findViewById(R.id.tv_picker_done).performClick();
        // The qiniu/token call fails only while this block is open, so the result is delivered
        // inside it and the wait stays inside it too.
        try (AutoCloseable down = OrderFixture.failing("qiniu/token")) {
            shadowOf(review).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            Net.await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        // The loading dialog is closed again after the failure, and no photo is added: the count
        // stays at 1.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, photos().getAdapter().getCount());

        // A token the server refuses: its message, the loading closed, nothing uploaded.
        SharedPrefs.put(review, "DeviceToken", "signed-out");
        // The same picker intent and result are delivered a second time, now with an unknown token
        // stored.
        shadowOf(review).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Net.await(() -> "token获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, photos().getAdapter().getCount());
    }
}
