/*
 * Declares a GET of config.html, resolved against the base URL and parsed into a Recomment.
 */
package com.mibenex.qiyiquan.ui.service;

import com.mibenex.qiyiquan.model.Recomment;

import retrofit2.Call;
import retrofit2.http.GET;

public interface EyepetizerService {
    @GET("config.html")
    Call<Recomment> getCategories();
}
