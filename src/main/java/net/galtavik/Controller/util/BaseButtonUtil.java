/*
 * Builds fixed, ordered lists of BaeButtonBean entries and turns such a list into plain key/text
 * pairs. Each static factory (getTv1 to getTv8, getTopBox1 to getTopBox7, getProjector1 to
 * getProjector6, getAirCondition1 to getAirCondition7 and the rest) builds a new ArrayList and new
 * beans on every call. Each bean gets a type, a key, and either one text or the pair text1/text2,
 * and a few lists hold null entries at fixed positions. parse walks any of these lists in order
 * and makes one KeyValue per entry. It picks the single text or the joined pair by comparing the
 * bean's type with BaseButton.TYPE_TEXT. Nothing is cached or shared, so the methods can be called
 * in any order and any number of times.
 */
package net.galtavik.Controller.util;

import java.util.ArrayList;
import java.util.List;

import net.galtavik.Controller.net.bean.BaeButtonBean;
import net.galtavik.Controller.ui.weight.BaseButton;

/**
 * Holds no fields and only static members, so no call can change what a later call returns. The
 * factories use only the type values 2 and 5. Type-2 beans get setText and never
 * setText1/setText2; type-5 beans get setText1 and setText2 and never setText. That split only
 * lines up with parse if BaseButton.TYPE_TEXT is 2. If it were 5, parse would read the text pair
 * of type-2 beans and the single text of type-5 beans, none of which the factories set.
 */
public class BaseButtonUtil {
    
    /**
     * Returns six type-2 entries in this order: Power, VolumeDown, ChannelDown, Mute, VolumeOn,
     * ChannelOn. Each has a single text. getTopBox1 and getInternetBox1 use the same six positions
     * and almost the same keys, so a caller can swap between these lists without changing how it
     * indexes them.
     */
    public static List<BaeButtonBean> getTv1() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        // Every entry is built in the same steps: a new bean, then the type, then the text or
        // texts, then the key, then the add. The new instance made before each block matters. If
        // one bean object were reused, the list would hold the same reference several times, and
        // the last setters would overwrite every earlier entry through that shared object.
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("电源");
        bean.setKey("Power");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("音量-");
        bean.setKey("VolumeDown");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("频道-");
        bean.setKey("ChannelDown");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("静音");
        bean.setKey("Mute");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("音量+");
        bean.setKey("VolumeOn");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("频道+");
        bean.setKey("ChannelOn");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns 15 type-2 entries. Index 2 has text 画中画 but key 画面, so the text and key differ.
     * parse copies both unchanged, so its KeyValue at index 2 also carries 画中画 as text and 画面 as
     * key. Some keys here are the Chinese text itself (信息, 上一页, 下一页, 交换, 退出) and others are
     * English words, so a key cannot be derived from its text by any single rule.
     */
    public static List<BaeButtonBean> getTv2() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("信息");
        bean.setKey("信息");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("上一页");
        bean.setKey("上一页");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("画中画");
        bean.setKey("画面");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("应用");
        bean.setKey("App");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("下一页");
        bean.setKey("下一页");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("交换");
        bean.setKey("交换");
        beanList.add(bean);
        // From this entry to the end, the list repeats getTopBox2 in the same order with the same
        // text and keys: Menu, On, Home, Left, Confirm, Right, 退出, Down, Return. Those are indices
        // 6 to 14 here and 0 to 8 there.
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("菜单");
        bean.setKey("Menu");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向上");
        bean.setKey("On");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("首页");
        bean.setKey("Home");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向左");
        bean.setKey("Left");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("确认");
        bean.setKey("Confirm");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向右");
        bean.setKey("Right");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("退出");
        bean.setKey("退出");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向下");
        bean.setKey("Down");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("返回");
        bean.setKey("Return");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns 12 type-2 entries: the digits 1 to 9 with keys One to Nine at indices 0 to 8, then
     * 往复 (key Repeat) at 9, 0 (key Zero) at 10, and -/-- at 11. Index 9 is not a digit, so a
     * caller that maps a typed digit to an index must treat 0 as index 10. For example, digit 5 is
     * at index 4, but 0 is not at index 9.
     */
    public static List<BaeButtonBean> getTv3() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("1");
        bean.setKey("One");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("2");
        bean.setKey("Two");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("3");
        bean.setKey("Three");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("4");
        bean.setKey("Four");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("5");
        bean.setKey("Five");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("6");
        bean.setKey("Six");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("7");
        bean.setKey("Seven");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("8");
        bean.setKey("Eight");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("9");
        bean.setKey("Nine");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("往复");
        bean.setKey("Repeat");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("0");
        bean.setKey("Zero");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        // Text and key are the same string here, so parse yields a KeyValue whose text equals its
        // key.
        bean.setText("-/--");
        bean.setKey("-/--");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns six type-2 entries in which every key is the same string as its text. getTopBox5 has
     * the same six texts in the same order but English keys (Rewind, Play, Fast, Stop, Suspend,
     * Record). The same text can therefore lead to different keys depending on which factory built
     * the list.
     */
    public static List<BaeButtonBean> getTv4() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("快退");
        bean.setKey("快退");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("播放");
        bean.setKey("播放");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("快进");
        bean.setKey("快进");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("停止");
        bean.setKey("停止");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("暂停");
        bean.setKey("暂停");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("录音");
        bean.setKey("录音");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns four type-2 entries in the order red, yellow, blue, green. getTopBox6, getDVD5,
     * getSound5 and getInternetBox5 build the same content. Each is its own new list, so changing
     * one returned list never changes another.
     */
    public static List<BaeButtonBean> getTv5() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("红色");
        bean.setKey("red");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("黄色");
        bean.setKey("yellow");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("蓝色");
        bean.setKey("blue");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("绿色");
        bean.setKey("green");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns 24 entries. All are type 2 except index 19 (key CollectedCh), which is type 5 with a
     * text pair. Keys mix English words (OnlineVideo, ScreenShow), Chinese text (音频, 睡眠, 制式, 设置,
     * 模式) and mixed forms such as AV/TV.
     */
    public static List<BaeButtonBean> getTv6() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("直播");
        bean.setKey("OnlineVideo");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("点播");
        bean.setKey("TVOnDemand");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("游戏");
        bean.setKey("Game");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("回看");
        bean.setKey("videoBack");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("资讯");
        bean.setKey("InfoNews");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("音频");
        bean.setKey("音频");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("睡眠");
        bean.setKey("睡眠");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("制式");
        bean.setKey("制式");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("屏显");
        bean.setKey("ScreenShow");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("丽音");
        bean.setKey("QualityVoice");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("伴音");
        bean.setKey("voiceAside");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("声音");
        bean.setKey("Voice");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("输入");
        bean.setKey("LineChange");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("本地");
        bean.setKey("Local");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("设置");
        bean.setKey("设置");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        // The text reads TV/AV while the key reads AV/TV. parse copies each as given and does not
        // reconcile them.
        bean.setText("TV/AV");
        bean.setKey("AV/TV");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("网络");
        bean.setKey("NET");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("模式");
        bean.setKey("模式");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        // Text NET/USB maps to the shorter key USB. getProjector6 also uses the key USB, there
        // with text USB.
        bean.setText("NET/USB");
        bean.setKey("USB");
        beanList.add(bean);
        bean = new BaeButtonBean();
        // Type 5 with text1 收藏 and text2 频道, and no setText. In parse's non-TYPE_TEXT branch the
        // two are joined with no separator, giving the text 收藏频道, while the key stays CollectedCh.
        bean.setType(5);
        bean.setText1("收藏");
        bean.setText2("频道");
        bean.setKey("CollectedCh");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("选项");
        bean.setKey("选项");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("HDTV");
        bean.setKey("HDTV");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("3D");
        bean.setKey("3D");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("扫描");
        bean.setKey("Scan");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns 21 entries. Indices 0, 1, 2 and 8 are type 5 with text pairs, and the rest are type
     * 2. Index 12 shows the text 16:9 but carries the key 16:09. Several keys equal their text
     * (画面, PIP, PIC+, PIC-, PIP/AV, PC/VGA) while others are lower-case English words (ratio,
     * size, subtitle, window).
     */
    public static List<BaeButtonBean> getTv7() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        BaeButtonBean bean = new BaeButtonBean();
        // The key is a fixed string and is not built from text1 and text2. Joining 图像 and 模式 gives
        // 图像模式, which is not the key 图像模型. getDVD6 uses this same key with text2 模型.
        bean.setType(5);
        bean.setText1("图像");
        bean.setText2("模式");
        bean.setKey("图像模型");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("声音");
        bean.setText2("模式");
        bean.setKey("声音模型");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("影院");
        bean.setText2("模式");
        bean.setKey("CinemaMode");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("比例");
        bean.setKey("ratio");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("尺寸");
        bean.setKey("size");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("静像");
        bean.setKey("staticImg");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("幻灯片");
        bean.setKey("SlidePic");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("字幕");
        bean.setKey("subtitle");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("同步");
        bean.setText2("菜单");
        bean.setKey("SyncMenu");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("窗口");
        bean.setKey("window");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("位置");
        bean.setKey("Location");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("画面");
        bean.setKey("画面");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        // The text uses 16:9 and the key uses 16:09. getProjector6 uses 16:09 for both its text
        // and its key.
        bean.setText("16:9");
        bean.setKey("16:09");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("环绕声");
        bean.setKey("AroundVoice");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("重低音");
        bean.setKey("LowVoice");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("PIP");
        bean.setKey("PIP");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("PIC+");
        bean.setKey("PIC+");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("PIC-");
        bean.setKey("PIC-");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("PIP/AV");
        bean.setKey("PIP/AV");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("PC/VGA");
        bean.setKey("PC/VGA");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("日历");
        bean.setKey("Calendar");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns 12 entries. Index 6 (IntelligenceTV) and index 11 (TVOnDemand) are type 5, and the
     * rest are type 2. The key TVOnDemand also appears in getTv6, getTopBox7 and getInternetBox7
     * as a type-2 entry with the single text 点播. The same key can therefore come with either text
     * form depending on the list.
     */
    public static List<BaeButtonBean> getTv8() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("FAV");
        bean.setKey("FAV");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("DVD");
        bean.setKey("DVD");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("录像机");
        bean.setKey("VideoRecorder");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("IPOD");
        bean.setKey("IPOD");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("通道");
        bean.setKey("passageway");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("连接");
        bean.setKey("connect");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("智能");
        bean.setText2("电视");
        bean.setKey("IntelligenceTV");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("广播");
        bean.setKey("broadcast");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("方向");
        bean.setKey("direction");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("帮助");
        bean.setKey("help");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向导");
        bean.setKey("Guide");
        beanList.add(bean);
        bean = new BaeButtonBean();
        // Joined by parse (when 5 is not BaseButton.TYPE_TEXT) into the text 视频点播, while the key
        // stays TVOnDemand.
        bean.setType(5);
        bean.setText1("视频");
        bean.setText2("点播");
        bean.setKey("TVOnDemand");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns six type-2 entries at the same positions as getTv1. Two things differ: the first
     * text is 开关 rather than 电源 (key still Power), and the mute key at index 3 is the Chinese 静音
     * rather than Mute.
     */
    public static List<BaeButtonBean> getTopBox1() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("开关");
        bean.setKey("Power");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("音量-");
        bean.setKey("VolumeDown");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("频道-");
        bean.setKey("ChannelDown");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("静音");
        bean.setKey("静音");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("音量+");
        bean.setKey("VolumeOn");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("频道+");
        bean.setKey("ChannelOn");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns nine type-2 entries in the order Menu, On, Home, Left, Confirm, Right, 退出, Down,
     * Return. Up is keyed On, and only 退出 has a Chinese key. getInternetBox2 keeps the same order
     * but uses Exit for that entry.
     */
    public static List<BaeButtonBean> getTopBox2() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("菜单");
        bean.setKey("Menu");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向上");
        bean.setKey("On");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("首页");
        bean.setKey("Home");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向左");
        bean.setKey("Left");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("确认");
        bean.setKey("Confirm");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向右");
        bean.setKey("Right");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("退出");
        bean.setKey("退出");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向下");
        bean.setKey("Down");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("返回");
        bean.setKey("Return");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns six type-2 entries. Page movement is keyed LastPage and NextPage here, while getTv2
     * and getProjector3 key the same texts as 上一页 and 下一页. 节目指南 is one single text with key
     * TVGuide. getInternetBox4 instead splits it into the type-5 pair 节目/指南 with key Guide.
     */
    public static List<BaeButtonBean> getTopBox3() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("信息");
        bean.setKey("信息");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("上一页");
        bean.setKey("LastPage");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("收藏");
        bean.setKey("Collect");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("应用");
        bean.setKey("App");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("下一页");
        bean.setKey("NextPage");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("节目指南");
        bean.setKey("TVGuide");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns the same 12 digit and symbol entries as getTv3, with the same keys One to Nine,
     * Repeat, Zero and -/-- at the same indices.
     */
    public static List<BaeButtonBean> getTopBox4() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("1");
        bean.setKey("One");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("2");
        bean.setKey("Two");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("3");
        bean.setKey("Three");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("4");
        bean.setKey("Four");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("5");
        bean.setKey("Five");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("6");
        bean.setKey("Six");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("7");
        bean.setKey("Seven");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("8");
        bean.setKey("Eight");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("9");
        bean.setKey("Nine");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("往复");
        bean.setKey("Repeat");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("0");
        bean.setKey("Zero");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("-/--");
        bean.setKey("-/--");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns six type-2 transport entries with English keys Rewind, Play, Fast, Stop, Suspend,
     * Record. getInternetBox6 uses Pause for the same 暂停 text.
     */
    public static List<BaeButtonBean> getTopBox5() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("快退");
        bean.setKey("Rewind");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("播放");
        bean.setKey("Play");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("快进");
        bean.setKey("Fast");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("停止");
        bean.setKey("Stop");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("暂停");
        bean.setKey("Suspend");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("录音");
        bean.setKey("Record");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns the four colour entries red, yellow, blue, green, matching getTv5.
     */
    public static List<BaeButtonBean> getTopBox6() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("红色");
        bean.setKey("red");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("黄色");
        bean.setKey("yellow");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("蓝色");
        bean.setKey("blue");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("绿色");
        bean.setKey("green");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns 18 type-2 entries. The text 广播 has the key Toast. Keys in this list are not unique:
     * text 电视 with key TVShow sits at both index 5 and index 8. A caller that finds an entry by
     * key gets index 5 first, while a caller that goes by position sees two separate entries.
     */
    public static List<BaeButtonBean> getTopBox7() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("直播");
        bean.setKey("OnlineVideo");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("回看");
        bean.setKey("videoBack");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("广播");
        bean.setKey("Toast");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("点播");
        bean.setKey("TVOnDemand");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("资讯");
        bean.setKey("InfoNews");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("电视");
        bean.setKey("TVShow");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("输入");
        bean.setKey("Input");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("设置");
        bean.setKey("SetUp");
        beanList.add(bean);

        // Second TVShow entry, identical in text and key to the one at index 5. It still makes its
        // own KeyValue in parse because parse keeps every entry in place.
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("电视");
        bean.setKey("TVShow");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("声道");
        bean.setKey("voicech");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("输入法");
        bean.setKey("InputMethod");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("导视");
        bean.setKey("VideoGuide");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("睡眠");
        bean.setKey("Sleep");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("软键盘");
        bean.setKey("softkeyboard");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("喜爱");
        bean.setKey("Like");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("定时");
        bean.setKey("Timing");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("定位");
        bean.setKey("Locate");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("本地");
        bean.setKey("Local");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns six type-2 entries. Power here carries the text 开机, and a separate entry with key 关机
     * follows at index 1. Index 3 is 自动 and index 4 uses the Chinese key 静音. The entries are in a
     * different order from the six-entry lists such as getTv1, so positions do not line up with
     * those lists.
     */
    public static List<BaeButtonBean> getProjector1() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("开机");
        bean.setKey("Power");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("关机");
        bean.setKey("关机");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("音量-");
        bean.setKey("VolumeDown");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("自动");
        bean.setKey("自动");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("静音");
        bean.setKey("静音");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("音量+");
        bean.setKey("VolumeOn");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns nine entries in the same order as getTopBox2, except that index 2 is 设置 instead of
     * Home. Index 4 (Confirm) is type 5 with OK and 确认 as its text pair, which parse joins into
     * OK确认 when 5 is not BaseButton.TYPE_TEXT.
     */
    public static List<BaeButtonBean> getProjector2() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("菜单");
        bean.setKey("Menu");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向上");
        bean.setKey("On");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("设置");
        bean.setKey("设置");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向左");
        bean.setKey("Left");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("OK");
        bean.setText2("确认");
        bean.setKey("Confirm");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向右");
        bean.setKey("Right");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("退出");
        bean.setKey("退出");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向下");
        bean.setKey("Down");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("返回");
        bean.setKey("Return");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns three entries: 上一页 at index 0, null at index 1, 下一页 at index 2. The list size is 3
     * even though only two beans exist. Code that reads every element, parse included, must allow
     * for the null in the middle.
     */
    public static List<BaeButtonBean> getProjector3() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("上一页");
        bean.setKey("上一页");
        beanList.add(bean);
        // A literal null entry. ArrayList accepts null, and parse turns it into a null KeyValue at
        // the same index. Because of it, 下一页 stays at index 2 rather than moving to 1.
        beanList.add(null);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("下一页");
        bean.setKey("下一页");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns six type-2 entries whose keys equal their text. The order starts 快进 then 快退, the
     * reverse of getTv4, and 字幕 is at index 5. An index taken from one of these lists does not
     * point to the same entry in the other.
     */
    public static List<BaeButtonBean> getProjector4() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("快进");
        bean.setKey("快进");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("快退");
        bean.setKey("快退");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("播放");
        bean.setKey("播放");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("暂停");
        bean.setKey("暂停");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("停止");
        bean.setKey("停止");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("字幕");
        bean.setKey("字幕");
        beanList.add(bean);


        return beanList;

    }

    /**
     * Returns three type-2 entries. The text 图像 carries the key 图形, and the other two keys equal
     * their text. getProjector6 uses the same 图像/图形 pair at index 1.
     */
    public static List<BaeButtonBean> getProjector5() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("图像");
        bean.setKey("图形");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("亮度");
        bean.setKey("亮度");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("对比度");
        bean.setKey("对比度");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns 27 type-2 entries. Every key equals its text except two: 图像 maps to 图形 and 输入 maps
     * to LineChange (the LineChange key is shared with getTv6). Adjustment pairs such as 梯形+ and
     * 梯形-, or 变焦+ and 变焦-, are placed three positions apart (梯形+ at 6 and 梯形- at 9), not next to
     * each other.
     */
    public static List<BaeButtonBean> getProjector6() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("睡眠");
        bean.setKey("睡眠");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("图像");
        bean.setKey("图形");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("彩色");
        bean.setKey("彩色");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("ID SET");
        bean.setKey("ID SET");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("输入");
        bean.setKey("LineChange");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("视频");
        bean.setKey("视频");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("梯形+");
        bean.setKey("梯形+");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("变焦+");
        bean.setKey("变焦+");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("画面+");
        bean.setKey("画面+");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("梯形-");
        bean.setKey("梯形-");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("变焦-");
        bean.setKey("变焦-");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("画面-");
        bean.setKey("画面-");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("鼠标+");
        bean.setKey("鼠标+");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("冻结");
        bean.setKey("冻结");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("色调");
        bean.setKey("色调");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("鼠标-");
        bean.setKey("鼠标-");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("16:09");
        bean.setKey("16:09");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("信号源");
        bean.setKey("信号源");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("节能");
        bean.setKey("节能");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("电脑");
        bean.setKey("电脑");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("POINTER");
        bean.setKey("POINTER");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("AVMUTE");
        bean.setKey("AVMUTE");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("S-视频");
        bean.setKey("S-视频");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("HDMI");
        bean.setKey("HDMI");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("阅读器");
        bean.setKey("阅读器");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("网络");
        bean.setKey("网络");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("USB");
        bean.setKey("USB");
        beanList.add(bean);
        return beanList;

    }

    /**
     * Returns two type-2 entries: Power with text 开机, and 关机 whose key equals its text.
     */
    public static List<BaeButtonBean> getAirCondition1() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("开机");
        bean.setKey("Power");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("关机");
        bean.setKey("关机");
        beanList.add(bean);
        return beanList;

    }

    /**
     * Returns five type-2 mode entries. Only 除湿 has an English key (Dehumidify). The other four
     * keys equal their text.
     */
    public static List<BaeButtonBean> getAirCondition2() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("制冷");
        bean.setKey("制冷");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("除湿");
        bean.setKey("Dehumidify");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("送风");
        bean.setKey("送风");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("制热");
        bean.setKey("制热");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("自动");
        bean.setKey("自动");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns four type-5 fan-speed entries that share text2 风速. Their keys are shorter fixed
     * strings: the low-speed entry joins to 低风速 but carries the key 小风. getAirCondition5, 6 and 7
     * repeat these four texts with different keys.
     */
    public static List<BaeButtonBean> getAirCondition3() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("自动");
        bean.setText2("风速");
        bean.setKey("自动风速");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("低");
        bean.setText2("风速");
        bean.setKey("小风");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("中");
        bean.setText2("风速");
        bean.setKey("中风");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("高");
        bean.setText2("风速");
        bean.setKey("大风");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns 13 entries, with type 5 at indices 2 to 5 and type 2 elsewhere. Keys are not always
     * the joined texts. 干燥 plus 辅热 has only 干燥 as key. The 锁定 and 灯光 entries carry the longer keys
     * 上锁/解锁 and 数显/灯光, so the key can hold more than the text shows.
     */
    public static List<BaeButtonBean> getAirCondition4() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("快冷");
        bean.setKey("快冷");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("快热");
        bean.setKey("快热");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("干燥");
        bean.setText2("辅热");
        bean.setKey("干燥");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("空气");
        bean.setText2("净化");
        bean.setKey("空气净化");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("定时");
        bean.setText2("开");
        bean.setKey("定时开");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("定时");
        bean.setText2("关");
        bean.setKey("定时关");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("时钟");
        bean.setKey("时钟");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("随身感");
        bean.setKey("随身感");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("强劲");
        bean.setKey("强劲");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("经济");
        bean.setKey("经济");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("睡眠");
        bean.setKey("睡眠");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("锁定");
        bean.setKey("上锁/解锁");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("灯光");
        bean.setKey("数显/灯光");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns 21 entries in three fixed runs: temperatures 16 to 30 at indices 0 to 14, four fan
     * speeds at 15 to 18, and two swing entries at 19 and 20. A temperature's index is the
     * temperature minus 16. For example, text 23 with key T23 is at index 7, and text 30 is at
     * index 14.
     */
    public static List<BaeButtonBean> getAirCondition5() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        // Each temperature entry uses the bare number as text and the letter T plus that number as
        // key. parse would hand back text 16 and key T16.
        bean.setText("16");
        bean.setKey("T16");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("17");
        bean.setKey("T17");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("18");
        bean.setKey("T18");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("19");
        bean.setKey("T19");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("20");
        bean.setKey("T20");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("21");
        bean.setKey("T21");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("22");
        bean.setKey("T22");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("23");
        bean.setKey("T23");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("24");
        bean.setKey("T24");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("25");
        bean.setKey("T25");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("26");
        bean.setKey("T26");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("27");
        bean.setKey("T27");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("28");
        bean.setKey("T28");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("29");
        bean.setKey("T29");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("30");
        bean.setKey("T30");
        beanList.add(bean);

        // The same four fan-speed text pairs as getAirCondition3, but each key has a leading T
        // (T自动风速, T小风, T中风, T大风). That prefix is the only thing that sets these keys apart from
        // the ones getAirCondition3 builds.
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("自动");
        bean.setText2("风速");
        bean.setKey("T自动风速");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("低");
        bean.setText2("风速");
        bean.setKey("T小风");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("中");
        bean.setText2("风速");
        bean.setKey("T中风");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("高");
        bean.setText2("风速");
        bean.setKey("T大风");
        beanList.add(bean);

        // Two type-5 swing entries at indices 19 and 20, keyed T上下扫风 and T左右扫风. They close the
        // list, so its size is 15 + 4 + 2 = 21.
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("上下");
        bean.setText2("扫风");
        bean.setKey("T上下扫风");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("左右");
        bean.setText2("扫风");
        bean.setKey("T左右扫风");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Same 21-entry layout and texts as getAirCondition5: temperatures at 0 to 14, fan speeds at
     * 15 to 18, swing at 19 and 20. Every key carries the suffix (除湿) instead of the T prefix. For
     * example, index 14 has text 30 and key 30°(除湿). Only the key tells these entries apart from
     * the other two temperature lists.
     */
    public static List<BaeButtonBean> getAirCondition6() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("16");
        // Temperature keys here include a degree sign before the suffix (16°(除湿)). The fan-speed
        // and swing keys later in this list have no degree sign.
        bean.setKey("16°(除湿)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("17");
        bean.setKey("17°(除湿)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("18");
        bean.setKey("18°(除湿)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("19");
        bean.setKey("19°(除湿)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("20");
        bean.setKey("20°(除湿)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("21");
        bean.setKey("21°(除湿)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("22");
        bean.setKey("22°(除湿)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("23");
        bean.setKey("23°(除湿)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("24");
        bean.setKey("24°(除湿)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("25");
        bean.setKey("25°(除湿)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("26");
        bean.setKey("26°(除湿)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("27");
        bean.setKey("27°(除湿)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("28");
        bean.setKey("28°(除湿)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("29");
        bean.setKey("29°(除湿)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("30");
        bean.setKey("30°(除湿)");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("自动");
        bean.setText2("风速");
        bean.setKey("自动风速(除湿)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("低");
        bean.setText2("风速");
        bean.setKey("小风(除湿)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("中");
        bean.setText2("风速");
        bean.setKey("中风(除湿)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("高");
        bean.setText2("风速");
        bean.setKey("大风(除湿)");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("上下");
        bean.setText2("扫风");
        bean.setKey("上下扫风(除湿)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("左右");
        bean.setText2("扫风");
        bean.setKey("左右扫风(除湿)");
        beanList.add(bean);

        return beanList;

    }
    /**
     * Same 21-entry layout and texts as getAirCondition5 and getAirCondition6, with every key
     * suffixed (制热). For example, index 0 has text 16 and key 16°(制热), and index 20 has key
     * 左右扫风(制热).
     */
    public static List<BaeButtonBean> getAirCondition7() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("16");
        bean.setKey("16°(制热)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("17");
        bean.setKey("17°(制热)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("18");
        bean.setKey("18°(制热)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("19");
        bean.setKey("19°(制热)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("20");
        bean.setKey("20°(制热)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("21");
        bean.setKey("21°(制热)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("22");
        bean.setKey("22°(制热)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("23");
        bean.setKey("23°(制热)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("24");
        bean.setKey("24°(制热)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("25");
        bean.setKey("25°(制热)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("26");
        bean.setKey("26°(制热)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("27");
        bean.setKey("27°(制热)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("28");
        bean.setKey("28°(制热)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("29");
        bean.setKey("29°(制热)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("30");
        bean.setKey("30°(制热)");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("自动");
        bean.setText2("风速");
        bean.setKey("自动风速(制热)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("低");
        bean.setText2("风速");
        bean.setKey("小风(制热)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("中");
        bean.setText2("风速");
        bean.setKey("中风(制热)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("高");
        bean.setText2("风速");
        bean.setKey("大风(制热)");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("上下");
        bean.setText2("扫风");
        bean.setKey("上下扫风(制热)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("左右");
        bean.setText2("扫风");
        bean.setKey("左右扫风(制热)");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns six type-2 entries. The second one, 开关仓, is keyed Open, and index 3 is 暂停 with a
     * Chinese key. Volume and mute keys match getTv1 (VolumeDown, Mute, VolumeOn).
     */
    public static List<BaeButtonBean> getDVD1() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("开/关");
        bean.setKey("Power");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("开关仓");
        bean.setKey("Open");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("音量-");
        bean.setKey("VolumeDown");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("暂停");
        bean.setKey("暂停");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("静音");
        bean.setKey("Mute");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("音量+");
        bean.setKey("VolumeOn");
        beanList.add(bean);
        return beanList;
    }

    /**
     * Returns six type-2 entries. Keys mix Chinese text (停止, 播放) with English words (Rewind,
     * Fast). Track skipping is keyed prevPiece and NextPiece, the same keys getSound1 uses.
     */
    public static List<BaeButtonBean> getDVD2() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("停止");
        bean.setKey("停止");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("快退");
        bean.setKey("Rewind");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("前一首");
        bean.setKey("prevPiece");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("播放");
        bean.setKey("播放");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("快进");
        bean.setKey("Fast");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("后一首");
        bean.setKey("NextPiece");
        beanList.add(bean);

        return beanList;
    }

    /**
     * Returns nine entries in the getProjector2 order. The text 设定 maps to the key 设置. Index 4
     * (Confirm) is type 5 with the OK and 确认 text pair.
     */
    public static List<BaeButtonBean> getDVD3() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("菜单");
        bean.setKey("Menu");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向上");
        bean.setKey("On");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("设定");
        bean.setKey("设置");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向左");
        bean.setKey("Left");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("OK");
        bean.setText2("确认");
        bean.setKey("Confirm");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向右");
        bean.setKey("Right");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("退出");
        bean.setKey("退出");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向下");
        bean.setKey("Down");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("返回");
        bean.setKey("Return");
        beanList.add(bean);
        return beanList;

    }

    /**
     * Returns 12 type-2 entries with the same texts and positions as getTv3 for digits and -/--.
     * The digit keys, however, are the digits themselves ("1" to "9", and "0" at index 10), not
     * the words One to Nine. Index 9 is 重复 with key chongfu.
     */
    public static List<BaeButtonBean> getDVD4() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("1");
        bean.setKey("1");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("2");
        bean.setKey("2");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("3");
        bean.setKey("3");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("4");
        bean.setKey("4");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("5");
        bean.setKey("5");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("6");
        bean.setKey("6");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("7");
        bean.setKey("7");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("8");
        bean.setKey("8");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("9");
        bean.setKey("9");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("重复");
        bean.setKey("chongfu");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("0");
        bean.setKey("0");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("-/--");
        bean.setKey("-/--");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns the four colour entries red, yellow, blue, green, matching getTv5.
     */
    public static List<BaeButtonBean> getDVD5() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("红色");
        bean.setKey("red");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("黄色");
        bean.setKey("yellow");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("蓝色");
        bean.setKey("blue");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("绿色");
        bean.setKey("green");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns 17 entries, with type 5 at indices 7 and 8 and type 2 elsewhere. The text 输入 appears
     * twice, at index 3 with key 输入 and at index 14 with key Input. Two positions can share a text
     * while carrying different keys.
     */
    public static List<BaeButtonBean> getDVD6() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("标题");
        bean.setKey("标题");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("字幕");
        bean.setKey("Subtitle");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("声道");
        bean.setKey("Channel");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("输入");
        bean.setKey("输入");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("制式");
        bean.setKey("Standard");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("语言");
        bean.setKey("Language");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("变焦");
        bean.setKey("ChangeFocus");
        beanList.add(bean);
        bean = new BaeButtonBean();
        // This text pair uses 模型 where getTv7 uses 模式, yet the key 声音模型 is the same in both lists.
        // Only the joined text, 声音模型 here, differs between them.
        bean.setType(5);
        bean.setText1("声音");
        bean.setText2("模型");
        bean.setKey("声音模型");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("图像");
        bean.setText2("模型");
        bean.setKey("图像模型");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("音频");
        bean.setKey("Audio");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("睡眠");
        bean.setKey("睡眠");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("清除");
        bean.setKey("Clear");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("3D");
        bean.setKey("3D");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("EJECT");
        bean.setKey("EJECT");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("输入");
        bean.setKey("Input");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("广播");
        bean.setKey("Broadcast");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("设置");
        bean.setKey("setting");
        beanList.add(bean);
        return beanList;

    }

    /**
     * Returns ten entries, with type 5 at indices 3, 4 and 8. Text and key often differ in shape.
     * Joining 模式 and 风类 gives 模式风类 while the key is 风类(模式). The pair 预约 plus 温控 keeps only 预约 as
     * key. The 开/风速 entry is keyed just 风速.
     */
    public static List<BaeButtonBean> getFan() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("开/关");
        bean.setKey("Power");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("夜灯");
        bean.setKey("夜灯");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("开/风速");
        bean.setKey("风速");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("模式");
        bean.setText2("风类");
        bean.setKey("风类(模式)");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("摇头");
        bean.setText2("导风");
        bean.setKey("Head");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("定时");
        bean.setKey("Timing");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("健康风");
        bean.setKey("健康风");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("负离子");
        bean.setKey("负离子");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("预约");
        bean.setText2("温控");
        bean.setKey("预约");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("设定");
        bean.setKey("设定");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns six type-2 entries in the same positions as getTv1. Where getTv1 has channel keys,
     * this list uses the texts 上一页 and 下一页 with keys prevPiece and NextPiece. The same keys label
     * 前一首 and 后一首 in getDVD2.
     */
    public static List<BaeButtonBean> getSound1() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("开/关");
        bean.setKey("Power");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("音量-");
        bean.setKey("VolumeDown");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("上一页");
        bean.setKey("prevPiece");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("静音");
        bean.setKey("Mute");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("音量+");
        bean.setKey("VolumeOn");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("下一页");
        bean.setKey("NextPiece");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns nine entries in the same positions as getProjector2. Here the arrow keys are the
     * Chinese text (向上, 向左, 向右, 向下) rather than On, Left, Right and Down. Confirm is keyed in
     * lower case as confirm. Index 0 is a type-5 pair 音频/输入 keyed just 输入.
     */
    public static List<BaeButtonBean> getSound2() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("音频");
        bean.setText2("输入");
        bean.setKey("输入");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向上");
        bean.setKey("向上");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("画面");
        bean.setKey("画面");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向左");
        bean.setKey("向左");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("OK");
        bean.setText2("确认");
        bean.setKey("confirm");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向右");
        bean.setKey("向右");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("退出");
        bean.setKey("退出");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向下");
        bean.setKey("向下");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("返回");
        bean.setKey("返回");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns 12 type-2 entries. 播放 is keyed start here, while getDVD2 keys it 播放 and getTopBox5
     * keys it Play. Fast and Rewind come first, followed by Chinese-keyed entries and paired
     * adjustments such as SW+ and SW-.
     */
    public static List<BaeButtonBean> getSound3() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("快进");
        bean.setKey("Fast");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("快退");
        bean.setKey("Rewind");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("电脑");
        bean.setKey("电脑");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("播放");
        bean.setKey("start");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("暂停");
        bean.setKey("暂停");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("停止");
        bean.setKey("停止");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("调频");
        bean.setKey("调频");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("SW+");
        bean.setKey("SW+");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("SW-");
        bean.setKey("SW-");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("模式");
        bean.setKey("模式");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("高音+");
        bean.setKey("高音+");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("高音-");
        bean.setKey("高音-");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns 12 type-2 entries with the digit layout of getDVD4 (keys "1" to "9", "0" at index
     * 10, -/-- at 11). Index 9 holds 菜单 instead of a repeat entry.
     */
    public static List<BaeButtonBean> getSound4() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();

        bean.setType(2);
        bean.setText("1");
        bean.setKey("1");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("2");
        bean.setKey("2");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("3");
        bean.setKey("3");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("4");
        bean.setKey("4");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("5");
        bean.setKey("5");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("6");
        bean.setKey("6");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("7");
        bean.setKey("7");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("8");
        bean.setKey("8");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("9");
        bean.setKey("9");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("菜单");
        bean.setKey("菜单");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("0");
        bean.setKey("0");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("-/--");
        bean.setKey("-/--");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns the four colour entries red, yellow, blue, green, matching getTv5.
     */
    public static List<BaeButtonBean> getSound5() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("红色");
        bean.setKey("red");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("黄色");
        bean.setKey("yellow");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("蓝色");
        bean.setKey("blue");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("绿色");
        bean.setKey("green");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns 72 entries, the longest list here, mixing type 2 and type 5. For most type-5 entries
     * the key is exactly text1 followed by text2. For example, 电视 plus 音量+ gives the key 电视音量+, so
     * parse's joined text equals the key. Some pairs break that pattern, as noted further down.
     */
    public static List<BaeButtonBean> getSound6() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("电视");
        bean.setText2("音量+");
        bean.setKey("电视音量+");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("电视");
        bean.setText2("音量-");
        bean.setKey("电视音量-");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("LED");
        bean.setText2("亮度");
        bean.setKey("LED亮度");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("自动");
        bean.setKey("自动");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("演唱+");
        bean.setKey("演唱+");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("演唱-");
        bean.setKey("演唱-");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("喇叭");
        bean.setText2("模式");
        bean.setKey("喇叭模式");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("麦克");
        bean.setText2("低音+");
        bean.setKey("麦克低音+");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("麦克");
        bean.setText2("低音-");
        bean.setKey("麦克低音-");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("喇叭");
        bean.setText2("设置");
        bean.setKey("喇叭设置");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("麦克");
        bean.setText2("回响+");
        bean.setKey("麦克回响+");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("麦克");
        bean.setText2("回响-");
        bean.setKey("麦克回响-");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("测试");
        bean.setKey("测试");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("麦克");
        bean.setText2("延时+");
        bean.setKey("麦克延时+");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("麦克");
        bean.setText2("延时-");
        bean.setKey("麦克延时-");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("聆听");
        bean.setKey("聆听");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("麦克");
        bean.setText2("高音+");
        bean.setKey("麦克高音+");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("麦克");
        bean.setText2("高音-");
        bean.setKey("麦克高音-");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("高保真");
        bean.setKey("高保真");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("预置+");
        bean.setKey("预置+");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("预置-");
        bean.setKey("预置-");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("CD-VCD");
        bean.setKey("CD-VCD");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("DVD");
        bean.setKey("DVD");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("V-AUX");
        bean.setKey("V-AUX");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("存储");
        bean.setKey("存储");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("微调+");
        bean.setKey("微调+");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("微调-");
        bean.setKey("微调-");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("自动");
        bean.setText2("搜索");
        bean.setKey("自动搜索");
        beanList.add(bean);
        bean = new BaeButtonBean();
        // Joining 调频 and 调幅 gives 调频调幅, but the key keeps a slash (调频/调幅), so parse's text and key
        // differ by that one character.
        bean.setType(5);
        bean.setText1("调频");
        bean.setText2("调幅");
        bean.setKey("调频/调幅");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("音调");
        bean.setKey("音调");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("外接5-1");
        bean.setKey("外接5-1");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("数字");
        bean.setKey("数字");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("标准");
        bean.setKey("标准");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("HDMI");
        bean.setKey("HDMI");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("光纤");
        bean.setKey("光纤");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("同轴");
        bean.setKey("同轴");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("话筒");
        bean.setText2("音量");
        bean.setKey("话筒音量");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("话筒");
        bean.setText2("低音");
        bean.setKey("话筒低音");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("话筒");
        bean.setText2("高音");
        bean.setKey("话筒高音");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("混响");
        bean.setKey("混响");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("重低音");
        bean.setKey("重低音");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("重高音");
        bean.setKey("重高音");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("屏显");
        bean.setKey("屏显");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("相位");
        bean.setKey("相位");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("均衡");
        bean.setKey("均衡");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("蓝牙");
        bean.setKey("蓝牙");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("选择+");
        bean.setKey("选择+");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("选择-");
        bean.setKey("选择-");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("备用");
        bean.setKey("备用");
        beanList.add(bean);
        bean = new BaeButtonBean();
        // The slash lives in text2 (/SD), so parse's join gives USB/SD, which equals the key
        // exactly.
        bean.setType(5);
        bean.setText1("USB");
        bean.setText2("/SD");
        bean.setKey("USB/SD");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("重复");
        bean.setKey("重复");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("A-D");
        bean.setKey("A-D");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("EQ键");
        bean.setKey("EQ键");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("文件夹");
        bean.setKey("文件夹");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("In1");
        bean.setKey("In1");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("In2");
        bean.setKey("In2");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("In3");
        bean.setKey("In3");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("In4");
        bean.setKey("In4");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("In5");
        bean.setKey("In5");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("In6");
        bean.setKey("In6");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("S Up");
        bean.setKey("S Up");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("Remote");
        bean.setKey("Remote");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("Status");
        bean.setKey("Status");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("TA Out");
        bean.setKey("TA Out");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("AL1");
        bean.setKey("AL1");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("AL2");
        bean.setKey("AL2");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("M");
        bean.setKey("M");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("S/N");
        bean.setKey("S/N");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("DSP");
        bean.setKey("DSP");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        // The key has a space (Skip Back) but parse joins the texts without any separator, giving
        // SkipBack. The two Skip entries after this one and Tuner Input behave the same way
        // (SkipForward, TunerInput).
        bean.setText1("Skip");
        bean.setText2("Back");
        bean.setKey("Skip Back");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("Skip");
        bean.setText2("Forward");
        bean.setKey("Skip Forward");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("Tuner");
        bean.setText2("Input");
        bean.setKey("Tuner Input");
        beanList.add(bean);
        return beanList;

    }

    /**
     * Returns six type-2 entries with the same positions and keys as getTv1. Only the first text
     * differs: 开关 here, 电源 there, both keyed Power.
     */
    public static List<BaeButtonBean> getInternetBox1() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("开关");
        bean.setKey("Power");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("音量-");
        bean.setKey("VolumeDown");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("频道-");
        bean.setKey("ChannelDown");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("静音");
        bean.setKey("Mute");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("音量+");
        bean.setKey("VolumeOn");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("频道+");
        bean.setKey("ChannelOn");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns nine type-2 entries in the getTopBox2 order. The 退出 entry has the English key Exit
     * instead of the Chinese key used by getTopBox2, getTv2, getProjector2 and getDVD3.
     */
    public static List<BaeButtonBean> getInternetBox2() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("菜单");
        bean.setKey("Menu");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向上");
        bean.setKey("On");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("首页");
        bean.setKey("Home");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向左");
        bean.setKey("Left");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("确认");
        bean.setKey("Confirm");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向右");
        bean.setKey("Right");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("退出");
        bean.setKey("Exit");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向下");
        bean.setKey("Down");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("返回");
        bean.setKey("Return");
        beanList.add(bean);
        return beanList;

    }

    /**
     * Returns the same 12 digit and symbol entries as getTv3, with keys One to Nine, Repeat, Zero
     * and -/-- at the same indices.
     */
    public static List<BaeButtonBean> getInternetBox3() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("1");
        bean.setKey("One");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("2");
        bean.setKey("Two");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("3");
        bean.setKey("Three");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("4");
        bean.setKey("Four");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("5");
        bean.setKey("Five");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("6");
        bean.setKey("Six");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("7");
        bean.setKey("Seven");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("8");
        bean.setKey("Eight");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("9");
        bean.setKey("Nine");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("往复");
        bean.setKey("Repeat");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("0");
        bean.setKey("Zero");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("-/--");
        bean.setKey("-/--");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns six entries. The first five are type 2 with keys Info, prePage, Collect, Apply and
     * nextPage. Index 5 is the type-5 pair 节目/指南 keyed Guide. 应用 is keyed Apply here but App in
     * getTv2, getTopBox3 and getInternetBox7, so even one text has more than one key across lists.
     */
    public static List<BaeButtonBean> getInternetBox4() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("信息");
        bean.setKey("Info");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("上一页");
        bean.setKey("prePage");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("收藏");
        bean.setKey("Collect");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("应用");
        bean.setKey("Apply");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("下一页");
        bean.setKey("nextPage");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("节目");
        bean.setText2("指南");
        bean.setKey("Guide");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns the four colour entries red, yellow, blue, green, matching getTv5.
     */
    public static List<BaeButtonBean> getInternetBox5() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("红色");
        bean.setKey("red");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("黄色");
        bean.setKey("yellow");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("蓝色");
        bean.setKey("blue");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("绿色");
        bean.setKey("green");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns nine type-2 entries. The first six are the transport texts of getTopBox5, with Pause
     * instead of Suspend. Then come three more: Top (到顶), End (到底) and stopPlay (停/放).
     */
    public static List<BaeButtonBean> getInternetBox6() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("快退");
        bean.setKey("Rewind");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("播放");
        bean.setKey("Play");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("快进");
        bean.setKey("Fast");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("停止");
        bean.setKey("Stop");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("暂停");
        bean.setKey("Pause");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("录音");
        bean.setKey("Record");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("到顶");
        bean.setKey("Top");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("到底");
        bean.setKey("End");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("停/放");
        bean.setKey("stopPlay");
        beanList.add(bean);
        return beanList;

    }

    /**
     * Returns 18 type-2 entries. 广播 is keyed BroadCast here, while other lists key it broadcast
     * (getTv8), Broadcast (getDVD6) or Toast (getTopBox7). Java compares these four strings as
     * different values, so they cannot be used interchangeably. Two setting entries keep apart as
     * Setting1 and Setting2.
     */
    public static List<BaeButtonBean> getInternetBox7() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("直播");
        bean.setKey("OnlineVideo");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("回看");
        bean.setKey("videoBack");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("输入法");
        bean.setKey("InputMethod");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("点播");
        bean.setKey("TVOnDemand");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("资讯");
        bean.setKey("InfoNews");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("软键盘");
        bean.setKey("softkeyboard");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("声道");
        bean.setKey("voicech");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("广播");
        bean.setKey("BroadCast");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("导视");
        bean.setKey("VideoGuide");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("应用");
        bean.setKey("App");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("电视");
        bean.setKey("TVShow");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("喜爱");
        bean.setKey("Like");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("设置1");
        bean.setKey("Setting1");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("定位");
        bean.setKey("Locate");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("本地");
        bean.setKey("Local");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("设置2");
        bean.setKey("Setting2");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("定时");
        bean.setKey("Timing");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("睡眠");
        bean.setKey("Sleep");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns a one-element list with the type-2 entry keyed shutter.
     */
    public static List<BaeButtonBean> getCamera1() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("快门");
        bean.setKey("shutter");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns a one-element list with the type-2 entry keyed delay1.
     */
    public static List<BaeButtonBean> getCamera2() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("延时1");
        bean.setKey("delay1");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns a one-element list with the type-2 entry keyed delay2.
     */
    public static List<BaeButtonBean> getCamera3() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("延时2");
        bean.setKey("delay2");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns a one-element list with the type-2 entry keyed delay3.
     */
    public static List<BaeButtonBean> getCamera4() {
        List<BaeButtonBean> beanList = new ArrayList<>();

        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("延时3");
        bean.setKey("delay3");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns three entries: Power (type 2), then FreeTouch and CleanMode, both type-5 text pairs.
     */
    public static List<BaeButtonBean> getSweep1() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("电源");
        bean.setKey("Power");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("避免");
        bean.setText2("缓碰");
        bean.setKey("FreeTouch");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("清扫");
        bean.setText2("模式");
        bean.setKey("CleanMode");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns nine entries. Type-5 text pairs sit at indices 0, 2, 6 and 8 (the cleaning modes),
     * and type-2 movement entries sit at 1, 3, 4, 5 and 7. In list order the movement keys are
     * Forward, Left, Recharge, Right, BackOff.
     */
    public static List<BaeButtonBean> getSweep2() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        // The first bean is created here and only filled after the blank line. It is still a new
        // instance, added once.
        BaeButtonBean bean = new BaeButtonBean();

        bean.setType(5);
        bean.setText1("延边");
        bean.setText2("清扫");
        bean.setKey("CornerClean");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("前进");
        bean.setKey("Forward");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("重点");
        bean.setText2("清扫");
        bean.setKey("ImportantClean");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向左");
        bean.setKey("Left");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("回充");
        bean.setKey("Recharge");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("向右");
        bean.setKey("Right");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("手动");
        bean.setText2("清扫");
        bean.setKey("ManualClean");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("后退");
        bean.setKey("BackOff");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("自动");
        bean.setText2("清扫");
        bean.setKey("AutoClean");
        beanList.add(bean);
        return beanList;

    }

    /**
     * Returns nine entries with null at indices 1 and 4. Beans fill 0, 2, 3 and 5 to 8. Type-5
     * pairs sit at 5, 7 and 8. The list size counts the nulls: seven beans plus two nulls make 9.
     */
    public static List<BaeButtonBean> getSweep3() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("时间");
        bean.setKey("Time");
        beanList.add(bean);
        // Null entry at index 1, so 说明 lands at index 2. parse keeps this null as a null KeyValue.
        beanList.add(null);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("说明");
        bean.setKey("Explain");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("语音");
        bean.setKey("Voice");
        beanList.add(bean);
        // Second null, at index 4, after 语音 at index 3. The entry keyed Apply therefore sits at
        // index 5.
        beanList.add(null);
        bean = new BaeButtonBean();
        // Keyed Apply, the same key getInternetBox4 gives its single-text 应用 entry. Here it comes
        // with the text pair 预约 and 定时.
        bean.setType(5);
        bean.setText1("预约");
        bean.setText2("定时");
        bean.setKey("Apply");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("紫外线");
        bean.setKey("UltravioletRays");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("运动");
        bean.setText2("模式");
        bean.setKey("MotionPattern");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("吸尘");
        bean.setText2("清扫");
        bean.setKey("Cleaning");
        beanList.add(bean);
        return beanList;

    }

    /**
     * Returns six entries: Power at index 0, null at indices 1 and 2, then A, B and C at 3 to 5.
     * Their keys equal their texts. Any loop over the result must skip or handle the two nulls.
     */
    public static List<BaeButtonBean> getInfrared() {

        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("开/关");
        bean.setKey("Power");
        beanList.add(bean);
        // Two nulls in a row. Removing either one would move A, B and C one place earlier.
        beanList.add(null);
        beanList.add(null);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("A");
        bean.setKey("A");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("B");
        bean.setKey("B");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("C");
        bean.setKey("C");
        beanList.add(bean);
        return beanList;

    }

    /**
     * Returns eight entries: Power at index 0, null at index 1, then six type-5 text pairs at
     * indices 2 to 7 with English keys such as HeatPreservation and ApplyTime.
     */
    public static List<BaeButtonBean> getTheater1() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("开/关");
        bean.setKey("Power");
        beanList.add(bean);

        // Null at index 1. The first text pair, keyed HeatPreservation, therefore sits at index 2.
        beanList.add(null);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("中温");
        bean.setText2("保温");
        bean.setKey("HeatPreservation");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("MAX");
        bean.setText2("增容");
        bean.setKey("IncreaseCapacity");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("加热");
        bean.setText2("模式");
        bean.setKey("TypeHot");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("即时");
        bean.setText2("加热");
        bean.setKey("ImmediateHot");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("电量");
        bean.setText2("显示");
        bean.setKey("ElectricityShow");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("预约");
        bean.setText2("时钟");
        bean.setKey("ApplyTime");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns two type-2 entries keyed TempUp and TempDown.
     */
    public static List<BaeButtonBean> getTheater2() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("温度+");
        bean.setKey("TempUp");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("温度-");
        bean.setKey("TempDown");
        beanList.add(bean);
        return beanList;

    }

    /**
     * Returns six entries. Only index 1 (AirQuality) is a type-5 pair, and the rest are type 2
     * with English keys Power, CopperLock, Auto, Manual and Air.
     */
    public static List<BaeButtonBean> getAirCleaner1() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("开/关");
        bean.setKey("Power");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("空气");
        bean.setText2("质量");
        bean.setKey("AirQuality");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("铜锁");
        bean.setKey("CopperLock");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("自动");
        bean.setKey("Auto");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("手动");
        bean.setKey("Manual");
        beanList.add(bean);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("送风");
        bean.setKey("Air");
        beanList.add(bean);

        return beanList;

    }

    /**
     * Returns 15 entries, all type 2 except index 9. The keys are English words except 负离子, which
     * keeps its Chinese text as key, as it also does in getFan.
     */
    public static List<BaeButtonBean> getAirCleaner2() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("强力");
        bean.setKey("Strong");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("花粉");
        bean.setKey("pollen");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("摆风");
        bean.setKey("PutWind");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("加湿");
        bean.setKey("humidification");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("湿度");
        bean.setKey("humidity");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("负离子");
        bean.setKey("负离子");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("高速");
        bean.setKey("HighSpeed");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("中速");
        bean.setKey("MiddleSpeed");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("低速");
        bean.setKey("LowerSpeed");
        beanList.add(bean);
        bean = new BaeButtonBean();
        // Type-5 pair PM2.5 and 净化, whose joined text is PM2.5净化. The key is only PM2.5.
        bean.setType(5);
        bean.setText1("PM2.5");
        bean.setText2("净化");
        bean.setKey("PM2.5");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("香薰");
        bean.setKey("Aromatherapy");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("紫外线");
        bean.setKey("Ultraviolet");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("定时");
        bean.setKey("Timing");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("杀菌");
        bean.setKey("sterilization");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("睡眠");
        bean.setKey("Sleep");
        beanList.add(bean);
        return beanList;

    }

    /**
     * Returns nine entries. Type-5 pairs sit at indices 3, 5, 6 and 8, and single-text entries at
     * 0, 1, 2, 4 and 7. 摇头 is keyed Head, the same key getFan gives its 摇头/导风 pair.
     */
    public static List<BaeButtonBean> getAirCleaner3() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("正常风");
        bean.setKey("NormalWind");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("冷风");
        bean.setKey("ColdWind");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("睡眠风");
        bean.setKey("SleepWind");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("左右");
        bean.setText2("摆风");
        bean.setKey("LeftRightWind");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("摇头");
        bean.setKey("Head");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("上下");
        bean.setText2("摆风");
        bean.setKey("UpDownWind");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("快速");
        bean.setText2("净化");
        bean.setKey("FastPurify");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("模式");
        bean.setKey("Type");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(5);
        bean.setText1("运行");
        bean.setText2("模式");
        bean.setKey("FunctionType");
        beanList.add(bean);
        return beanList;

    }

    /**
     * Returns nine entries with null at indices 4 and 7. The beans fill 0 to 3, 5, 6 and 8. Volume
     * keys are lower-case volumeUp and volumeDown here, unlike VolumeOn and VolumeDown elsewhere.
     */
    public static List<BaeButtonBean> getAirCleaner4() {
        List<BaeButtonBean> beanList = new ArrayList<>();
        BaeButtonBean bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("上升");
        bean.setKey("Up");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("灯光");
        bean.setKey("Light");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("下降");
        bean.setKey("Down");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("音量+");
        bean.setKey("volumeUp");
        beanList.add(bean);
        // Null at index 4, between 音量+ at 3 and 音量- at 5.
        beanList.add(null);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("音量-");
        bean.setKey("volumeDown");
        beanList.add(bean);
        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("上一首");
        bean.setKey("PrePiece");
        beanList.add(bean);
        // Null at index 7, between 上一首 at 6 and 下一首 at 8.
        beanList.add(null);

        bean = new BaeButtonBean();
        bean.setType(2);
        bean.setText("下一首");
        bean.setKey("NextPiece");
        beanList.add(bean);
        return beanList;

    }

    /**
     * Converts a bean list into a new list of KeyValue pairs, one per input element and in the
     * same order, so output index i always matches input index i. Null input returns null rather
     * than an empty list, and an empty input returns an empty list. The input list and its beans
     * are only read, never modified. For example, getProjector3 yields three KeyValues: 上一页, null,
     * 下一页.
     */
    public static List<KeyValue> parse(List<BaeButtonBean> beanList) {
        // Starts as null so the early return below hands back null. Callers must null-check the
        // result when they might pass null.
        List<KeyValue> keyValueList = null;
        if (beanList == null) {
            return keyValueList;
        }
        keyValueList = new ArrayList<>();
        // Iterating with a for-each loop keeps input order. A null element in the list does not
        // stop the loop; the null check inside handles it.
        for (BaeButtonBean baeButtonBean : beanList) {
            // A null bean is copied through as a null KeyValue instead of being dropped. Dropping
            // it would shift every later entry down one index. For example, 下一页 in getProjector3
            // would move from index 2 to index 1.
            if (baeButtonBean == null) {
                keyValueList.add(null);
                continue;
            }
            KeyValue keyValue = new KeyValue();
            // The label source depends only on the type compared with BaseButton.TYPE_TEXT. A bean
            // whose type equals it contributes its single text. Any other type value, not just 5,
            // falls through to the pair.
            if (baeButtonBean.getType() == BaseButton.TYPE_TEXT) {
                keyValue.setText(baeButtonBean.getText());
            } else {
                // Joins text1 and text2 with no separator. For example, OK and 确认 become OK确认, and
                // Skip and Back become SkipBack. If either getter returns null, Java string
                // concatenation inserts the four characters null at that spot.
                keyValue.setText(baeButtonBean.getText1() + baeButtonBean.getText2());
            }
            // The key is copied unchanged for both branches, so a KeyValue's key never depends on
            // the type. That holds even when the text and key differ, as with 画中画 and 画面.
            keyValue.setKey(baeButtonBean.getKey());
            keyValueList.add(keyValue);
        }
        return keyValueList;
    }
    
    /**
     * Plain result holder filled by parse: one key string and one text string with getters and
     * setters. Both fields start null until set, and the setters accept null or any string without
     * checks.
     */
    public static class KeyValue {
        private String key;
        private String text;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
