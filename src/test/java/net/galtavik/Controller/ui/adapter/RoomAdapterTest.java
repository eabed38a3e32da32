package net.galtavik.Controller.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomAdapterTest {

    /** A platform fragment showing one page of rooms, like HomeRoomFragment. */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(getActivity());
            view.setText(getArguments().getString("name"));
            return view;
        }
    }

    private static Page page(String name) {
        Page page = new Page();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        page.setArguments(bundle);
        return page;
    }

    /** The room pager shows platform fragments, and a reload with new pages replaces the old ones. */
    @Test
    public void pagerShowsPlatformFragmentsAndReplacesThemOnReload() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager, new ViewGroup.LayoutParams(400, 300));
        List<Page> first = new ArrayList<>(Arrays.asList(page("客厅"), page("卧室")));
        RoomAdapter adapter = new RoomAdapter(activity.getFragmentManager(), first);
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.get(0).isAdded());
        assertEquals(pager, first.get(0).getView().getParent());
        assertEquals("客厅", ((TextView) first.get(0).getView()).getText().toString());

        List<Page> second = new ArrayList<>(Arrays.asList(page("厨房")));
        adapter.setFragments(second);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getCount());
        assertFalse(first.get(0).isAdded());
        assertFalse(first.get(1).isAdded());
        assertTrue(second.get(0).isAdded());
        assertEquals(pager, second.get(0).getView().getParent());
    }
}
