/*
 * Edits one profile text, nickname or signature, chosen by the intent's type extra, and saves it
 * to the server. initUI picks the field key, a character limit and the matching counter text, and
 * a text watcher keeps the counter at the limit minus the current length. The toolbar save button
 * runs doSave, which rejects blank input and posts the trimmed text under the chosen key. On
 * success it shows the server message, posts a bus event and closes the screen.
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
import com.sylara.xlh.business.requests.MineRequest;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class EditActivity extends ToolBaseCompatActivity {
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
        return R.layout.activity_edit;
    }

    @Override
    public String initTitle() {
        return null;
    }
    int type=1;
    int leng=0;
    String typeStr="";
    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // A missing extra defaults to 1, the nickname mode; any other value takes the signature
        // branch.
        type=getIntent().getIntExtra("type",1);
        if (type==1){
            setToolTitle("修改昵称");
            typeStr="nickname";
            // leng has to equal the LengthFilter limit because the counter is computed from it; in
            // this branch both are 10.
            leng=10;
            et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            tv_num.setText("10");
        }else {
            setToolTitle("个性签名");
            typeStr="signature";
            leng=20;
            et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            tv_num.setText("20");
        }
        setToolRightText("保存");
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining count: with leng 20 and 7 characters typed, the counter shows 13; the
                // filter stops input at the limit, so it does not fall below 0.
                int le=leng-s.length();
                tv_num.setText(le+"");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {

    }

    public void doSave(){
        // Trimming makes input of only spaces count as empty, so it is rejected before any
        // request; the trimmed text is what gets saved.
        String content=et_content.getText().toString().trim();
        if(TextUtil.isEmpty(content)){
            if(type==1){
                ToastUtil.toastShortNegative("请输入呢称");
            }else {
                ToastUtil.toastShortNegative("请输入个性签名");
            }
            return;
        }
        MineRequest.userSave(this,typeStr,content)
                .compose(DoTransform.applyScheduler(this,true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity entityList) {

                        ToastUtil.toastShortPositive(entityList.getMsg());
                        // The event is posted before finish so listeners on the bus can react to
                        // the saved change.
                        YEventBuses.post(new YEventBuses.Event("sx"));
                        finish();
                    }

                    @Override
                    protected void onFail(String fails) {
                        ToastUtil.toastShortNegative(fails);
                    }
                });
    }
}
