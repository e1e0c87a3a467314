/*
 * Reads and writes rows of the fs_local_video table through FSDao, mapping each row to an
 * FSDbLocalVideoEntity with name, path, thumbnail, size, play time and duration. Each write method
 * runs inside beginTransaction and ends it in a finally block. It calls setTransactionSuccessful
 * only once all of its statements have run. insert, deleteAllLocalVideos and getAllLocalVideos
 * rethrow failures as FSDbException, while deleteVideoFiles only prints them.
 */
package com.obrilor.video.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obrilor.video.exception.FSDbException;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 本地视频数据库接口实现类
 * 
 **/
public class FSLocalVideoDao extends FSDao {

	public FSLocalVideoDao(SQLiteDatabase db) {
		super(db);
	}
	
	/**
	 * @desc 保存本地视频
	 * @param videos  视频列表
	 * @throws FSDbException
	 */
	public void insert(List<FSDbLocalVideoEntity> videos) throws FSDbException {
		// Each entity becomes one literal INSERT statement. Text fields go through toSqlString,
		// while size, play time and duration are appended as plain numbers, so a size of 1024 adds
		// 1024 to the values list. A null list fails on iteration and surfaces as FSDbException.
		try {
			super.beginTransaction();
			// 遍历
			for (FSDbLocalVideoEntity video : videos) {
				// 拼sql
				StringBuilder insertSql = new StringBuilder("insert into fs_local_video(name, path, thumbnail, size, play_tm, duration) values(");
				insertSql.append(toSqlString(video.getName()) + ",");
				insertSql.append(toSqlString(video.getPath()) + ",");
				insertSql.append(toSqlString(video.getThumbnail()) + ",");
				insertSql.append(video.getSize() + ",");
				insertSql.append(video.getPlayTm() + ",");
				insertSql.append(video.getDuration() + ");");
				
				// 执行
				super.execSQL(insertSql.toString());
			}
			
			super.setTransactionSuccessful();
		} catch (Exception e) {
			throw new FSDbException(e.getMessage());
		} finally {
			super.endTransaction();
		}
	}

	/**
	 * @desc 删除所有本地视频
	 * @throws FSDbException
	 */
	public void deleteAllLocalVideos() throws FSDbException {
		try {
			super.beginTransaction();
			StringBuilder deleteSql = new StringBuilder("delete from fs_local_video");
			super.execSQL(deleteSql.toString());
			super.setTransactionSuccessful();
		} catch (Exception e) {
			throw new FSDbException(e.getMessage());
		} finally {
			super.endTransaction();
		}
	}

	/**
	 * @desc 删除本地视频
	 * @param videos 视频列表
	 */
	public synchronized void deleteVideoFiles(List<FSDbLocalVideoEntity> videos) {
		// Null or empty input returns before any transaction is opened.
		if( null == videos ){
			return ;
		}
		
		// 遍历
		int len = videos.size();
		if( 0 == len ){
			return ;
		}
		
		try {
			super.beginTransaction();
			String path;
			for (int i=0; i<len; i++) {
				path = videos.get(i).getPath();
				
				// Entities without a path are skipped, since the delete matches on path alone.
				if( TextUtils.isEmpty(path) ){
					continue ;
				}
				
				// 拼sql
				StringBuilder deleteSql = new StringBuilder("delete from fs_local_video")
													.append(" where path = ?");

				// 执行
				super.execSQL(deleteSql.toString(), new Object[] { path });
			}
			
			super.setTransactionSuccessful();
		} catch (Exception e) {
			// Failures are printed, not rethrown, so the caller gets no sign of them; the
			// transaction is still ended below.
			e.printStackTrace();
		} finally {
			super.endTransaction();
		}
	}
	
	/**
	 * @desc 查询所有本地视频
	 * @return 本地视频列表
	 * @throws FSDbException
	 */
	public synchronized List<FSDbLocalVideoEntity> getAllLocalVideos() throws FSDbException {
		final List<FSDbLocalVideoEntity> result = new ArrayList<FSDbLocalVideoEntity>();
		Cursor cursor = null;

		// Rows are returned ordered by the name column.
		try {
			// 执行sql
			cursor = super.query("fs_local_video", 
					new String[] { "name", "path", "thumbnail", "size", "play_tm", "duration"},
					null, null,
					"name");

			// 取结果
			while (cursor.moveToNext()) {
				FSDbLocalVideoEntity video = new FSDbLocalVideoEntity();
				video.setName(cursor.getString(cursor.getColumnIndex("name")));
				video.setPath(cursor.getString(cursor.getColumnIndex("path")));
				video.setThumbnail(cursor.getString(cursor.getColumnIndex("thumbnail")));
				video.setSize(cursor.getLong(cursor.getColumnIndex("size")));
				video.setPlayTm(cursor.getLong(cursor.getColumnIndex("play_tm")));
				video.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
				result.add(video);
			}
			
		} catch (Exception e) {
			throw new FSDbException(e.getMessage());
		} finally {
			// Close errors are ignored so they cannot replace the result or the FSDbException
			// already thrown.
			if (cursor != null && !cursor.isClosed())
				try {
					cursor.close();
				} catch (Exception e) {
				}
		}
		
		// An empty table yields an empty list, never null.
		return result;
	}
}
