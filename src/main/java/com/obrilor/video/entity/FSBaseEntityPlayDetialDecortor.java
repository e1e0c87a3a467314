/*
 * Extends FSBaseEntity.PlayDetial so the inherited infohashDigest holds a digest of infohash plus
 * file name, while the raw infohash is kept in fInfoHash.
 */
package com.obrilor.video.entity;

import com.obrilor.video.util.FSDigest;

public class FSBaseEntityPlayDetialDecortor extends FSBaseEntity.PlayDetial {
	private String fInfoHash;

	public FSBaseEntityPlayDetialDecortor() {
		
	}
	
	public FSBaseEntityPlayDetialDecortor(FSBaseEntity.PlayDetial playdetial) {
		try {
			// setFilename must run before setInfohash because the digest reads getFilename(); a
			// failure is printed and leaves a partly copied object.
			setCodec(playdetial.getCodec());
			setFilename(playdetial.getFilename());
			setFilesize(playdetial.getFilesize());
			setInfohash(playdetial.getInfohash());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setInfohash(String infohash) {
		// 父类保存的是infohash与文件名拼接后的sha1
		infohashDigest = FSDigest.sha1(infohash + getFilename());
		fInfoHash = infohash;
	}
	
	public String getfInfoHash() {
		return fInfoHash;
	}
	
}
