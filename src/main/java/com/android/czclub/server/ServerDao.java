/*
 * Calls the remote service through a Hessian proxy and answers through the listener with a result
 * map carrying ACCESS_DATA_STATE. ServerRequestCallback builds the proxy and reports setup
 * failures as C0004 or C0003. netLink checks connectivity, tries the call up to three times, and
 * reports success, C0001 after repeated failure, or C0002 when offline. When the exit flag is set,
 * netLink returns without any callback. All work, including the 500 ms pauses, runs on the calling
 * thread.
 */
package com.android.czclub.server;

import android.content.Context;

import com.caucho.hessian.client.HessianProxyFactory;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能：对后台处理类
 */
public class ServerDao {
    private Context context;
    // 退出控制
    private volatile boolean exit = false;

    public ServerDao(Context ctx) {
        this.context = ctx;
        exit = false;
    }

    /**
     * 休息
     *
     * @param mSecond
     */
    private void PauseSleep(int mSecond) {
        try {
            // An interrupt only ends this pause early; the interrupt status is not restored and
            // retrying continues.
            Thread.sleep(mSecond);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能：网络加载
     *
     * @param ulp
     * @param paraMap
     * @param mRequestListener
     */
    private void netLink(UserLogAPI ulp, final Map<String, Object> paraMap, final IServerDaoRequestListener mRequestListener) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        boolean isSuccess = true;
        if (Utility.checkNetwork(context)) {
            int errorNumber = 0;
            // If every call throws, there are three attempts with a 500 ms pause after each one,
            // about 1.5 s plus up to three read timeouts, and then C0001 is reported.
            for (int i = 0; i < 3 && !exit; i++) {
                try {
                    // 接口调用
                    resultMap = ulp.invokeService(paraMap);
                    isSuccess = true;
                    // Success leaves the loop before the pause, so a first-try success never
                    // sleeps.
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    errorNumber++;
                    isSuccess = false;
                }
                // 如果遇到服务器错误则休息一下再操作
                if (errorNumber > 3) {
                    break;
                }
                PauseSleep(500);
            }
            if (exit)
                return;

            // A null reply from the service becomes an empty map so the state entry can still be
            // added.
            if (resultMap == null) {
                resultMap = new HashMap<String, Object>();
            }

            if (isSuccess) {
                resultMap.put("ACCESS_DATA_STATE", IServerDaoRequestListener.STATE_SUCCESS);
                Logger.getLogger(String.valueOf(paraMap.get("JUDGEMETHOD"))).i("0---" + resultMap.toString());
                mRequestListener.serverDaoRequestListener(resultMap, String.valueOf(paraMap.get("JUDGEMETHOD")), IServerDaoRequestListener.STATE_SUCCESS);
            } else {
                // Failures are reported with a fresh map holding only the state, a description and
                // code C0001.
                resultMap = new HashMap<String, Object>();
                resultMap.put("ACCESS_DATA_STATE", IServerDaoRequestListener.STATE_FAIL);
                resultMap.put("ERRORDESTRIPTION", "网络异常");
                resultMap.put("ERRORCODE", "C0001");
                Logger.getLogger(String.valueOf(paraMap.get("JUDGEMETHOD"))).i("1---" + resultMap.toString());
                mRequestListener.serverDaoRequestListener(resultMap, String.valueOf(paraMap.get("JUDGEMETHOD")), IServerDaoRequestListener.STATE_FAIL);
            }
        } else {
            if (exit)
                return;

            resultMap = new HashMap<String, Object>();
            resultMap.put("ACCESS_DATA_STATE", IServerDaoRequestListener.STATE_NOT_CONNECTED);
            resultMap.put("ERRORDESTRIPTION", paraMap.get("JUDGEMETHOD") + ":网络未连接");
            resultMap.put("ERRORCODE", "C0002");
            Logger.getLogger(String.valueOf(paraMap.get("JUDGEMETHOD"))).i("2" + "---" + resultMap.toString());
            mRequestListener.serverDaoRequestListener(resultMap, String.valueOf(paraMap.get("JUDGEMETHOD")), IServerDaoRequestListener.STATE_NOT_CONNECTED);
        }
    }

    /**
     * 功能：Serverlet请求回调
     *
     * @param paraMap
     * @param mRequestListener
     */
    public void ServerRequestCallback(Map<String, Object> paraMap, IServerDaoRequestListener mRequestListener) {
        try {
            HessianProxyFactory factory = new HessianProxyFactory();
            factory.setDebug(false);
            // 访问超时 每隔5秒连接超时
            factory.setReadTimeout(5000);
            //远程URL连接
            String path = System.getProperty("czclub.server.url", "http://203.0.113.10/EshopServer/SoftWareServer");
            UserLogAPI userLogAPI = (UserLogAPI) factory.create(UserLogAPI.class, path, context.getClassLoader());
            netLink(userLogAPI, paraMap, mRequestListener);
        } catch (MalformedURLException e) {
            Map<String, Object> resultMap = new HashMap<String, Object>();
            resultMap.put("ACCESS_DATA_STATE", IServerDaoRequestListener.STATE_FAIL);
            resultMap.put("ERRORCODE", "C0004");
            resultMap.put("ERRORDESTRIPTION", paraMap.get("JUDGEMETHOD") + ":" + e.toString());
            Logger.getLogger(String.valueOf(paraMap.get("JUDGEMETHOD"))).i("1---" + resultMap.toString());
            mRequestListener.serverDaoRequestListener(resultMap, String.valueOf(paraMap.get("JUDGEMETHOD")), IServerDaoRequestListener.STATE_FAIL);
            e.printStackTrace();
        } catch (Exception e) {
            Map<String, Object> resultMap = new HashMap<String, Object>();
            resultMap.put("ACCESS_DATA_STATE", IServerDaoRequestListener.STATE_FAIL);
            resultMap.put("ERRORCODE", "C0003");
            resultMap.put("ERRORDESTRIPTION", paraMap.get("JUDGEMETHOD") + ":" + e.toString());
            Logger.getLogger(String.valueOf(paraMap.get("JUDGEMETHOD"))).i("1---" + resultMap.toString());
            mRequestListener.serverDaoRequestListener(resultMap, String.valueOf(paraMap.get("JUDGEMETHOD")), IServerDaoRequestListener.STATE_FAIL);
            e.printStackTrace();
        }
    }

}
