/*
 * Turns a server result map and its request state into one Handler message. builder stores the
 * map, state and Handler in this object and obtains a Message. The returned child tests candidate
 * codes in the order its addArguments calls are made, and the first match sets the message's what.
 * build then applies a fallback if nothing matched, attaches the map and sends, so it must come
 * last and run only once per builder.
 */
package com.android.czclub.server;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

/**
 * Servlet请求结果统一回调处理类
 */

public class SCallBackUtil {
    public static SCallBackUtil instance;
    //回调参数MAP
    private Map<String, Object> mapsub = null;
    //请求返回状态 int
    private int state;
    private Message msg;
    //Handler对象
    private Handler mHandler;
    //子类实例
    private SCallBackUtil_Child sCallBackUtil_child;

    /**
     * 创建新的实例
     *
     * @return SCallBackUtil
     */
    public static SCallBackUtil getInstance() {
        // Each call makes a new object, so requests running at the same time do not share the
        // state held in these fields.
        return new SCallBackUtil();
    }

    /**
     * 进行回调数据基本处理，构建构造回调参数
     *
     * @param mapsub    Map对象
     * @param state     int,请求返回状态
     * @param mHandler  Handler对象
     * @param returnCon int,请求返回时不成功时，执行Handler发消息的条件
     * @return 构建的SCallBackUtil_Child对象
     */
    public SCallBackUtil_Child builder(Map<String, Object> mapsub, int state, Handler mHandler, int returnCon) {
        sCallBackUtil_child = new SCallBackUtil_Child();
        this.mHandler = mHandler;
        this.state = state;
        this.mapsub = mapsub;
        msg = mHandler.obtainMessage();
        if (state == IServerDaoRequestListener.STATE_FAIL || state == IServerDaoRequestListener.STATE_NOT_CONNECTED) {
            msg.what = returnCon;
        }
        return sCallBackUtil_child;
    }

    /**
     * 关联SCallBackUtil的子类，
     * 构造回调参数，构建Handler发消息的条件，如果当前方法不满足条件不被执行，则执行下级条件
     */
    public class SCallBackUtil_Child {
        /**
         * Set by the first matching condition; later matches are ignored, so the earliest added
         * condition wins and build keeps its fallback out.
         */
        boolean isBreak = false;

        /***
         * 构造回调参数，构建Handler回调条件
         *
         * @param Con_0000 ERRORCODE为"0000"时，Handler发送的消息
         * @return SCallBackUtil_Child,返回自身
         */
        public SCallBackUtil_Child addArguments(int Con_0000) {
            // Failed or unconnected results skip matching entirely, so only the fallback in build
            // sets what for them.
            if (state != IServerDaoRequestListener.STATE_FAIL && state != IServerDaoRequestListener.STATE_NOT_CONNECTED) {
                Object errorcode = mapsub.get("ERRORCODE");
                // Calling equals on the literal turns a missing or non-String ERRORCODE into a
                // plain mismatch rather than an exception.
                if ("0000".equals(errorcode) && !isBreak) {
                    msg.what = Con_0000;
                    isBreak = true;
                }
            }
            return this;
        }

        /***
         * 构造回调参数，构建Handler回调条件
         *
         * @param Code   条件—ERRORCODE的类型取值
         * @param Con_01 ERRORCODE==Code时，Handler发送的消息
         * @return SCallBackUtil_Child,返回自身
         */
        public SCallBackUtil_Child addArguments(String Code, int Con_01) {
            if (state != IServerDaoRequestListener.STATE_FAIL && state != IServerDaoRequestListener.STATE_NOT_CONNECTED) {
                Object errorcode = mapsub.get("ERRORCODE");
                // Code must not be null, since equals is called on it.
                if (Code.equals(errorcode) && !isBreak) {
                    msg.what = Con_01;
                    isBreak = true;
                }
            }
            return this;
        }

        /***
         * 构造回调参数，构建Handler回调条件
         *
         * @param errorCodeCon     取值条件
         * @param callBackUtilCode mapsub中的key
         * @param con              mapsub中callBackUtilCode的值==errorCodeCon时，Handler发送的消息
         */
        public SCallBackUtil_Child addArguments(String errorCodeCon, String callBackUtilCode, int con) {
            if (state != IServerDaoRequestListener.STATE_FAIL && state != IServerDaoRequestListener.STATE_NOT_CONNECTED) {
                // Same test on a caller-chosen key: with mapsub {"TYPE":"2"}, addArguments("2",
                // "TYPE", 7) sets what to 7.
                Object errorcode = mapsub.get(callBackUtilCode);
                if (errorCodeCon.equals(errorcode) && !isBreak) {
                    msg.what = con;
                    isBreak = true;
                }
            }
            return this;
        }

        /***
         * 上条件均未满足，执行此条件发生Handler消息
         * @param fila Handler发生的消息
         */
        public void build(int fila) {
            // For a successful request with ERRORCODE "C0001", addArguments(10),
            // addArguments("C0001", 11), build(12) gives what 11; with ERRORCODE "9999" it gives
            // 12.
            if (!isBreak) {
                msg.what = fila;
            }
            msg.obj = mapsub;
            mHandler.sendMessage(msg);
        }
    }
}
