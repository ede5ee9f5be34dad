/*
 * Collects report text and pictures, then posts them with the reported ids. initUI fills id,
 * video_id, complain_type and the category label from intent extras, and a watcher keeps the
 * character counter current. data holds the uploaded picture paths and keeps one empty entry last,
 * which the grid shows as the add cell. Picking photos uploads each one and inserts its returned
 * path before that entry, and tapping a picture removes it. submit sends the trimmed text and the
 * picture paths, without the add entry, as a JSON array.
 */
package com.sylara.xlh.business.activitys.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.UploadingEntity;
import com.sylara.xlh.business.requests.WorksRequest;
import com.sylara.xlh.component.ipicker.IPicker;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a report of a work or a user (complain_type "1" work, "2" user; video_id is the reported
 * id) in the category ReportTypeActivity chose ("id", "title"): a text, up to 200 characters, and
 * optional pictures, each uploaded as it is picked. On success it posts "jubao", which closes
 * ReportTypeActivity, and closes itself.
 */
public class ReportActivity extends BaseCompatActivity implements IPicker.OnSelectedListener {

    /**
     * In this class it only feeds the counter text.
     */
    static final int MAX_LENGTH = 200;
    /**
     * Because data also counts the add entry, data.size() <= MAX_IMAGES means at most eight
     * pictures so far, so at least one more fits.
     */
    static final int MAX_IMAGES = 9;

    @BindView(R.id.tv_report_type)
    TextView tv_report_type;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_leng)
    TextView tv_leng;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * These defaults are replaced in initUI by getStringExtra, which yields null for a missing
     * extra.
     */
    String id = "";
    String video_id = "";
    String complain_type = "";
    /** Uploaded picture paths, followed by "" for the add cell. */
    ArrayList<String> data = new ArrayList<>();
    BaseAdapter<String> baseAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_report;
    }

    @Override
    public String initTitle() {
        return "举报";
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        video_id = getIntent().getStringExtra("video_id");
        complain_type = getIntent().getStringExtra("complain_type");
        tv_report_type.setText(getIntent().getStringExtra("title"));
        tv_leng.setText("0/" + MAX_LENGTH);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the text as typed, before the trim done in submit, so spaces count too.
                tv_leng.setText(s.length() + "/" + MAX_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The add entry must exist before uploads arrive, since onSuccess inserts before the last
        // entry and submit cuts it off.
        data.add("");
        // Four cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        baseAdapter = new BaseAdapter<String>(this, data) {
            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_image;
            }

            @Override
            protected void getView(BaseViewHolder holder, String path, final int position) {
                SimpleDraweeView sdv = holder.getView(R.id.sdv);
                // The empty entry is the add cell; any other value is a server path relative to
                // the base URL.
                if (TextUtils.isEmpty(path)) {
                    sdv.setImageResource(R.mipmap.add_img_zp);
                    holder.setText(R.id.tv_hint, "添加图片");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (data.size() <= MAX_IMAGES) {
                                IPicker picker = IPicker.getInstance();
                                // The limit is the number of free slots: with 3 pictures
                                // data.size() is 4, and 10 - 4 = 6 more may be picked, for 9 in
                                // total.
                                picker.setLimit(MAX_IMAGES + 1 - data.size());
                                picker.setCropEnable(false);
                                picker.setOnSelectedListener(ReportActivity.this);
                                picker.open(ReportActivity.this);
                            } else {
                                ToastUtil.toastShortNegative("最多上传" + MAX_IMAGES + "张图片");
                            }
                        }
                    });
                } else {
                    // Upload paths are relative, so the base URL is prefixed to load them.
                    sdv.setImageURI(UrlConst.baseUrl() + path);
                    holder.setText(R.id.tv_hint, "删除");
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes by the position captured at bind time, then redraws the
                            // whole list so every cell rebinds with its new position.
                            data.remove(position);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(baseAdapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onSelected(List<String> photos) {
        // Each photo gets its own upload request; each success inserts its path when it arrives,
        // so pictures appear in the order the responses come back.
        for (String photo : photos) {
            WorksRequest.uploading(this, photo, "complain")
                    .compose(DoTransform.<UploadingEntity>applyScheduler(this, true))
                    .compose(this.<UploadingEntity>bindToLifecycle())
                    .subscribe(new HttpSubscriber<UploadingEntity>(this) {
                        @Override
                        protected void onSuccess(UploadingEntity entity) {
                            // Inserting at size() - 1 keeps the add entry last; for example, [a,
                            // ""] becomes [a, b, ""].
                            data.add(data.size() - 1, entity.getImg_url());
                            baseAdapter.setList(data);
                        }

                        @Override
                        protected void onFail(String msg) {
                            // A failed upload leaves data unchanged and only shows a toast.
                            ToastUtil.toastShortNegative(msg);
                        }
                    });
        }
    }

    public void submit() {
        // Trimmed, so text made only of whitespace counts as empty.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastShortNegative("请填写举报内容");
            return;
        }
        // Needs the add entry present, as it is after initUI; subList drops it, so with no
        // pictures data is [""] and imgs is "[]".
        String imgs = new Gson().toJson(data.subList(0, data.size() - 1));
        // WorksRequest.complain's parameters carry, in order: c_id, from_id, remark, imgs, complain_type.
        WorksRequest.complain(this, id, video_id, content, imgs, complain_type)
                .compose(DoTransform.<BaseEntity>applyScheduler(this, true))
                .compose(this.<BaseEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        ToastUtil.toastShortPositive(entity.getMsg());
                        YEventBuses.post(new YEventBuses.Event("jubao"));
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        // On failure the screen stays open with the text and pictures kept, so the
                        // report can be sent again.
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }
}
