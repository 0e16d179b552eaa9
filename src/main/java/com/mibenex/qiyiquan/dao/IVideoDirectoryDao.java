/*
 * Storage contract for video directory records: writes return whether they succeeded, single
 * lookups go by file path, and all rows come back as a Cursor.
 */
package com.mibenex.qiyiquan.dao;

import android.database.Cursor;

import com.mibenex.qiyiquan.bean.VideoDirectory;

public interface IVideoDirectoryDao {

     boolean insertVideoDir(VideoDirectory videoDirectory);

     boolean updateVideoDir(VideoDirectory videoDirectory);

     /**
      * Removal is keyed by directory name, unlike lookup, which uses the path.
      */
     boolean deleteVideoDir(String videoDirName);

     VideoDirectory queryVideoDirByPath(String filePath);

    Cursor queryAllVideoDirs();


}
