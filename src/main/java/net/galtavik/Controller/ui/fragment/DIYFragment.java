/*
 * Shows a three-column grid of appliance types so the user can start a new solution. getData
 * builds the entries from the controller_type string array plus a final custom entry. itemClick
 * maps the tapped position through ControllerType to an id and a path. It then creates a new
 * LocalSolution with that id and a random sync id, and passes it with the path to
 * ChooseBranchFragment.
 */
package net.galtavik.Controller.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.Machine;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.ui.adapter.DiyAdapter;
import net.galtavik.Controller.ui.adapter.OnItemClickListener;

import org.xutils.DbManager;
import org.xutils.x;

public class DIYFragment extends BaseFragment implements OnItemClickListener {

    String[] arrType;
    int controllerType;
    DbManager db;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_diy;
    }

    //当前ID
    int currentID = 2;
    boolean isFirst = true;
    private RecyclerView recyclerView;
    private DiyAdapter adapter;
    private List<Machine> machines = new ArrayList<>();
    private boolean isRemote;
    private String path;
    List<LocalSolution> userSolutions;

    @Override
    public void getFragmentView(View mview) {
        if (getArguments() != null) {
            isRemote = getArguments().getBoolean("isRemote");
        }
        db = x.getDb(SystemProperty.getDaoConfig());
        arrType = getResources().getStringArray(R.array.controller_type);
        // This must run after arrType is loaded, because getData indexes into it.
        getData();
        recyclerView = findview(R.id.recycler_diy);
        findClickView(R.id.diy_back);
        adapter = new DiyAdapter(getActivity(), machines);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * The controller_type array needs at least 14 entries (indexes 0 to 13). The custom entry is
     * added last, so positions 0 to 14 give 15 cells. Each entry uses the same string for both of
     * its first two arguments.
     */
    private void getData() {
        machines.add(new Machine(arrType[0], arrType[0], R.drawable.ic_tv));
        machines.add(new Machine(arrType[1], arrType[1], R.drawable.ic_top_box));
        machines.add(new Machine(arrType[2], arrType[2], R.drawable.ic_air_condition));
        machines.add(new Machine(arrType[3], arrType[3], R.drawable.ic_projector));
        machines.add(new Machine(arrType[4], arrType[4], R.drawable.ic_internet_box));
        machines.add(new Machine(arrType[5], arrType[5], R.drawable.ic_home_theater));
        machines.add(new Machine(arrType[6], arrType[6], R.drawable.ic_dvd));
        machines.add(new Machine(arrType[7], arrType[7], R.drawable.ic_power_amplifier));
        machines.add(new Machine(arrType[8], arrType[8], R.drawable.ic_camera));
        machines.add(new Machine(arrType[9], arrType[9], R.drawable.ic_fan));
        machines.add(new Machine(arrType[10], arrType[10], R.drawable.ic_sweep));
        machines.add(new Machine(arrType[11], arrType[11], R.drawable.ic_infrared_switch));
        machines.add(new Machine(arrType[12], arrType[12], R.drawable.ic_heater));
        machines.add(new Machine(arrType[13], arrType[13], R.drawable.ic_air_clean));
        machines.add(new Machine("自定义", "自定义", R.drawable.add));
    }

    @Override
    public void OnclickEvent(View view) {
        switch (view.getId()) {
            case R.id.diy_back:
                backToLastPage();
                break;
        }
    }

    @Override
    public void itemClick(View view, int position) {
        // The grid position is also the lookup key in ControllerType, so the order of machines in
        // getData must match the order getControllerByPosition expects.
        controllerType = position;
        ControllerType type = ControllerType.getControllerByPosition(position);
        currentID = type.getId();
        path = type.getPath();
        Bundle bundle = new Bundle();
        LocalSolution solution = new LocalSolution();
        // The solution's id and its solution type are both set to the type's id.
        solution.setId(currentID);
        // Each tap creates a fresh UUID, so tapping the same type twice produces two distinct sync
        // ids.
        solution.setSyncId(UUID.randomUUID().toString());
        solution.setSolutionType(currentID);
        bundle.putSerializable("solution", solution);
        bundle.putString("path", path);
        bundle.putInt("path_type", 12);
        // ChooseBranchFragment receives three extras: the new solution under "solution", the
        // type's path under "path" and the fixed int under "path_type".
        skipToFragment("fragment.ChooseBranchFragment", bundle);
    }
}
