/*
 * Keeps one shared instance that runs each image request as a LoadImageTask on a fixed two-thread
 * pool, so at most two loads run at once.
 */
package com.obrilor.video.util;

import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageUtil {//单例模式,唯一对象且自己创建
	private static ImageUtil instance = new ImageUtil();
	ExecutorService threadPool =Executors.newFixedThreadPool(2);
	public static ImageUtil getInstance(){
		return instance;
	}
	
	private ImageUtil(){//构造方法└(^o^)┘
		
	}
	/**
	 * 异步请求图片
	 * @param imgv 显示图片的imageView
	 * @param url 请求网址
	 */
	public void requestImage(ImageView imgv,String url){
		// Using executeOnExecutor with this pool lets two requests run in parallel rather than one
		// at a time on AsyncTask's default executor.
		new LoadImageTask(imgv).executeOnExecutor(threadPool,url);
	}
}
