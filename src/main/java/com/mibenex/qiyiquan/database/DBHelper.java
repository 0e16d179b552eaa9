/*
 * Stores browsing history in one SQLite table, one row per URL, and reads it back as HistoryItem
 * objects. Callers get the shared instance from getInstance. Every query or write method opens the
 * writable database, keeps it in the db field, does its work and closes it before returning, so no
 * connection is held between calls. Rows are ordered newest-first by id. deleteMoreHistory trims
 * the table to the same 200 newest rows that loadHistories returns.
 */
package com.mibenex.qiyiquan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mibenex.qiyiquan.model.HistoryItem;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "history.db";
	public static final int VERSION = 2;
	private SQLiteDatabase db;
	/**
	 * Process-wide instance; it keeps the Context passed on the first getInstance call.
	 */
	private static DBHelper dbHelper;
	public DBHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}
	public synchronized static DBHelper getInstance(Context context) {
		synchronized (DBHelper.class) {
			if (dbHelper == null) {
				dbHelper = new DBHelper(context);
			}
			return dbHelper;
		}
	}
	/**
	 * The url column is unique, so inserting a second row with a URL already stored fails and
	 * insert returns -1.
	 */
	private static final String CREATE_STORY = "create table history ("
			+ "id integer primary key autoincrement, " + "title text,"
			+ "url text unique," + "date text,"+"alias text)";
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_STORY);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
		if(oldV == newV){
			return;
		}
		// Only a target version of 2 adds the alias column; any other target leaves the schema
		// unchanged.
		switch (newV){
			case 2:
				db.execSQL("alter table history add column alias text");
				break;
		}
	}
	public long saveStory(HistoryItem story){
		// Stays 0 when story is null, so callers get 0 for no input and -1 for a failed insert.
		long insert = 0;
		db = getWritableDatabase();
		if(story != null){
			ContentValues values = new ContentValues();
			values.put("url", story.getTargetUrl());
			values.put("title", story.getName());
			values.put("date", story.getPushTime());
			values.put("alias",story.getAlias());
			insert = db.insert("history", null, values);
		}
		db.close();
		return insert;

	}
	public List<HistoryItem> loadHistoriesByDate(String date){
		db = getWritableDatabase();
		List<HistoryItem> list = new ArrayList<>();
		Cursor cursor = db.query("history", null, "date = ?", new String[]{date}, null, null, null);
		if(cursor.moveToFirst()){
			do{
				HistoryItem history = new HistoryItem();
				history.setTargetUrl(cursor.getString(cursor.getColumnIndex("url")));
				history.setName(cursor.getString(cursor.getColumnIndex("title")));
				history.setPushTime(cursor.getString(cursor.getColumnIndex("date")));
				history.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
				list.add(history);
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}
	public long deleteStoriesByHistory(HistoryItem historyItem){
		db = getWritableDatabase();
		int delete = db.delete("history", "url = ?", new String[]{historyItem.getTargetUrl()});
		db.close();
		return delete;
	}
	public long deleteStoriesByDate(String date){
		db = getWritableDatabase();
		int delete = db.delete("history", "date = ?", new String[]{date});
		db.close();
		return delete;
	}
	public long deleteAllStory(){
		db = getWritableDatabase();
		int delete = db.delete("history", null, null);
		db.close();
		return delete;
	}
	public void deleteMoreHistory(){
		// SQLite reads limit -1 as no limit, so the subquery skips the 200 highest ids and selects
		// the rest: with ids 1 to 250, ids 1 to 50 are deleted.
		String sql = "delete from history where id in (" +
				"select id from history order by id desc limit -1 offset 200)";
		db = getWritableDatabase();
		db.execSQL(sql);
		db.close();
	}
	public long getHistoryCount(){

		db = getWritableDatabase();
		Cursor cursor = db.rawQuery("select count(*) from history", null);
		// count(*) always yields exactly one row, so the result of moveToFirst is not checked.
		cursor.moveToFirst();
		long count = cursor.getLong(0);
		cursor.close();
		db.close();
		return count;
	}
	public List<HistoryItem> loadHistories(){
		db = getWritableDatabase();
		List<HistoryItem> list = new ArrayList<>();
		// The LIMIT clause rides on the order-by argument, so at most the 200 newest rows come
		// back.
		Cursor cursor = db.query("history", null, null, null, null, null, "id desc LIMIT 200");
		if(cursor.moveToFirst()){
			do{
				HistoryItem history = new HistoryItem();
				history.setTargetUrl(cursor.getString(cursor.getColumnIndex("url")));
				history.setName(cursor.getString(cursor.getColumnIndex("title")));
				history.setPushTime(cursor.getString(cursor.getColumnIndex("date")));
				int index = cursor.getColumnIndex("alias");
				// getColumnIndex returns -1 when the column is absent, and the alias then falls
				// back to "0".
				if (index == -1) {
					history.setAlias("0");
					// 此列名索引不存在,请处理异常情况
				} else {
					String alias = cursor.getString(index);
					history.setAlias(alias);
				}
				list.add(history);
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}
}
