/*
 * Receives a request's result map, the JUDGEMETHOD code it answers, and one of the three state
 * constants below.
 */
package com.android.czclub.server;

import java.util.Map;

public interface IServerDaoRequestListener {
	/**
	 * 请求成功
	 */
	public int STATE_SUCCESS = 0;
	/**
	 * 请求失败
	 */
	public int STATE_FAIL = 1;
	/**
	 * 网络未连接
	 */
	public int STATE_NOT_CONNECTED = 2;

	public void serverDaoRequestListener(Map<String, Object> map, String judageCode, int state);
}
