/*
 * Supplies fragment pages to a pager: the page count and titles come from the titles list, and
 * each page's fragment comes from the callback set with setItemFragment.
 */
package com.sylara.xlh.business.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class BasePagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private ArrayList<String> titles;
    private getItemFragment itemFragment;

    public BasePagerAdapter(FragmentManager fm, Context context, ArrayList<String> titles) {
        super(fm);
        this.context = context;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // setItemFragment must have been called before the pager asks for its first page.
        return itemFragment.getItem(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void setItemFragment(getItemFragment itemFragment) {
        this.itemFragment = itemFragment;
    }


    /**
     * Callback that builds the fragment for a page index from 0 to titles.size() - 1.
     */
    public interface getItemFragment {
        Fragment getItem(int position);
    }
}
