/*
 * Shows the rooms of one RootRoom in a four-column grid, and turns a tap on a cell, or a call to
 * clickItem, into a RoomEvent posted on the default EventBus. setRooms stores the RootRoom both in
 * the field and in the arguments bundle, and onCreate reads it back from the arguments. It must be
 * called before onCreateView, which reads rootRoom without a null check. reset clears the
 * selection flag of each room in the adapter's list and redraws the grid.
 */
package net.galtavik.Controller.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.Room;
import net.galtavik.Controller.net.bean.RootRoom;
import net.galtavik.Controller.ui.adapter.HomeRoomAdapter;
import net.galtavik.Controller.ui.adapter.OnItemClickListener;
import net.galtavik.Controller.util.event.RoomEvent;

import org.greenrobot.eventbus.EventBus;

public class HomeRoomFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Each instance holds its own adapter, built by its onCreateView call, and reset() acts on
     * that adapter.
     */
    private HomeRoomAdapter adapter;

    private RootRoom rootRoom;

    /**
     * The rooms go into the arguments under the key "room". The field is also set directly, so the
     * instance has them even before onCreate runs.
     */
    public void setRooms(RootRoom rootRoom) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("room", rootRoom);

        this.rootRoom = rootRoom;

        this.setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When setRooms was never called the arguments are null, and rootRoom keeps whatever value
        // it already had.
        if (getArguments() != null)
            rootRoom = (RootRoom) getArguments().getSerializable("room");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_home_room, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_home_room);
        List<Room> rooms = rootRoom.getRooms();
        adapter = new HomeRoomAdapter(getActivity(), rooms);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(adapter);
        //点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(View v, int position) {
                // The posted room is looked up in rootRoom's list by the tapped position, not in
                // the adapter, so both lists must use the same indices.
                EventBus.getDefault().post(new RoomEvent(rootRoom.getRooms().get(position), position));
            }
        });
        return view;
    }

    public void clickItem(int position) {
        // Nothing is posted for a negative position or when no rooms are loaded; the position must
        // still be below the list size.
        if (position>=0&&rootRoom != null && rootRoom.getRooms() != null && rootRoom.getRooms().size() > 0) {
            EventBus.getDefault().post(new RoomEvent(rootRoom.getRooms().get(position), position));
        }
    }

    /**
     * Uses the adapter built in onCreateView, so the view must exist before this is called.
     */
    public void reset() {
        List<Room> rooms = adapter.getRooms();
        if (rooms != null) {
            for (Room room : rooms) {
                room.setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
