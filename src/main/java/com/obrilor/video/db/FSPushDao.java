/*
 * Stores push message IDs with their push time in the fs_push_history table, so a message can be
 * checked with exist before it is handled and old records removed with clear. Each method hands
 * one statement or call to FSDao and rethrows any exception as FSDbException carrying only the
 * message. The ContentValues-based insert, delete, update and query give generic access to the
 * same table for callers that build their own values and clauses.
 */
package com.obrilor.video.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrilor.video.exception.FSDbException;

/**
 * @desc 推送信息数据库接口实现类
 * 
 **/
public class FSPushDao extends FSDao {

	public FSPushDao(SQLiteDatabase db) {
		super(db);
	}

	/**
	 * @desc 保存推送消息ID记录
	 * @param data 推送消息实体类
	 * @throws FSDbException
	 */
	public void insert(FSDbPushEntity data) throws FSDbException {
		// The message ID is converted with String.valueOf, and both values are bound as arguments
		// rather than concatenated into the SQL.
		try {
			// 以参数绑定方式写入消息ID
			super.execSQL("insert into fs_push_history(message_id, push_time) values(?, ?);",
					new Object[] { String.valueOf(data.getMessageID()), data.getPushTM() });
		} catch (Exception e) {
			throw new FSDbException(e.getMessage());
		}
	}

	/**
	 * @desc 是否存在消息记录
	 * @param messageId 消息ID
	 * @return true - 已存在, false - 不存在
	 * @throws FSDbException
	 */
	public boolean exist(String messageId) throws FSDbException {
		boolean result;
		Cursor cursor = null;
		try {
			StringBuilder selectSql = new StringBuilder("select record_id");
			selectSql.append(" from fs_push_history where message_id=?;");
			
			cursor = super.rawQuery(selectSql.toString(), new String[] { messageId });
			// Any matching row counts as existing, including several rows with the same ID.
			int count = cursor.getCount();
			if (count != 0) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			throw new FSDbException(e.getMessage());
		} finally {
			if (cursor != null)
				try {
					cursor.close();
				} catch (Exception e) {
				}
		}
		
		return result;
	}

	/**
	 * @desc 清理推送消息记录
	 * @param pushTime push_time早于该值的消息被删除
	 * @throws FSDbException
	 */
	public void clear(long pushTime) throws FSDbException {
		try {
			StringBuilder deleteSql = new StringBuilder("delete from fs_push_history where push_time<");
				
			// The cutoff is appended as a number, so clear(1000) deletes rows with push_time below
			// 1000 and keeps a record stamped exactly 1000.
			deleteSql.append(String.valueOf(pushTime) + ";");
			
			super.execSQL(deleteSql.toString());
		} catch (Exception e) {
			throw new FSDbException(e.getMessage());
		}
	}
	
	public long insert(ContentValues values) throws FSDbException {
		try {
			return super.insert("fs_push_history", "message_id", values);
		} catch (Exception e) {
			throw new FSDbException(e.getMessage());
		}
	}
	
	public int delete(String whereClause, String[] whereArgs) throws FSDbException {
		try {
			return super.delete("fs_push_history", whereClause, whereArgs);
		} catch (Exception e) {
			throw new FSDbException(e.getMessage());
		}
	}
	
	public int update(ContentValues values, String whereClause, String[] whereArgs) throws FSDbException {
		try {
			return super.update("fs_push_history", values, whereClause, whereArgs);
		} catch (Exception e) {
			throw new FSDbException(e.getMessage());
		}
	}
	
	/**
	 * The returned cursor is not closed here; the caller must close it.
	 */
	public Cursor query(String[] columns, String selection, String[] selectionArgs, String orderBy) throws FSDbException {
		try {
			return super.query("fs_push_history", columns, selection, selectionArgs, orderBy);
		} catch (Exception e) {
			throw new FSDbException(e.getMessage());
		}
	}
}
