/*
 * Locates and manages storage folders on an Android device. getSdFileDir uses external storage
 * when it is mounted and writable and the context's cache directory otherwise, builds a "tools"
 * subfolder path under that root and creates it if needed. It records which root it chose in a
 * field that isSdExitAndWriteable returns, so that getter means something only after getSdFileDir
 * has run. Other helpers delete a file tree on a background thread, find mount points by reading
 * shell command output, and work out free space from StatFs block counts.
 */
package com.dalvino.downloader.utilities;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SdUtils {
	/**
	 * Creates the shared instance on first use; holding the class lock stops two threads from each
	 * creating one on a simultaneous first call.
	 */
	public static SdUtils getInstance(){
		synchronized (SdUtils.class) {
			if(instance==null){
				instance=new SdUtils();
			}
		}
		return instance;
	}
	
	/**
	 * 判断手机系统中是否有SD卡
	 * @return true：有sd卡 false：无sd卡
	 */
	private boolean hasSdcard(){
		return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}
	
	//判断SD卡是否可写
	private boolean isSdcardCanWriteable(){
		// True for every state except read-only, including unmounted, so it is only meaningful
		// together with hasSdcard as in getSdFileDir.
		return !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);  
	}
	
	private static SdUtils instance;
	private String temp="tools";
	/**
	 * Written by each call to getSdFileDir and false until the first call.
	 */
	private boolean isSdExitAndWriteable;
	/**
	 * 获取sd中文件夹绝对路径，没有自动生成
	 * @param c 上下文，无可写SD卡时使用其缓存目录
	 * @param dirName 文件夹名字
	 * @return 文件夹，获取失败时为null
	 */
	public File getSdFileDir(Context c,String dirName){
		File filesDir=null;
		if(hasSdcard()&&isSdcardCanWriteable()){
			filesDir= Environment.getExternalStorageDirectory();
			isSdExitAndWriteable=true;
		}
		else{
			isSdExitAndWriteable=false;
			filesDir=c.getCacheDir();
		}
		if(filesDir!=null){
			// Example: with dirName "video" the result is <root>/tools/video, where root is
			// external storage or the cache directory.
			File file=new File(filesDir.getAbsolutePath()+File.separator+temp+File.separator+dirName);
			if(!file.exists()){
				// The result of mkdirs is not checked, so the returned File is handed back whether
				// or not creation succeeded.
				file.mkdirs();
			}
			return file;
		}
		return null;
	} 
	
	/**
	 * 判断sd是否存在和可写
	 * @return
	 */
	public boolean isSdExitAndWriteable(){
		return isSdExitAndWriteable;
	}
	
	/**
	 * Returns at once; deletion runs on a new thread and any exception there is swallowed, so the
	 * caller gets no signal of success or failure.
	 */
	public void deleteFileThread(final String path){
		if(path==null)
			return;
		new Thread(new Runnable() {
			
			public void run() {
				try {
					File file=new File(path);
					delete(file);
				} catch (Exception e) {
				
				}
					
				
			}
		}).start();
	}
	
	/**
	 * Depth-first: children go before their directory, because a non-empty directory cannot be
	 * deleted.
	 */
	private void delete(File file){
		if(file.isDirectory()){
			File[] files=file.listFiles();
			for (File file2 : files) {
				delete(file2);
			}
			file.delete();
		}
		else{
			file.delete();
		}
	}
	
	public static String getPhoneCardPath() {
		return Environment.getDataDirectory().getPath();
	}

	public static String getNormalSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * Looks in /proc/mounts for a line that mentions both sdcard and .android_secure, and takes
	 * that line's mount point without the /.android_secure suffix as the card root; if no line
	 * matches or reading fails, it returns the standard external storage path.
	 */
	public static String getSDCardPath() {
		Runtime runtime = Runtime.getRuntime(); // 获取当前运行环境，来执行命令
		Process proc = null; // 进程
		BufferedInputStream bis = null;
		BufferedReader is = null;
		try {
			String command = "cat /proc/mounts"; // 其中列出所有已载入文件系统的信息
			proc = runtime.exec(command); // 执行命令
			bis=new BufferedInputStream(proc.getInputStream());
			is = new BufferedReader(new InputStreamReader(bis));// 接收命令执行后的返回值
			String line;
			while ((line = is.readLine()) != null) {
				Log.i("CommonUtil:getSDCardPath", line);
				if (line.contains("sdcard") && line.contains(".android_secure")) {
					// Example: "/dev/block/vold/179:1 /mnt/sdcard/.android_secure vfat ro 0 0"
					// splits into six fields, and field 1 with the suffix removed gives
					// /mnt/sdcard.
					String[] strArray = line.split(" ");
					if (strArray != null && strArray.length >= 5) {
						String result = strArray[1].replace("/.android_secure",
								"");
						return result;
					}
				}
			}
			// Reached only when no line matched, since a match returns from inside the loop.
			if (proc.waitFor() != 0) {
				if (proc.exitValue() == 1)// 返回值为1时 ，说明命令执行失败
				{
					Log.e("CommonUtil:getSDCardPath", "命令执行失败!");
				}
			} 
		} catch (Exception e) {
			Log.e("CommonUtil:getSDCardPath", e.toString());
		}
		finally{
			if (bis != null) {
				try {
					bis.close();
					
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					
					e.printStackTrace();
				}
			}
		}

		return Environment.getExternalStorageDirectory().getPath();
	}
	/**
	 * Runs mount and collects the mount points of fat and fuse filesystems, one per line, skipping
	 * lines that contain secure or asec; fat entries get a leading '*' to mark them. Returns an
	 * empty string when nothing matches or reading fails.
	 */
	public String getSDCardPathEx() {
		String sddir = new String();
		Process process = null;
		try {
			Runtime runtime = Runtime.getRuntime(); // 获取当前运行环境，来执行命令
			process = runtime.exec("mount"); // 执行命令
			InputStream is = process.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line;
			while ((line = br.readLine()) != null) {

				if (line.contains("secure"))
					continue;
				if (line.contains("asec"))
					continue;

				if (line.contains("fat")) {// /mnt/sdcard/external_sd fat rw
					String columns[] = line.split(" ");
					if (columns != null && columns.length > 1) {
						String str = "*" + columns[1] + "\n";
						sddir = sddir.concat(str);
					}
				} else if (line.contains("fuse")) {// /mnt/sdcard/usbStorage
													// fuse
													// rw,nosuid,nodev,relatime,user_id=1000,group_id=1015,default_permissions,allow_other
					String columns[] = line.split(" ");
					if (columns != null && columns.length > 1) {
						String str = columns[1] + "\n";
						sddir = sddir.concat(str);
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				try {
					process.getInputStream().close();
					process.getErrorStream().close();
					process.getOutputStream().close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				process.destroy();
			}
		}
		return sddir;
	}
	
	/**
	 * Free bytes are block size times available blocks, returned as 0 when StatFs throws. Example:
	 * 4096-byte blocks with 1000 available give 4,096,000. Because blockSize is a long, the
	 * product is computed in long and large volumes do not overflow int.
	 */
	public  static long getAvailableSize(String path) {
		File token = null;
		StatFs statFs = null;
		long blockSize;
		int availblocks;
		try {
			token = new File(path);
			statFs = new StatFs(token.getPath());
			blockSize = statFs.getBlockSize();
			availblocks = statFs.getAvailableBlocks();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return blockSize * availblocks;
	}
	
}
