/*
 * Keeps per-episode download records in the fs_download table. Rows are addressed in two ways: by
 * record_id for path, state and deletion changes, and by the media_id, episode_num and
 * definition_code triple for existence checks and metadata updates. Every method builds its SQL as
 * text, sending writes to a(...) and queries to b(...), and rewraps any exception as FSDbException
 * with only the original message. The add_state column links insert, update and selectUncompleted:
 * rows with add_state 0 are listed as uncompleted until the full metadata update sets it to 1.
 */
package com.obrilor.video.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrilor.video.exception.FSDbException;

import java.util.ArrayList;
import java.util.List;

public class FSDownloadDao extends FSDao {

	public FSDownloadDao(SQLiteDatabase db) {
		super(db);
	}

	/**
	 * The column list and the values must stay aligned, twenty-four entries each, and record_id is
	 * not supplied here. Only file_size, download_state, add_state, update_tm and create_tm are
	 * appended as raw numbers; every other value goes through c(...).
	 */
	public void insert(FSDbDownloadEntity entity) throws FSDbException {
		try {
			StringBuilder builder = new StringBuilder();
			builder.append("insert into fs_download");
			builder.append("(infohash, channel, definition_code, definition_name, media_id, media_name, ");
			builder.append("episode_id, episode_num, episode_name, file_size, poster, still, director, actor, category, ");
			builder.append("area, release_date, ");
			builder.append("score, aword, ");
			builder.append("path, ");
			builder.append("download_state, ");
			builder.append("add_state, ");
			builder.append("update_tm, ");
			builder.append("create_tm)");
			builder.append(" values(");
			builder.append(c(entity.getInfohash()) + ",");
			builder.append(c(entity.getChannel()) + ",");
			builder.append(c(entity.getDefinitionCode()) + ",");
			builder.append(c(entity.getDefinitionName()) + ",");
			builder.append(c(entity.getMediaID()) + ",");
			builder.append(c(entity.getMediaName()) + ",");
			builder.append(c(entity.getEpisodeID()) + ",");
			builder.append(c(entity.getEpisodeNum()) + ",");
			builder.append(c(entity.getEpisodeName()) + ",");
			builder.append(entity.getFileSize() + ",");
			builder.append(c(entity.getPoster()) + ",");
			builder.append(c(entity.getStill()) + ",");
			builder.append(c(entity.getDirector()) + ",");
			builder.append(c(entity.getActor()) + ",");
			builder.append(c(entity.getCategory()) + ",");
			builder.append(c(entity.getArea()) + ",");
			builder.append(c(entity.getReleaseDate()) + ",");
			builder.append(c(entity.getScore()) + ",");
			builder.append(c(entity.getAword()) + ",");
			builder.append(c(entity.getPath()) + ",");
			builder.append(entity.getDownloadState() + ",");
			builder.append(entity.getAddState() + ",");
			builder.append(entity.getUpdateTM() + ",");
			builder.append(entity.getCreateTM() + ");");

			super.a(builder.toString());

		} catch (Exception e) {
			throw new FSDbException(e.getMessage());
		}
	}

	/**
	 * Replaces only the stored path of rows with this record_id.
	 */
	public void update(int recordID, String path) throws FSDbException {
		try {
			StringBuilder about = new StringBuilder();
			about.append("update fs_download");
			about.append(" set path=" + c(path));
			about.append(" where record_id=" + recordID + ";");

			super.a(about.toString());

		} catch (Exception ex) {
			throw new FSDbException(ex.getMessage());
		}
	}

	/**
	 * Overloaded by parameter type: an int second argument sets download_state, while a String
	 * second argument sets the path.
	 */
	public void update(int recordID, int downloadState) throws FSDbException {
		try {
			StringBuilder about = new StringBuilder();
			about.append("update fs_download");
			about.append(" set download_state=" + downloadState);
			about.append(" where record_id=" + recordID + ";");

			super.a(about.toString());

		} catch (Exception ex) {
			throw new FSDbException(ex.getMessage());
		}
	}

	/**
	 * Refreshes only infohash, file_size and update_tm for every row matching the media, episode
	 * and definition triple. add_state and the descriptive metadata are left untouched.
	 */
	public void update1(String mediaId, String episodeNum,
			String definitionCode, FSDbDownloadEntity entity)
			throws FSDbException {
		try {
			StringBuilder about = new StringBuilder();

			about.append("infohash=" + c(entity.getInfohash()) + ",");

			about.append("file_size=" + entity.getFileSize() + ",");

			about.append("update_tm=" + entity.getUpdateTM());

			StringBuilder builder = new StringBuilder();
			builder.append(" where media_id=" + c(mediaId));
			builder.append(" and episode_num=" + c(episodeNum));
			builder.append(" and definition_code=" + c(definitionCode));
			builder.append(";");

			// Joins the set clause and the where clause into "update fs_download set infohash=...,
			// file_size=..., update_tm=... where media_id=... and episode_num=... and
			// definition_code=...;".
			super.a("update fs_download set " + about.toString()
					+ builder.toString());

		} catch (Exception ex) {
			throw new FSDbException(ex.getMessage());
		}
	}

	/**
	 * Overwrites the descriptive metadata for rows matching the triple and fixes add_state at 1,
	 * so those rows stop appearing in selectUncompleted. infohash, file_size, path and
	 * download_state are not touched.
	 */
	public void update(String mediaID, String episodeNum,
			String definitionCode, FSDbDownloadEntity entity)
			throws FSDbException {
		try {

			StringBuilder about = new StringBuilder();

			about.append("channel=" + c(entity.getChannel()) + ",");

			about.append("media_name=" + c(entity.getMediaName()) + ",");

			about.append("poster=" + c(entity.getPoster()) + ",");

			about.append("still=" + c(entity.getStill()) + ",");

			about.append("director=" + c(entity.getDirector()) + ",");

			about.append("actor=" + c(entity.getActor()) + ",");

			about.append("category=" + c(entity.getCategory()) + ",");

			about.append("area=" + c(entity.getArea()) + ",");

			about.append("release_date=" + c(entity.getReleaseDate()) + ",");

			about.append("score=" + c(entity.getScore()) + ",");

			about.append("aword=" + c(entity.getAword()) + ",");

			about.append("add_state=1,");

			// This is the last entry of the set clause, so it has no trailing comma; a new column
			// added after it would need one.
			about.append("update_tm=" + entity.getUpdateTM());

			StringBuilder builder = new StringBuilder();
			builder.append(" where media_id=" + c(mediaID));
			builder.append(" and episode_num=" + c(episodeNum));
			builder.append(" and definition_code=" + c(definitionCode));
			builder.append(";");

			super.a("update fs_download set " + about.toString()
					+ builder.toString());

		} catch (Exception ex) {
			throw new FSDbException(ex.getMessage());
		}
	}

	public List<FSDbDownloadEntity> select() throws FSDbException {
		return select(null);
	}

	/**
	 * A null mediaID lists every row; any other value lists only that media's rows. Both queries
	 * order by create_tm ascending, so the oldest record comes first.
	 */
	public List<FSDbDownloadEntity> select(String mediaID) throws FSDbException {
		List<FSDbDownloadEntity> entities = null;

		Cursor c = null;

		try {
			entities = new ArrayList<FSDbDownloadEntity>();

			if (mediaID != null) {
				StringBuilder builder = new StringBuilder();
				builder.append("select * from fs_download");
				builder.append(" where media_id=" + c(mediaID));
				builder.append(" order by create_tm asc;");

				c = super.b(builder.toString());

			} else {
				c = super.b("select * from fs_download"
						+ " order by create_tm asc" + ";");
			}

			// An empty result makes moveToFirst return false, so the list stays empty rather than
			// null.
			for (boolean b = c.moveToFirst(); b; b = c.moveToNext()) {

				FSDbDownloadEntity entity = new FSDbDownloadEntity();

				entity.setRecordID(c.getInt(c.getColumnIndex("record_id")));

				entity.setInfohash(c.getString(c.getColumnIndex("infohash")));

				entity.setChannel(c.getString(c.getColumnIndex("channel")));

				entity.setDefinitionCode(c.getString(c
						.getColumnIndex("definition_code")));

				entity.setDefinitionName(c.getString(c
						.getColumnIndex("definition_name")));

				entity.setMediaID(c.getString(c.getColumnIndex("media_id")));

				entity.setMediaName(c.getString(c.getColumnIndex("media_name")));

				entity.setEpisodeID(c.getString(c.getColumnIndex("episode_id")));

				entity.setEpisodeNum(c.getString(c
						.getColumnIndex("episode_num")));

				entity.setEpisodeName(c.getString(c
						.getColumnIndex("episode_name")));

				// file_size, update_tm and create_tm are read as long, while record_id,
				// download_state and add_state are read as int.
				entity.setFileSize(c.getLong(c.getColumnIndex("file_size")));

				entity.setPoster(c.getString(c.getColumnIndex("poster")));

				entity.setStill(c.getString(c.getColumnIndex("still")));

				entity.setDirector(c.getString(c.getColumnIndex("director")));

				entity.setActor(c.getString(c.getColumnIndex("actor")));

				entity.setCategory(c.getString(c.getColumnIndex("category")));

				entity.setArea(c.getString(c.getColumnIndex("area")));

				entity.setReleaseDate(c.getString(c
						.getColumnIndex("release_date")));

				entity.setScore(c.getString(c.getColumnIndex("score")));

				entity.setAword(c.getString(c.getColumnIndex("aword")));

				entity.setPath(c.getString(c.getColumnIndex("path")));

				entity.setDownloadState(c.getInt(c
						.getColumnIndex("download_state")));

				entity.setAddState(c.getInt(c.getColumnIndex("add_state")));

				entity.setUpdateTM(c.getLong(c.getColumnIndex("update_tm")));

				entity.setCreateTM(c.getLong(c.getColumnIndex("create_tm")));

				entities.add(entity);
			}

		} catch (Exception ex) {
			throw new FSDbException(ex.getMessage());

		} finally {
			// Closing in finally releases the cursor on both the normal and the exception path. A
			// failure while closing is ignored so it cannot replace the FSDbException.
			if (c != null) {
				try {
					c.close();
				} catch (Exception ex) {
				}
			}
		}

		return entities;
	}

	/**
	 * Lists rows whose add_state is 0 and fills only the record id, definition, media and episode
	 * fields. Channel, path, sizes, states and times are left unset on these entities.
	 */
	public List<FSDbDownloadEntity> selectUncompleted() throws FSDbException {
		List<FSDbDownloadEntity> downloadList = null;

		Cursor c = null;

		try {
			downloadList = new ArrayList<FSDbDownloadEntity>();

			c = super.b("select * from fs_download where add_state=0;");

			for (boolean b = c.moveToFirst(); b; b = c.moveToNext()) {

				FSDbDownloadEntity entity = new FSDbDownloadEntity();

				entity.setRecordID(c.getInt(c.getColumnIndex("record_id")));
				entity.setDefinitionCode(c.getString(c
						.getColumnIndex("definition_code")));
				entity.setDefinitionName(c.getString(c
						.getColumnIndex("definition_name")));
				entity.setMediaID(c.getString(c.getColumnIndex("media_id")));
				entity.setMediaName(c.getString(c.getColumnIndex("media_name")));
				entity.setEpisodeID(c.getString(c.getColumnIndex("episode_id")));
				entity.setEpisodeNum(c.getString(c
						.getColumnIndex("episode_num")));
				entity.setEpisodeName(c.getString(c
						.getColumnIndex("episode_name")));

				downloadList.add(entity);
			}

		} catch (Exception ex) {
			throw new FSDbException(ex.getMessage());

		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception ex) {
				}
			}
		}

		return downloadList;
	}

	/**
	 * True when at least one row matches all three of media, episode number and definition, so
	 * duplicate rows still give true.
	 */
	public boolean exist(String mediaID, String episodeNum,
			String definitionCode) throws FSDbException {
		boolean ret = false;

		Cursor c = null;

		try {

			StringBuilder builder = new StringBuilder();
			builder.append("select record_id from fs_download");
			builder.append(" where media_id=" + c(mediaID));
			builder.append(" and episode_num=" + c(episodeNum));
			builder.append(" and definition_code=" + c(definitionCode) + ";");

			c = super.b(builder.toString());

			if (c.getCount() != 0) {
				ret = true;
			}

			c.close();

		} catch (Exception ex) {
			throw new FSDbException(ex.getMessage());

		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception ex) {
				}
			}
		}

		return ret;
	}

	/**
	 * Removes rows with this record_id.
	 */
	public void delete(int recordID) throws FSDbException {
		try {
			StringBuilder builder = new StringBuilder();
			builder.append("delete from fs_download");
			builder.append(" where record_id=" + recordID + ";");

			super.a(builder.toString());

		} catch (Exception ex) {
			throw new FSDbException(ex.getMessage());
		}
	}

	/**
	 * Deletes every row in fs_download but keeps the table itself.
	 */
	public void clear() throws FSDbException {
		try {
			super.a("delete from fs_download;");

		} catch (Exception ex) {
			throw new FSDbException(ex.getMessage());
		}
	}
}
