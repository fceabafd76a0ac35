/*
 * Base fragment that wraps a content view in a FrameLayout together with an inflated overlay, then
 * switches between four states: loading, content shown, refresh prompt and empty message.
 * setProgrssLayout must run first, after onAttach has stored the activity and after inflater has
 * been set. Until then the overlay fields are null and each state method skips them. The main
 * content view is found again through the tag on progress_container. Most BaseView methods
 * delegate to these state methods, and a click on the refresh area goes through refreshMethod,
 * which by default re-enters the loading state.
 */
package com.android.czclub.base;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.zhl.library.util.Utility;

public class BaseFragment extends Fragment implements BaseView {
    /**
     * Host activity stored by onAttach. setProgress uses it as the FrameLayout's context and
     * close() finishes it, so both need the fragment attached first.
     */
    protected Activity activity;
    protected boolean isPrepared;
    /**
     * Root of the inflated overlay. Once it is non-null the wrapping in setProgress has happened,
     * and later calls return early.
     */
    protected View progress;
    protected View refresh_llayout;//添加刷新布局
    protected LinearLayout progress_container;//添加加载进度条布局
    protected TextView progress_empty;//添加空布局
    /**
     * Made visible only by the setResfreshBtn methods; every other state method hides it.
     */
    protected RelativeLayout content_container;

    protected ImageView empty_img;//错误的布局
    protected TextView empty_text;
    protected TextView empty_btn;

    /**
     * Never assigned in this class, so a subclass must set it before setProgrssLayout. Otherwise
     * no overlay is inflated and all overlay fields stay null.
     */
    protected LayoutInflater inflater;

    //绑定activity
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    //替换mainView，添加错误刷新布局以及加载动画布局
    private void setProgress(View maincontain) {
        // Wrapping again would nest another FrameLayout and add a second overlay, so once the
        // overlay exists the call does nothing.
        if (progress != null) {
            return;
        }
        Log.i("INFO", "setProgress");
        // Params and position are read before removal so the FrameLayout can take the main view's
        // exact slot. The cast and indexOfChild need maincontain to already have a ViewGroup
        // parent.
        final ViewGroup.LayoutParams params = maincontain.getLayoutParams();
        final ViewParent parent = maincontain.getParent();
        FrameLayout frameLayout = new FrameLayout(activity);
        ViewGroup finalParent = (ViewGroup) parent;
        final int index = finalParent.indexOfChild(maincontain);
        // A view that still has a parent cannot be added to another ViewGroup, so it is removed
        // first. Example: a main view at index 2 of a LinearLayout; the FrameLayout goes in at
        // index 2 with the same params, and the main view becomes its first child.
        finalParent.removeView(maincontain);
        finalParent.addView(frameLayout, index, params);
        frameLayout.addView(maincontain);
        if (inflater != null) {
            // Inflated without a root, then added to the frame after the main view, so it draws on
            // top of it.
            progress = inflater.inflate(R.layout.fragment_progress, null);
            progress_container = (LinearLayout) progress.findViewById(R.id.progress_container);
            content_container = (RelativeLayout) progress.findViewById(R.id.content_container);
            progress_empty=(TextView) progress.findViewById(R.id.progress_empty);
            refresh_llayout = progress.findViewById(R.id.refresh_llayout);
            empty_text=(TextView)progress.findViewById(R.id.empty_text);
            empty_btn=(TextView)progress.findViewById(R.id.empty_btn);
            empty_img=(ImageView) progress.findViewById(R.id.empty_img);
            frameLayout.addView(progress);
            // The tag is the only link back to the main view; endProgress and showEmpty() read it
            // to show or hide the content.
            progress_container.setTag(maincontain);
            // The content starts hidden; the overlay parts keep whatever visibility the layout
            // file gives them.
            maincontain.setVisibility(View.GONE);
        }
        finalParent.invalidate();
    }

    //开启加载进度
    protected void startProgress() {
        if (progress_container != null) {
            progress_container.setVisibility(View.VISIBLE);
        }
        if (content_container != null) {
            content_container.setVisibility(View.GONE);
        }
        if(progress_empty!=null){
            this.progress_empty.setVisibility(View.GONE);
        }
    }

    //结束加载进度
    protected void endProgress() {
        // Content state: brings the main view back through the tag and hides every overlay part.
        // It relies on setProgress having set that tag.
        if (progress_container != null) {
            View mainview = (View) progress_container.getTag();
            mainview.setVisibility(View.VISIBLE);
            progress_container.setVisibility(View.GONE);
        }
        if (content_container != null) {
            content_container.setVisibility(View.GONE);
        }
        if(progress_empty!=null){
            this.progress_empty.setVisibility(View.GONE);
        }
    }

    //显示刷新布局
    protected void setResfreshBtn() {
        // Refresh state that keeps the prompt's current image and texts; the main view's
        // visibility is not touched.
        if (progress_container != null) {
            progress_container.setVisibility(View.GONE);
        }
        if (content_container != null) {
            content_container.setVisibility(View.VISIBLE);
        }
        if(progress_empty!=null){
            this.progress_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Same refresh state, but it fills the prompt first. Example: (img, "Load failed", "Retry")
     * sets the image and text and shows a button labelled Retry. When
     * Utility.isEmptyOrNull(btnStr) is true the button is hidden and keeps its old text.
     */
    protected void setResfreshBtn(int resid,String contentStr,String btnStr) {
        if (progress_container != null) {
            progress_container.setVisibility(View.GONE);
        }
        if (content_container != null) {
            content_container.setVisibility(View.VISIBLE);
        }
        if(progress_empty!=null){
            this.progress_empty.setVisibility(View.GONE);
        }
        if(empty_img!=null){
            empty_img.setImageResource(resid);
        }
        if(empty_text!=null){
            empty_text.setText(contentStr);
        }
        if(Utility.isEmptyOrNull(btnStr)){
            if(empty_btn!=null){
                empty_btn.setVisibility(View.GONE);
            }
        }else{
            if(empty_btn!=null){
                empty_btn.setText(btnStr);
                empty_btn.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Entry point for subclasses: wraps maincontain and wires the refresh area to refreshMethod. A
     * null view is only logged. Without an inflated overlay, refresh_llayout is null and no
     * listener is set. A repeat call only replaces the click listener.
     */
    protected void setProgrssLayout(View maincontain) {
        if (maincontain == null) {
            Log.i("INFO", "maincontain is null");
            return;
        }
        setProgress(maincontain);
        if (refresh_llayout == null) {
            return;
        }

        refresh_llayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridable method, so a subclass decides what a retry does.
                refreshMethod();
            }
        });
    }

    //显示一个空布局，提示无数据
    protected void showEmpty() {
        // Empty state that also hides the content. The text shown is whatever progress_empty
        // already holds.
        if (progress_container != null) {
            progress_container.setVisibility(View.GONE);
            View mainview = (View) progress_container.getTag();
            mainview.setVisibility(View.GONE);
        }
        if (content_container != null) {
            content_container.setVisibility(View.GONE);
        }
        if(progress_empty!=null){
            progress_empty.setVisibility(View.VISIBLE);
        }
    }

    //显示空布局，指定显示文字，比如”发生未知错误“
    protected void showEmpty(String showStr) {
        // Unlike showEmpty(), it leaves the main view's visibility alone and replaces the empty
        // text. showErrorMessage reaches the screen through this method.
        if (progress_container != null) {
            progress_container.setVisibility(View.GONE);
        }
        if (content_container != null) {
            content_container.setVisibility(View.GONE);
        }
        if(progress_empty!=null){
            progress_empty.setVisibility(View.VISIBLE);
            progress_empty.setText(showStr);
        }
    }

    //显示消息
    @Override
    public void showMessage(String msg) {
        Utility.ToastShowShort(msg);
    }

    @Override
    public void close() {
        // Finishes the whole host activity, not just this fragment; activity is null before
        // onAttach.
        activity.finish();
    }

    @Override
    public void showProgress() {
       startProgress();
    }

    @Override
    public void hideProgress() {
        endProgress();
    }

    @Override
    public void showDialogProgress(String msg) {

    }

    @Override
    public void hideDialogProgress() {

    }

    @Override
    public void refreshMethod() {
        // Default retry only shows the loading state; a subclass that overrides this supplies the
        // reload itself.
        startProgress();
    }

    @Override
    public void showErrorMessage(String showStr) {
        showEmpty(showStr);
    }
}
