/*
 * Collects feedback text and a phone number and submits both through FeedbackRequest. A
 * TextWatcher copies the text into feedbackText after every edit, while the phone number is read
 * from its field only at submit time. When the presenter reports onSuccess, the screen shows a
 * thank-you toast and closes.
 */
package com.eltatro.cvs.module.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltatro.cvs.R;
import com.eltatro.cvs.base.activity.BaseNetActivity;

import unnamed.FeedbackCallback;
import unnamed.FeedbackRequest;

public class FeedbackActivity extends BaseNetActivity implements FeedbackCallback {

    @BindView(R.id.et_feedback_text)
    EditText etFeedbackText;
    @BindView(R.id.ed_feedback_phone)
    EditText edFeedbackPhone;
    @BindView(R.id.btn_feedback)
    TextView btnFeedback;
    /**
     * Not bound by annotation; onCreate looks it up with findViewById.
     */
    RecyclerView recyclerView;

    private FeedbackRequest feedbackPresenter = new FeedbackRequest(this);
    /**
     * Stays null until the text field is first edited, so submitting before any typing passes
     * null.
     */
    private String feedbackText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        // Attached before any click can reach submitFeedback.
        feedbackPresenter.attach(this);

        // Registered after ButterKnife.bind, because etFeedbackText is assigned by that call.
        etFeedbackText.addTextChangedListener(textWatcher);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-reads the whole field after every change instead of using the Editable argument.
            feedbackText = etFeedbackText.getText().toString();
        }
    };

    @OnClick({R.id.feed_back, R.id.btn_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feed_back:
                finish();
                break;
            case R.id.btn_feedback:
                // No local checks are done here; both values go to the presenter as they are.
                feedbackPresenter.submitFeedback(feedbackText, edFeedbackPhone.getText().toString());
                break;
        }
    }

    @Override
    public void onSuccess() {
        showToast("谢谢你的建议！");
        finish();
    }

}
