/*
 * Groups key names, file names and code values for stored preferences into nested classes by
 * topic. The fields are public static but not final, so any code can reassign them at runtime and
 * every later reader sees the new value.
 */
package net.galtavik.Controller.MTools;

/**
 * @ClassName LocalParam
 * @Description shareperferent中存储的属性
 */
public class LocalParam {
    /**
     * Key names for first-run flags; GetLocalData's first-launch helpers use the literal "first"
     * and none of these.
     */
    public static class IsFirst {
        public static String mFirst = "mfirst";

        public static String firstMsg = "firstmsg";

        public static String firstLogin = "firstlogin";

        public static String secondLogin = "second";
    }

    public static class LoginParam {
        public static String loginUsername = "username";
        public static String accessToken = "token";
        /**
         * Name of the preferences file, not a key; getToken and commitToken pass it as the table
         * name alongside accessToken.
         */
        public static String loginTableName = "LoginName";
        public static String exitInfo = "";
        public static String password = "password";
    }

    public static class LockInfo {
        public static String lockName = "lockName";
        public static String deviceidd = "devicode";
        public static String CommunityName = "community";
        public static String description = "description";//对钥匙的描述
        public static String functionId = "functionid";
        public static String usercode = "usercode";
        public static String merchantid = "merchantid";


    }

    /**
     * 用户信息保存
     * userNameTable:用户信息的表名
     * userName:用户昵称
     * userSex:用户的性别
     * userBirthday 用户生日
     */
    public static class UserInfo {
        /**
         * userNameTable is meant as the file name and userName as the key, yet both hold the same
         * string.
         */
        public static String userNameTable = "username";
        public static String userName = "username";
        public static String userSex = "userSEX";
        public static String userBirthday = "birthday";
    }

    public static class UserBaseInfo {
        public static String userNick = "usernick";
        public static String userSex = "usersex";
        public static String userBirthday = "userbirthday";
    }


    /**
     * 是否打开推送服务
     * true 打开
     * false 关闭
     */
    public static class IsSeeting {
        public static String isService = "isService";
        public static String isNotification = "isNotification";
    }

    /**
     * 锁的功能码
     */
    public static class LockFunctionCode {
        /**
         * Ints, unlike the string keys in the other groups: temporary keys are 1 and conventional
         * keys 0.
         */
        public static int temporayKeys = 1;
        public static int conventionalKeys = 0;
    }
}
