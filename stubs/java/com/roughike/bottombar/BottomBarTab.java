/*
 * Small replacement of the unserved BottomBar library (com.roughike.bottombar): only the members
 * this app calls, written from its callers.
 */
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of a BottomBar: icon, title and a badge with a count. The tab's view id is the id
 * given in the tab XML.
 */
public class BottomBarTab extends FrameLayout {

    /**
     * The tab and badge colours are fixed here, whereas the library takes the active and inactive
     * tab colours from attributes of the bar.
     */
    static final int ACTIVE_COLOR = 0xFFE53935;
    static final int INACTIVE_COLOR = 0xFF757575;

    private final ImageView icon;
    private final TextView title;
    private final TextView badge;

    BottomBarTab(Context context, int id, CharSequence titleText, int iconRes) {
        super(context);
        setId(id);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        content.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        title = new TextView(context);
        title.setText(titleText);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        content.addView(title);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(dp(16));
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(ACTIVE_COLOR);
        dot.setCornerRadius(dp(8));
        badge.setBackground(dot);
        badge.setVisibility(View.GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = dp(20);
        addView(badge, badgeParams);
        setActive(false);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    void setActive(boolean active) {
        setSelected(active);
        title.setTextColor(active ? ACTIVE_COLOR : INACTIVE_COLOR);
        icon.setColorFilter(active ? ACTIVE_COLOR : INACTIVE_COLOR);
    }

    /**
     * Shows the badge with the count; a count of 0 or less removes it.
     */
    public void setBadgeCount(int count) {
        if (count <= 0) {
            removeBadge();
            return;
        }
        badge.setText(String.valueOf(count));
        badge.setVisibility(View.VISIBLE);
    }

    public void removeBadge() {
        badge.setText("");
        badge.setVisibility(View.GONE);
    }
}
