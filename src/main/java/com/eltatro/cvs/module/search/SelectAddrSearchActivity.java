/*
 * Hosts the place search screen: a keyword field with back, search and clear buttons above a list
 * fragment. The activity builds an AddrSearchPresenter bound to that fragment and passes it the
 * keyword whenever search or clear is pressed, and the results appear in the fragment. Views are
 * wired first, then the fragment and presenter. The click listeners only use the presenter once a
 * button is pressed, by which time both steps have run.
 */
package com.eltatro.cvs.module.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetActivity;

import unnamed.AddrSearchPresenter;

public class SelectAddrSearchActivity extends BaseNetActivity {

    private Toolbar toolbar;
    private EditText keywordEdit;
    private ImageView backButton;
    private TextView searchButton;
    private ImageView clearButton;

    private AddrListFragment listFragment;
    private AddrSearchPresenter searchHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, because Android rejects feature
        // requests once content has been set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_addr_search);

        initViews();
        initFragment();
    }
    
    private void initFragment() {
        // A restored fragment is reused; either one gets a presenter of this activity.
        listFragment = findFragment(AddrListFragment.class);
        if (listFragment == null) {
            listFragment = AddrListFragment.newInstance(R.layout.item_addr_poi);
        }
        // The presenter starts with an empty keyword and is built again on every onCreate.
        searchHelper = new AddrSearchPresenter(context, listFragment, "");
        
        addFragment(R.id.frame_search, listFragment);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        keywordEdit = (EditText) findViewById(R.id.edit_addr_keyword);
        backButton = (ImageView) findViewById(R.id.img_back);
        clearButton = (ImageView) findViewById(R.id.imageView2);
        searchButton = (TextView) findViewById(R.id.tv_search);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field's text is passed exactly as typed, without trimming, so an empty field
                // passes an empty keyword.
                searchHelper.setKeyword(keywordEdit.getText().toString());
            }
        });

        clearButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The cleared keyword goes to the presenter, and the field is emptied.
                searchHelper.setKeyword("");
                keywordEdit.getText().clear();
            }
        });

        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field holds at least one character,
                // so clearing the text also hides it.
                if (s.length() > 0) {
                    clearButton.setVisibility(android.view.View.VISIBLE);
                } else {
                    clearButton.setVisibility(android.view.View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
