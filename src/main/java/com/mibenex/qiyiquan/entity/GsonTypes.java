/*
 * Holds one shared Gson Type for Map<String, String>, which VideoVo uses to parse variable JSON.
 */
package com.mibenex.qiyiquan.entity;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;

public class GsonTypes implements  Serializable {
    public static Type MAP_STRING = new TypeToken<Map<String, String>>(){}.getType();
}
