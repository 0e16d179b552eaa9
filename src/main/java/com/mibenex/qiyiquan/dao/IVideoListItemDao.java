/*
 * Merges the video and video directory storage contracts so one implementation serves both, adding
 * no methods.
 */
package com.mibenex.qiyiquan.dao;

public interface IVideoListItemDao extends IVideoDao,IVideoDirectoryDao {

}
