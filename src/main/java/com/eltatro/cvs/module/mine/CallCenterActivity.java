/*
 * Loads help entries of the type given by the "type" extra (default 0) through HelpListRequest and
 * shows their titles. Tapping a row opens the entry's url and title in HelpWebActivity. helps and
 * the adapter are filled together, so a row's position indexes the matching entry.
 */
package com.eltatro.cvs.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.data.bean.HelpBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.HelpCallback;
import unnamed.HelpListRequest;

/**
 * Help centre: lists the help entries of the "type" it is started with (0 from the settings, 2
 * from the "me" tab) and opens one in HelpWebActivity.
 */
public class CallCenterActivity extends BaseNetActivity implements HelpCallback {

    /**
     * Parallel to the adapter's rows: index i here is the entry shown in row i.
     */
    private final List<HelpBean> helps = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_center);
        findViewById(R.id.call_center_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = (ListView) findViewById(R.id.lv_help);
        // simple_list_item_1 shows one line of text per row, the entry's title.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid because onHelpLoaded fills both lists in the same order.
                HelpBean help = helps.get(position);
                startActivity(new Intent(context, HelpWebActivity.class)
                        .putExtra("url", help.getUrl()).putExtra("title", help.getTitle()));
            }
        });
        HelpListRequest request = new HelpListRequest(this);
        // The request reports back to this activity through onHelpLoaded.
        request.attachView(this);
        request.loadHelpList(getIntent().getIntExtra("type", 0));
    }

    @Override
    public void onHelpLoaded(List<HelpBean> list) {
        // Clearing first replaces the earlier list instead of appending to it.
        helps.clear();
        helps.addAll(list);
        // ArrayAdapter updates the list on each clear and add.
        adapter.clear();
        for (HelpBean help : list) {
            adapter.add(help.getTitle());
        }
    }
}
