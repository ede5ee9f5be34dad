/*
 * Check-in screen: shows the stored avatar, a seven-column grid driven by the consecutive check-in
 * count, and a list of prizes with per-item action buttons. setInfo sets up layouts and the prize
 * adapter once, and onResume (when logged in) and pull-to-refresh load the page through
 * getSignPage. Tapping tv_sign2 calls doSign, and a prize button in state 2 calls getGoods. Both
 * reload the page when the server reports success. The data list is shared with baseAdapter and is
 * refilled in place on each load.
 */
package com.sylara.xlh.business.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylara.xlh.R;
import com.sylara.xlh.business.adapters.SignGridAdapter;
import com.sylara.xlh.business.entities.SignEntiy;
import com.sylara.xlh.business.entities.SignPageEntity;
import com.sylara.xlh.business.requests.SignRequest;
import com.sylara.xlh.business.widget.CustomRoundAngleImageView;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatFragment;
import com.sylara.xlh.core.glide.ImageHelper;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.TimeFormatUtil;
import com.sylara.xlh.core.util.ToastUtil;

import java.util.ArrayList;

/**
 * The refresh listener drives pull-to-refresh, and onClick handles only tv_sign2.
 */
public class SignFragment extends BaseCompatFragment implements OnRefreshListener,View.OnClickListener{

    @BindView(R.id.tv_sign2)
    TextView mTvSign;
    @BindView(R.id.tv_sign_count)
    TextView mTvSignCount;
    @BindView(R.id.rv_sign)
    RecyclerView rvSign;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.sdv_head)
    SimpleDraweeView sdv_head;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * This is the adapter's backing list. getSignPage clears and refills this same instance and
     * never assigns a new one, so baseAdapter keeps seeing the current prizes.
     */
    ArrayList<SignPageEntity.GoodItem> data=new ArrayList<>();

    BaseAdapter<SignPageEntity.GoodItem> baseAdapter;

    /**
     * Holds UrlConst.baseUrl() plus the stored "head_image" path; a stored path of "a.png" gives
     * baseUrl()+"a.png".
     */
    String url="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Load more is turned off; the page is only ever reloaded as a whole by pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        mTvSign.setOnClickListener(this);
        // setInfo must run before any load because getSignPage's onSuccess calls
        // baseAdapter.notifyDataSetChanged; onResume follows onViewCreated, so baseAdapter already
        // exists by then.
        setInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the stored login flag is false, no request is made and the grid and prize list stay
        // as they were.
        if((boolean)SPUtil.get(getContext(),"is_login",false)){
            getSignPage();
        }
    }

    public  void  setInfo(){
        url= (String) SPUtil.get(getContext(),"head_image","");
        url= UrlConst.baseUrl()+url;
        sdv_head.setImageURI(url);
        // Seven cells per row for the check-in grid; the prize list below is a plain vertical
        // list.
        rvSign.setLayoutManager(new GridLayoutManager(getContext(),7));
        rvGoods.setLayoutManager(new LinearLayoutManager(getActivity()));
        baseAdapter=new BaseAdapter<SignPageEntity.GoodItem>(getActivity(),data) {
            @Override
            protected int setLayoutId() {
                return R.layout.recycler_good;
            }

            @Override
            protected void getView(BaseViewHolder holder, final SignPageEntity.GoodItem entity, int position) {
                holder.setText(R.id.tv_title,entity.name);
                CustomRoundAngleImageView sdv = (CustomRoundAngleImageView) holder.getView(R.id.sdv);
                ImageHelper.display(getActivity(), sdv, UrlConst.baseUrl()+entity.img);
                TextView textView=(TextView) holder.getView(R.id.tv_sign);
                TextView textView1=(TextView) holder.getView(R.id.tv_tag1);
                // The code field picks the button and tag state: 0 and 2 enable the button, while
                // 1 and 3 disable it, and only 3 shows the tag disabled in colorGray3. Any other
                // code matches no case, so the recycled row keeps whatever text and state its
                // previous item set.
                switch (entity.code){
                    case 0:
                        textView.setEnabled(true);
                        textView.setText("待核销");
                        textView1.setEnabled(true);
                        textView1.setText("已达成");
                        textView1.setTextColor(getResources().getColor(R.color.colorAccent));
                        break;

                    case 1:
                        textView.setEnabled(false);
                        textView.setText("已领取");
                        textView1.setEnabled(true);
                        textView1.setText("已达成");
                        textView1.setTextColor(getResources().getColor(R.color.colorAccent));
                        break;

                    case 2:
                        textView.setEnabled(true);
                        textView.setText("去领取");
                        textView1.setEnabled(true);
                        textView1.setText("已达成");
                        textView1.setTextColor(getResources().getColor(R.color.colorAccent));
                        break;

                    case 3:
                        textView.setEnabled(false);
                        textView.setText("去领取");
                        textView1.setEnabled(false);
                        textView1.setText("未达成");
                        textView1.setTextColor(getResources().getColor(R.color.colorGray3));
                        break;
                }

                // The listener is reattached on every bind and captures that row's entity. Code 2
                // claims the prize through getGoods, code 0 only shows a toast, and other codes do
                // nothing.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(entity.code==2){
                            getGoods(entity.id,entity.name);
                        }
                        if(entity.code==0){
                            ToastUtil.toast("请前往门店领取");
                        }
                    }
                });
            }
        };
        rvGoods.setAdapter(baseAdapter);
    }

    public void getSignPage(){
        SignRequest.signPage(getContext())
                .compose(DoTransform.<SignPageEntity>applyScheduler(getActivity(),true))
                .compose(this.<SignPageEntity>bindToLifecycle())
                .subscribe(new HttpSubscriber<SignPageEntity>(getActivity()) {
                    @Override
                    protected void onSuccess(SignPageEntity entity) {
                        // Refresh finishes on both success and failure, so the pull-to-refresh
                        // indicator always stops after a load started by onRefresh.
                        smartRefreshLayout.finishRefresh();
                        // Only an outer status of 1 updates the screen. For example, sign_count 5
                        // sets the count text and hands 5 to a new SignGridAdapter, and prize_list
                        // replaces the contents of data.
                        if(entity.getStatus()==1){
                            mTvSignCount.setText("已连续签到 "+entity.data.sign_count+" 天");
                            SignGridAdapter signgridadapter =new SignGridAdapter(getContext(),entity.data.sign_count);
                            rvSign.setAdapter(signgridadapter);
                            data.clear();
                            data.addAll(entity.data.prize_list);
                            baseAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        smartRefreshLayout.finishRefresh();
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }

    public void doSign(){
        // The request carries the current timestamp from TimeFormatUtil alongside the context.
        SignRequest.doSign(getContext(),TimeFormatUtil.getTimestamp())
                .compose(DoTransform.<SignEntiy>applyScheduler(getActivity(),true))
                .compose(this.<SignEntiy>bindToLifecycle())
                .subscribe(new HttpSubscriber<SignEntiy>(getActivity()) {
                    @Override
                    protected void onSuccess(SignEntiy entiy) {
                        // There are two status levels. Any response with an outer status of 1
                        // shows data.msg, but the page reloads only when data.status is also 1.
                        if(entiy.getStatus()==1){
                            ToastUtil.toastShortNegative(entiy.data.msg);
                            if(entiy.data.status==1){
                                getSignPage();
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }

    public void getGoods(String id,String name){
        // Sends the prize's id and name with a timestamp and handles the reply exactly as doSign
        // does, reloading the page only when both status levels are 1.
        SignRequest.getGoods(getContext(),id,name,TimeFormatUtil.getTimestamp())
                .compose(DoTransform.<SignEntiy>applyScheduler(getActivity(),true))
                .compose(this.<SignEntiy>bindToLifecycle())
                .subscribe(new HttpSubscriber<SignEntiy>(getActivity()) {
                    @Override
                    protected void onSuccess(SignEntiy entiy) {
                        if(entiy.getStatus()==1){
                            ToastUtil.toastShortNegative(entiy.data.msg);
                            if(entiy.data.status==1){
                                getSignPage();
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // This re-reads "head_image" so a changed avatar appears on refresh; it repeats the first
        // steps of setInfo without rebuilding the adapter.
        url= (String) SPUtil.get(getContext(),"head_image","");
        url= UrlConst.baseUrl()+url;
        sdv_head.setImageURI(url);
        // Unlike onResume, this reloads without checking the stored login flag.
        getSignPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sign2:
                doSign();
                break;
        }
    }
}
