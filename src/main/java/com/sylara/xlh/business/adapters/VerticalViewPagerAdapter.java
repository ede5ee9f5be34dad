/*
 * Feeds a ViewPager with one fragment per work-detail entry: a video fragment when the entry has a
 * video, otherwise an image fragment, each given the entry as a serialized argument. Adds from
 * instantiateItem and removals from destroyItem collect in one shared transaction. finishUpdate
 * commits that transaction at once and clears it, so all changes from one pager update pass land
 * together. Each new fragment starts with its user-visible hint off, and setPrimaryItem moves menu
 * visibility and the hint to the page now selected.
 */
package com.sylara.xlh.business.adapters;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sylara.xlh.business.entities.WorkDetailsEntity;
import com.sylara.xlh.business.fragments.ImageFragment;
import com.sylara.xlh.business.fragments.VideoFragment;

import java.util.List;

/**
 *
 * 垂直ViewPager适配器
 *
 */

public class VerticalViewPagerAdapter extends PagerAdapter {
    /**
     * Entries backing the pages. It must be set through setUrlList or setData before the pager
     * calls getCount, which reads it without a null check.
     */
    private List<WorkDetailsEntity.DataBean> urlList;
    private FragmentManager fragmentManager;
    /**
     * Pending transaction shared by instantiateItem, destroyItem and finishUpdate; it is null when
     * no update pass is open.
     */
    private FragmentTransaction mCurTransaction;

    /**
     * Fragment that setPrimaryItem last marked as visible.
     */
    private Fragment mCurrentPrimaryItem = null;


    public VerticalViewPagerAdapter(FragmentManager fragmentManager) {
        super();
        this.fragmentManager = fragmentManager;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so an attached pager sees the change
     * only once something else notifies it.
     */
    public void setUrlList(List<WorkDetailsEntity.DataBean> list) {
        this.urlList = list;
    }

    public void setData(List<WorkDetailsEntity.DataBean> list) {
        this.urlList = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return urlList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Opened lazily, so every item added in the same update pass joins one transaction.
        if (mCurTransaction == null) {

            mCurTransaction = fragmentManager.beginTransaction();
        }
        //视频播放
        if (!TextUtils.isEmpty(urlList.get(position).getVideo())) {
            VideoFragment videoFragment = new VideoFragment();

            // When position is at or past the list size it wraps with modulo, e.g. position 7 with
            // 5 entries reads entry 2; lower positions read the entry directly.
            if (urlList != null && urlList.size() > 0) {
                Bundle mArgs = new Bundle();
                if (position >= urlList.size()) {
                    mArgs.putString("URL", urlList.get(position % urlList.size()).getVideo_play_url());

                    mArgs.putSerializable("data", urlList.get(position % urlList.size()));
                } else {
                    mArgs.putString("URL", urlList.get(position).getVideo_play_url());
                    mArgs.putSerializable("data", urlList.get(position));
                }

                videoFragment.setArguments(mArgs);

            }
            // Tagged with makeFragmentName so the fragment can be found by container id and
            // position.
            mCurTransaction.add(container.getId(), videoFragment, makeFragmentName(container.getId(), position));
            // Starts hidden; setPrimaryItem turns the hint on once this page becomes current.
            videoFragment.setUserVisibleHint(false);
            return videoFragment;
        } else {
            //内容区域
            ImageFragment contentFragment = new ImageFragment();
            Bundle mArgs = new Bundle();
            mArgs.putSerializable("data", urlList.get(position));
            contentFragment.setArguments(mArgs);

            mCurTransaction.add(container.getId(), contentFragment, makeFragmentName(container.getId(), position));
            contentFragment.setUserVisibleHint(false);
            return contentFragment;
        }


    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = fragmentManager.beginTransaction();
        }
        // Detach and remove are only queued here; both take effect when finishUpdate commits.
        mCurTransaction.detach((Fragment) object);
        mCurTransaction.remove((Fragment) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page belongs to the view that its fragment created.
        return ((Fragment) object).getView() == view;
    }

    private String makeFragmentName(int viewId, int index) {
        // The id and index are joined with no separator, e.g. container id 12 and index 3 give
        // "android:switcher:123".
        return "android:switcher:" + viewId + index;
    }


    /**
     * 当前被选中的fragment
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only when the selected fragment changes, so repeated calls for the same page do
        // nothing.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }
    @Override
    public void finishUpdate(ViewGroup container) {

        if (mCurTransaction != null) {
            // Commits synchronously and allows state loss, so the commit still runs after the host
            // has saved its state. The field is reset so the next pass opens a fresh transaction.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }
}
