package com.mibenex.qiyiquan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A named SharedPreferences file holding lists as Gson JSON, one list per tag.
 */
public class HistorySaveList {

    private SharedPreferences preferences;
    private Gson gson = new Gson();

    public HistorySaveList(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Stores the list as JSON under tag, replacing what was there.
     */
    public <T> void setDataList(String tag, List<T> list) {
        preferences.edit().putString(tag, gson.toJson(list)).apply();
    }

    /**
     * Returns a new list read from tag; an empty list when nothing was stored.
     */
    public <T> List<T> getDataList(String tag, Class<T> cls) {
        String json = preferences.getString(tag, null);
        if (json == null) {
            return new ArrayList<>();
        }
        List<T> list = gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        return list == null ? new ArrayList<T>() : list;
    }
}
