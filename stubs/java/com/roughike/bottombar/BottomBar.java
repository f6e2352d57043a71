/*
 * Small replacement of the unserved BottomBar library (com.roughike.bottombar): only the members
 * this app calls, written from its callers.
 */
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * A row of tabs read from the XML named by the layout attribute {@code bb_tabXmlResource}:
 * {@code <tabs><tab id="@+id/tab_home" title="..." icon="@drawable/..."/>...</tabs>}. The first tab
 * starts selected; a tap or selectTabAtPosition selects a tab and tells the listener its id.
 */
public class BottomBar extends LinearLayout {

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private int currentPosition = -1;
    private OnTabSelectListener onTabSelectListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int xmlRes = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("bb_tabXmlResource".equals(attrs.getAttributeName(i))) {
                    xmlRes = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        if (xmlRes != 0) {
            readTabs(xmlRes);
        }
        if (!tabs.isEmpty()) {
            select(0, false);
        }
    }

    private void readTabs(int xmlRes) {
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                 event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"tab".equals(parser.getName())) {
                    continue;
                }
                int id = View.NO_ID;
                int icon = 0;
                CharSequence title = null;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String name = parser.getAttributeName(i);
                    if ("id".equals(name)) {
                        id = parser.getAttributeResourceValue(i, View.NO_ID);
                    } else if ("icon".equals(name)) {
                        icon = parser.getAttributeResourceValue(i, 0);
                    } else if ("title".equals(name)) {
                        int res = parser.getAttributeResourceValue(i, 0);
                        title = res != 0 ? getResources().getText(res) : parser.getAttributeValue(i);
                    }
                }
                addTab(new BottomBarTab(getContext(), id, title, icon));
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad bottom bar tab XML", e);
        } finally {
            parser.close();
        }
    }

    private void addTab(BottomBarTab tab) {
        final int position = tabs.size();
        tabs.add(tab);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position, true);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * A tap on the tab that is already selected fires onTabSelected again here; the library
     * reports that case to a separate reselect listener instead.
     */
    private void select(int position, boolean notify) {
        currentPosition = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setActive(i == position);
        }
        if (notify && onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tabs.get(position).getId());
        }
    }

    public BottomBarTab getTabWithId(int tabId) {
        for (BottomBarTab tab : tabs) {
            if (tab.getId() == tabId) {
                return tab;
            }
        }
        return null;
    }

    /**
     * A position out of range is silently ignored here, whereas the library's selectTabAtPosition
     * throws IndexOutOfBoundsException.
     */
    public void selectTabAtPosition(int position) {
        if (position >= 0 && position < tabs.size()) {
            select(position, true);
        }
    }

    /**
     * Sets the listener and tells it the tab selected now.
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && currentPosition >= 0) {
            listener.onTabSelected(tabs.get(currentPosition).getId());
        }
    }
}
