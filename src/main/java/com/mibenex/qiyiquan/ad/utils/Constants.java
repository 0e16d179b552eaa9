/*
 * Central string constants for ad setup: app and placement IDs for two ad networks covering
 * splash, reward, interstitial and banner slots, plus an app display name and ad type keys. IDs
 * without the CSJ prefix belong to the first network.
 */
package com.mibenex.qiyiquan.ad.utils;

public class Constants {
    public static final String APPID = "YOUR_GDT_APP_ID";
    public static final String POSID = "YOUR_GDT_SPLASH_POS_ID";
    public static final String REWARD_POSID = "YOUR_GDT_REWARD_POS_ID";
    public static final String INTERSTITIAL_POSID = "YOUR_GDT_INTERSTITIAL_POS_ID";
   public static final String BANNER_POSID = "YOUR_GDT_BANNER_POS_ID";

	/**---穿山甲----*/
	public static final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";
	public static final String APP_NAME = "超快播放器";
	public static final String CSJ_REWARD_ID = "YOUR_CSJ_REWARD_ID";
	public static final String CSJ_INTERSTITIAL_ID = "YOUR_CSJ_INTERSTITIAL_ID";
	public static final String CSJ_BANNER_ID = "YOUR_CSJ_BANNER_ID";
	public static final String CSJ_POS_ID = "YOUR_CSJ_POS_ID";

	/**
	 * Each type key's value is the same as its own name.
	 */
	public static final String KAIPING_TYPE = "KAIPING_TYPE";
	public static final String INTERSTITIAL_TYPE = "INTERSTITIAL_TYPE";
	public static final String SHARE_INTERSTITIAL_TYPE = "SHARE_INTERSTITIAL_TYPE";
	/**
	 * Second interstitial placement for the first network, matching CSJ_INTERSTITIAL_ID2 on the
	 * second network.
	 */
	public static final String INTERSTITIAL_POSID2  = "YOUR_GDT_INTERSTITIAL_POS_ID2";

	public static final String CSJ_INTERSTITIAL_ID2 = "YOUR_CSJ_INTERSTITIAL_ID2";
}
