/*
 * Edits the profile the way the app reaches it. openAsTheMeTabDoes fetches the user's info through
 * UserInfoRequest on a host activity and passes it in as the "userinfo" extra. The first test
 * picks an avatar through the photo picker and sets nickname, sex and age. It saves once with a
 * refused token and then with the real one, reopens the screen to check the saved values, and
 * downloads the face URL to compare it with the picked file. The second test saves without an
 * avatar, and then from an intent that lacks the profile extra.
 */
package com.eltatro.cvs.module.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eltatro.cvs.R;
import com.eltatro.cvs.common.widgets.headpicker.ABL_PhotoPickerActivity;
import com.eltatro.cvs.data.bean.UserMessage;
import com.eltatro.cvs.support.HostActivity;
import com.eltatro.cvs.support.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.OrderFixture;
import unnamed.SharedPrefs;
import unnamed.UserInfoRequest;

/** The profile: avatar picked and uploaded, nickname, sex and age range saved; reopening shows them. */
@RunWith(RobolectricTestRunner.class)
public class UserMessageActivityTest {
    private static final String PHONE = "13740000003";

    /** The profile as the "me" tab loads it and hands it to this screen. */
    private static UserMessageActivity openAsTheMeTabDoes() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        UserMessage[] user = new UserMessage[1];
        // The callback stores the fetched profile in a one-element array so the wait below can see
        // it; the request is bound to the host before the fetch starts.
        UserInfoRequest request = new UserInfoRequest(info -> user[0] = info);
        request.attachView(host);
        request.fetchUserInfo();
        Net.await(() -> user[0] != null);
        Intent intent = new Intent(host, UserMessageActivity.class).putExtra("userinfo", user[0]);
        // Each call builds a new host and a new edit screen, so the second open shows what the
        // backend now returns.
        return Robolectric.buildActivity(UserMessageActivity.class, intent).setup().get();
    }

    private static void click(UserMessageActivity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void choose(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the item at this position in the dialog's list, which is how a sex or age choice
        // is made.
        shadowOf(dialog.getListView()).performItemClick(position);
        ShadowLooper.idleMainLooper();
    }

    private static String text(UserMessageActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void savesTheProfileWithAnUploadedAvatarAndReopeningShowsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefs.put(app, "DeviceToken", Net.backend().shop().signIn(PHONE));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, "me.png");
        // A real PNG in the public pictures directory gives the picker a photo to list; its bytes
        // are compared with the uploaded file at the end.
        Files.copy(Paths.get("src/main/res/drawable/touxiang.png"), photo.toPath());
        UserMessageActivity edit = openAsTheMeTabDoes();
        // A new profile shows the default sex label before any edit.
        assertEquals("保密", text(edit, R.id.tv_user_xingbie));

        click(edit, R.id.rela_usermessage_touxiang);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        // The picker is built from the intent the avatar row started, so its result can be fed
        // back to that request below.
        ABL_PhotoPickerActivity picker = Robolectric.buildActivity(ABL_PhotoPickerActivity.class, pick.intent).setup().get();
        // Grid position 1 is tapped to choose the photo before done is pressed.
        shadowOf((GridView) picker.findViewById(R.id.grid_photos)).performItemClick(1);
        picker.findViewById(R.id.tv_picker_done).performClick();
        // Hands the picker's result code and intent to the edit screen, as if the picker had
        // returned.
        shadowOf(edit).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        ((EditText) edit.findViewById(R.id.edt_user)).setText("Lin");
        click(edit, R.id.rela_usermessage_xingbie);
        // Option 1 of the sex list and option 2 of the age list; after reopening, they appear as
        // the labels asserted below.
        choose(1);
        click(edit, R.id.rela_usermessage_nianling);
        choose(2);
        // A token the server refuses: its message, the loading closed, the screen open.
        String token = (String) SharedPrefs.get(app, "DeviceToken", "");
        // The real token is kept aside so it can be restored after the refused save.
        SharedPrefs.put(app, "DeviceToken", "signed-out");
        click(edit, R.id.tv_user_btn);
        Net.await(() -> "token获取失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the loading dialog is closed and the screen stays open, so the edits
        // remain for the retry.
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || edit.isFinishing());
        SharedPrefs.put(app, "DeviceToken", token);
        click(edit, R.id.tv_user_btn);
        // The save with the restored token finishes the screen and shows the success toast.
        Net.await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        UserMessageActivity again = openAsTheMeTabDoes();
        assertEquals("Lin", text(again, R.id.edt_user));
        assertEquals("女", text(again, R.id.tv_user_xingbie));
        assertEquals("21-25岁", text(again, R.id.tv_user_nianling));
        UserMessage saved = (UserMessage) again.getIntent().getSerializableExtra("userinfo");
        // The saved face is a URL on the images host rather than a local path, which shows the
        // avatar was uploaded.
        assertTrue(saved.getFace().startsWith("http://images.example/"));
        try (InputStream in = new URL(saved.getFace()).openStream()) {
            ByteArrayOutputStream uploaded = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop; every chunk is
            // appended so the whole file is compared.
            for (int n; (n = in.read(buf)) > 0; ) {
                uploaded.write(buf, 0, n);
            }
            // The downloaded image matches the picked file byte for byte.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), uploaded.toByteArray());
        }
    }

    @Test
    public void savingWithoutANewAvatarLeavesTheFaceAsItWas() {
        Application app = RuntimeEnvironment.getApplication();
        String token = Net.backend().shop().signIn("13740000004");
        SharedPrefs.put(app, "DeviceToken", token);
        UserMessageActivity edit = openAsTheMeTabDoes();
        ((EditText) edit.findViewById(R.id.edt_user)).setText("Mo");
        click(edit, R.id.tv_user_btn);
        Net.await(edit::isFinishing);
        // With no avatar picked, the backend's face stays the empty string.
        assertEquals("", ((JSONObject) OrderFixture.call("user/userinfo", token)).getString("face"));

        // Extras without the profile: the nickname is still saved.
        UserMessageActivity bare = Robolectric.buildActivity(UserMessageActivity.class,
                new Intent(app, UserMessageActivity.class).putExtra("from", "settings")).setup().get();
        ((EditText) bare.findViewById(R.id.edt_user)).setText("Mo Li");
        // The intent has no "userinfo" extra, yet the typed nickname is still saved, as the
        // backend read below shows.
        click(bare, R.id.tv_user_btn);
        Net.await(bare::isFinishing);
        assertEquals("Mo Li", ((JSONObject) OrderFixture.call("user/userinfo", token)).getString("nickname"));
    }
}
