package net.galtavik.Controller.ui.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of room fragments (platform fragments, added to the given, usually child, fragment
 * manager). setFragments replaces the pages: fragments no longer in the list are removed and the
 * new ones are added in their place. The list is kept by reference.
 */
public class RoomAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private List<? extends Fragment> fragments;
    private FragmentTransaction transaction;

    public RoomAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
    }

    public void setFragments(List<? extends Fragment> fragments) {
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        if (fragment.isAdded() || fragment.isDetached()) {
            transaction.attach(fragment);
        } else {
            transaction.add(container.getId(), fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // A page scrolled out of reach keeps its fragment (detached, as FragmentPagerAdapter
        // does); a fragment no longer in the list is removed.
        if (fragments.contains(object)) {
            transaction.detach((Fragment) object);
        } else {
            transaction.remove((Fragment) object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    /**
     * A page keeps its place while its fragment is still in the list; otherwise it is dropped.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
