/*
 * Lets the user write up to 200 characters and submit them together with two ids taken from the
 * launching intent. initUI sets the limit, the counter and the submit button, initData reads
 * MSG_ID and LID, and doSave sends the trimmed text with them through editMessage. Success shows
 * the server message and closes the screen; failure shows the error and leaves the screen open
 * with the text intact.
 */
package com.sylara.xlh.business.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylara.xlh.R;
import com.sylara.xlh.business.requests.UnionRequest;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class EditOpinionActivity extends ToolBaseCompatActivity {
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.et_content)
    EditText et_content;
    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }
    @OnClick(R.id.tv_toolbar_right)
    public void save() {
        doSave();
    }
    @Override
    public int getLayout() {
        // Uses the same layout as EditActivity, which supplies the tv_num and et_content views
        // bound here.
        return R.layout.activity_edit;
    }

    @Override
    public String initTitle() {
        return null;
    }

    int leng=0;
    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {

            setToolTitle("建议");

            // leng and the LengthFilter share the 200 limit; the counter reads 200 minus the
            // current length, for example 150 after 50 characters.
            leng=200;
            et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            tv_num.setText("200");


        setToolRightText("提交");
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int le=leng-s.length();
                tv_num.setText(le+"");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    private String msg_id;
    private String lid;
    @Override
    public void initData() {
        // Either value is null if the launcher did not put that extra, and doSave passes both as
        // they are.
        msg_id=getIntent().getStringExtra("MSG_ID");
        lid=getIntent().getStringExtra("LID");
    }

    public void doSave(){
        String content=et_content.getText().toString().trim();
        // Blank or whitespace-only input stops here with a prompt and sends no request.
        if(TextUtil.isEmpty(content)){

                ToastUtil.toastShortNegative("请输入内容");
                return;

        }
        UnionRequest.editMessage(this,lid,msg_id,content)
                .compose(DoTransform.applyScheduler(this,true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity entityList) {

                        ToastUtil.toastShortPositive(entityList.getMsg());

                        // No bus event is posted after a successful submit here, unlike the
                        // profile editors.
                        finish();
                    }

                    @Override
                    protected void onFail(String fails) {
                        ToastUtil.toastShortNegative(fails);
                    }
                });
    }


}
