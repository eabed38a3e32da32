/*
 * Names fixed string keys and device-type tags, plus two int codes, for other code to share. It
 * has no logic or state. Some tags are upper case and others lower case, so any lookup must use
 * these exact strings.
 */
package net.galtavik.Controller.config;

public class ConfigPath {
    public static final String CUSTOM = "CUSTOM";
    /**
     * PATH and TYPE are the key names "path" and "path_type".
     */
    public static final String PATH = "path";
    public static final String TYPE = "path_type";
    /**
     * Each device tag below is a distinct string, so one tag cannot be taken for another.
     */
    public static final String AIR_CLEANER = "AIR_CLEANER";
    public static final String INFRARED_SWITCH = "INFRARED_SWITCH";
    public static final String SWEEPING_MACHINE = "SWEEPING_MACHINE";
    public static final String DVD = "DVD";
    public static final String INTERNET_BOX = "INTERNET_BOX";
    public static final String CAMERA = "CAMERA";
    public static final String HEATER = "HEATER";
    public static final String HOME_THEATER = "HOME_THEATER";
    public static final String PROJECTOR = "projector";
    public static final String AIR_CONDTIONING = "air_condition";
    public static final String CHOOSE_TV = "choose_tv";
    public static final String CHOOSE_FAN = "choose_fan";
    public static final String CHOOSE_POWER_AMPLIER = "choose_amplier";
    public static final String FOOT_BASIN = "foot_basin";
    public static final String SET_TOP_UP = "set_up_top";
    /**
     * Two int codes, 11 and 12, unrelated to the string tags.
     */
    public static final int TYPE_PEI = 11;
    public static final int TYPE_XUE = 12;
}
