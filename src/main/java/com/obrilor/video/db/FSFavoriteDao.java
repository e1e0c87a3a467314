/*
 * Stores favourite entries in the fs_favorite table. Each method builds one SQL string from its
 * arguments and passes it to the inherited a, or to b when rows must be read back from the
 * returned Cursor. Any exception is rethrown as an FSDbException carrying only the message. Rows
 * are found either by record_id or by the media_type and media_id pair. The add_state column links
 * two methods: selectUncompleted lists rows where it is 0, and the entity form of update sets it
 * to 1, so an updated row leaves that list. The check_flag column, written by the two flag
 * updates, is what getUncheckedNum counts.
 */
package com.obrilor.video.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrilor.video.exception.FSDbException;

import java.util.ArrayList;
import java.util.List;

public class FSFavoriteDao extends FSDao
{
	/**
	 * 构造
	 * 
	 * @param database 数据库对象
	 */
	public FSFavoriteDao(SQLiteDatabase database)
	{
		super(database);
	}

	/**
	 * 添加记录
	 * 
	 * @param entity 实体类
	 * @throws FSDbException 数据库操作异常
	 */
	public void insert(FSDbFavoriteEntity entity) throws FSDbException
	{
		try
		{
			// Column names and values are listed in the same order, so a new column must go at the
			// same position in both lists. create_tm is appended as a bare number without c, while
			// every other value goes through c.
			String sql = "insert into fs_favorite(" + "channel, " + "media_type, " + "media_id, " + "media_name, " + "poster, " + "still, "
					+ "director, " + "actor, " + "category, " + "area, " + "release_date, " + "score, " + "aword, " + "update_info, "
					+ "check_flag, " + "isend, " + "create_tm" + ") values(" + c(entity.getChannel()) + "," + c(entity.getType()) + ","
					+ c(entity.getMediaID()) + "," + c(entity.getMediaName()) + "," + c(entity.getPoster()) + "," + c(entity.getStill()) + ","
					+ c(entity.getDirector()) + "," + c(entity.getActor()) + "," + c(entity.getCategory()) + "," + c(entity.getArea()) + ","
					+ c(entity.getReleaseDate()) + "," + c(entity.getScore()) + "," + c(entity.getAword()) + "," + c(entity.getUpdate()) + ","
					+ c(entity.getCheckFlag()) + "," + c(entity.getIsend()) + "," + entity.getCreateTM() + ");";

			super.a(sql);

		} catch (Exception e)
		{
			// Only the message of the original exception is passed on, so a null entity, which
			// fails while the string is being built, also surfaces as an FSDbException.
			throw new FSDbException(e.getMessage());
		}
	}

	/**
	 * 查询记录
	 * 
	 * @return 查询的结果
	 * @throws FSDbException 数据库操作异常
	 */
	public List<FSDbFavoriteEntity> select() throws FSDbException
	{
		// Passing two nulls makes the overload below skip its filter and return every row, newest
		// create_tm first.
		return select(null, null);
	}

	/**
	 * 查询记录
	 * 
	 * @param type 收藏的类型
	 * @param mediaID 收藏的媒体号
	 * @return 查询的结果
	 * @throws FSDbException 数据库操作异常
	 */
	public List<FSDbFavoriteEntity> select(String type, String mediaID) throws FSDbException
	{
		Cursor cursor = null;

		try
		{
			String sql = "select * from fs_favorite order by create_tm desc;";
			List<FSDbFavoriteEntity> list = new ArrayList<FSDbFavoriteEntity>();

			// The filter applies only when both arguments are non-null. If just one of them is
			// null, the whole table is returned rather than an empty list.
			if (type != null && mediaID != null)
			{
				sql = "select * from fs_favorite where media_type=" + c(type) + " and media_id=" + c(mediaID) + " order by create_tm desc;";
			}

			cursor = super.b(sql);

			// moveToFirst returns false on an empty result, so no match yields an empty list
			// rather than null.
			for (boolean ret = cursor.moveToFirst(); ret; ret = cursor.moveToNext())
			{
				FSDbFavoriteEntity entity = new FSDbFavoriteEntity();

				// Only the columns read below are copied onto the entity; other columns of the row
				// are not read.
				entity.setRecordID(cursor.getInt(cursor.getColumnIndex("record_id")));

				entity.setChannel(cursor.getString(cursor.getColumnIndex("channel")));
				entity.setType(cursor.getString(cursor.getColumnIndex("media_type")));
				entity.setMediaID(cursor.getString(cursor.getColumnIndex("media_id")));
				entity.setMediaName(cursor.getString(cursor.getColumnIndex("media_name")));

				entity.setPoster(cursor.getString(cursor.getColumnIndex("poster")));
				entity.setStill(cursor.getString(cursor.getColumnIndex("still")));

				entity.setDirector(cursor.getString(cursor.getColumnIndex("director")));
				entity.setActor(cursor.getString(cursor.getColumnIndex("actor")));
				entity.setCategory(cursor.getString(cursor.getColumnIndex("category")));
				entity.setArea(cursor.getString(cursor.getColumnIndex("area")));

				entity.setReleaseDate(cursor.getString(cursor.getColumnIndex("release_date")));
				entity.setScore(cursor.getString(cursor.getColumnIndex("score")));
				entity.setAword(cursor.getString(cursor.getColumnIndex("aword")));

				entity.setUpdate(cursor.getString(cursor.getColumnIndex("update_info")));

				entity.setCheckFlag(cursor.getString(cursor.getColumnIndex("check_flag")));

				entity.setCreateTM(cursor.getLong(cursor.getColumnIndex("create_tm")));

				list.add(entity);
			}

			return list;

		} catch (Exception e)
		{
			throw new FSDbException(e.getMessage());

		} finally
		{
			// Errors from close are swallowed so they cannot replace the list being returned or
			// the FSDbException already thrown.
			try
			{
				if (cursor != null)
				{
					cursor.close();
				}
			} catch (Exception cursorException)
			{

			}
		}
	}

	/**
	 * 查询未处理的记录
	 * 
	 * @return 查询的结果
	 * @throws FSDbException 数据库操作异常
	 */
	public List<FSDbFavoriteEntity> selectUncompleted() throws FSDbException
	{
		Cursor cursor = null;

		try
		{
			List<FSDbFavoriteEntity> list = new ArrayList<FSDbFavoriteEntity>();
			// The entity form of update writes add_state=1, so once it runs on a row that row no
			// longer appears here. Only record_id, media_type and media_id are filled in.
			String sql = "select * from fs_favorite where add_state=0;";

			cursor = super.b(sql);

			for (boolean ret = cursor.moveToFirst(); ret; ret = cursor.moveToNext())
			{
				FSDbFavoriteEntity entity = new FSDbFavoriteEntity();

				entity.setRecordID(cursor.getInt(cursor.getColumnIndex("record_id")));
				entity.setType(cursor.getString(cursor.getColumnIndex("media_type")));
				entity.setMediaID(cursor.getString(cursor.getColumnIndex("media_id")));

				list.add(entity);
			}

			return list;

		} catch (Exception e)
		{
			throw new FSDbException(e.getMessage());

		} finally
		{
			try
			{
				if (cursor != null)
				{
					cursor.close();
				}
			} catch (Exception cursorException)
			{

			}
		}
	}

	/**
	 * 查询正在跟踪的单剧
	 * 
	 * @return 查询的结果
	 * @throws FSDbException 数据库操作异常
	 */
	public List<FSDbFavoriteEntity> selectNotEndsMedias() throws FSDbException
	{
		Cursor cursor = null;

		try
		{
			List<FSDbFavoriteEntity> list = new ArrayList<FSDbFavoriteEntity>();
			// The type name is placed directly between single quotes instead of going through c,
			// and isend is compared with the number 0. Only record_id and media_id are filled in,
			// which is enough to pass media_id back to the four-argument update.
			String sql = "select * from fs_favorite where isend=" + 0 + " and " + "media_type='" + FSDbType.MediaType.MEDIA.getName() + "';";

			cursor = super.b(sql);

			for (boolean ret = cursor.moveToFirst(); ret; ret = cursor.moveToNext())
			{
				FSDbFavoriteEntity entity = new FSDbFavoriteEntity();

				entity.setRecordID(cursor.getInt(cursor.getColumnIndex("record_id")));
				entity.setMediaID(cursor.getString(cursor.getColumnIndex("media_id")));

				list.add(entity);
			}

			return list;

		} catch (Exception e)
		{
			throw new FSDbException(e.getMessage());

		} finally
		{
			try
			{
				if (cursor != null)
				{
					cursor.close();
				}
			} catch (Exception cursorException)
			{

			}
		}
	}

	/**
	 * 获取未播放记录的个数
	 * 
	 * @return 查询的结果
	 * @throws FSDbException 数据库操作异常
	 */
	public int getUncheckedNum() throws FSDbException
	{
		Cursor cursor = null;

		try
		{
			// check_flag is compared with the number 1. Only record_id is selected because just
			// the row count is needed.
			String sql = "select record_id from fs_favorite where check_flag=" + 1 + ";";
			cursor = super.b(sql);

			// An empty result returns 0 straight away; otherwise getCount gives the number of
			// matching rows, so three flagged rows return 3.
			if (!cursor.moveToFirst())
			{
				return 0;
			}

			return cursor.getCount();

		} catch (Exception e)
		{
			throw new FSDbException(e.getMessage());

		} finally
		{
			try
			{
				if (cursor != null)
				{
					cursor.close();
				}

			} catch (Exception cursorException)
			{

			}
		}
	}

	/**
	 * 修改单个记录
	 * 
	 * @param type 收藏类型
	 * @param mediaID 媒体号
	 * @param entity 实体类
	 * @throws FSDbException 数据库操作异常
	 */
	public void update(String type, String mediaID, FSDbFavoriteEntity entity) throws FSDbException
	{
		try
		{
			// Overwrites the descriptive columns of every row matching the type and media id.
			// media_type, media_id, check_flag and create_tm are left as they were. add_state is
			// set to 1, so the row drops out of selectUncompleted.
			String sql = "update fs_favorite set " + "channel=" + c(entity.getChannel()) + "," + "media_name=" + c(entity.getMediaName()) + ","
					+ "poster=" + c(entity.getPoster()) + "," + "still=" + c(entity.getStill()) + "," + "director=" + c(entity.getDirector()) + ","
					+ "actor=" + c(entity.getActor()) + "," + "category=" + c(entity.getCategory()) + "," + "area=" + c(entity.getArea()) + ","
					+ "release_date=" + c(entity.getReleaseDate()) + "," + "score=" + c(entity.getScore()) + "," + "aword=" + c(entity.getAword())
					+ "," + "update_info=" + c(entity.getUpdate()) + "," + "isend=" + c(entity.getIsend()) + "," + "add_state=" + 1
					+ " where media_type=" + c(type) + " and " + "media_id=" + c(mediaID) + ";";

			super.a(sql);

		} catch (Exception e)
		{
			throw new FSDbException(e.getMessage());
		}
	}

	/**
	 * 修改标记
	 * 
	 * @param recordID 记录ID
	 * @param checkFlag 播放状态
	 * @throws FSDbException 数据库操作异常
	 */
	public void update(int recordID, String checkFlag) throws FSDbException
	{
		try
		{
			// recordID is an int appended as a plain number; checkFlag goes through c like the
			// other values.
			String sql = "update fs_favorite set " + "check_flag=" + c(checkFlag) + " where record_id=" + recordID + ";";

			super.a(sql);

		} catch (Exception e)
		{
			throw new FSDbException(e.getMessage());
		}
	}

	/**
	 * 自动跟踪时，更新
	 * 
	 * @param mediaID 媒体号
	 * @param checkFlag 播放状态
	 * @param update 最后更新信息
	 * @param isend 是否结束
	 * @throws FSDbException 数据库操作异常
	 */
	public void update(String mediaID, String checkFlag, String update, String isend) throws FSDbException
	{
		try
		{
			// Only rows whose media_type is the MEDIA name change, so a media id of another type
			// is left alone. record_id is not used, so every such row with that media id is
			// updated.
			String sql = "update fs_favorite set " + "check_flag=" + c(checkFlag) + "," + "isend=" + c(isend) + ", " + "update_info=" + c(update)
					+ " " + " where " + "media_id=" + c(mediaID) + " and " + "media_type=" + c(FSDbType.MediaType.MEDIA.getName()) + ";";

			super.a(sql);

		} catch (Exception e)
		{
			throw new FSDbException(e.getMessage());
		}
	}

	/**
	 * 删除单个记录
	 * 
	 * @param recordID 记录ID
	 * @throws FSDbException 数据库操作异常
	 */
	public void delete(int recordID) throws FSDbException
	{
		try
		{
			// Removes by the record_id that each select method copies into its entities, so a
			// caller can delete a row it has just read.
			String sql = "delete from fs_favorite where record_id=" + recordID + ";";

			super.a(sql);

		} catch (Exception e)
		{
			throw new FSDbException(e.getMessage());
		}
	}

	/**
	 * 删除单个记录
	 * 
	 * @param type 收藏类型
	 * @param mediaID 媒体号
	 * @throws FSDbException 数据库操作异常
	 */
	public void delete(String type, String mediaID) throws FSDbException
	{
		try
		{
			// Removes every row with this type and media id pair, the same pair that exist and the
			// two-argument select look up.
			String sql = "delete from fs_favorite where media_type=" + c(type) + " and media_id=" + c(mediaID) + ";";

			super.a(sql);

		} catch (Exception e)
		{
			throw new FSDbException(e.getMessage());
		}
	}

	/**
	 * 判断该记录是否存在
	 * 
	 * @param type 收藏类型
	 * @param mediaID 媒体号
	 * @return true/false
	 * @throws FSDbException 数据库者操作异常
	 */
	public boolean exist(String type, String mediaID) throws FSDbException
	{
		Cursor cursor = null;

		try
		{
			String sql = "select record_id from fs_favorite where media_type=" + c(type) + " and media_id=" + c(mediaID) + ";";

			cursor = super.b(sql);

			// Any non-zero count gives true, so duplicate rows for the same pair still report
			// true; no match gives false.
			return (cursor.getCount() != 0) ? true : false;

		} catch (Exception e)
		{
			throw new FSDbException(e.getMessage());

		} finally
		{
			try
			{
				if (cursor != null)
				{
					cursor.close();
				}

			} catch (Exception cursorException)
			{

			}
		}
	}

	/**
	 * 删除全部记录
	 * 
	 * @throws FSDbException 数据库操作异常
	 */
	public void clear() throws FSDbException
	{
		try
		{
			// Removes every favourite without condition.
			String sql = "delete from fs_favorite;";

			super.a(sql);

		} catch (Exception e)
		{
			throw new FSDbException(e.getMessage());
		}
	}

	/**
	 * 删除全部早于playTM记录
	 * 
	 * @param playTM 播放的时间
	 * @throws FSDbException 数据库操作异常
	 */
	public void clear(long playTM) throws FSDbException
	{
		try
		{
			// The comparison is strict: with playTM 1000, a row whose play_tm is 999 is deleted
			// and one at 1000 is kept. playTM is appended as a bare number.
			String sql = "delete from fs_favorite where play_tm<" + playTM + ";";

			super.a(sql);

		} catch (Exception e)
		{
			throw new FSDbException(e.getMessage());
		}
	}
}
