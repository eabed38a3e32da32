/*
 * Keeps the app's settings and signed-in user state in one singleton, which is built on the first
 * getInstance call. Device, gesture, vibration and sound settings go to the "config" preferences
 * file, while the phone number and saved remote MAC addresses go to "userinfo". The user record
 * lives in a DbUtils table, and the LocalSolution lookups use a DbManager config that initDb must
 * store first. registerPush must run before addAlias or removeAlias, and clearUserInfoDb ties the
 * user, preferences and push alias together. The click-sound list starts from four built-in
 * entries and adds downloaded files; the chosen entry is loaded into a SoundPool, and every play
 * uses the last id loaded.
 */
package net.galtavik.Controller.config;

import Factory.DeviceType;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.galtavik.Controller.CustomApplication;
import net.galtavik.Controller.MTools.GsonTool;
import net.galtavik.Controller.R;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.SaveUserInfoBean;
import net.galtavik.Controller.net.bean.SoundOnline.SoundBean;
import net.galtavik.Controller.net.bean.SoundOnline.SoundDict;
import net.galtavik.Controller.net.bean.SoundOnline.SoundResponse;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.util.DownLoad.HttpDownloader;
import net.galtavik.Controller.util.TFileUtils;
import net.galtavik.Controller.util.event.ClearDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.x;

public class SystemProperty {
    static final String TAG = "SystemProperty";

    //sp名字
    static final String CONFIGPRO = "config";
    //usp
    static final String USERINFOPRO = "userinfo";

    //是否摇一摇默认
    public static boolean DEFAULTISSHAKE = true;
    //默认震动
    public static boolean DEFAULTISVIBRAT = true;

    /**
     * Value that isClickPowerON() returns when nothing has been saved under "isClickPowerON".
     */
    public static boolean DEFAULTISCLICKPOWERON = true;
    /**
     * Used as an ordinal into DeviceType.values() when no device type is saved, so 1 selects the
     * second constant.
     */
    public static int DEFAULTDEVICETYPE = 1;
    //摇一摇默认速度
    public static final int DEFAULTSHEKESPEED = 1000;

    /**
     * The sound entries below use the same codes as literals: 0 for a built-in raw sound and 1 for
     * a downloaded file.
     */
    public static final int LOCALTYPE = 0;
    public static final int ONLINETYPE = 1;

    //是否右滑默认
    private static final boolean DEFAULTISSlideRight = true;

    //是否上滑默认
    private static final boolean DEFAULTISSlideUp = true;
    /**
     * Cache that every getUserInfo call overwrites; if a read throws, it keeps its previous value,
     * which is null before the first successful read.
     */
    private SaveUserInfoBean saveUserInfoBean;
    //是摇一摇
    private boolean isShake;
    //默认声音
    public static final boolean DEFAULTISSOUND = true;
    //是声音
    private boolean isSound;
    //是震动
    private boolean isVibrat;
    //设备类型
    private DeviceType deviceType;
    //首次同步
    public static boolean isFristSync = false;

    //是否第一次登录
    public static boolean isFirstLogin = false;
    //是否点击启动
    public static boolean isClickPowerON = false;
    private Context application;
    private SharedPreferences csp;
    private SharedPreferences usp;
    private SharedPreferences.Editor uedit;
    private SharedPreferences.Editor cedit;

    /**
     * Runs once. CustomApplication.getContext() must already be set when getInstance is first
     * called. The shake, sound, vibrate and device values are read here, and after that only this
     * class's setters keep them in step. The chosen click sound is loaded here too.
     */
    private SystemProperty() {
        application = CustomApplication.getContext();

        csp = application.getSharedPreferences(CONFIGPRO,
                Context.MODE_PRIVATE);
        usp = application.getSharedPreferences(USERINFOPRO,
                Context.MODE_PRIVATE);
        // One editor per file is kept for the instance's whole life, and each setter commits
        // through it at once, so no write waits on a later call.
        uedit = usp.edit();
        cedit = csp.edit();
        isShake = getShake();
        isSound = getSound();
        isVibrat = getVabrate();
        deviceType = getLocalDeviceType();
        loadSoundId();
    }

    /**
     * Holder class for the singleton: the JVM creates the instance when getInstance first touches
     * this class, and class initialization is thread-safe.
     */
    private static class SingletonClassInstance {
        private static final SystemProperty instance = new SystemProperty();
    }

    public static SystemProperty getInstance() {

        return SingletonClassInstance.instance;
    }

    /**
     * Each bootKey gets its own entry, e.g. "tv1" is stored under "tv1airStatus". A key that was
     * never saved parses the serialized empty AirMap default, so the caller gets a fresh AirMap
     * and not null.
     */
    public AirMap getAirStatus(String bootKey) {
        String json = csp.getString(bootKey + "airStatus", GsonTool.getJsonString(new AirMap()));
        AirMap airMap = GsonTool.fromJson(json, AirMap.class);
        return airMap;
    }

    /**
     * Writes the entry that getAirStatus reads for the same bootKey, overwriting any earlier
     * value.
     */
    public void setAirContidion(String bootKey, AirMap airMap) {
        cedit.putString(bootKey + "airStatus", GsonTool.getJsonString(airMap)).commit();
    }

    /**
     * 设置浮动窗口的坐标
     */
    public void setFloatPosition(int x, int y) {
        // Both coordinates are committed together in one write, so a reader never sees a new x
        // with an old y.
        cedit.putInt("FPX", x);
        cedit.putInt("FPY", y);
        cedit.commit();
    }

    /**
     * Returns {200, 400} when no position has been saved yet.
     */
    public int[] getFloatPosition() {
        int[] xy = new int[2];
        xy[0] = csp.getInt("FPX", 200);
        xy[1] = csp.getInt("FPY", 400);
        return xy;
    }

    /**
     * Saved under "isTurn"; getTurnSrc reads it back and gives false when the key is missing.
     */
    public void setTurnScr(boolean isTurn) {
        cedit.putBoolean("isTurn", isTurn).commit();
    }

    public boolean getTurnSrc() {
        return csp.getBoolean("isTurn", false);
    }

    /**
     * 设置本地设备类型
     */
    public void setLocalDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
        cedit.putInt("devicetype", deviceType.ordinal()).commit();
    }

    /**
     * 从本地获取设备类型
     */
    public DeviceType getLocalDeviceType() {
        // Read from preferences only once; after that, only setLocalDeviceType changes the cached
        // value. The stored ordinal has to lie within DeviceType.values().
        if (deviceType == null) {
            deviceType = DeviceType.values()[csp.getInt("devicetype", DEFAULTDEVICETYPE)];
        }
        return deviceType;
    }

    /**
     * 设置摇一摇
     */
    public void setShake(boolean isShake) {
        // getShake reads preferences directly and not this field, so both stay in step only
        // because this setter updates the two together.
        this.isShake = isShake;
        cedit.putBoolean("isShake", isShake).commit();
    }

    /**
     * 获取是否摇一摇
     */
    public boolean getShake() {
        return csp.getBoolean("isShake", DEFAULTISSHAKE);
    }

    /**
     * 右滑
     */
    public void setSlideRight(boolean isShake) {
        // Stored under "isSlideRight"; getSlideRight returns true when nothing has been saved.
        cedit.putBoolean("isSlideRight", isShake).commit();
    }

    /**
     * 右滑
     */
    public boolean getSlideRight() {
        return csp.getBoolean("isSlideRight", DEFAULTISSlideRight);
    }

    /**
     * 上滑
     */
    public void setSlideUP(boolean isShake) {
        // Stored under "isSlideUp"; getSlideUP returns true when nothing has been saved.
        cedit.putBoolean("isSlideUp", isShake).commit();
    }

    /**
     * 上滑
     */
    public boolean getSlideUP() {
        return csp.getBoolean("isSlideUp", DEFAULTISSlideUp);
    }

    /**
     * Returns DEFAULTSHEKESPEED (1000) until setSpeed stores a value.
     */
    public int getSpeed() {
        return csp.getInt("shakeSpeed", DEFAULTSHEKESPEED);
    }

    public void setSpeed(int speed) {
        cedit.putInt("shakeSpeed", speed).commit();
    }

    /**
     * 设置是否启动震动
     */
    public void setVibrat(boolean isVibrat) {
        // Updates the cached flag that creatVibrator checks, as well as the saved preference.
        this.isVibrat = isVibrat;
        cedit.putBoolean("isVibrat", isVibrat).commit();
    }

    /**
     * 获取是否启动震动
     */
    public boolean getVabrate() {
        return csp.getBoolean("isVibrat", DEFAULTISVIBRAT);
    }

    /**
     * 创建震动
     */
    public void creatVibrator() {
        // Checks the cached flag, not preferences, so only setVibrat or the constructor decide
        // whether this vibrates. It vibrates for 300 ms, and any exception from the service is
        // printed and dropped.
        if (isVibrat) {
            try {
                Vibrator vibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(300);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns "" when no number is saved, and clearUserInfoDb empties it along with the rest of
     * the userinfo file.
     */
    public String getUserPhoneNumber() {
        return usp.getString("phonenumber", "");
    }

    public void setUserPhoneNumber(String phonenumber) {
        uedit.putString("phonenumber", phonenumber).commit();
    }

    /**
     * 获取保存用户信息
     */
    public SaveUserInfoBean getUserInfo() {
        // Opens the database on each call and takes the first SaveUserInfoBean row; any exception
        // is swallowed and the previous cache is returned.
        try {
            DbUtils dbUtils = DbUtils.create(application);
            saveUserInfoBean = dbUtils.findFirst(SaveUserInfoBean.class);

        } catch (Exception e) {
        }

        return saveUserInfoBean;
    }

    /**
     * 保存用户信息
     */
    public void saveUserBaseInfo(final SaveUserInfoBean saveUserInfoBean) {
        // The save runs on a new thread, so a getUserInfo call right after this returns may not
        // see the new row yet.
        final DbUtils dbUtils = DbUtils.create(application);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    dbUtils.save(saveUserInfoBean);
                    dbUtils.close();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 更新用户信息头像
     */
    public void updateUserHeadDb(int id, String avatarUrl) {
        // Runs on the calling thread and rewrites only the avatarUrl column of the row with this
        // id. That row is expected to exist, because only DbException is caught.
        DbUtils dbUtils = DbUtils.create(application);
        try {
            SaveUserInfoBean saveUserInfoBean = dbUtils.findById(SaveUserInfoBean.class, id);
            saveUserInfoBean.setAvatarUrl(avatarUrl);
            dbUtils.update(saveUserInfoBean, "avatarUrl");
            dbUtils.close();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新用户名称
     */
    public void updateUserinfo(int id, String Nickname) {
        // Same steps as updateUserHeadDb, but it rewrites only the nick column.
        DbUtils dbUtils = DbUtils.create(application);
        try {
            SaveUserInfoBean saveUserInfoBean = dbUtils.findById(SaveUserInfoBean.class, id);
            saveUserInfoBean.setNick(Nickname);
            dbUtils.update(saveUserInfoBean, "nick");
            dbUtils.close();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否登录
     */
    public boolean isLogin() {
        // True only when a user row exists, its login flag is set and its token is not "". Each
        // getUserInfo call here is a separate database read.
        boolean isTrue = getUserInfo() != null ? getUserInfo().isLogin()
                && !getUserInfo().getToken().equals("") : false;
        return isTrue;
    }

    /**
     * 是否登录
     */
    public boolean isLoginWithoutLogin() {
        // Applies exactly the same test as isLogin.
        boolean isTrue = getUserInfo() != null ? getUserInfo().isLogin()
                && !getUserInfo().getToken().equals("") : false;
        return isTrue;
    }

    /**
     * 清除UsrInfo数据库
     */
    public void clearUserInfoDb() {
        // Acts only when a stored user has a user name. It removes that name's push alias, clears
        // the whole userinfo preferences file (phone number and saved MACs included), deletes
        // every user row and posts ClearDataEvent. registerPush must have run first, because
        // removeAlias uses mPushAgent.
        DbUtils dbUtils = DbUtils.create(application);
        try {
            if (getUserInfo() != null && getUserInfo().getUserName() != null) {
                removeAlias(getUserInfo().getUserName());
                uedit.clear().commit();
                dbUtils.deleteAll(SaveUserInfoBean.class);
                dbUtils.close();
                EventBus.getDefault().post(new ClearDataEvent());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only in registerPush; addAlias and removeAlias read it from worker threads.
     */
    PushAgent mPushAgent;
    /**
     * Passed to both addAlias and removeAlias, so both calls refer to the same alias type.
     */
    public final String ALIAS_TYPE = "galtavik";
    public String pushTag = "umpush";

    /**
     * Runs the removal on a new thread; the push library's result is only logged.
     */
    public void removeAlias(final String alias) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mPushAgent.removeAlias(alias, ALIAS_TYPE, new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        Log.e(pushTag, "removeAlias:" + b + ":" + s);
                    }
                });
            }
        }).start();

    }

    /**
     * Configures the agent and its message handler before calling register. On each successful
     * registration, a logged-in user's name is bound as the alias, which clearUserInfoDb later
     * removes.
     */
    public void registerPush() {
        mPushAgent = PushAgent.getInstance(application);
        mPushAgent.setDebugMode(true);
        mPushAgent.setDisplayNotificationNumber(5);
        mPushAgent.setNoDisturbMode(0, 0, 0, 0);
        mPushAgent.setPushCheck(true);
        mPushAgent.setMessageHandler(messageHandler);
        try {
            //注册推送服务 每次调用register都会回调该接口
            mPushAgent.register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    SystemProperty sp = SystemProperty.getInstance();
                    Log.e(pushTag, "register:" + deviceToken);
                    // Uses the same login test as isLogin: the user row exists, its login flag is
                    // set and its token is not empty.
                    if (sp.getUserInfo() != null && sp.getUserInfo().isLogin()
                            && !sp.getUserInfo().getToken().equals("")) {
                        addAlias(sp.getUserInfo().getUserName());
                    }
                }

                @Override
                public void onFailure(String s, String s1) {
                    Log.e(pushTag, "register:" + s + ":" + s1);
                }

            });
        } catch (Exception e) {
            Log.e(TAG, "registerPush: " + e.toString());
        }
    }

    /**
     * Binds alias under ALIAS_TYPE on a new thread and only logs the outcome; mPushAgent must
     * already be set by registerPush.
     */
    public void addAlias(final String alias) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mPushAgent.addAlias(alias, ALIAS_TYPE, new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        Log.e(pushTag, "addAlias:" + b + ":" + s);
                    }
                });
            }
        }).start();
    }
    /**
     * new Handler() binds to the looper of the thread that delivers the message, so that thread
     * must have one. The posted task reports the message to the tracker and shows msg.custom in a
     * long toast.
     */
    UmengMessageHandler messageHandler = new UmengMessageHandler() {
        @Override
        public void dealWithCustomMessage(final Context context, final UMessage msg) {
            new Handler().post(new Runnable() {

                @Override
                public void run() {

                    // 对自定义消息的处理方式，点击或者忽略
                    boolean isClickOrDismissed = true;
                    if (isClickOrDismissed) {
                        UTrack.getInstance(application).trackMsgClick(msg);
                    } else {
                        UTrack.getInstance(application).trackMsgDismissed(msg);
                    }
                    Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                    Log.e(pushTag, "自定义消息：" + msg.custom);
                }
            });
        }
    };

    /**
     * 查看数据在本地数据库中是否已经存在。
     */
    public boolean isSame(String key, int type, String typeName) {
        // Scans every LocalSolution row and does not stop at the first match; database errors
        // yield false. For type 9 only the name is compared, so key "Power" matches a row of any
        // type. For other types, the type, pName == typeName and name == key must all match.
        // initDb must have run first.
        boolean isSame = false;
        DbManager db = x.getDb(getDaoConfig());
        try {
            List<LocalSolution> mlist = db.findAll(LocalSolution.class);
            if (mlist != null) {
                for (int i = 0; i < mlist.size(); i++) {
                    LocalSolution solution = mlist.get(i);
                    if (type == 9) {
                        if (solution.getName().equals(key)) {
                            isSame = true;
                        }
                    } else {
                        if (solution.getType() == type && solution.getpName() != null
                                && solution.getpName().equals(typeName)) {
                            if (solution.getName() != null && solution.getName().equals(key)) {
                                isSame = true;
                            }
                        }
                    }

                }
            }

        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
        return isSame;
    }
    /**
     * Shared by every caller through getDaoConfig, and null until initDb or setDaoConfig stores a
     * value.
     */
    private static DbManager.DaoConfig daoConfig;

    public void initDb() {
        // Only builds and stores the config. isSame passes it to x.getDb, and the open listener
        // turns on write-ahead logging whenever the database opens.
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("igenhao.remote.controller.db")
                // 不设置dbDir时, 默认存储在app的私有目录.
                .setDbVersion(2)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    }
                });
        setDaoConfig(daoConfig);
    }

    public void setDaoConfig(DbManager.DaoConfig daoConfig) {
        SystemProperty.daoConfig = daoConfig;
    }

    public static DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }

    /**
     * 设置按下悬赏框后的启动
     */
    public void setClickPowerON(boolean isVibrat) {
        // Sets both the static field and the preference; isClickPowerON() reads the preference,
        // which defaults to true.
        isClickPowerON = isVibrat;
        cedit.putBoolean("isClickPowerON", isVibrat).commit();
    }

    /**
     * 是否按下了悬赏框启动遥控器
     */
    public boolean isClickPowerON() {
        return csp.getBoolean("isClickPowerON", DEFAULTISCLICKPOWERON);
    }

    /**
     * Each of these five integer settings (shake, power-off, connect, signal, study-wait) has its
     * own key in the config file and reads back 0 until set.
     */
    public int getShakeVity() {
        return csp.getInt("shakeVity", 0);
    }

    public void setShakeVity(int vity) {
        cedit.putInt("shakeVity", vity).commit();
    }

    public int getPowerOffVity() {
        return csp.getInt("poffVity", 0);
    }

    public void setPowerOffVity(int vity) {
        cedit.putInt("poffVity", vity).commit();
    }

    public int getConnectVity() {
        return csp.getInt("connectVity", 0);
    }

    public void setConnectVity(int vity) {
        cedit.putInt("connectVity", vity).commit();
    }

    public int getSignalVity() {
        return csp.getInt("sgVity", 0);
    }

    public void setSignalVity(int vity) {
        cedit.putInt("sgVity", vity).commit();
    }

    public int getStudyWaitVity() {
        return csp.getInt("swVity", 0);
    }

    public void setStudyWaitVity(int vity) {
        cedit.putInt("swVity", vity).commit();
    }


    /**
     * 保存遥控器的mac地址
     */
    public boolean saveMac(String mac) {
        // 复制一份，不能直接修改getStringSet返回的集合
        Set<String> src = new HashSet<String>(getLocalMacs());
        // A duplicate returns false without writing; otherwise the result of commit is returned.
        // With {"A"} saved, saveMac("A") gives false and saveMac("B") stores {"A","B"}.
        if (src.contains(mac))
            return false;
        src.add(mac);
        return uedit.putStringSet("MACKEY", src).commit();
    }

    private Set<String> getLocalMacs() {
        // Returns an empty set when nothing is saved. Because the set lives in the userinfo file,
        // clearUserInfoDb wipes it as well.
        return usp.getStringSet("MACKEY", new HashSet<String>());
    }

    /**
     * 唤起微信小程序。
     */
    public void openMiniProgram(Context c, String page) {
        String APP_ID = "YOUR_WECHAT_APP_ID";        //产品的APPID
        // A new API object is made on every call, and page is passed on unchanged as the mini
        // program path.
        IWXAPI api = WXAPIFactory.createWXAPI(c, APP_ID);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";            //微信小程序原始ID
        req.path = page ;          //小程序页面路径
        req.miniprogramType = 0;// 0为正式版
        api.sendReq(req);
    }
    /**
     * Stored under "WEIXIN"; getTempWeixn returns "" when nothing has been saved.
     */
    public void saveTempWeixn(String str){
        cedit.putString("WEIXIN",str).commit();
    }

    public String getTempWeixn(){
        return csp.getString("WEIXIN","");
    }

    /**
     * Posts {"key":"BtnSound"} as JSON. On success, the data value, itself a JSON string, is
     * parsed into a SoundBean and passed to downLoadSoundFiles. Any exception in that handling is
     * swallowed, and errors are only printed.
     */
    public void getOnlineSound(){
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "BtnSound");
        NovaHttpClient.Instance().
                getOnlineSoundUrls(new Gson().toJson(map),
                        new NovaCallback<SoundResponse>() {

                            @Override
                            public void onSuccess(SoundResponse result) {
                                super.onSuccess(result);
                                try {
                                    Log.d(TAG, "onSuccess: "+result);
                                    // A null value means the server sent no sound list, so nothing
                                    // is parsed or downloaded.
                                    if(result.getData().getValue()!=null){
                                        SoundBean soundBean = new Gson().fromJson(result.getData().getValue(),SoundBean.class);
                                        if(soundBean!=null){
                                            downLoadSoundFiles(soundBean);
                                        }
                                    }

                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                super.onError(ex, isOnCallback);
                                ex.printStackTrace();
                            }

                            @Override
                            public void onFinished() {
                                super.onFinished();
                            }
                        });

    }

    /**
     * Downloads only when the server version is higher than the saved one: with 3 saved, version 4
     * downloads and version 3 does not. The list is rebuilt from the four defaults plus this
     * batch, so entries from earlier batches that are missing now are dropped.
     */
    private void downLoadSoundFiles(SoundBean result) {
        int v = getSoundVersion();
        if(result.getVersion()>v){//说明版本更新了。
            List<SoundDict>list = getDefaultSoundDicts();
            HttpDownloader httpDownloader = new HttpDownloader();
            // Any refused or failed entry clears this flag, and a later success does not set it
            // again. The version is saved only when it is true; otherwise the next check
            // downloads again.
            boolean isALlSuc=true;
            // Every downloaded file is placed in the "sound" folder under the app cache path.
            String file = TFileUtils.getCachePath(application)+"/sound/";
            for(SoundBean.ValuesBean s:result.getValue()){
                SoundDict soundDict = new SoundDict();
                soundDict.setLabel(s.getLabel());
                soundDict.setName(s.getName());
                // The file name is the entry name plus the last four characters of its URL; for
                // example, "Ding" with ".../ding.mp3" becomes "Ding.mp3".
                String fileName = s.getName()+getOnlineFileType(s.getUrl());
                // Keeps every written file inside the sound folder: a name such as "../x" resolves
                // outside it, so that entry is skipped and left out of the list.
                if (!isInsideFolder(file, fileName)) {
                    isALlSuc = false;
                    continue;
                }
                try {
                    httpDownloader.downlaodFile(s.getUrl(),file,fileName);
                }catch (Exception e){
                    e.printStackTrace();
                    isALlSuc =false;
                }
                // Type 1 makes loadSoundId load this entry from the file path instead of a raw
                // resource. The entry is added even when its download threw.
                soundDict.setType(1);
                soundDict.setUrl(file+fileName);
                list.add(soundDict);
            }
            if(isALlSuc){
                setSoundVersion(result.getVersion());
            }
            // The list is saved and the current sound reloaded whether or not every file
            // succeeded; only the version depends on full success.
            setLocalSoundDicts(new Gson().toJson(list));
            loadSoundId();
        }else {
            Log.e(TAG, "downLoadSoundFiles: 本地音频库更新，不用下载");
        }
    }

    private String getOnlineFileType(String url) {
        return url.substring(url.length()-4);
    }

    /**
     * Canonical paths resolve "." and ".." before the prefix test. Adding the separator rejects
     * both the folder itself and siblings: with base "/c/sound", "/c/soundX/a" fails because it
     * does not start with "/c/sound/".
     */
    private static boolean isInsideFolder(String folder, String fileName) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder, fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void setLocalSoundDicts(String toJson) {
        cedit.putString("SoundDicts",toJson).commit();
    }
    /**
     * Gson is given only the raw ArrayList class, so each element comes back as a LinkedTreeMap
     * with numbers as Double, not as a SoundDict. That is why the callers below cast. An empty or
     * unparsable string yields the defaults.
     */
    public List<SoundDict> getLocalSoundDicts(){
        String str = csp.getString("SoundDicts","");
        List<SoundDict> list=null;
        if(str!=null&&!str.equals("")){
            try {
                List<SoundDict> list1 = new ArrayList<>();
                list = new Gson().fromJson(str,list1.getClass());
            }catch (Exception e){
                list = getDefaultSoundDicts();
            }
        }else {
            list = getDefaultSoundDicts();
        }

        return  list;
    }
    /**
     * Saved under "SoundVersion" and read back as 0 when missing, so the first online list with a
     * version above 0 is downloaded.
     */
    public void setSoundVersion(int version){
        cedit.putInt("SoundVersion",version).commit();
    };
    public int  getSoundVersion(){
        return csp.getInt("SoundVersion",0);
    };

    /**
     * Four built-in entries with sound ids 1 to 4 and type 0. They are sent through JSON so their
     * elements are LinkedTreeMaps, the same type getLocalSoundDicts returns from storage.
     */
    private List<SoundDict> getDefaultSoundDicts() {
        List<SoundDict>soundDicts = new ArrayList<>();
        SoundDict s1 = new SoundDict();
        s1.setName("Tock");
        s1.setLabel("时钟");
        s1.setSoundId(1);
        s1.setType(0);
        soundDicts.add(s1);

        SoundDict s2 = new SoundDict();
        s2.setName("begin_record");
        s2.setLabel("启动");
        s2.setSoundId(2);
        s2.setType(0);
        soundDicts.add(s2);

        SoundDict s3 = new SoundDict();
        s3.setName("SentMessage");
        s3.setLabel("消息");
        s3.setSoundId(3);
        s3.setType(0);
        soundDicts.add(s3);

        SoundDict s4 = new SoundDict();
        s4.setName("Lock");
        s4.setLabel("锁定");
        s4.setSoundId(4);
        s4.setType(0);
        soundDicts.add(s4);

        String str = new Gson().toJson(soundDicts);
        List<SoundDict> list = new ArrayList<>();
        return new Gson().fromJson(str,list.getClass());
    }

    /**
     * isEn selects the "name" field, otherwise "label". The array order matches the index that
     * setSoundIndex expects.
     */
    public String[] getLocalSoundNames(boolean isEn){
        List<SoundDict>list = getLocalSoundDicts();
        String[]res = new String[list.size()];
        Object[]listTmp  = list.toArray();
        for(int i = 0;i<listTmp.length;i++){
            if(isEn){
                res[i] =(String) ((LinkedTreeMap)listTmp[i]).get("name");
            }else {
                res[i] = (String) ((LinkedTreeMap)listTmp[i]).get("label");
            }
        }
        return res;
    }


    /**
     * 设置是否启动声音
     */
    public void setSound(boolean isSound) {
        // Plays the current sound right away even when sound is being turned off, because
        // playSound does not check isSound.
        this.isSound = isSound;
        cedit.putBoolean("isSound", isSound).commit();
        playSound();
    }

    /**
     * 设置音频种类
     */
    public void setSoundIndex(int index) {
        // Saves the index before the lookup, so an out-of-range index is still stored, while its
        // exception is swallowed and nothing else changes.
        try {
            cedit.putInt("soundType", index).commit();
            List<SoundDict>list = getLocalSoundDicts();
            LinkedTreeMap map = (LinkedTreeMap) list.toArray()[index];
            SoundDict soundDict = new SoundDict();
            try{
                soundDict.setName((String) map.get("name"));
                soundDict.setLabel((String) map.get("label"));
                soundDict.setUrl((String) map.get("url"));
            }catch (Exception e){

            }
            try{
                // Gson gives numbers as Double, so they are cast and truncated to int, e.g. 2.0
                // becomes 2. A missing key throws inside this inner try and leaves those fields
                // unset.
                soundDict.setType((int) ((Double)map.get("type")/1.0));
                soundDict.setSoundId((int) ((Double)map.get("soundId")/1.0));
            }catch (Exception e){

            }

            // setLocalSound saves and reloads the sound id first, so the sound played here is the
            // new choice.
            setLocalSound(soundDict);
            playSound();
        }catch (Exception e){

        }

    }

    /**
     * 设置用户使用的音频
     */
    public void setLocalSound(SoundDict sound){
        // Saves the choice and reloads it into the SoundPool at once, so the next play uses it.
        cedit.putString("soundDict",new Gson().toJson(sound)).commit();
        loadSoundId();
    }
    /**
     * An empty saved string parses to null, and any parse error also ends here; both cases give a
     * new SoundDict instead of null.
     */
    public SoundDict getLocalSound(){
        SoundDict dict=null;
        try {
            String str = csp.getString("soundDict","");
            dict =new Gson().fromJson(str,SoundDict.class);
            if (dict == null) dict = new SoundDict();
        }catch (Exception e){
            dict = new SoundDict();
        }

        return dict;
    }
    /**
     * 获取音频种类
     */
    public int getSoundIndex() {
        // Returns 0 when no index has been saved.
        return csp.getInt("soundType",0);
    }
    /**
     * 获取是否启动声音
     */
    public boolean getSound() {
        return csp.getBoolean("isSound", DEFAULTISSOUND);
    }

    /**
     * Checks the cached isSound flag, unlike setSound and setSoundIndex, which play
     * unconditionally.
     */
    public void playSystemNotice() {
        if (isSound)
            playSound();

    }
    /**
     * Created lazily by loadSoundId. soundId stays -1 until a load returns an id, and playSound
     * does nothing while it is -1.
     */
    private SoundPool soundPool;
    private int soundId = -1;
    private void initSP(){
        // From API level 21 the pool is built with two streams on the system stream type; older
        // releases use the constructor with one stream.
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(2);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }

    }
    /**
     * Type 0 loads a raw resource chosen by getSoundId, and any other type loads from the saved
     * file path. SoundPool loads asynchronously, so a play right after this may find the sample
     * not ready. Errors are printed, and the old soundId is kept.
     */
    private void loadSoundId(){
        try {
            if(soundPool==null){
                initSP();
            }
            SoundDict soundDict = getLocalSound();
            if (soundDict.getType() == 0) {
                soundId = soundPool.load(application, getSoundId(soundDict.getSoundId()), 1);
            } else {
                soundId = soundPool.load(soundDict.getUrl(), 1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 根据序号获取音频资源
     */
    private int getSoundId(int index) {
        // Ids 1 to 4 map to the four built-in raw files; any other value, such as 0 or 7, falls
        // back to touch.
        int raw = R.raw.touch;
        switch (index) {
            case 1:
                raw = R.raw.touch;
                break;
            case 2:
                raw = R.raw.beginrec;
                break;
            case 3:
                raw = R.raw.sentmessage;
                break;
            case 4:
                raw = R.raw.lock;
                break;
        }
        return raw;
    }

    /**
     * Plays at full left and right volume, priority 0, with no loop and normal rate; exceptions
     * are printed and dropped.
     */
    private void playSound() {
        if(soundId!=-1){
            try {
                soundPool.play(soundId, 1, 1, 0, 0, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
