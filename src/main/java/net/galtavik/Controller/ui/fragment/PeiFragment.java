/*
 * Shows a three-column grid of appliance types, pairing each name in R.array.controller_type with
 * a fixed icon. Tapping a type looks it up as a ControllerType by grid position. If that type has
 * a non-empty path, the tap opens ChooseBranchFragment with the path and path_type 11. The back
 * view pops the activity's fragment back stack, and the keyword field opens
 * SearchSolutionPeiActivity. getData has to run after arrType is loaded, because it indexes that
 * array to fill machines, which the adapter then receives.
 */
package net.galtavik.Controller.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.Machine;
import net.galtavik.Controller.ui.activity.SearchSolutionPeiActivity;
import net.galtavik.Controller.ui.adapter.DiyAdapter;
import net.galtavik.Controller.ui.adapter.OnItemClickListener;

/**
 * @category 家电库的Fragment
 */
public class PeiFragment extends BaseFragment implements OnItemClickListener {

    private RecyclerView recyclerView;
    
    //控制器的ID
    int currentID=2;
    private DiyAdapter adapter;
    private List<Machine> machines = new ArrayList<>();
    /**
     * Read from the arguments only; it stays false when no arguments are supplied.
     */
    private boolean isRemote;

    private String path;

    String[] arrType;

    int controllerType;
    @Override
    public int getViewLayout() {
        return R.layout.fragment_pei;
    }

    @Override
    public void getFragmentView(View mview) {

        if(getArguments()!=null){
        isRemote=getArguments().getBoolean("isRemote");
        }

        findClickView(R.id.pei_back);
        arrType=getResources().getStringArray(R.array.controller_type);

        getData();
        recyclerView = (RecyclerView) findview(R.id.recycler_pei);
        findClickView(R.id.etKeyWords_fragment_pei);
        adapter = new DiyAdapter(getActivity(), machines);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 添加数据
     */
    private void getData() {
        // Reads indices 0 to 13, so the string array needs at least 14 entries or this throws
        // ArrayIndexOutOfBoundsException. The list order is the grid order that itemClick maps
        // through ControllerType.getControllerByPosition.
        machines.add(new Machine(arrType[0],arrType[0],R.drawable.ic_tv));
        machines.add(new Machine(arrType[1],arrType[1],R.drawable.ic_top_box));
        machines.add(new Machine(arrType[2],arrType[2],R.drawable.ic_air_condition));
        machines.add(new Machine(arrType[3],arrType[3],R.drawable.ic_projector));
        machines.add(new Machine(arrType[4],arrType[4],R.drawable.ic_internet_box));
        machines.add(new Machine(arrType[5],arrType[5],R.drawable.ic_home_theater));
        machines.add(new Machine(arrType[6],arrType[6],R.drawable.ic_dvd));
        machines.add(new Machine(arrType[7],arrType[7],R.drawable.ic_power_amplifier));
        machines.add(new Machine(arrType[8],arrType[8],R.drawable.ic_camera));
        machines.add(new Machine(arrType[9],arrType[9],R.drawable.ic_fan));
        machines.add(new Machine(arrType[10],arrType[10],R.drawable.ic_sweep));
        machines.add(new Machine(arrType[11],arrType[11],R.drawable.ic_infrared_switch));
        machines.add(new Machine(arrType[12],arrType[12],R.drawable.ic_heater));
        machines.add(new Machine(arrType[13],arrType[13],R.drawable.ic_air_clean));

    }

    @Override
    public void OnclickEvent(View view) {
        switch (view.getId()){
            case R.id.pei_back:

                getActivity().getFragmentManager().popBackStack();
                break;
            case R.id.etKeyWords_fragment_pei:

                //跳转到搜索页
                startActivity(new Intent(getActivity(), SearchSolutionPeiActivity.class));
                break;
        }
    }

    @Override
    public void itemClick(View view, int position) {
        // The grid position must line up with the ControllerType order for the right id and path
        // to be chosen.
        ControllerType type = ControllerType.getControllerByPosition(position);
        currentID=type.getId();
        path =type.getPath();
        Bundle bundle = new Bundle();
        bundle.putInt("path_type", 11);
        // A null or empty path only puts "failure" into a bundle that is never used, so the tap
        // navigates nowhere.
        if(!((path == null) || path.equals(""))){
            bundle.putString("path",path);
        skipToFragment("fragment.ChooseBranchFragment", bundle);
        } else {
            bundle.putString("path","failure");
        }
    }
}
