/*
 * Persists app download records in the fs_appdownload table, keyed by one composite string made
 * from an id, an underscore and a version. Each method builds its SQL statement as text, sending
 * writes to a(...) and queries to b(...) from the parent class. Any exception is rethrown as
 * FSDbException carrying only the original message. Insert, exist, delete and every update rebuild
 * the same id_version key, so callers address a row by the id and version pair they inserted, and
 * select splits that key back apart.
 */
package com.obrilor.video.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrilor.video.exception.FSDbException;

import java.util.ArrayList;
import java.util.List;

public class FSAppDownloadDao extends FSDao {

	public FSAppDownloadDao(SQLiteDatabase db) {
		super(db);
	}

	/**
	 * Size and state are appended as raw numbers while every text value goes through c(...); the
	 * column list and the values must stay aligned, ten entries each.
	 */
	public void insert(FSDbAppDownloadEntity entity) throws FSDbException {
		try {
			StringBuilder builder = new StringBuilder();
			builder.append("insert into fs_appdownload");
			builder.append("(key, name, icon_url, download_url, md5, size, state, path, package_name, detail_url)");
			builder.append(" values(");
			// The key joins id and version, so id "42" and version "1.3" give "42_1.3".
			builder.append(c(entity.getId() + "_" + entity.getVersion()) + ",");
			builder.append(c(entity.getName()) + ",");
			builder.append(c(entity.getIconURL()) + ",");
			builder.append(c(entity.getDownloadURL()) + ",");
			builder.append(c(entity.getMD5()) + ",");
			builder.append(entity.getSize() + ",");
			builder.append(entity.getState() + ",");
			builder.append(c(entity.getPath()) + ",");
			builder.append(c(entity.getPackageName()) + ",");
			builder.append(c(entity.getDetailUrl()) + ");");

			super.a(builder.toString());

		} catch (Exception e) {
			throw new FSDbException(e.getMessage());
		}
	}

	/**
	 * True when at least one row carries the id_version key. The cursor is closed in finally on
	 * both the success and the failure path, and an error while closing is ignored.
	 */
	public boolean exist(String id, String version) throws FSDbException {
		boolean ret = false;

		Cursor c = null;

		try {

			StringBuilder builder = new StringBuilder();
			builder.append("select key from fs_appdownload");
			builder.append(" where key=" + c(id + "_" + version) + ";");

			c = super.b(builder.toString());

			if (c.getCount() != 0) {
				ret = true;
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

		return ret;
	}

	public void delete(String id, String version) throws FSDbException {
		try {
			StringBuilder builder = new StringBuilder();
			builder.append("delete from fs_appdownload");
			builder.append(" where key=" + c(id + "_" + version) + ";");

			super.a(builder.toString());

		} catch (Exception e) {
			throw new FSDbException(e.getMessage());
		}
	}

	/**
	 * Only the state column of the matching key changes; every other field keeps the value it was
	 * inserted with.
	 */
	public void updateState(String id, String version, int state) throws FSDbException {
		try {

			StringBuilder builder = new StringBuilder();
			builder.append("update fs_appdownload");
			builder.append(" set state=" + state);
			builder.append(" where key=" + c(id + "_" + version) + ";");

			super.a(builder.toString());

		} catch (Exception e) {
			throw new FSDbException(e.getMessage());
		}
	}

	public void updatePackageName(String id, String version,
			String packageName) throws FSDbException {
		try {

			StringBuilder builder = new StringBuilder();
			builder.append("update fs_appdownload");
			builder.append(" set package_name=" + c(packageName));
			builder.append(" where key=" + c(id + "_" + version) + ";");

			super.a(builder.toString());

		} catch (Exception e) {
			throw new FSDbException(e.getMessage());
		}
	}

	public void updateAppSize(String id, String version,
			int size) throws FSDbException {
		try {

			StringBuilder builder = new StringBuilder();
			builder.append("update fs_appdownload");
			builder.append(" set size=" + size);
			builder.append(" where key=" + c(id + "_" + version) + ";");

			super.a(builder.toString());

		} catch (Exception e) {
			throw new FSDbException(e.getMessage());
		}
	}

	/**
	 * Returns a new list, empty when the table has no rows; it is not null on return because any
	 * failure throws instead.
	 */
	public List<FSDbAppDownloadEntity> select() throws FSDbException {
		List<FSDbAppDownloadEntity> downloadList = null;

		Cursor c = null;

		try {
			downloadList = new ArrayList<FSDbAppDownloadEntity>();

			c = super.b("select * from fs_appdownload;");

			for (boolean b = c.moveToFirst(); b; b = c.moveToNext()) {

				FSDbAppDownloadEntity entity = new FSDbAppDownloadEntity();

				// key is stored as "<id>_<version>"
				String composite = c.getString(c.getColumnIndex("key"));
				// Splits at the first underscore: "42_1.3" yields id "42" and version "1.3", while
				// "a_b_2" yields id "a" and version "b_2". A key with no underscore causes that
				// row to be skipped entirely.
				int index = composite.indexOf("_");
				if (index < 0) {
					continue;

				} else {
					String id = composite.substring(0, index);
					String version = composite.substring(index + 1);
					entity.setId(id);
					entity.setVersion(version);
				}

				entity.setName(c.getString(c.getColumnIndex("name")));
				entity.setIconURL(c.getString(c.getColumnIndex("icon_url")));
				entity.setDownloadURL(c.getString(c
						.getColumnIndex("download_url")));
				entity.setMD5(c.getString(c.getColumnIndex("md5")));
				entity.setSize(c.getInt(c.getColumnIndex("size")));
				entity.setState(c.getInt(c.getColumnIndex("state")));
				entity.setPath(c.getString(c.getColumnIndex("path")));
				entity.setPackageName(c.getString(c
						.getColumnIndex("package_name")));
				entity.setDetailUrl(c.getString(c
						.getColumnIndex("detail_url")));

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

}
