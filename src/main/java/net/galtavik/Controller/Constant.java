/*
 * Holds shared constants: permission groups for runtime requests, numeric codes for device kinds
 * and scene-list actions, intent extra key names, profile field codes and web page addresses.
 * Every field is static and final, so each value is fixed when the class is first loaded. The page
 * addresses are built at that moment from the controller.web system property with a fallback base,
 * so setting that property after Constant has loaded has no effect.
 */
package net.galtavik.Controller;

import android.Manifest;

public class Constant {
    /**
     * 常量表
     **/

    public static final String[] EXTERNAL_SD = new String[]{
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Same storage pair as EXTERNAL_SD, in reverse order, with camera access placed first.
     */
    public static final String[] EXTERNAL_CAMERA_SD = new String[]{
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * A plain string rather than an array, unlike the two groups above.
     */
    public static final String EXTERNAL_READ = android.Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * 首页内容类型划分
     */
    public static final int TYPE_TOP_BOX = 1;      //top Box
    /**
     * Device type codes continue from TYPE_TOP_BOX up to 16 without gaps, so each kind maps to one
     * distinct positive int.
     */
    public static final int TYPE_TV = 2;          //电视
    public static final int TYPE_DVD = 3;        //dvd
    public static final int TYPE_AIR_CONDITIONER = 4;                     //空调
    public static final int TYPE_FAN = 5;        //风扇
    public static final int TYPE_PROJECTOR = 6;        //投影仪
    public static final int TYPE_POWER_AMPLIFIER = 7;   //功放
    public static final int TYPE_FOOT = 8;         //足灸
    public static final int TYPE_DIY = 9;          //自定义情景
    public static final int TYPE_INTERNET_BOX = 10;                     //网络盒子
    public static final int TYPE_HOME_THEATER = 11;                     //家庭影院
    public static final int TYPE_CAMERA = 12;                     //摄像头
    public static final int TYPE_SWEEP = 13;          //扫地机器人
    public static final int TYPE_INFRARED_SWITCH = 14;          //红外开关
    public static final int TYPE_HEATER = 15;       //热水器
    public static final int TYPE_AIR_CLEANER = 16;        //空气净化器
    /**
     * Negative codes sit outside the 1 to 16 device range, so a switch over the positive types
     * never matches them by accident.
     */
    public static final int TYPE_XUE_CUSTOM = -1;                     //红外设备自定义控制
    public static final int TYPE_ZU = -2;       //租


    /**
     * 情景列表  点击事件 类型
     */
    public static final int SCENC_TYPE_ADD = 1;
    /**
     * Scene action codes continue from SCENC_TYPE_ADD, giving four distinct values from 1 to 4.
     */
    public static final int SCENC_TYPE_ADD_SUB = 2;
    public static final int SCENC_TYPE_UPDATE = 3;
    public static final int SCENC_TYPE_SECOND_UPDATE = 4;
    /**
     * Intent extra key names; each key string equals its constant name, except the three info keys
     * below, which use shorter lowercase strings.
     */
    public static final String EXTRA_SCENC_TYPE = "EXTRA_SCENC_TYPE";
    public static final String EXTRA_SCENC_ID = "EXTRA_SCENC_ID";
    public static final String EXTRA_SCENC_NAME = "EXTRA_SCENC_NAME";
    public static final String EXTRA_SUBSCENC_ID = "EXTRA_SUBSCENC_ID";
    public static final String EXTRA_INFO_INFO = "info_info";
    public static final String EXTRA_INFO_LABEL = "info_label";
    public static final String EXTRA_INFO_TITLE = "info_title";

    /**
     * Written in hex with leading zeros, yet these are just 1, 2, 3 and 4, one per profile field
     * named.
     */
    public static final int INFO_TYPE_NICKNAME = 0x000000001;
    public static final int INFO_TYPE_SEX = 0x000000002;
    public static final int INFO_TYPE_EMAIL = 0x000000003;
    public static final int INFO_TYPE_BIRTHDAY = 0x000000004;

    //用户类型
    public static final String EXTRA_INFO_TYPE = "EXTRA_INFO_TYPE";
    public static final String UUID_NULL = "00000000-0000-0000-0000-000000000000";

    //跳转URL
    //公司介绍
    public static final String URL_INTRODUCE = System.getProperty("controller.web", "http://web.vendor.example") + "/MobileArticle/DetailByKey?key=intro";
    //免责声明
    public static final String URL_DISCLAIMER = System.getProperty("controller.web", "http://web.vendor.example") + "/MobileArticle/DetailByKey?key=disclaimer";
    //服务协议
    public static final String URL_SERVICE_AGREEMENT = System.getProperty("controller.web", "http://web.vendor.example") + "/MobileArticle/DetailByKey?key=serviceagreement";
    //联系我们
    public static final String URL_CONTACT_US = System.getProperty("controller.web", "http://web.vendor.example") + "/MobileArticle/DetailByKey?key=contactus";
    //常见问题
    public static final String URL_PROBLEM = System.getProperty("controller.web", "http://web.vendor.example") + "/MobileArticle/help";


    /**
     * Extra key names for a page address and its title; as with the scene keys, each string equals
     * its constant name.
     */
    public static final String EXTRA_URL_WEB = "EXTRA_URL_WEB";
    public static final String EXTRA_TITLE_WEB = "EXTRA_TITLE_WEB";
}
