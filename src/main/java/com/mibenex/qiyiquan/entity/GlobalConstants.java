/*
 * Process-wide shared state: public static strings, lists and flags that any class can read or
 * overwrite, plus fixed string keys, an action name and ad-mode codes. The mutable strings start
 * empty, and the lists, the map and nowPlayUrl start null, so readers must handle those defaults
 * until something assigns them.
 */
package com.mibenex.qiyiquan.entity;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalConstants implements Serializable {


    /**
     * Each of these stays the empty string until assigned from outside; nothing in this class
     * fills them.
     */
    public static String DTK = "";
    public static String DTF = "";
    public static String DTV = "";
    public static String DTA = "";
    public static String SK = "";
    public static String DS = "";
    public static String ak = "";
    public static String rv = "";
    public static String VI = "";
    public static String LB_KEY = "";
    public static String LB_VI = "";
    public static String LB_ENC_KEY = "";
    public static String NAGUA_TID = "";

    public static String NA_ENC_KEY = "";
    public static String KEY_FROM = "";
    public static String NAGUA_TOKEN = "";

    public static String PLAYKEY = "";
    public static String PARSER_URL = "";

    public static String AD_DATA = "";
    public static String LB_TID = "";
    public static String LB_TOKEN = "";
    public static String SIGN = "";
    public static String NGXL = "";
    public static String AIKU_TOKEN = "";

    public static String AIKU_TID = "";
    public static String appKey = "";

    public static final String SAVE_FILE_TAG = "save_file_data";
    public static final String ADD_NEW_FILE_TAG = "add_new_file";
    public static final String VOD_LIST = "vod_list_data";
    public static final String VOD_NAME = "play_vod_name";
    public static final String VOD_INDEX = "vod_play_index";
    /**
     * Holds the same text as VOD_LIST, so the two keys match wherever the strings are compared.
     */
    public static final String PRINT_PARSE_TAG = "vod_list_data";
    public static final String PRINT_SWITCH_TAG = "vod_switch_data";
    public static final String PRINT_PARSE_ERROR_TAG = "vod_parse_err";
    public static final String PRINT_PARSE_RESULT_TAG = "vod_parse_result_tag";
    public static final String PLAY_FILE_TAG = "play_file_data";
    public static final String PLAY_ACTION = "com.zmovie.toplay";
    public static final String KEY_REFRESH_DEVICE = "refresh_dlan_device";
    /**
     * Defaults to false and is not final, so its value is whatever was last assigned.
     */
    public static boolean isAllow4G = false;

    public static String encryptKey = "";

    public static int CurrentParseIndex = 0;

    /**
     * These lists are null until assigned, so callers must check before iterating.
     */
    public static List<String> hyName;
    public static List<String> hyApi;
    public static List<String> lstName;
    public static List<String> lstApi;

    public static String nowPlayUrl;

    public static HashMap<String, Integer> TAG_LIST;
    public static final String PARSE_RESULT = "parse_result";
    /**
     * Same map type token as GsonTypes.MAP_STRING.
     */
    public static Type MAP_STRING = new TypeToken<Map<String, String>>(){}.getType();

    /**
     * Ad-mode codes 0, 1 and 2; only the int values are compared, so they must stay distinct.
     */
    public static final int AD_MODE_GDT = 0;
    public static final int AD_MODE_AD_VIEW = 1;
    public static final int AD_MODE_BOTH = 2;
}
