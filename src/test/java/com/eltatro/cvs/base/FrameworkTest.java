/*
 * Checks three shared pieces of the app framework under Robolectric: a toolbar screen built on
 * BaseNetToolbarActivity, a MultiStateView switched through MultiStateViewBuilder, and a
 * NetSubscriber fed results by hand. Each test builds its activity with setup(), so the screen has
 * been created, started and resumed before anything is read from it.
 */
package com.eltatro.cvs.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetToolbarActivity;
import com.eltatro.cvs.common.widgets.multistateview.MultiStateView;
import com.eltatro.cvs.support.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResult;
import unnamed.MultiStateViewBuilder;
import unnamed.NetSubscriber;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    /** A toolbar screen set up the way the toolbar screens set themselves up. */
    public static class ToolbarScreen extends BaseNetToolbarActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // super.onCreate runs before the calls below, which act on the toolbar and the content
            // frame that the test later finds under R.id.toolbar and R.id.contentView.
            super.onCreate(savedInstanceState);
            setContentLayout(R.layout.y_item_recycler_bottom_view);
            setToolbarTitle("Orders");
            // getSupportActionBar returns null when no action bar is installed, so this line needs
            // super.onCreate to have set one up; it shows the home button that the test presses.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Test
    public void toolbarScreenHoldsItsContentUnderATitledToolbarAndUpFinishes() {
        ToolbarScreen screen = Robolectric.buildActivity(ToolbarScreen.class).setup().get();

        assertEquals("Orders", screen.getTitleView().getText().toString());
        assertSame(screen.getToolbar(), screen.findViewById(R.id.toolbar));
        FrameLayout content = (FrameLayout) screen.findViewById(R.id.contentView);
        // item_bottom_text must be a direct child of contentView. So setContentLayout inflates the
        // layout into that frame, and the toolbar found above is still there.
        assertSame(content, screen.findViewById(R.id.item_bottom_text).getParent());

        // android.R.id.home is the id sent by the up button, and handling it must finish the
        // screen.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void multiStateViewShowsOneStateAtATime() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        MultiStateView view = new MultiStateView(host);
        TextView content = new TextView(host);
        view.addView(content);
        // The builder gets states 10002 and 10005 and an initializer that sets tv_title on a state
        // view, so any state layout it inflates must contain that id.
        new MultiStateViewBuilder(host).target(view).setStates(10002, 10005)
                .setInitializer(new MultiStateViewBuilder.StateViewInitializer() {
                    @Override
                    public void init(View stateView) {
                        ((TextView) stateView.findViewById(R.id.tv_title)).setText("nothing here");
                    }
                }).build();

        // No state has been set yet, so the content child is still shown.
        assertEquals(View.VISIBLE, content.getVisibility());
        view.setViewState(10002);
        assertEquals(10002, view.getViewState());
        assertEquals(View.GONE, content.getVisibility());
        // With 10002 set, exactly one child must be visible; the content, now GONE, is not part of
        // that count.
        int shown = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            shown += view.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
        // 10001 is not one of the states given to the builder, yet setting it makes the content
        // visible again.
        view.setViewState(10001);
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    @Test
    public void netSubscriberShowsAFailureAndHandsEveryArrivedResultOn() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        final List<Integer> delivered = new ArrayList<>();
        // onSuccess records each delivered code. onCompleted and onError do nothing, so only
        // onNext's own handling affects the result.
        NetSubscriber<String> subscriber = new NetSubscriber<String>(host) {
            @Override
            public void onSuccess(ApiResult<String> result) {
                delivered.add(result.getCode());
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
        };
        ApiResult<String> notMember = new ApiResult<>();
        notMember.setSuccess(false);
        notMember.setCode(20012);
        notMember.setMessage("not a member");

        // The unsuccessful result has its message toasted and still reaches onSuccess, while the
        // null result is dropped without an exception, which gives [20012].
        subscriber.onNext(notMember);
        subscriber.onNext(null);

        assertEquals("not a member", ShadowToast.getTextOfLatestToast());
        assertEquals("[20012]", delivered.toString());
    }
}
