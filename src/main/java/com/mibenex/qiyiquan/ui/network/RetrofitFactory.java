/*
 * Lazily builds and caches one Retrofit service per API, each with its own base URL and a Gson
 * converter that parses JSON bodies into model classes. Both getters lock on the class, so
 * concurrent first calls create each service only once, and later calls return the cached
 * instance.
 */
package com.mibenex.qiyiquan.ui.network;

import com.mibenex.qiyiquan.ui.service.EyepetizerService;
import com.mibenex.qiyiquan.ui.service.SuggestService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    /**
     * Base URLs must end with "/" or Retrofit's baseUrl rejects them. The system properties
     * suggest.url and config.url replace them, e.g. with a server on this machine.
     */
    public static final String SUGGEST_URL = System.getProperty("suggest.url", "http://suggest.video.iqiyi.com/");
    /**
     * Both URLs are read once when the class initializes, so setting a property after that has no
     * effect.
     */
    public static final String EYEPETIZER_URL = System.getProperty("config.url", "https://config-bucket.example/");
    private static SuggestService mSuggestService;
    private static EyepetizerService eyepetizerService;

    public static SuggestService getSuggestService() {
        // The lock is taken on every call, not only the first, which keeps the null check and the
        // assignment atomic at the cost of a monitor entry per call.
        synchronized (RetrofitFactory.class) {
            if (mSuggestService == null) {
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(SUGGEST_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                mSuggestService = retrofit.create(SuggestService.class);
            }
            return mSuggestService;
        }

    }

    public static EyepetizerService getEyepetizerService() {
        synchronized (RetrofitFactory.class) {
            if (eyepetizerService == null) {
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(EYEPETIZER_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                eyepetizerService = retrofit.create(EyepetizerService.class);
            }
            return eyepetizerService;
        }
    }
}
