package com.eltatro.cvs.support;

import com.eltatro.cvs.base.activity.BaseNetActivity;

import unnamed.ApiResult;

import java.util.ArrayList;
import java.util.List;

/** Test helper: a bare network screen that records the failed results it is shown. */
public class HostActivity extends BaseNetActivity {
    public final List<String> errors = new ArrayList<>();

    @Override
    public void showResultError(ApiResult result) {
        errors.add(result.getMessage());
        super.showResultError(result);
    }
}
