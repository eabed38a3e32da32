/*
 * Wraps SharedPreferences reads and writes for strings, ints and booleans, each addressed by a key
 * and a named preferences file opened in private mode (0). The static helpers create a throwaway
 * instance and call the instance methods with fixed names: the login token uses the key and file
 * from LocalParam.LoginParam, and the first-launch marker uses key "first" in file "islogin".
 * Writes use commit(), so they finish synchronously before returning. Exceptions are caught inside
 * each accessor, so a failed read yields its fallback value and a failed write is silently lost.
 */
package net.galtavik.Controller.MTools;

import android.content.Context;
import android.content.SharedPreferences;

public class GetLocalData {

    private boolean isSyn;

    /**
     * Returns the stored token, an empty string if none was saved, or null if the lookup throws,
     * for example on a null context.
     */
    public static String getToken(Context context){
        String mstr = null;
        try {
            GetLocalData data = new GetLocalData();
            mstr = data.getSharePreference(LocalParam.LoginParam.accessToken,context,LocalParam.LoginParam.loginTableName);
        }catch (Exception e){

        }
        return mstr;
    }
    /**
     * Overwrites any earlier token; passing null removes the key, so getToken then returns an
     * empty string.
     */
    public static void commitToken(Context context,String str){
        GetLocalData data = new GetLocalData();
        data.comitSharePreference(LocalParam.LoginParam.accessToken,str,context,LocalParam.LoginParam.loginTableName);
    }

    /**
     * 存起来过
     * @param context
     */
    public static void commitIsFirst(Context context){
        // Stores the text "false", not a boolean, so it must be read back with a string getter
        // such as getIsFirst; the boolean getters would hit a type mismatch and fall back to
        // false.
        GetLocalData data = new GetLocalData();
        data.comitSharePreference("first", "false",
                context, "islogin");
    }

    /**
     * 获取是否第一次启动
     * @param context
     * @return
     */
    public static String getIsFirst(Context context){

        // Yields "false" once commitIsFirst has run and an empty string before that, so a first
        // launch shows up as an empty string rather than null.
        String mstr = null;
            try {
                GetLocalData data = new GetLocalData();
                mstr = data.getSharePreference("first",context,"islogin");
            } catch (Exception e) {
                    e.printStackTrace();
            }

        return mstr;
    }

    public void comitSharePreference(String key, String values, Context context, String tablename) {
        try {
            // commit() blocks until the change is written; any failure, including a null context,
            // is swallowed below.
            SharedPreferences msharePreference = context.getSharedPreferences(tablename, 0);
            SharedPreferences.Editor edit = msharePreference.edit();
            edit.putString(key, values);
            edit.commit();
        } catch (Exception e) {

        }
    }

    public String getSharePreference(String key, Context context, String tablename) {
        String msg = null;
        try {
            SharedPreferences msharePreference = context.getSharedPreferences(tablename, 0);
            // A missing key gives an empty string; null comes back only when an exception is
            // caught.
            msg = msharePreference.getString(key, "");
        } catch (Exception e) {

        }
        return msg;
    }

    /**
     * 在只能进行写入数值 Boolean
     *
     * @param key
     * @param values
     */
    public void comitBooleanSharePreference(String key, Boolean values, Context context, String tablename) {
        // Stores a real boolean, which the two boolean getters below can read without a type
        // mismatch.
        try {
            SharedPreferences msharePreference = context.getSharedPreferences(tablename, 0);
            SharedPreferences.Editor edit = msharePreference.edit();
            edit.putBoolean(key, values);
            edit.commit();
        } catch (Exception e) {

        }
    }

    /**
     * 在只能进行写入数值 int
     *
     * @param key
     * @param values
     */
    public void comitIntSharePreference(String key, int values, Context context, String tablename) {
        try {
            SharedPreferences msharePreference = context.getSharedPreferences(tablename, 0);
            SharedPreferences.Editor edit = msharePreference.edit();
            edit.putInt(key, values);
            edit.commit();
        } catch (Exception e) {

        }

    }

    /**
     * Same effect as comitSharePreference: both put a string under the key and commit.
     */
    public void comitStringSharePreference(String key, String values, Context context, String tablename) {
        try {
            SharedPreferences msharePreference = context.getSharedPreferences(tablename, 0);
            SharedPreferences.Editor edit = msharePreference.edit();
            edit.putString(key, values);
            edit.commit();
        } catch (Exception e) {

        }

    }


    /**
     * 只能进行取出对应的值（String类型）
     *
     * @param key
     * @return
     */
    public String getStringSharePreference(String key, Context context, String tablename) {
        // Unlike getSharePreference, a failure here still returns an empty string, never null.
        String v = "";
        try {
            SharedPreferences msharePreference = context.getSharedPreferences(tablename, 0);
            v = msharePreference.getString(key, v);
        } catch (Exception e) {

        }
        return v;
    }

    /**
     * 只能进行取出对应的值（int类型）
     *
     * @param key
     * @return
     */
    public int getIntSharePreference(String key, Context context, String tablename) {
        // Zero is both the default for a missing key and the result when reading fails, so the two
        // cases look the same to the caller.
        int v = 0;
        try {
            SharedPreferences msharePreference = context.getSharedPreferences(tablename, 0);
            v = msharePreference.getInt(key, v);
        } catch (Exception e) {

        }
        return v;
    }

    /**
     * 只能进行取出对应的值（bollean类型）
     *
     * @param key
     * @return
     */
    public Boolean getBooleanSharePreference(String key, Context context, String tableName) {
        boolean isBoolean = false;
        try {
            SharedPreferences msharePreferences = context.getSharedPreferences(tableName, 0);
            // A missing key reads as true, but a caught failure, such as a stored non-boolean
            // value, returns the false set above.
            isBoolean = msharePreferences.getBoolean(key, true);
        } catch (Exception e) {

        }

        return isBoolean;
    }

    /**
     * 摇一摇初始值给 false
     *
     * @param key false
     * @return false
     */
    public Boolean getShakeBooleanSharePreference(String key, Context context, String tableName) {
        boolean isBoolean = false;
        try {
            SharedPreferences msharePreferences = context.getSharedPreferences(tableName, 0);
            // Missing key and failure both give false here, unlike getBooleanSharePreference.
            isBoolean = msharePreferences.getBoolean(key, false);
        } catch (Exception e) {

        }

        return isBoolean;
    }

}
