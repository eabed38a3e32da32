/*
 * Lists the scenes under the fixed scencId constant and lets the user open, edit or soft-delete
 * each one. Rows come from ScencHelper.getScenListData. Every refresh clears and refills the same
 * list instance handed to the adapter, then calls notifyDataSetChanged. A swipe menu holds delete
 * and update, a row tap opens the scene's sub-list, and onActivityResult reloads after those
 * screens return. Deletes only flag the row, and the reload drops it because the query filters out
 * deleted rows.
 */
package net.galtavik.Controller.ui.activity.scenc;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.db.Scenc;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.ui.adapter.MBaseAdapter;
import net.galtavik.Controller.ui.adapter.ViewHolder;
import net.galtavik.Controller.util.TUtils;
import net.galtavik.Controller.util.TypeConverter;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class ScencListActivity extends BaseActivity {

    TextView mAddtv;
    TextView mAddSecen;
    SwipeMenuListView mListview;
    MBaseAdapter mBaseAdapter;
    List<Scenc> mScencList;
    TextView notice_nosecen;
    /**
     * Database for the DAO config from systemProperty, opened once in initialControl and reused by
     * every reload and delete.
     */
    DbManager db;


    @Override
    public void setTitleMsg(TextView title) {
        title.setText(R.string.scenc_title_list);
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
        mAddtv = (TextView) getRightView();
        mAddSecen= (TextView) findClickView(R.id.tv_add_sence);
        // setCompoundDrawables draws a drawable only within bounds already set, so the bounds are
        // set to its minimum size before attaching it to the right title view.
        Drawable drawable = getResources().getDrawable(R.drawable.add);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mAddtv.setCompoundDrawables(null, null, drawable, null);
        mScencList = new ArrayList<>();
        db = x.getDb(systemProperty.getDaoConfig());
        // Replaces the list created two lines above; from here on this instance must be refilled
        // in place rather than reassigned, since it is the one handed to the adapter.
        mScencList= ScencHelper.getScenListData(this, db);

        mListview = (SwipeMenuListView) findview(R.id.scenclist_lv);
        notice_nosecen = (TextView) findview(R.id.tv_notice_nosecen);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Items are numbered in the order they are added: delete becomes index 0 and update
            // index 1, as onMenuItemClick expects. Reordering them here means changing the switch
            // as well.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        ScencListActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.RED));
                // set item width
                deleteItem.setWidth(TUtils.dip2px(ScencListActivity.this,70));
                // set item title
                deleteItem.setTitle(R.string.delete);
                // The title size runs through dip2px with 4, the same conversion used for the 70
                // dp widths.
                deleteItem.setTitleSize(TUtils.dip2px(ScencListActivity.this,4));
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        ScencListActivity.this);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.BLUE));
                // set item width
                openItem.setWidth(TUtils.dip2px(ScencListActivity.this,70));
                // set item title
                openItem.setTitle(R.string.update);
                openItem.setTitleSize(TUtils.dip2px(ScencListActivity.this,4));
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        mListview.setMenuCreator(creator);

        // step 2. listener item click event
        mListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position is the row in mScencList and index is the swipe item; the menu closes
                // after either action.
                switch (index) {
                    case 0://删除
                        delete(position);
                        break;
                    case 1://修改
                        Intent intentToSecen = new Intent(ScencListActivity.this, ScencUpdateActivity.class);
                        intentToSecen.putExtra("EXTRA_SCENC_TYPE", 3);
                        // Edit mode 3 gets the scene's own uid as the sub-scene id and the fixed
                        // constant as the parent scene id. Request code 10 reloads only on
                        // RESULT_OK.
                        intentToSecen.putExtra("EXTRA_SUBSCENC_ID", mScencList.get(position).getUid());
                        intentToSecen.putExtra("EXTRA_SCENC_ID", "00000000-0000-0000-0000-000000000000");
                        startActivityForResult(intentToSecen,10);
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });

        // other setting
        mListview.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        // Each row shows the scene name and its Base64 image decoded to a bitmap.
        mBaseAdapter = new MBaseAdapter<Scenc>(this, mScencList,
                R.layout.item_scenclist) {
            @Override
            public void convert(ViewHolder helper, Scenc item, int position) {
                helper.setText(R.id.item_scenc_name_tv, item.getName());
                ImageView imageView = (ImageView) helper.getView(R.id.item_scenc_ic_iv);
                helper.setImageBitmap(R.id.item_scenc_ic_iv,
                        TypeConverter.getBitmap(item.getImage()));
            }
        };


        mListview.setAdapter(mBaseAdapter);
        // Opens the sub-scene list for the tapped scene's uid and name with request code 1, so the
        // list reloads on return whatever the result.
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ScencListActivity.this, SubScenListActivity.class);
                intent.putExtra("EXTRA_SCENC_ID", mScencList.get(i).getUid());
                intent.putExtra("EXTRA_SCENC_NAME", mScencList.get(i).getName());
                startActivityForResult(intent, 1);
            }
        });
    }


    @Override
    public int setLayoutId() {
        return R.layout.activity_scenclist;
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_add_sence://添加场景
                // The add button and the title confirm button both start the same add flow.
                gotoAddScenc(null);
                break;
        }
    }

    @Override
    public void confirmOnclick() {
        super.confirmOnclick();
        gotoAddScenc(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 (sub-list or add screen) always reloads, and 10 (edit) reloads only if
        // the edit reported RESULT_OK. Other codes are ignored.
        switch (requestCode) {
            case 1:
                mScencList.clear();
                mScencList.addAll(ScencHelper.getScenListData(this, db));
                mBaseAdapter.notifyDataSetChanged();
                break;

            case 10:
                if (resultCode == RESULT_OK) {
                    mScencList.clear();
                    mScencList.addAll(ScencHelper.getScenListData(this, db));
                    mBaseAdapter.notifyDataSetChanged();

                }
                break;

        }
    }


    /**
     * 场景删除
     */
    private void delete(final int deletePosition) {

        // Asks for confirmation first; cancel leaves the row untouched.
        new MaterialDialog.Builder(this)
                .title(R.string.scenc_dialog_del_title)
                .content(R.string.scenc_dialog_del_hint)
                .positiveText(R.string.sure)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        try {
                            // deletePosition is the row captured when the swipe item was tapped;
                            // the list does not change while the dialog is open.
                            String uId = mScencList.get(deletePosition).getUid();


                            // Soft delete: the row stays but is flagged deleted, timestamped and
                            // marked unsynced. The match needs both its uid and the fixed scencId.
                            // Rows whose scencId is this uid are not updated by this call.
                            db.update(Scenc.class,
                                    WhereBuilder.b()
                                            .and("uid", "=", uId)
                                            .and("scencId", "=", "00000000-0000-0000-0000-000000000000"),
                                    new KeyValue("isDeleted", true),

                                    new KeyValue("lastUpdated", TUtils.getNowFormatDate()),
                                    new KeyValue("isSync", false));
                            // Reloading rather than removing the item keeps the list equal to the
                            // database query, which now leaves out the flagged row.
                            mScencList.clear();
                            mScencList.addAll(ScencHelper.getScenListData(ScencListActivity.this, db));
                            mBaseAdapter.notifyDataSetChanged();
                            showToast("删除成功");

                        } catch (DbException e) {
                            // On failure the trace is printed, the list is unchanged and no toast
                            // appears.
                            e.printStackTrace();
                        }
                    }
                })
                .negativeText(R.string.cancel)
                .show();


    }


}
