/*
 * Shows one work's image gallery together with its author's avatar and name and the work's collect
 * and comment counts. From this screen the user can open the author's page, follow the author,
 * collect the work, comment on it or share it. initView reads everything from the serializable
 * "data" argument, so that argument must be set before the view is built, and loadData adds
 * nothing. The follow and collect flags start from that argument and are then inverted locally
 * after each successful request. Every action except back and share first checks the "is_login"
 * flag and otherwise opens LoginActivity with back_type 2.
 */
package com.sylara.xlh.business.fragments;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.LoginActivity;
import com.sylara.xlh.business.activitys.share.HomePageActivity;
import com.sylara.xlh.business.dialogs.EvaluateDialog;
import com.sylara.xlh.business.dialogs.WorkShareDialog;
import com.sylara.xlh.business.entities.HtmlEntity;
import com.sylara.xlh.business.entities.WorkDetailsEntity;
import com.sylara.xlh.business.requests.WorksRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseEntity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

public class ImageFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.sdv)
    SimpleDraweeView sdv;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_shouchang)
    TextView tv_shouchang;
    @BindView(R.id.tv_pingjia)
    TextView tv_pingjia;
    @BindView(R.id.iv_guan_zhu)
    ImageView iv_guan_zhu;
    /**
     * Renders one page per entry of datas, which initView fills from the work's Video_images
     * before creating this adapter.
     */
    BaseAdapter<WorkDetailsEntity.DataBean.VideoImagesBean> baseAdapter;
    ArrayList<WorkDetailsEntity.DataBean.VideoImagesBean> datas = new ArrayList<>();
    /**
     * Overwritten in initView by the bean from the "data" argument, which also supplies id,
     * user_id and video_id.
     */
    WorkDetailsEntity.DataBean workDetailsEntity = new WorkDetailsEntity.DataBean();
    /**
     * The value "0" means there is no author account: initView hides the follow button and
     * userHome opens no page.
     */
    String user_id = "";
    private String video_id="";
    /**
     * Both flags mirror the selected state of iv_guan_zhu and tv_shouchang and are changed only
     * together with those views.
     */
    private boolean isFollow = false;
    private boolean isCollect = false;
    /**
     * Work id sent with the share request, the collect request and the comment dialog.
     */
    String id;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image;
    }

    @Override
    protected void initView() {
        // Throws if the fragment was created without arguments, and every following line depends
        // on this bean being present.
        workDetailsEntity = (WorkDetailsEntity.DataBean) getArguments().getSerializable("data");
        id = workDetailsEntity.getId();
        user_id = workDetailsEntity.getUser_id();
        video_id=workDetailsEntity.getId();
        if (user_id.equals("0")) {
            iv_guan_zhu.setVisibility(View.GONE);
        }
        // Only "1" and "0" are matched, so any other is_collect value leaves isCollect at false
        // and the view's selected state untouched; the same holds for is_follow below.
        if (workDetailsEntity.getIs_collect().equals("1")) {
            isCollect = true;
            tv_shouchang.setSelected(isCollect);
        } else if (workDetailsEntity.getIs_collect().equals("0")) {
            isCollect = false;
            tv_shouchang.setSelected(isCollect);
        }
        if (workDetailsEntity.getUser().getIs_follow().equals("1")) {
            isFollow = true;
            iv_guan_zhu.setSelected(isFollow);
        } else if (workDetailsEntity.getUser().getIs_follow().equals("0")) {
            isFollow = false;
            iv_guan_zhu.setSelected(isFollow);
        }
        // Avatar and gallery paths are relative, so baseUrl() is prefixed to each before loading.
        sdv.setImageURI(UrlConst.baseUrl()+workDetailsEntity.getUser().getHead_pic());
        tv_name.setText(workDetailsEntity.getUser().getNickname());
        tv_shouchang.setText(workDetailsEntity.getCollect_num());
        tv_pingjia.setText(workDetailsEntity.getComment_num());
        // The image list is copied into datas before the adapter is built over it.
        datas.addAll(workDetailsEntity.getVideo_images());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // A horizontal layout combined with the PagerSnapHelper below makes the gallery move one
        // full image per swipe.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        baseAdapter = new BaseAdapter<WorkDetailsEntity.DataBean.VideoImagesBean>(getActivity(), datas) {
            @Override
            protected void getView(BaseViewHolder holder, WorkDetailsEntity.DataBean.VideoImagesBean bean, int position) {
                SimpleDraweeView sdv = (SimpleDraweeView) holder.getView(R.id.sdv);
                // Item image paths are relative and get the same baseUrl() prefix as the avatar.
                sdv.setImageURI(UrlConst.baseUrl() +bean.getImage_url());

            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_works_image;
            }

        };
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.setAnimationsLocked(true);
        //SnapHelper的attachToRecyclerView方法会为RecyclerView设置OnFlingListener监听
        //，而一个RecyclerView只能设置一个OnFlingListener，
        //当需要对现有的RecyclerView使用SnapHelper时，使用此方法
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        //发布作品类型信息
        YEventBuses.post(new YEventBuses.Event(workDetailsEntity.getVideo_type())
                .setParams(workDetailsEntity.getPerson_type(),workDetailsEntity.getSub_type()));
    }

    /**
     * Left empty because all content comes from the argument read in initView.
     */
    @Override
    protected void loadData() {

    }

    @OnClick(R.id.iv_back)
    public void back() {
        // Finishes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    @OnClick(R.id.iv_other)
    public void share() {
        // The share dialog is built only after the HTML entity arrives, and it receives the work
        // id and that entity; on failure only a toast appears.
        WorksRequest.shareHtml(id).compose(DoTransform.applyScheduler(getActivity(), true))
                .subscribe(new HttpSubscriber<HtmlEntity>(getActivity()) {
                    @Override
                    protected void onSuccess(HtmlEntity entity) {
                        WorkShareDialog dialog = new WorkShareDialog(getActivity(),id,"1",entity);
                        dialog.show();
                    }
                    @Override
                    protected void onFail(String message) {
                        ToastUtil.toastShortPositive(message);
                    }
                });
    }

    @OnClick({R.id.tv_name, R.id.sdv})
    public void userHome() {
        // A logged-in user with a real author id is taken to that author's home page and this
        // activity is closed. A guest is sent to login instead.
        if ((boolean) SPUtil.get(getActivity(), "is_login", false)) {
            if (!user_id.equals("0")) {
                Intent intent = new Intent(getActivity(), HomePageActivity.class);
                intent.putExtra("id",user_id);
                startActivity(intent);
                getActivity().finish();
            }
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("back_type",2);
            startActivity(intent);
        }

    }

    //关注
    @OnClick(R.id.iv_guan_zhu)
    public void guanZhu() {
        if ((boolean) SPUtil.get(getActivity(), "is_login", false)) {
            // On success isFollow is inverted rather than read from the response. For example, a
            // starting is_follow of "0" becomes selected after the first success and unselected
            // after the second.
            WorksRequest.follow(getContext(), user_id).compose(DoTransform.applyScheduler(getActivity(), true))
                    .subscribe(new HttpSubscriber<BaseEntity>(getActivity()) {
                        @Override
                        protected void onSuccess(BaseEntity entity) {
                            isFollow = !isFollow;
                            iv_guan_zhu.setSelected(isFollow);
                            ToastUtil.toastShortPositive(entity.getMsg());
                        }

                        @Override
                        protected void onFail(String message) {
                            ToastUtil.toastShortNegative(message);
                        }
                    });
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("back_type",2);
            startActivity(intent);
        }

    }

    //收藏

    @OnClick(R.id.tv_shouchang)
    public void shouchang() {
        if ((boolean) SPUtil.get(getActivity(), "is_login", false)) {
            // Uses the same toggle pattern as following, and the collect count shown in
            // tv_shouchang is not changed here.
            WorksRequest.collect(getContext(), id).compose(DoTransform.applyScheduler(getActivity(), true))
                    .subscribe(new HttpSubscriber<BaseEntity>(getActivity()) {
                        @Override
                        protected void onSuccess(BaseEntity entity) {
                            isCollect = !isCollect;
                            tv_shouchang.setSelected(isCollect);
                            ToastUtil.toastShortPositive(entity.getMsg());
                        }

                        @Override
                        protected void onFail(String message) {
                            ToastUtil.toastShortNegative(message);
                        }
                    });
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("back_type",2);
            startActivity(intent);
        }

    }

    @OnClick(R.id.tv_pingjia)
    public void pingjia() {
        if ((boolean) SPUtil.get(getActivity(), "is_login", false)) {
            // The comment dialog receives only the work id and opens only for logged-in users.
            EvaluateDialog evaluateDialog = new EvaluateDialog(getActivity(), id);
            evaluateDialog.show();
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("back_type",2);
            startActivity(intent);
        }

    }
}
