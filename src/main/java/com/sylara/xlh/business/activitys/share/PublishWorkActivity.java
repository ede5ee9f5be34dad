/*
 * Lets the user publish a work either as images (work_type 1) or as a video (work_type 2), along
 * with a description, the selected tags and a recommend flag. In image mode, each picked file is
 * uploaded on its own and the returned path is inserted ahead of a trailing "" entry in data;
 * publishImg then sends the paths as JSON. In video mode, getCertificate fetches upload
 * credentials and a video id, and the VOD client uploads the local file. Six seconds after the
 * upload succeeds, publishVideo posts that id. Both paths read the chosen tags through getTypeTag,
 * which joins the ids of the selected entries in tags.
 */
package com.sylara.xlh.business.activitys.share;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.OssEntitiy;
import com.sylara.xlh.business.entities.UploadingEntity;
import com.sylara.xlh.business.entities.WorksTagEntity;
import com.sylara.xlh.business.requests.WorksRequest;
import com.sylara.xlh.component.ipicker.IPicker;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.LogUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PublishWorkActivity extends ToolBaseCompatActivity implements IPicker.OnSelectedListener {
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.cb_tuijian)
    CheckBox cb;
    @BindView(R.id.recyclerview_tag)
    RecyclerView recyclerView_tag;

    BaseAdapter<String> baseAdapter;
    BaseAdapter<WorksTagEntity.DataBean> baseAdapterTag;

    /**
     * Holds the grid items for both modes. The last entry is a "" element that draws the add cell
     * in image mode and the cover cell in video mode, so real image paths are the entries before
     * it.
     */
    ArrayList<String> data = new ArrayList<>();
    ArrayList<WorksTagEntity.DataBean> tags = new ArrayList<>();
    /**
     * Created only on the first successful getCertificate, just before the upload starts; it is
     * dismissed on upload failure and when publishVideo gets its answer.
     */
    ProgressDialog progressDialog;

    @Override
    public String initTitle() {
        return null;
    }

    @OnClick(R.id.iv_toolbar_left)
    public void backCur() {
        finish();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("发布作品");
        setToolRightText("发布");
        // work_type falls back to 1, the image mode, when the intent carries no such extra.
        localPath = getIntent().getStringExtra("localPath");
        work_type = getIntent().getIntExtra("work_type", 1);

        // The callback below must be passed to init before addFile and start in getCertificate,
        // because every upload event is reported through it.
        uploader = new VODUploadClientImpl(this.getApplicationContext());
        VODUploadCallback callback = new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                super.onUploadSucceed(info);
                LogUtil.i("mylog", "上传成功" + info.getFilePath() + ":" + info.getVodInfo().getFileName() + ":" + info.getVodInfo().getCoverUrl());
                // Posting on recyclerView runs publishVideo on the main thread after a fixed 6000
                // ms, since the upload callback gives no other signal to wait for.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        publishVideo();
                    }
                }, 6000);
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                super.onUploadFailed(info, code, message);
                LogUtil.i("mylog", "onUploadFailed");
                // progressDialog exists by now because getCertificate shows it before calling
                // start.
                progressDialog.dismiss();
                ToastUtil.toastShortNegative("视频上传失败");

            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                super.onUploadProgress(info, uploadedSize, totalSize);
                LogUtil.i("mylog", uploadedSize + ":" + totalSize);
            }

            @Override
            public void onUploadTokenExpired() {
                // The waiting file is resumed once getCertificate has fetched new credentials.
                authExpired = true;
                getCertificate();
                LogUtil.i("mylog", "onUploadTokenExpired");
            }

            @Override
            public void onUploadRetry(String code, String message) {
                super.onUploadRetry(code, message);
                LogUtil.i("mylog", "onUploadRetry");
            }

            @Override
            public void onUploadRetryResume() {
                super.onUploadRetryResume();
                LogUtil.i("mylog", "onUploadRetryResume");
            }

            @Override
            public void onUploadStarted(UploadFileInfo info) {
                // The file is kept so that a credential refresh after expiry can reattach auth to
                // the same upload, and the credentials from the latest getCertificate are applied
                // here.
                uploadingFile = info;
                uploader.setUploadAuthAndAddress(info, uploadAuth, uploadAddress);
                LogUtil.i("mylog", "onUploadStarted");
            }
        };
        uploader.init(callback);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        //添加分割线
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.white, R.dimen.dp_10, LinearLayout.HORIZONTAL));
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.white, R.dimen.dp_10, LinearLayout.VERTICAL));

        // Both modes start with one placeholder entry; video mode also grabs a frame from
        // localPath to use as the cover bitmap.
        if (work_type == 1) {
            data.add("");
        } else if (work_type == 2) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(localPath);
            bitmap = media.getFrameAtTime();
            try {
                media.release();
            } catch (IOException e) {
                // The cover frame is already taken.
            }
            data.add("");
        }
        baseAdapter = new BaseAdapter<String>(this, data) {
            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_image;
            }

            @Override
            protected void getView(BaseViewHolder holder, String data, final int position) {
                if (PublishWorkActivity.this.work_type == 1) {
                    SimpleDraweeView sdv = holder.getView(R.id.sdv);
                    // The last position is the add cell; every earlier position is an uploaded
                    // image.
                    if (position == PublishWorkActivity.this.data.size() - 1) {
                        sdv.setImageResource(R.mipmap.add_img_zp);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // data counts the placeholder, so the picker limit is nine minus
                                // the images held. For example, 3 images give size 4 and a limit
                                // of 10 - 4 = 6; at size 10, meaning 9 images, only the toast is
                                // shown.
                                if (PublishWorkActivity.this.data.size() < 10) {
                                    selectImage(10 - PublishWorkActivity.this.data.size());
                                } else {
                                    ToastUtil.toastShortNegative("最多上传9张图片");
                                }
                            }
                        });
                        holder.setText(R.id.tv_hint, "添加照片");
                    } else {
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position is captured at bind time; notifyDataSetChanged rebinds
                                // every cell, so later taps use the new positions.
                                PublishWorkActivity.this.data.remove(position);
                                notifyDataSetChanged();
                            }
                        });
                        // The stored value is the path returned by the upload request, prefixed
                        // here with the base URL.
                        sdv.setImageURI(UrlConst.baseUrl() + data);
                        holder.setText(R.id.tv_hint, "删除");
                    }
                } else if (PublishWorkActivity.this.work_type == 2) {
                    // Video mode draws the single cell from the cover bitmap and shows the play
                    // overlay, and no click listener is set on it.
                    ImageView sdv = holder.getView(R.id.iv);
                    sdv.setImageBitmap(bitmap);
                    holder.setText(R.id.tv_hint, "");
                    holder.setVisibility(R.id.iv_video, View.VISIBLE);
                }

            }
        };
        recyclerView.setAdapter(baseAdapter);

        // Tags are laid out five per row.
        GridLayoutManager layoutManager_tag = new GridLayoutManager(this, 5);
        recyclerView_tag.setLayoutManager(layoutManager_tag);
        baseAdapterTag = new BaseAdapter<WorksTagEntity.DataBean>(this, tags) {
            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_tag;
            }

            @Override
            protected void getView(BaseViewHolder holder, WorksTagEntity.DataBean data, final int position) {
                TextView tv = holder.getView(R.id.tv_tag);
                tv.setSelected(data.isSelect());
                tv.setText(data.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the tapped entry's flag flips, so any number of tags can be
                        // selected together.
                        for (int i = 0; i < tags.size(); i++) {
                            if (position == i) {
                                tags.get(i).setSelect(!tags.get(i).isSelect());
                            }
                        }
                        notifyDataSetChanged();


                    }
                });
            }
        };
        recyclerView_tag.setAdapter(baseAdapterTag);
        // Tags arrive asynchronously, so the tag grid stays empty until the request succeeds.
        getTags();
        // is_recommend keeps its field default of "1" until the checkbox is first toggled; after
        // that it follows the checked state as "1" or "0".
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_recommend = "1";
                } else {
                    is_recommend = "0";

                }
            }
        });

    }

    /**
     * Any work_type other than 1 or 2 makes the publish button do nothing.
     */
    @OnClick(R.id.tv_toolbar_right)
    public void publish() {
        if (work_type == 2) {
            uploadVideo();
        } else if (work_type == 1) {
            publishImg();
        }
    }

    public void getTags() {
        WorksRequest.workTag()
                .compose(DoTransform.applyScheduler(this, true))
                .compose(this.<WorksTagEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<WorksTagEntity>(this) {
                    @Override
                    protected void onSuccess(WorksTagEntity entity) {
                        // The server's tags are appended to the same list the adapter and
                        // getTypeTag read.
                        tags.addAll(entity.getData());
                        baseAdapterTag.setList(tags);
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }

    private String accessKeyId = "YOUR_ACCESS_KEY_ID";
    private String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    private String secretToken = "YOUR_SECURITY_TOKEN";
    private String expireTime = "3600";
    VODUploadClient uploader;
    /**
     * Filled by getCertificate and read by onUploadStarted and by the resume after expiry.
     */
    private String uploadAuth = "";
    private String uploadAddress = "";
    private String videoId = "";
    private UploadFileInfo uploadingFile;
    /**
     * Set when credentials expire, so that the next getCertificate success resumes the waiting
     * upload instead of adding the file again.
     */
    private boolean authExpired = false;
    String localPath = "";
    Bitmap bitmap = null;
    int work_type = 1;

    /**
     * Serves two callers: uploadVideo, which starts a new upload, and onUploadTokenExpired, which
     * resumes one. authExpired decides which branch runs. videoId is refreshed on every success.
     */
    public void getCertificate() {
        WorksRequest.uploadingVideo(localPath)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(this.<OssEntitiy>bindToLifecycle())
                .subscribe(new HttpSubscriber<OssEntitiy>(this) {
                    @Override
                    protected void onSuccess(OssEntitiy entitiy) {
                        uploadAuth = entitiy.getData().getUploadAuth();
                        uploadAddress = entitiy.getData().getUploadAddress();
                        videoId = entitiy.getData().getVideoId();
                        // After an expiry the waiting file goes on with the new credentials; it is
                        // not added and started again.
                        if (authExpired) {
                            authExpired = false;
                            uploader.setUploadAuthAndAddress(uploadingFile, uploadAuth, uploadAddress);
                            uploader.resumeWithAuth(uploadAuth);
                            return;
                        }

                        progressDialog = new ProgressDialog(PublishWorkActivity.this);
                        progressDialog.setTitle("正在上传视频");
                        progressDialog.show();

                        VodInfo vodInfo = new VodInfo();
                        // The title is the current time in milliseconds followed by ".mp4".
                        vodInfo.setTitle(System.currentTimeMillis() + ".mp4");
                        uploader.addFile(localPath, vodInfo);
                        uploader.start();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);

                    }
                });

    }


    /**
     * Opens the picker with no cropping, capped at count images; the picked paths come back
     * through onSelected.
     */
    public void selectImage(int count) {

        IPicker picker = IPicker.getInstance();
        picker.setLimit(count);
        picker.setCropEnable(false);
        picker.setOnSelectedListener(this);
        picker.open(this);
    }

    @Override
    public void onSelected(List<String> list) {

        // Each path is uploaded on its own, so results can arrive in any order. Each one is
        // inserted at index 0, which keeps the placeholder last.
        for (int i = 0; i < list.size(); i++) {
            upload(list.get(i));
        }
    }


    public void upload(String data) {
        // The local path goes to the upload request together with the category string "complain".
        WorksRequest.uploading(this, data, "complain")
                .compose(DoTransform.applyScheduler(this, true))
                .compose(this.<UploadingEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<UploadingEntity>(this) {
                    @Override
                    protected void onSuccess(UploadingEntity entity) {
                        ToastUtil.toastShortPositive(entity.getMsg());
                        // Inserting at the front keeps the placeholder entry last.
                        PublishWorkActivity.this.data.add(0, entity.getImg_url());
                        baseAdapter.setList(PublishWorkActivity.this.data);

                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortPositive(msg);
                    }
                });
    }

    /**
     * These form values are filled in just before a publish request is sent.
     */
    String imgs = "";
    String remark = "";
    String cate_id = "";
    String is_recommend = "1";

    public void publishImg() {
        // The uploaded paths are serialized without the trailing "" placeholder entry; none gives "".
        imgs = data.size() > 1 ? new Gson().toJson(data.subList(0, data.size() - 1)) : "";
        if (TextUtils.isEmpty(imgs)) {
            ToastUtil.toastShortNegative("请先上传图片");
            return;
        }
        // At least one tag must be selected before publishing.
        cate_id = getTypeTag();
        if (TextUtils.isEmpty(cate_id)) {
            ToastUtil.toastShortNegative("请先选择标签");

            return;
        }
        remark = et_content.getText().toString();

        WorksRequest.publishImg(this, imgs, remark, cate_id, is_recommend)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(this.<BaseEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity data) {
                        ToastUtil.toastShortPositive(data.getMsg());
                        PublishWorkActivity.this.finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });

    }

    /**
     * Only checks the input and starts the upload; the actual publish happens in publishVideo
     * after the upload callback reports success.
     */
    public void uploadVideo() {
        if (TextUtils.isEmpty(localPath)) {
            ToastUtil.toastShortNegative("请先拍摄视频");
            return;
        }
        cate_id = getTypeTag();
        if (TextUtils.isEmpty(cate_id)) {
            ToastUtil.toastShortNegative("请先选择标签");

            return;
        }
        remark = et_content.getText().toString();
        getCertificate();
    }

    public void publishVideo() {
        // videoId comes from getCertificate, so it is empty if no credentials were ever fetched.
        if (TextUtils.isEmpty(videoId)) {
            ToastUtil.toastShortNegative("请重新拍摄视频");
            return;
        }

        WorksRequest.publishVideo(this, videoId, cate_id, is_recommend, remark)
                .compose(DoTransform.applyScheduler(this, true))
                .compose(this.<BaseEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<BaseEntity>(this) {
                    @Override
                    protected void onSuccess(BaseEntity data) {
                        ToastUtil.toastShortPositive(data.getMsg());
                        PublishWorkActivity.this.finish();
                        // The dialog is dismissed after finish is called, and is also dismissed on
                        // failure so that it never stays open.
                        progressDialog.dismiss();

                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                        progressDialog.dismiss();
                    }
                });

    }

    /**
     * Builds a comma-separated id list of the selected tags. For example, selected ids 3 and 7
     * give "3,7," and the last comma is cut to leave "3,7"; no selection returns "".
     */
    public String getTypeTag() {
        String type = "";
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).isSelect()) {
                type += (tags.get(i).getId() + ",");
            }
        }
        if (!TextUtils.isEmpty(type)) {
            type = type.substring(0, type.length() - 1);
        }
        return type;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_publish_work;
    }
}
