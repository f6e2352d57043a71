/*
 * Gives an AppCompatActivity a shared screen frame. initView sets a layout holding a toolbar, a
 * title TextView and a FrameLayout, and makes the toolbar the action bar with its built-in title
 * hidden. Later calls set the custom title or inflate content into the frame. initView must run
 * first, because the other methods use the views it looks up.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class BaseActivityDelegate {
    protected Toolbar toolbar;
    protected TextView toolbarTitle;
    protected AppCompatActivity activity;

    /*contentView*/
    protected FrameLayout contentContainer;

    public BaseActivityDelegate(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * The no-title window feature has to be requested before setContentView, since Android rejects
     * feature requests once content is set.
     */
    public void initView(Bundle savedInstanceState) {
        /**
         * 无title设置
         */
        activity.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.setContentView(AppResources.LayoutIds.y_activity_main);
        toolbar = (Toolbar) activity.findViewById(AppResources.ViewIds.toolbar);
        toolbarTitle = (TextView) activity.findViewById(AppResources.ViewIds.toolbar_title);
        contentContainer = (FrameLayout) activity.findViewById(AppResources.ViewIds.contentView);
        /**
         * 设置默认标题为空，由自己定义Title覆盖
         */
        activity.setSupportActionBar(toolbar);
        // setSupportActionBar must come first, as it is what makes getSupportActionBar return the
        // toolbar's ActionBar; the built-in title is hidden so only toolbarTitle shows text.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    public void setTitle(String title) {
        toolbarTitle.setText(title);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    public void addContentView(@LayoutRes int id) {
        // View.inflate with a null root drops the layout root's layout_ attributes, so the child
        // gets the FrameLayout's default parameters; each call appends another child.
        contentContainer.addView(View.inflate(activity, id, null));
    }
}
