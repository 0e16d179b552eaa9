/*
 * Requests the base URL itself with the key as an encoded query parameter, so key abc gives the
 * base path plus ?key=abc.
 */
package com.mibenex.qiyiquan.ui.service;

import com.mibenex.qiyiquan.model.SuggestAs;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SuggestService {
    @GET("./")
    Call<SuggestAs> getSearchSuggest(@Query("key") String key);
}
