/*
 * Collects feedback text and submits it when the title bar's right button, labelled as submit in
 * initViews, is pressed. clickRight trims the text and shows the field's hint as a toast if
 * nothing is left. Otherwise it sends the text with ServerApi.commitSuggestion. The success and
 * error callbacks both show the same thank-you toast and close the screen.
 */
package com.ym.ykq.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.ym.ykq.R;
import com.ym.ykq.base.BaseActivity;
import com.ym.ykq.net.ServerApi;
import com.ym.ykq.net.interceptors.OnResponseListener;
import com.ym.ykq.utils.ToastUtil;

public class SuggestionActivity extends BaseActivity {

    @BindView(R.id.editText)
    public EditText editText;

    @Override
    public void clickRight() {
        super.clickRight();
        // Because of trim, input made only of whitespace counts as empty.
        if (TextUtils.isEmpty(editText.getText().toString().trim())){
            // The hint set on the EditText doubles as the prompt shown to the user.
            ToastUtil.showToast(this,editText.getHint().toString());
            return;
        }
        ServerApi.commitSuggestion(editText.getText().toString().trim(), new OnResponseListener() {
            @Override
            public void onError(String e, String errorCode, String msg) {
                ToastUtil.showToast(SuggestionActivity.this,"提交成功！非常感谢您的意见反馈，我们会及时查阅改进！");
                finish();
            }

            @Override
            public void onSuccess(Object o) {
                ToastUtil.showToast(SuggestionActivity.this,"提交成功！非常感谢您的意见反馈，我们会及时查阅改进！");
                finish();
            }
        });

    }

    @Override
    public void initViews() {
        setTitle("意见反馈");
        setRightTitle("提交");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestion;
    }
}
