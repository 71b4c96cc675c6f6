/*
 * Holds one process-wide Volley RequestQueue, built lazily from the first Context passed in.
 */
package com.ixderia.ftsdk.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * HTTP请求队列
 *
 */
public class SGVolleyQueue {
	
	/**
	 * Volatile plus the locked second check keeps concurrent first calls from building two queues.
	 */
	private static volatile RequestQueue mQueue; 
	private SGVolleyQueue() {
	}
	
	public static  void init(Context context) {
		if (mQueue == null) {
			synchronized (SGVolleyQueue.class) {
				if (mQueue == null) {
					mQueue = Volley.newRequestQueue(context);
				}
			}
		}
	}
	
	public static RequestQueue getHttpQueue(Context context) {
		if (mQueue == null) {
			init(context);
		}
		return mQueue;
	}
}
