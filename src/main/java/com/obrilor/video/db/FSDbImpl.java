/*
 * Hands out data access objects by kind, each built over the writable database of one FSDbObrilor
 * created in init. init must run before open, and destroy closes that shared instance.
 */
package com.obrilor.video.db;

import android.content.Context;

public class FSDbImpl extends FSDb {
	// ObriLor database
	private FSDbObrilor dbObrilor = null;

	@Override
	public void init(Context context) {
		dbObrilor = new FSDbObrilor(context);
	}

	@Override
	public FSDao open(FSDao.Dao dao) {
		// Each call builds a new DAO; an enum value without a case here returns null.
		FSDao instance = null;

		switch (dao) {
		case PUSH:
			instance = new FSPushDao(dbObrilor.getWritableDatabase());
			break;

		case DOWNLOAD:
			instance = new FSDownloadDao(dbObrilor.getWritableDatabase());
			break;

		case FAVORITE:
			instance = new FSFavoriteDao(dbObrilor.getWritableDatabase());
			break;

		case HISTORY:
			instance = new FSHistoryDao(dbObrilor.getWritableDatabase());
			break;

		case APP_DOWNLOAD:
			instance = new FSAppDownloadDao(dbObrilor.getWritableDatabase());
			break;

		case COOKIE:
			instance = new FSCookieDao(dbObrilor.getWritableDatabase());
			break;

		case LOCAL_VIDEO:
			instance = new FSLocalVideoDao(dbObrilor.getWritableDatabase());
			break;
		}

		return instance;
	}

	@Override
	public void destroy() {
		if (dbObrilor != null) {
			dbObrilor.close();
		}
	}
}
