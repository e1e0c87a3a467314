/*
 * Keeps playback history in the fs_history table. Each SQL string is built and passed to the
 * inherited a, or to b when a Cursor is read back, and any exception is rethrown as an
 * FSDbException with its message. Rows are split by media_type: updateEpisode, updateMedia and the
 * four-argument update filter on the literal 'media', while updateVideo and the three-argument
 * update filter on 'video'. updateMedia and updateVideo set add_state to 1, which removes rows
 * from selectUncompleted. The progress updates stamp play_tm with the current time in seconds, and
 * select orders by play_tm descending, so the most recently played row comes first.
 */
package com.obrilor.video.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrilor.video.exception.FSDbException;

import java.util.ArrayList;
import java.util.List;

public class FSHistoryDao extends FSDao
{
	/**
	 * 构造
	 * 
	 * @param database 数据库对象
	 */
	public FSHistoryDao(SQLiteDatabase database)
	{
		super(database);
	}

	/**
	 * 添加记录
	 * 
	 * @param entity 实体类
	 * @throws FSDbException 数据库操作异常
	 */
	public void insert(FSDbHistoryEntity entity) throws FSDbException
	{
		try
		{
			// Values follow the column list in the same order. media_time, play_pos and play_tm
			// are appended as bare numbers, while the text fields go through c.
			String sql = "insert into fs_history(" + "channel, " + "media_type, " + "media_id, " + "media_name, " + "episode_id, "
					+ "episode_num, " + "episode_name, " + "poster, " + "still, " + "director, " + "actor, " + "category, " + "area, "
					+ "release_date, " + "score, " + "aword, " + "media_time, " + "play_pos, " + "play_tm" + ") values(" + c(entity.getChannel())
					+ "," + c(entity.getType()) + "," + c(entity.getMediaID()) + "," + c(entity.getMediaName()) + ","
					+ c(entity.getEpisodeID()) + "," + c(entity.getEpisodeNum()) + "," + c(entity.getEpisodeName()) + ","
					+ c(entity.getPoster()) + "," + c(entity.getStill()) + "," + c(entity.getDirector()) + "," + c(entity.getActor()) + ","
					+ c(entity.getCategory()) + "," + c(entity.getArea()) + "," + c(entity.getReleaseDate()) + "," + c(entity.getScore()) + ","
					+ c(entity.getAword()) + "," + entity.getMediaTime() + "," + entity.getPlayPos() + "," + entity.getPlayTM() + ");";

			super.a(sql);

		} catch (Exception e)
		{
			// A null entity, or any other failure, ends up here as an FSDbException carrying only
			// the message.
			throw new FSDbException(e.getMessage());
		}
	}

	/**
	 * 查询记录
	 * 
	 * @return 查询的结果
	 * @throws FSDbException 数据库操作异常
	 */
	public List<FSDbHistoryEntity> select() throws FSDbException
	{
		// Three nulls select every row, newest play_tm first.
		return select(null, null, null);
	}

	/**
	 * 查询记录
	 * 
	 * @param type 历史记录的类型
	 * @param mediaID 历史记录的媒体号
	 * @param episodeNum 历史记录的剧集号
	 * @return 查询的结果
	 * @throws FSDbException 数据库操作异常
	 */
	public List<FSDbHistoryEntity> select(String type, String mediaID, String episodeNum) throws FSDbException
	{
		Cursor cursor = null;

		try
		{
			String sql = "select * from fs_history order by play_tm desc;";
			List<FSDbHistoryEntity> list = new ArrayList<FSDbHistoryEntity>();

			// There are three query shapes. If type or mediaID is null, the whole table is
			// returned and episodeNum is ignored. If only episodeNum is null, one media is
			// returned. If all three are given, one episode is returned.
			if (type != null && mediaID != null)
			{
				if (episodeNum != null)
				{
					sql = "select * from fs_history where media_type=" + c(type) + " and media_id=" + c(mediaID) + " and episode_num="
							+ c(episodeNum) + " order by play_tm desc;";
				} else
				{
					sql = "select * from fs_history where media_type=" + c(type) + " and media_id=" + c(mediaID) + " order by play_tm desc;";
				}
			}

			cursor = super.b(sql);

			// An empty cursor makes moveToFirst return false, so no match gives an empty list.
			for (boolean ret = cursor.moveToFirst(); ret; ret = cursor.moveToNext())
			{
				FSDbHistoryEntity entity = new FSDbHistoryEntity();

				entity.setRecordID(cursor.getInt(cursor.getColumnIndex("record_id")));
				entity.setChannel(cursor.getString(cursor.getColumnIndex("channel")));
				entity.setType(cursor.getString(cursor.getColumnIndex("media_type")));
				entity.setMediaID(cursor.getString(cursor.getColumnIndex("media_id")));
				entity.setMediaName(cursor.getString(cursor.getColumnIndex("media_name")));

				entity.setEpisodeID(cursor.getString(cursor.getColumnIndex("episode_id")));
				entity.setEpisodeNum(cursor.getString(cursor.getColumnIndex("episode_num")));
				entity.setEpisodeName(cursor.getString(cursor.getColumnIndex("episode_name")));

				entity.setPoster(cursor.getString(cursor.getColumnIndex("poster")));
				entity.setStill(cursor.getString(cursor.getColumnIndex("still")));
				entity.setDirector(cursor.getString(cursor.getColumnIndex("director")));
				entity.setActor(cursor.getString(cursor.getColumnIndex("actor")));
				entity.setCategory(cursor.getString(cursor.getColumnIndex("category")));
				entity.setArea(cursor.getString(cursor.getColumnIndex("area")));

				entity.setReleaseDate(cursor.getString(cursor.getColumnIndex("release_date")));
				entity.setScore(cursor.getString(cursor.getColumnIndex("score")));
				entity.setAword(cursor.getString(cursor.getColumnIndex("aword")));

				// Progress columns are read as numbers: play_pos and media_time as int, play_tm as
				// long.
				entity.setPlayPos(cursor.getInt(cursor.getColumnIndex("play_pos")));
				entity.setMediaTime(cursor.getInt(cursor.getColumnIndex("media_time")));
				entity.setPlayTM(cursor.getLong(cursor.getColumnIndex("play_tm")));

				list.add(entity);
			}

			return list;

		} catch (Exception e)
		{
			throw new FSDbException(e.getMessage());

		} finally
		{
			// Close failures are ignored so they cannot hide the returned list or the exception
			// already thrown.
			try
			{
				if (cursor != null)
				{
					cursor.close();
				}

			} catch (Exception cusorException)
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
	public List<FSDbHistoryEntity> selectUncompleted() throws FSDbException
	{
		Cursor cursor = null;

		try
		{
			List<FSDbHistoryEntity> list = new ArrayList<FSDbHistoryEntity>();
			// updateMedia and updateVideo both set add_state to 1, so a row updated by either no
			// longer appears here. The identity and episode columns are copied, but pictures,
			// people and progress are not.
			String sql = "select * from fs_history where add_state=0;";

			cursor = super.b(sql);

			for (boolean ret = cursor.moveToFirst(); ret; ret = cursor.moveToNext())
			{
				FSDbHistoryEntity entity = new FSDbHistoryEntity();

				entity.setRecordID(cursor.getInt(cursor.getColumnIndex("record_id")));
				entity.setType(cursor.getString(cursor.getColumnIndex("media_type")));

				entity.setMediaID(cursor.getString(cursor.getColumnIndex("media_id")));
				entity.setMediaName(cursor.getString(cursor.getColumnIndex("media_name")));

				entity.setEpisodeID(cursor.getString(cursor.getColumnIndex("episode_id")));
				entity.setEpisodeNum(cursor.getString(cursor.getColumnIndex("episode_num")));
				entity.setEpisodeName(cursor.getString(cursor.getColumnIndex("episode_name")));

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
	 * 修改单剧剧集记录
	 * 
	 * @param mediaID 收藏的媒体号
	 * @param entity 实体类
	 * @throws FSDbException 数据库操作异常
	 */
	public void updateEpisode(String mediaID, FSDbHistoryEntity entity) throws FSDbException
	{
		try
		{
			// Moves series rows to another episode: the episode columns come from the entity, and
			// media_time and play_pos restart at 0. play_tm is taken from the entity rather than
			// the clock. add_state is left unchanged.
			String sql = "update fs_history set " + "episode_id=" + c(entity.getEpisodeID()) + "," + "episode_num="
					+ c(entity.getEpisodeNum()) + "," + "episode_name=" + c(entity.getEpisodeName()) + "," + "media_time=" + 0 + ","
					+ "play_pos=" + 0 + "," + "play_tm=" + entity.getPlayTM() + " where media_type='media'"
					+ " and " + "media_id=" + c(mediaID) + ";";

			super.a(sql);

		} catch (Exception e)
		{
			throw new FSDbException(e.getMessage());
		}
	}

	/**
	 * 修改单剧的基本记录
	 * 
	 * @param mediaID 收藏的媒体号
	 * @param entity 实体类
	 * @throws FSDbException 数据库操作异常
	 */
	public void updateMedia(String mediaID, FSDbHistoryEntity entity) throws FSDbException
	{
		try
		{
			// Refreshes the descriptive columns of the series rows for this media id and sets
			// add_state to 1. Episode columns and playback progress are left unchanged.
			String sql = "update fs_history set " + "channel=" + c(entity.getChannel()) + "," + "media_name=" + c(entity.getMediaName()) + ","
					+ "poster=" + c(entity.getPoster()) + "," + "still=" + c(entity.getStill()) + "," + "director=" + c(entity.getDirector())
					+ "," + "actor=" + c(entity.getActor()) + "," + "category=" + c(entity.getCategory()) + "," + "area=" + c(entity.getArea())
					+ "," + "release_date=" + c(entity.getReleaseDate()) + "," + "score=" + c(entity.getScore()) + "," + "aword="
					+ c(entity.getAword()) + "," + "add_state=" + 1 + " where media_type='media'" + " and "
					+ "media_id=" + c(mediaID) + ";";

			super.a(sql);

		} catch (Exception e)
		{
			throw new FSDbException(e.getMessage());
		}
	}

	/**
	 * 修改单独视频的基本记录
	 * 
	 * @param mediaID 收藏的媒体号
	 * @param entity 实体类
	 * @throws FSDbException 数据库操作异常
	 */
	public void updateVideo(String mediaID, FSDbHistoryEntity entity) throws FSDbException
	{
		try
		{
			// Writes the same columns as updateMedia but only to rows of type 'video'.
			String sql = "update fs_history set " + "channel=" + c(entity.getChannel()) + "," + "media_name=" + c(entity.getMediaName()) + ","
					+ "poster=" + c(entity.getPoster()) + "," + "still=" + c(entity.getStill()) + "," + "director=" + c(entity.getDirector())
					+ "," + "actor=" + c(entity.getActor()) + "," + "category=" + c(entity.getCategory()) + "," + "area=" + c(entity.getArea())
					+ "," + "release_date=" + c(entity.getReleaseDate()) + "," + "score=" + c(entity.getScore()) + "," + "aword="
					+ c(entity.getAword()) + "," + "add_state=" + 1 + " where media_type='video'" + " and "
					+ "media_id=" + c(mediaID) + ";";

			super.a(sql);

		} catch (Exception e)
		{
			throw new FSDbException(e.getMessage());
		}
	}

	/**
	 * 修改历史记录播放时间
	 * 
	 * @param mediaID 媒体号
	 * @param episodeNum 剧集号
	 * @param playPos 播放进度(秒)
	 * @param mediaTime 总时间
	 * @throws FSDbException 数据库操作异常
	 */
	public void update(String mediaID, String episodeNum, int playPos, int mediaTime) throws FSDbException
	{
		try
		{
			// play_pos and media_time are stored as given. play_tm becomes the current time in
			// whole seconds: 12345678 ms divided by 1000 gives 12345, with the remainder dropped
			// by long division. Only series rows for this media id and episode number change.
			String sql = "update fs_history set " + "play_pos=" + playPos + ", " + "media_time=" + mediaTime + ", " + "play_tm="
					+ (System.currentTimeMillis() / 1000) + " where " + "media_type='media'" + " and "
					+ "media_id=" + c(mediaID) + " and " + "episode_num=" + c(episodeNum) + ";";

			super.a(sql);

		} catch (Exception e)
		{
			throw new FSDbException(e.getMessage());
		}
	}

	/**
	 * 修改历史记录播放时间
	 * 
	 * @param mediaID 媒体号
	 * @param playPos 播放进度(秒)
	 * @param mediaTime 总时间
	 * @throws FSDbException 数据库操作异常
	 */
	public void update(String mediaID, int playPos, int mediaTime) throws FSDbException
	{
		try
		{
			// Video rows have no episode filter, so every 'video' row with this media id gets the
			// same position, length and play_tm in seconds.
			String sql = "update fs_history set " + "play_pos=" + playPos + ", " + "media_time=" + mediaTime + ", " + "play_tm="
					+ (System.currentTimeMillis() / 1000) + " where " + "media_type='video'" + " and "
					+ "media_id=" + c(mediaID) + ";";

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
			// Removes by the record_id that select and selectUncompleted copy into each entity.
			String sql = "delete from fs_history where record_id=" + recordID + ";";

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
			String sql = "select record_id from fs_history where media_type=" + c(type) + " and media_id=" + c(mediaID) + ";";

			cursor = super.b(sql);

			// Any non-zero count is true, so duplicate rows still report true; no match gives
			// false.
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
			// Deletes every history row without condition.
			String sql = "delete from fs_history;";

			super.a(sql);

		} catch (Exception e)
		{
			throw new FSDbException(e.getMessage());
		}
	}

	/**
	 * 删除全部早于playTM记录
	 * 
	 * @param playTM 播放时间
	 * @throws FSDbException 数据库操作异常
	 */
	public void clear(long playTM) throws FSDbException
	{
		try
		{
			// The comparison is strict: playTM 1000 deletes a row with play_tm 999 and keeps one
			// at 1000. The progress updates store seconds, so a cutoff for those rows must also be
			// in seconds.
			String sql = "delete from fs_history where play_tm<" + playTM + ";";

			super.a(sql);

		} catch (Exception e)
		{
			throw new FSDbException(e.getMessage());
		}
	}
}
