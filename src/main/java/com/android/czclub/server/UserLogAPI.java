/*
 * Remote service contract: one call sends a parameter map and returns a result map.
 */
package com.android.czclub.server;

import java.io.Serializable;
import java.util.Map;

public interface UserLogAPI extends Serializable {
	/**
	 * 封装的请求Servlet方法
	 *
	 * @param paraMap
	 * @return 返回获取结果Map
	 */
	Map<String, Object> invokeService(Map<String, Object> paraMap);
}
