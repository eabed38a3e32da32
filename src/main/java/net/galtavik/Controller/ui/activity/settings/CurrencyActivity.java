/*
 * Shows the combined size of the cache directory and the xUtils database file, and clears both
 * after confirmation. getFileSize sums the two sizes and formats the total; it runs at start and
 * again after clearing. Clearing drops the database, closes the manager, deletes the cache
 * directory and clears stored user info, in that order.
 */
package net.galtavik.Controller.ui.activity.settings;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.IOException;

import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.util.TFileUtils;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class CurrencyActivity extends BaseActivity {
    TextView mCacheSize;
    /**
     * Opened in initialControl from SystemProperty's DaoConfig; getFileSize reads its database
     * path, so it must be set before the first size call.
     */
    DbManager dbManager;

    @Override
    public void setTitleMsg(TextView mTitleTv) {
        mTitleTv.setText(R.string.settings_currency);
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
        findClickView(R.id.settings_currency_cache_clear);
        mCacheSize = (TextView) findview(R.id.settings_currency_cache_size_tv);
        dbManager = x.getDb(SystemProperty.getDaoConfig());
        mCacheSize.setText(getFileSize());
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_settings_currency;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.settings_currency_cache_clear:
                clearFileHint();
                break;
        }
    }

    private void clearFileHint() {
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_title_hint)
                .content(R.string.settings_clear_file_hint)
                .positiveText(R.string.sure)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        try {
                            // If dropDb throws, close is skipped because it sits inside the same
                            // try; the cache deletion and user-info clear below still run.
                            dbManager.dropDb();
                            try {
                                dbManager.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        TFileUtils.deleteDir(TFileUtils.getCachePath(CurrencyActivity.this));
                        try {
                            // Its own catch means a failure here is printed and the size label is
                            // still refreshed.
                            systemProperty.clearUserInfoDb();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Recomputed so the label shows what remains after clearing.
                        mCacheSize.setText(getFileSize());
                    }
                })
                .negativeText(R.string.cancel)
                .show();
    }

    private String getFileSize() {
        String cachefilepath = TFileUtils.getCachePath(this);
        String dbfilepath = dbManager.getDatabase().getPath();
        File chchefile = new File(cachefilepath);
        File dbfile = new File(dbfilepath);
        // Both start at zero. A throw from the cache measurement leaves both at zero, while a
        // throw from the database measurement keeps the cache size: with a 2048 cache and a
        // failing database read, the total is 2048.
        long cachesize = 0;
        long dbsize = 0;
        try {
            cachesize = TFileUtils.getFileSizes(chchefile);
            dbsize = TFileUtils.getFileSize(dbfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long size = cachesize + dbsize;
        // The summed value goes to TFileUtils.FormetFileSize for display.
        return TFileUtils.FormetFileSize(size);
    }
}
