/*
 * Shows one image full-screen: initData loads the URL from the "IMG" intent extra into the bound
 * image view through ImageHelper, and the return button finishes the activity.
 */
package com.sylara.xlh.business.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylara.xlh.R;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.glide.ImageHelper;

public class ImageActivity extends BaseCompatActivity {
    @BindView(R.id.activity_img)
    ImageView iv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatusBar(false);

    }

    /**
     * Called by the generated binding when the return view is clicked, with repeat clicks
     * debounced.
     */
    @OnClick(R.id.iv_return)
    public void returnOnClick() {
        finish();
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        String imgUrl = getIntent().getStringExtra("IMG");
        ImageHelper.display(this, iv, imgUrl);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_img;
    }

    @Override
    public String initTitle() {
        return null;
    }
}
