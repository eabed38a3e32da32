/*
 * Shows the child scenes of one scene group, identified by the uid from "EXTRA_SCENC_ID", under a
 * header with the group's name and image. A swipe menu or a row tap opens ScencUpdateActivity as
 * type 4 to edit a child, and a tap on the header opens it as type 3 to edit the group itself.
 * Deleting marks the row isDeleted instead of removing it, and every reload query skips marked
 * rows. On OK results the list or the header is re-read from the database, and the "go add" link
 * shows only while at least one child exists.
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
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.db.Scenc;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.ui.activity.home.HomeIndexActivity;
import net.galtavik.Controller.ui.adapter.MBaseAdapter;
import net.galtavik.Controller.ui.adapter.ViewHolder;
import net.galtavik.Controller.util.TUtils;
import net.galtavik.Controller.util.TypeConverter;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 查看二级场景列表
 */

public class SubScenListActivity extends BaseActivity {
    TextView mScencNametv;
    ImageView mScencImageiv;
    /**
     * Visible only while the list has rows; a tap opens HomeIndexActivity.
     */
    TextView tv_gotoadd;
    TextView tv_add_second;//添加二级场景
    TextView mAddtv;

    SwipeMenuListView mListview;
    MBaseAdapter mBaseAdapter;
    /**
     * The adapter holds this same list object, so reloads clear it and addAll into it in place and
     * then notify the adapter.
     */
    List<Scenc> mScencList; //场景列表

    DbManager db;

    private String uid;
    /**
     * Separate codes let onActivityResult reload either the child list or the group header.
     */
    private final int TO_UPDATE_CODE = 10;

    private final int TO_UPDATE_CODE_Group = 20;

    @Override
    public void setTitleMsg(TextView title) {
        title.setText(R.string.scenc_title_second_list);
    }

    @Override
    public void initialControl() {

        setTitleContentVisible(View.VISIBLE);
        // The right-hand title view shows an add icon; a tap on it goes through confirmOnclick.
        mAddtv = (TextView) getRightView();
        Drawable addDb = getResources().getDrawable(R.drawable.add);
        // Bounds must be set for a drawable passed to setCompoundDrawables, or it is not sized.
        addDb.setBounds(0, 0, addDb.getMinimumWidth(), addDb.getMinimumHeight());
        mAddtv.setCompoundDrawables(null, null, addDb, null);

        mScencNametv = findview(R.id.subscenc_list_name_tv);
        mScencImageiv = findview(R.id.subscenc_list_ic_iv);
        tv_gotoadd = findClickView(R.id.tv_gotoadd);
        tv_add_second = findClickView(R.id.tv_add_second_sence);
        // The group header row is clickable and opens the group editor.
        findClickView(R.id.subscenc_list_group_rl);
        db = x.getDb(SystemProperty.getDaoConfig());

        Intent intent = getIntent();
        if (intent != null) {
            uid = intent.getStringExtra("EXTRA_SCENC_ID");
            // Fills the header from the group row found by uid.
            Scenc scenc = getScencGroup();
            mScencNametv.setText(scenc.getName());
            mScencImageiv.setImageBitmap(TypeConverter.getBitmap(scenc.getImage()));
        }


        mScencList = new ArrayList<Scenc>();
        // Returns the undeleted children, and shows an "add a child scene" toast when there are
        // none.
        mScencList = getSubScenListData();
        // INVISIBLE hides the link but keeps its layout space.
        tv_gotoadd.setVisibility(mScencList.size() > 0 ? View.VISIBLE : View.INVISIBLE);

        mListview = findview(R.id.subscenclist_lv);
        // Items are added red "delete" first and blue "update" second; the click listener relies
        // on indexes 0 and 1 in this order.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem updateItem = new SwipeMenuItem(
                        SubScenListActivity.this);
                // set item background
                updateItem.setBackground(new ColorDrawable(Color.RED));
                // set item width
                updateItem.setWidth(TUtils.dip2px(SubScenListActivity.this, 70));
                // set item title
                updateItem.setTitle(R.string.delete);
                // set item title fontsize
                updateItem.setTitleSize(TUtils.dip2px(SubScenListActivity.this, 4));
                // set item title font color
                updateItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(updateItem);

                // create "update" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        SubScenListActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.BLUE));

                // set item width
                deleteItem.setWidth(TUtils.dip2px(SubScenListActivity.this, 70));
                // set item title
                deleteItem.setTitle(R.string.update);
                // set item title fontsize
                deleteItem.setTitleSize(TUtils.dip2px(SubScenListActivity.this, 4));
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };

        mListview.setMenuCreator(creator);

        mListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0://红色，删除
                        delete(position);
                        break;
                    case 1://蓝色，更新
                        editSubScen(position);
                        break;
                    default:
                        break;
                }

                return false;
            }
        });
        // Only a left swipe reveals the menu.
        mListview.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        // Each bind decodes the row's Base64 image into a Bitmap.
        mBaseAdapter = new MBaseAdapter<Scenc>(this, mScencList, R.layout.item_subscenc) {
            @Override
            public void convert(ViewHolder holder, Scenc item, int position) {
                holder.setText(R.id.item_scenc_name_tv, item.getName());
                holder.setImageBitmap(R.id.item_scenc_ic_iv, TypeConverter.getBitmap(item.getImage()));
            }
        };
        mListview.setAdapter(mBaseAdapter);

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //编辑二级场景
                editSubScen(position);
            }
        });
    }

    /**
     * Type 4 passes both the child uid and the group uid, and ScencUpdateActivity finds the row
     * that matches both.
     */
    private void editSubScen(int position) {
        Intent intent = new Intent(this, ScencUpdateActivity.class);
        intent.putExtra("EXTRA_SCENC_TYPE", 4);
        intent.putExtra("EXTRA_SUBSCENC_ID", mScencList.get(position).getUid());
        intent.putExtra("EXTRA_SCENC_ID", uid);
        startActivityForResult(intent, TO_UPDATE_CODE);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_subscenc_list;
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_add_second_sence:
                gotoAddScenc(uid);
                break;
            case R.id.tv_gotoadd:
                startActivity(new Intent(this, HomeIndexActivity.class));
                break;
            case R.id.subscenc_list_group_rl:
                // For the group, the child-id slot carries the group uid and the parent slot
                // carries the same fixed id that getScencGroup filters on, so the editor loads the
                // same row.
                Intent intent = new Intent(this, ScencUpdateActivity.class);
                intent.putExtra("EXTRA_SCENC_TYPE", 3);
                intent.putExtra("EXTRA_SUBSCENC_ID", uid);
                intent.putExtra("EXTRA_SCENC_ID", "00000000-0000-0000-0000-000000000000");
                startActivityForResult(intent, TO_UPDATE_CODE_Group);
                break;
            default:
                break;
        }
    }

    @Override
    public void confirmOnclick() {
        super.confirmOnclick();
        // Both the add icon and the tv_add_second_sence text lead to gotoAddScenc with the group
        // uid.
        gotoAddScenc(uid);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // ScencUpdateActivity returns RESULT_OK only after a successful save, so cancelled edits
        // cause no reload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TO_UPDATE_CODE://更新子场景
                    mScencList.clear();
                    mScencList.addAll(getSubScenListData());
                    mBaseAdapter.notifyDataSetChanged();
                    break;
                case TO_UPDATE_CODE_Group://更新父场景
                {
                    Scenc scenc = getScencGroup();
                    mScencNametv.setText(scenc.getName());
                    mScencImageiv.setImageBitmap(TypeConverter.getBitmap(scenc.getImage()));
                    break;
                }
                default:
                    break;
            }

            // Only ever shows the link here; hiding it after removals is done in delete.
            if (mScencList.size() > 0) {
                tv_gotoadd.setVisibility(View.VISIBLE);
            }

        }


    }


    /**
     * 获取二级场景列表
     *
     * @return
     */
    private List<Scenc> getSubScenListData() {
        List list = null;
        try {
            // Children are rows whose scencId is this group's uid; soft-deleted rows are left out.
            list = db.selector(Scenc.class).where("scencId", "=", uid).and("isDeleted", "=", false).findAll();
            // Runs on every reload, so deleting the last child shows this prompt again.
            if (list != null && list.size() == 0) {
                showToast("请添加二级场景");
            }
            // A null result becomes an empty list; if the query throws, null is returned.
            if (list == null) {
                list = new ArrayList<Scenc>();
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Matches on uid plus the fixed scencId value, and yields null when no row matches or the
     * query throws.
     */
    private Scenc getScencGroup() {
        Scenc scenc = null;
        try {
            scenc = db.selector(Scenc.class)
                    .where("uid", "=", uid)
                    .and("scencId", "=", "00000000-0000-0000-0000-000000000000")
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }

        return scenc;
    }

    /**
     * The row is changed only after the user confirms in the dialog.
     */
    private void delete(final int position) {
        new MaterialDialog.Builder(this)
                .title(R.string.scenc_dialog_del_title)
                .content(R.string.scenc_dialog_del_hint)
                .positiveText(R.string.sure)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The position bound when the menu was tapped indexes mScencList when the
                        // dialog is confirmed.
                        String uId = mScencList.get(position).getUid();
                        String scencId = mScencList.get(position).getScencId();

                        try {
                            // Soft delete: the row stays in the table with isDeleted set,
                            // lastUpdated stamped now, and isSync reset to false.
                            db.update(Scenc.class, WhereBuilder.b()
                                            .and("uid", "=", uId)
                                            .and("scencId", "=", scencId)
                                    , new KeyValue("isDeleted", true)
                                    , new KeyValue("lastUpdated", TUtils.getNowFormatDate())
                                    , new KeyValue("isSync", false)
                            );

                            mScencList.clear();
                            mScencList.addAll(getSubScenListData());
                            mBaseAdapter.notifyDataSetChanged();
                            // Hides the link again once the last child is gone.
                            tv_gotoadd.setVisibility(mScencList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                            showToast("删除成功");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }

                    }

                })
                .negativeText(R.string.cancel)
                .show();

    }


}
