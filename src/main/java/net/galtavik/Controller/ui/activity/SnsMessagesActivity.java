package net.galtavik.Controller.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.SnsMessageBean;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.ui.adapter.SnsMessagesAdapter;

/**
 * Paged message list. The XRecyclerView drives paging by calling onRefresh and onLoadMore.
 */
public class SnsMessagesActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    String fromPhoneNumber;

    XRecyclerView mXRecyclerview;

    List<SnsMessageBean.DataBean> mList;

    SnsMessagesAdapter mAdapter;

    /**
     * Zero-based page number sent with every request. Refresh resets it to 0 and each load-more
     * adds one.
     */
    int pageIndex = 0;
    int pageSize = 10;

    /**
     * Sent as the key argument of every snsMessages request; nothing in this class changes it.
     */
    String key = "";

    @Override
    public void setTitleMsg(TextView title) {
        title.setText(R.string.message);
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
        mList = new ArrayList<>();
        mXRecyclerview = (XRecyclerView) findview(R.id.snsmessages_xrecyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        Intent intent = getIntent();
        if (intent != null) {
            // The extra key must match the caller's spelling exactly. Without it fromPhoneNumber
            // stays null and is sent as null.
            fromPhoneNumber = intent.getStringExtra("fromPhonenNmber");
        }

        mXRecyclerview.setLayoutManager(layoutManager);
        mXRecyclerview.setLoadingListener(this);
        mXRecyclerview.setPullRefreshEnabled(true);
        mXRecyclerview.setLoadingMoreEnabled(true);
        mAdapter = new SnsMessagesAdapter(this, mList);
        mXRecyclerview.setAdapter(mAdapter);
        // Triggers onRefresh, so page 0 loads as soon as the screen opens.
        mXRecyclerview.refresh();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_snsmessages;
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the first load-more after a refresh asks for page 1.
        pageIndex++;
        loadData(false);
    }


    private void loadData(final boolean isRefresh) {
        NovaHttpClient.Instance().snsMessages(fromPhoneNumber, systemProperty.getUserPhoneNumber(), key, pageIndex, pageSize, new NovaCallback<SnsMessageBean>() {
            boolean succeeded;
            @Override
            public void onSuccess(SnsMessageBean result) {
                if (result.isIsSuccess()) {
                    succeeded = true;
                    if (result.getData() != null) {
                        if (isRefresh) {
                            // Refresh replaces the list and load-more appends to it. The list is
                            // cleared only on a successful reply, so old rows stay if a refresh
                            // fails.
                            mList.clear();
                        }
                        if (result.getData().size() > 0) {
                            mList.addAll(result.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                if (isRefresh) {
                    mXRecyclerview.refreshComplete();
                } else {
                    if (!succeeded) {
                        pageIndex--;
                    }
                    mXRecyclerview.loadMoreComplete();
                }
            }
        });
    }
}
