// Stand-in for the unserved com.quabevik list library: a FragmentPagerAdapter over (title, fragment class, arguments) pages.
package com.quabevik.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<FragmentData> mDatas;
    private final SparseArray<Fragment> mFragments = new SparseArray<>();

    public BaseFragmentPagerAdapter(FragmentManager fm, List<FragmentData> datas) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.mDatas = datas;
    }

    public List<FragmentData> getFragmentDatas() {
        return mDatas;
    }

    /** The page's fragment, or null while the pager hasn't created it. */
    public Fragment getFragment(int position) {
        return mFragments.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        FragmentData data = mDatas.get(position);
        try {
            Fragment f = data.fragmentClass.getDeclaredConstructor().newInstance();
            f.setArguments(data.arguments);
            return f;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't create " + data.fragmentClass, e);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment f = (Fragment) super.instantiateItem(container, position);
        mFragments.put(position, f);
        return f;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDatas.get(position).title;
    }

    public static class FragmentData {
        public final String title;
        public final Class<? extends Fragment> fragmentClass;
        public final Bundle arguments;

        public FragmentData(String title, Class<? extends Fragment> fragmentClass, Bundle arguments) {
            this.title = title;
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;
        }
    }
}
