package com.android.czclub.base;

/**
 * Screen contract used by presenters. BaseFragment maps it onto its loading, error and empty
 * panels.
 */
public interface BaseView {

    /**
     * 加载进度+视图
     */
    void showProgress();

    /**
     * 隐藏加载进度
     */
    void hideProgress();


    /**
     *  只有进度的加载
     * @param msg
     */
    void showDialogProgress(String msg);
    void hideDialogProgress();

    /**用于显示错误刷新窗口
     */
    public void refreshMethod();

    /**
     * 用于显示错误信息，例如网络错误，请求错误，相关数据错误等
     * @param showStr
     */
    public void showErrorMessage(String showStr);

    /**
     * 操作返回消息的结果
     */
    void showMessage(String err);

    /**
     * 关闭页面
     */
    void close();
}
