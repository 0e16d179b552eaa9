/*
 * Starts search-suggestion and category requests asynchronously through the cached Retrofit
 * services and reports outcomes on the default EventBus instead of returning them. A response
 * posts a loaded event holding the parsed body, and a failure posts a LoadFailureEvent naming the
 * request. Only subscribers registered when the callback fires receive the event.
 */
package com.mibenex.qiyiquan.ui.presenter;

import com.mibenex.qiyiquan.model.Recomment;
import com.mibenex.qiyiquan.model.SuggestAs;
import com.mibenex.qiyiquan.ui.network.RetrofitFactory;
import com.mibenex.qiyiquan.ui.searchevent.CategoriesLoadedEvent;
import com.mibenex.qiyiquan.ui.searchevent.LoadFailureEvent;
import com.mibenex.qiyiquan.ui.searchevent.SearchSuggestLoadedEvent;
import com.mibenex.qiyiquan.ui.service.EyepetizerService;
import com.mibenex.qiyiquan.ui.service.SuggestService;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeatureProvider implements IFeatureProvider {

    private SuggestService suggestService;
    private EyepetizerService eyepetizerService;

    /**
     * Services come from the factory cache, so every provider shares the same instances.
     */
    public FeatureProvider() {
        suggestService = RetrofitFactory.getSuggestService();
        eyepetizerService = RetrofitFactory.getEyepetizerService();
    }

    @Override
    public void getSearchSuggest(String key) {
        // The suggestion result is posted as a SearchSuggestLoadedEvent.
        suggestService.getSearchSuggest(key).enqueue(new Callback<SuggestAs>() {
            @Override
            public void onResponse(Call<SuggestAs> call, Response<SuggestAs> response) {
                // Retrofit also calls onResponse for non-2xx statuses; body() is then null, so
                // subscribers can receive a null item.
                EventBus.getDefault().post(new SearchSuggestLoadedEvent(response.body()));
            }

            @Override
            public void onFailure(Call<SuggestAs> call, Throwable t) {
                // onFailure covers network and conversion errors; the string tells subscribers
                // which request failed.
                EventBus.getDefault().post(new LoadFailureEvent("getSuggest"));
            }
        });
    }

    @Override
    public void getCategories() {
        eyepetizerService.getCategories().enqueue(new Callback<Recomment>() {
            @Override
            public void onResponse(Call<Recomment> call, Response<Recomment> response) {
                // The same null-body case applies here for error statuses.
                EventBus.getDefault().post(new CategoriesLoadedEvent(response.body()));
            }

            @Override
            public void onFailure(Call<Recomment> call, Throwable t) {
                EventBus.getDefault().post(new LoadFailureEvent("getRecommend"));
            }
        });
    }
}
