/*
 * Static helpers for the scene rows kept in the xUtils database: create, update, list, and add the
 * default scene. addSence saves a scene with a fresh random uid and can chain one child row whose
 * scencId is the parent's uid. getScenListData reads the non-deleted rows under the fixed scencId
 * constant, which both default-adding paths also write. The dialog helper lets the user choose
 * between opening the add screen, adding the default scene, or postponing.
 */
package net.galtavik.Controller.ui.activity.scenc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.galtavik.Controller.R;
import net.galtavik.Controller.net.bean.db.Scenc;
import net.galtavik.Controller.util.TUtils;
import net.galtavik.Controller.util.TypeConverter;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class ScencHelper {

    /**
     * Name given to the scene created by addDefaultScenc and by the dialog's neutral button.
     */
    public static final String DEFAULTSCENCNAME = "我的家";


    /**
     * Decodes the slide header drawable and returns it as a Base64 string, the form scene images
     * are stored in.
     */
    public static String getDefaultScencBmp(Context context) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.slide_header);
        return TypeConverter.getImgBase64Str(bitmap);
    }

    /**
     * Saves a new, undeleted, unsynced scene stamped with the current time. UId becomes its
     * scencId, and the row's own uid is a fresh random UUID. With isadd2 it recurses once, passing
     * the new uid as parent and false, so at most two rows are saved. A DbException propagates,
     * and if the second save fails the first row is already stored.
     */
    public static void addSence(DbManager db, String UId, String mImageBase64, String name,boolean isadd2) throws DbException {
        Scenc mScenc = new Scenc();
        mScenc.setScencId(UId);
        mScenc.setUid(UUID.randomUUID().toString());
        mScenc.setDeleted(false);
        mScenc.setImage(mImageBase64);
        mScenc.setSync(false);
        mScenc.setLastUpdated(TUtils.getNowFormatDate());
        mScenc.setName(name);
        db.save(mScenc);
        if(isadd2)//默认创建二级场景
            addSence(db,mScenc.getUid(), mImageBase64, "二级场景",false);
    }

    /**
     * Matches on both uid and scencId. It rewrites name, image and timestamp and sets isSync to
     * false, so the row counts as changed again.
     */
    public static void updateSence(DbManager db, Scenc mScenc, String name, String mImageBase64) throws DbException {
        WhereBuilder builder = WhereBuilder.b();
        builder.and("uid", "=", mScenc.getUid())
                .and("scencId", "=", mScenc.getScencId());
        db.update(Scenc.class,
                builder,
                new KeyValue("name", name),
                new KeyValue("image", mImageBase64),
                new KeyValue("lastUpdated", TUtils.getNowFormatDate()),
                new KeyValue("isSync", false));
    }

    /**
     * Never returns null: a DbException is printed and, like an empty result, gives a new empty
     * list.
     */
    public static List<Scenc> getScenListData(Activity context, DbManager db) {


        List<Scenc> mList = null;
        try {

            mList = db.selector(Scenc.class)
                    .where("scencId", "==", "00000000-0000-0000-0000-000000000000")
                    .and("isDeleted", "=", false).findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        if (mList == null || mList.size() == 0) {
            mList=new ArrayList<>();
        }
        return mList;
    }

    /**
     * Adds the default scene with the header image and its chained child row, printing any
     * DbException instead of throwing it.
     */
    public static void addDefaultScenc(Activity context, DbManager db) {
        try {
            addSence(db, "00000000-0000-0000-0000-000000000000", getDefaultScencBmp(context), DEFAULTSCENCNAME, true);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Three-way dialog: positive opens the add screen, negative closes it doing nothing, and
     * neutral saves the same default scene and child as addDefaultScenc. A tap outside cancels it
     * with no change.
     */
    public static void addDefaultScencAndConform(Activity context, DbManager db) {
        new MaterialDialog.Builder(context)
                .title("提示")
                .content("没有默认场景，将自动添加场景：\"我的家\"")
                .positiveText("我自己去添加")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        gotoAddScenc(context);
                    }
                })
                .negativeText("以后添加")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .neutralText("帮我添加")
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        try {
                            addSence(db, "00000000-0000-0000-0000-000000000000", getDefaultScencBmp(context), DEFAULTSCENCNAME, true);

                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .cancelable(true)
                .show();
    }

    /**
     * Opens ScencUpdateActivity with type 1 and request code 1. ScencListActivity reloads its list
     * on request code 1 whatever the result code.
     */
    public static void gotoAddScenc(Activity context) {
        // The outer constructor copies the inner intent; the extra is put on the copy that is
        // started.
        Intent intentToDetail = new Intent(new Intent(context, ScencUpdateActivity.class));
        intentToDetail.putExtra("EXTRA_SCENC_TYPE", 1);
        context.startActivityForResult(intentToDetail, 1);
    }


}
