/*
 * Edits only the nickname. initUI fixes the field key to nickname and gives the toolbar a save
 * button, and the delete icon clears the text field. doSave rejects input that is blank after
 * trimming, otherwise posts it through userSave. On success it shows the server message, posts the
 * same bus event as EditActivity and closes the screen.
 */
package com.sylara.xlh.business.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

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

public class EditNameActivity extends ToolBaseCompatActivity {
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
        return R.layout.activity_editname;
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

            setToolTitle("修改昵称");
            // typeStr is passed to userSave as the field key; without this assignment it would
            // stay empty.
            typeStr="nickname";

        setToolRightText("保存");

    }

    @Override
    public void initData() {

    }

    public void doSave(){
        // Trimming makes whitespace-only input count as empty, and the trimmed text is what gets
        // sent.
        String content=et_content.getText().toString().trim();
        if(TextUtil.isEmpty(content)){

                ToastUtil.toastShortNegative("请输入呢称");
                return;

        }
        MineRequest.userSave(this,typeStr,content)
                .compose(DoTransform.applyScheduler(this,true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity entityList) {

                        ToastUtil.toastShortPositive(entityList.getMsg());
                        // This is the same event EditActivity posts after a save, so listeners
                        // handle both screens the same way.
                        YEventBuses.post(new YEventBuses.Event("sx"));
                        finish();
                    }

                    @Override
                    protected void onFail(String fails) {
                        ToastUtil.toastShortNegative(fails);
                    }
                });
    }

    @OnClick(R.id.iv_delete)
    public void delete() {
        // Empties the field, so a save right after this is stopped by the blank check in doSave.
        et_content.setText("");
    }
}
