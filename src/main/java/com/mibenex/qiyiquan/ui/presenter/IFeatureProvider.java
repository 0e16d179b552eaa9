/*
 * Starts category and suggestion requests; the methods return nothing, so results must arrive some
 * other way.
 */
package com.mibenex.qiyiquan.ui.presenter;

public interface IFeatureProvider {

    void getCategories();


    void getSearchSuggest(String key);
}
