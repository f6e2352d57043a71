/*
 * Checks the app's request layer against the in-JVM backend. A request object gets a listener and
 * is attached to a HostActivity, its call runs off the main thread, and Net.await idles the main
 * looper until a result reaches the listener or the host records an error. One case expects a
 * reply parsed into beans and delivered with no error. The other expects a refused reply to reach
 * showResultError and a toast, with the callback never called.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltatro.cvs.data.bean.CategoyGoodsBean;
import com.eltatro.cvs.data.bean.ClassifyBean;
import com.eltatro.cvs.support.HostActivity;
import com.eltatro.cvs.support.Net;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The callback stack (ApiClient, RequestBeanCallback, the *Request classes) against the backend. */
@RunWith(RobolectricTestRunner.class)
public class RequestStackTest {
    private HostActivity host;

    @Before
    public void setUp() {
        Net.backend();
        // A fresh host per test, so its errors list starts empty.
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @Test
    public void successfulReplyReachesTheCallbackParsed() {
        final List<ClassifyBean> loaded = new ArrayList<>();
        CategoryRequest request = new CategoryRequest(new ClassifyListener() {
            @Override
            public void onClassifyLoaded(List<ClassifyBean> classifyBeen) {
                loaded.addAll(classifyBeen);
            }
        });
        // Attaching gives the request a screen to report failures on; the refusal test reads that
        // screen's error list.
        request.attach(host);
        request.fetchCategories();
        // The listener is the only sign of success, so the wait ends when it has received
        // something.
        Net.await(() -> !loaded.isEmpty());

        assertEquals("Drinks", loaded.get(0).getName());
        // Nested children are parsed too: the second child of the first category is checked by
        // name.
        assertEquals("Juice", loaded.get(0).getChildren().get(1).getName());
        assertTrue(host.errors.isEmpty());
    }

    @Test
    public void refusedReplyIsShownAndSkipsTheCallback() {
        final List<CategoyGoodsBean> loaded = new ArrayList<>();
        CollectedGoodsRequest request = new CollectedGoodsRequest(new GoodsListCallback() {
            @Override
            public void onGoodsLoaded(List<CategoyGoodsBean> goods) {
                loaded.addAll(goods);
            }
        });
        request.setActivity(host);
        request.loadCollectedGoods("1");
        // The callback never fires on a refusal, so the wait watches the host's error list
        // instead.
        Net.await(() -> !host.errors.isEmpty());

        // No user is signed in in this test, so the collected-goods request is refused with the
        // backend's message. The same text goes both to the host and to a toast.
        assertEquals("请先登录", host.errors.get(0));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(loaded.isEmpty());
    }
}
