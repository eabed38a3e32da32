package net.galtavik.Controller.ui.activity.electrical;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v13.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.Brand;
import net.galtavik.Controller.net.custom.SolutionCustom;
import net.galtavik.Controller.ui.activity.SearchSolutionActivity;
import net.galtavik.Controller.ui.fragment.AdaptionButtonsFragment;
import net.galtavik.Controller.ui.fragment.ControllerType;
import net.galtavik.Controller.ui.fragment.MatchFragment;
import net.galtavik.Controller.util.NetUtil;
import net.galtavik.Controller.util.event.ClosePeiEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Matching screen for one brand and controller type. It loads the solution list, then shows the
 * button fragment on tab 0 or the match fragment on tab 1.
 */
public class AdaptationActivity extends BaseControllerActivity {
    public ControllerType type;
    public Brand.InnerData brand;
    private TabLayout tab;
    private SolutionCustom solution;
    private MatchFragment matchFragment;
    private AdaptionButtonsFragment adaptionButtonsFragment;
    private ProgressDialog prodialog;
    private String path;

    public SolutionCustom getSolution() {
        return solution;
    }

    public String getPath() {
        return path;
    }

    /**
     * Taken from the "branchType" extra, default 1. It is sent to the server and forwarded as
     * "type" to MatchFragment and to the search screen.
     */
    private int branchType;


    private Activity activity;

    private FragmentManager manager;
    private FragmentTransaction transaction;

    /**
     * Request code for READ_PHONE_STATE; onRequestPermissionsResult matches on it.
     */
    final int MY_READ_PHONE_STATE = 2;

    public AdaptationActivity() {
        activity = this;
        manager = getFragmentManager();
    }

    private int categoryId;

    private TextView pageTitle;

    int solutionIndex = 0;

    /**
     * Also refreshes the "(n/total)" title counter, so the solution list must already be loaded.
     */
    public void setSolutionIndex(int solutionIndex) {
        this.solutionIndex = solutionIndex;
        setTitle();
    }

    @Override
    public void setTitleMsg(TextView title) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initialControl() {
        pageTitle = (TextView) findview(R.id.adaption_activity_title);
        tab = (TabLayout) findview(R.id.adaptation_tablayout);
        tab.addTab(tab.newTab().setText(R.string.pei));
        tab.addOnTabSelectedListener(onTabSelectedListener);
        findClickView(R.id.adaptation_back);
        findClickView(R.id.rl_search_adaptation);
    }

    @Override
    protected void onResume() {

        super.onResume();
        NetUtil.checkNetwork(this);
    }

    public void setTitle() {
        // Example: type name "TV", index 0 and 5 solutions give the brand name followed by
        // "TV(1/5)". Needs type, brand and solution with non-null data.
        String str = type.getName() + "(" + (solutionIndex + 1) + "/" + solution.getData().size() + ")";
        pageTitle.setText(brand.getName() + str);
    }

    /**
     * All extras are read first. "brand" must be present, because its mid feeds the fragment
     * arguments and the request.
     */
    @Override
    public void loadRemoteData() {
        Intent intent = getIntent();
        type = (ControllerType) intent.getSerializableExtra("type");
        brand = (Brand.InnerData) intent.getSerializableExtra("brand");
        branchType = intent.getIntExtra("branchType", 1);
        path = intent.getStringExtra("path");
        categoryId = intent.getIntExtra("categoryId", 0);
        matchFragment = new MatchFragment();
        adaptionButtonsFragment = new AdaptionButtonsFragment();
        Bundle args = new Bundle();
        // These keys match the extras passed to the search screen; "type" carries branchType, not
        // the controller type.
        args.putInt("categoryId", categoryId);
        args.putInt("brandId", brand.getMid());
        args.putInt("type", branchType);
        matchFragment.setArguments(args);
        prodialog = ProgressDialog.show(this, "", "正在拉取数据……", true, true);
        Thread thread = new Thread() {
            @Override
            public void run() {
                NovaHttpClient.Instance().getSolutions(type.getId(), brand.getMid(), branchType, "", new NovaCallback<SolutionCustom>() {
                    @Override
                    public void onSuccess(SolutionCustom result) {
                        super.onSuccess(result);
                        solution = result;
                        if (solution != null) {
                            if (solution.getData() != null) {
                                if (solution.getData().size() > 0) {
                                    transaction = manager.beginTransaction();
                                    // Looking up by tag reuses an existing button fragment instead
                                    // of adding a second copy.
                                    Fragment hiddenFragment = manager.findFragmentByTag("ui.fragment.adaptionButtonsFragment");
                                    if (hiddenFragment == null) {
                                        transaction.add(R.id.adaption_activity_content, adaptionButtonsFragment, "ui.fragment.adaptionButtonsFragment");
                                        // The first add goes on the back stack so the tab handler
                                        // can later tell from the entry count whether the match
                                        // fragment sits on top.
                                        transaction.addToBackStack(null);
                                    } else {
                                        transaction.show(hiddenFragment);
                                    }
                                    transaction.commit();
                                }
                            } else {
                                // Shown only when data is null; an empty list shows neither a
                                // toast nor a fragment.
                                showToast("该方案不存在");
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Closes the loading dialog and updates the title with the count of loaded
                        // solutions.
                        prodialog.dismiss();
                        if (solution != null && solution.getData() != null) {
                            setTitle();
                        }
                        super.onFinished();
                    }
                });
                super.run();
            }
        };
        thread.start();
    }

    public int getBranchType() {
        return branchType;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_adaptation;
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.adaptation_back:
                this.finish();
                break;
            case R.id.rl_search_adaptation:
                Intent intent = new Intent(this, SearchSolutionActivity.class);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("brandId", brand.getMid());
                intent.putExtra("type", branchType);
                startActivity(intent);
                break;
        }
    }

    /**
     * Closes this screen when a ClosePeiEvent is posted; it runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ClosePeiEvent event) {
        finish();
    }

    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            switch (tab.getPosition()) {
                case 0:
                    // Tab 0 does nothing until the solutions have loaded.
                    if (solution != null) {
                        transaction = manager.beginTransaction();
                        Fragment btf = manager.findFragmentByTag("ui.fragment.adaptionButtonsFragment");
                        if (btf == null) {
                            transaction.add(R.id.adaption_activity_content, adaptionButtonsFragment, "ui.fragment.adaptionButtonsFragment");
                            transaction.addToBackStack(null);
                        } else {
                            // More than one back-stack entry means the match fragment was added on
                            // top, so popping it brings the button fragment back.
                            if (manager.getBackStackEntryCount() > 1) {
                                manager.popBackStack();
                            } else {
                                transaction.show(btf);
                            }
                        }
                        transaction.commit();
                    }
                    break;
                case 1:
                    //检测权限
                    boolean hasPermission = true;
                    // Runtime permission checks exist only from API 23; on older versions the
                    // fragment is shown at once.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.READ_PHONE_STATE},
                                    MY_READ_PHONE_STATE);
                            // The fragment is shown later from onRequestPermissionsResult, and
                            // only if the user grants the permission.
                            hasPermission = false;
                        }
                    }
                    if (hasPermission) {
                        showFragment();
                    }
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean hasPermission = false;
        switch (requestCode) {
            case MY_READ_PHONE_STATE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                    showFragment();
                }
                break;
        }
        // A denial, or any other request code, closes the screen.
        if (!hasPermission) {
            finish();
        }
    }

    /**
     * Adds MatchFragment once under its tag; later calls only show the existing one.
     */
    private void showFragment() {
        transaction = manager.beginTransaction();
        Fragment mf = manager.findFragmentByTag("ui.fragment.MatchFragment");
        if (mf == null) {
            transaction.add(R.id.adaption_activity_content, matchFragment, "ui.fragment.MatchFragment");
            transaction.addToBackStack(null);
        } else {
            transaction.show(mf);
        }
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
