/*
 * Search entry screen: the user types a keyword or taps a hot or past keyword, and each path opens
 * SeekGoodsListActivity with that keyword under "seek_call". The SeekRequest presenter is asked
 * for hot keywords once in onCreate and for history in every onStart, so coming back from the
 * results screen reloads the history. Its answers arrive in showTopSeeks and showHistory, which
 * refill the backing list and rebuild the matching tag layout with a new adapter. Typing only
 * updates seekKeyword, which the search button reads.
 */
package com.eltatro.cvs.module.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetActivity;
import com.eltatro.cvs.data.bean.HistorySeekBean;
import com.eltatro.cvs.data.bean.TopSeekBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.SearchView;
import unnamed.SeekRequest;
import unnamed.TagAdapter;

public class SeekGoodsActivity extends BaseNetActivity implements SearchView {
    @BindView(R.id.img_seekgoods_back)
    RelativeLayout imgSeekgoodsBack;
    @BindView(R.id.ed_seekgood)
    EditText edSeekgood;
    @BindView(R.id.rela_seek)
    RelativeLayout relaSeek;
    @BindView(R.id.img_seek_dele)
    ImageView imgSeekDele;
    private LayoutInflater inflater;
    private TagFlowLayout hotTagLayout, historyTagLayout;

    /**
     * Created with this activity at construction; onCreate also registers it with setCallback
     * before the first fetch.
     */
    private SeekRequest presenter = new SeekRequest(this);
    List<TopSeekBean> topSeekList = new ArrayList<>();
    List<HistorySeekBean> historySeekList = new ArrayList<>();
    /**
     * Mirror of the edit text, kept current by textWatcher. It starts empty, so a search tap
     * before any typing shows the prompt.
     */
    String seekKeyword = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        setContentView(R.layout.activity_seekgoods);
        ButterKnife.bind(this);

        // textWatcher is a field initializer, so it is already set by the time onCreate runs.
        edSeekgood.addTextChangedListener(textWatcher);
        presenter.setCallback(this);
        presenter.fetchHotKeys();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the whole field after each edit; no trimming is done, so text made only of
            // spaces still counts as non-empty.
            seekKeyword = edSeekgood.getText().toString();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to this screen, so searches made on the results screen appear here.
        presenter.fetchSearchHistory();
    }

    @OnClick({R.id.img_seekgoods_back, R.id.rela_seek, R.id.img_seek_dele})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_seekgoods_back:
                finish();
                break;
            case R.id.rela_seek:
                // Only the empty string is refused; any other text goes to the results screen as
                // typed.
                if (!seekKeyword.isEmpty()) {
                    Intent intent = new Intent(this, SeekGoodsListActivity.class);
                    intent.putExtra("seek_call", seekKeyword);
                    startActivity(intent);
                } else {
                    showMessage("请输入要要搜索的商品");
                }
                break;
            case R.id.img_seek_dele:
                // Only asks the presenter; the local list is cleared in clearHistory when that
                // callback arrives.
                presenter.clearSearchHistory();
                break;
        }
    }

    /**
     * 热门搜索
     */
    private void initHotTags(int tagResId) {
        hotTagLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        // Limits the tag layout to one selected tag at a time.
        hotTagLayout.setMaxSelectCount(1);
        setHotAdapter(tagResId);

        hotTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent = new Intent(SeekGoodsActivity.this, SeekGoodsListActivity.class);
                // The tag position indexes topSeekList, which is the list the current adapter was
                // built on.
                intent.putExtra("seek_call", topSeekList.get(position).getKeyword());
                startActivity(intent);
                // The keyboard is hidden after the results screen has been started, using the
                // search field's window token.
                hideKeyboard();
                // Returning true marks the click as handled by this listener.
                return true;
            }
        });
    }

    /**
     * 历史搜索
     */
    private void initHistoryTags(int tagResId) {
        historyTagLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout_history);
        historyTagLayout.setMaxSelectCount(1);
        setHistoryAdapter(tagResId);

        historyTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent = new Intent(SeekGoodsActivity.this, SeekGoodsListActivity.class);
                intent.putExtra("seek_call", historySeekList.get(position).getKeyword());
                startActivity(intent);

                hideKeyboard();
                return true;
            }
        });
    }

    private void setHotAdapter(final int resId) {
        // A new adapter is made on each call over the shared list, so the layout redraws from that
        // list's current contents.
        hotTagLayout.setAdapter(new TagAdapter<TopSeekBean>(topSeekList) {
            @Override
            public View getView(FlowLayout parent, int position, TopSeekBean bean) {
                // Inflated with the tag layout as parent for layout params but not attached;
                // TagFlowLayout adds the returned view itself.
                TextView tv = (TextView) inflater.inflate(resId, hotTagLayout, false);
                tv.setTextSize(12);
                tv.setTextColor(0xff333333);
                tv.setText(bean.getKeyword());
                return tv;
            }
        });
    }

    private void setHistoryAdapter(final int resId) {
        historyTagLayout.setAdapter(new TagAdapter<HistorySeekBean>(historySeekList) {
            @Override
            public View getView(FlowLayout parent, int position, HistorySeekBean bean) {
                TextView tv = (TextView) inflater.inflate(resId, historyTagLayout, false);
                tv.setTextSize(12);
                tv.setTextColor(0xff333333);
                tv.setText(bean.getKeyword());
                return tv;
            }
        });
    }

    @Override
    public void showTopSeeks(List<TopSeekBean> models) {
        // The list is refilled in place, and initHotTags then finds the layout again and sets a
        // fresh adapter and click listener.
        topSeekList.clear();
        topSeekList.addAll(models);

        initHotTags(R.layout.item_topseek);

    }

    @Override
    public void showHistory(List<HistorySeekBean> models) {
        historySeekList.clear();
        historySeekList.addAll(models);

        initHistoryTags(R.layout.item_topseek);
    }

    @Override
    public void clearHistory() {
        historySeekList.clear();
        // The history layout is rebuilt over the now-empty list, so it shows no tags.
        initHistoryTags(R.layout.item_topseek);
    }

    /**
     * 软键盘消失
     */
    private void hideKeyboard() {
        (((InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE)))
                .hideSoftInputFromWindow(edSeekgood.getWindowToken(), 0);
    }
}
