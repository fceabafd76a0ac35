/*
 * Wraps a screen's content view with loading, refresh and empty panels inflated from
 * fragment_progress, and maps the BaseView callbacks onto them. setProgrssLayout must be called
 * once the content view has a parent. It moves the content into a new FrameLayout at the same
 * index, adds the panels on top and hides the content. After that, startProgress, endProgress,
 * setResfreshBtn and showEmpty all go through show(), which sets the visibility of each panel.
 * Before setProgrssLayout runs, those calls do nothing except the text fallback in
 * showEmpty(String).
 */
package com.android.czclub.base;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.czclub.R;
import com.zhl.library.util.Utility;

/**
 * Base activity that implements BaseView the same way as BaseFragment: the content view is wrapped
 * in a FrameLayout that also holds the loading, error and empty panels of R.layout.fragment_progress.
 * Subclasses set inflater before calling setProgrssLayout.
 */
public class BaseActivity extends AppCompatActivity implements BaseView {
    protected View progress;
    protected View refresh_llayout;
    protected LinearLayout progress_container;
    protected TextView progress_empty;
    protected RelativeLayout content_container;

    protected ImageView empty_img;
    protected TextView empty_text;
    protected TextView empty_btn;

    protected LayoutInflater inflater;

    /**
     * Works only when maincontain is already attached to a ViewGroup parent, because it reads that
     * parent and the view's layout params.
     */
    private void setProgress(View maincontain) {
        if (progress != null) {
            // A second call keeps the first wrapper, so the content is never wrapped twice.
            return;
        }
        final ViewGroup.LayoutParams params = maincontain.getLayoutParams();
        ViewGroup parent = (ViewGroup) maincontain.getParent();
        FrameLayout frameLayout = new FrameLayout(this);
        // The index is read before removeView. The frame then takes the content's old slot and
        // layout params, so the parent lays out the wrapper exactly where the content was.
        final int index = parent.indexOfChild(maincontain);
        parent.removeView(maincontain);
        parent.addView(frameLayout, index, params);
        frameLayout.addView(maincontain);
        if (inflater == null) {
            inflater = getLayoutInflater();
        }
        // Inflated with no root, so the panel gets the FrameLayout's default params when added,
        // and it sits above the content because it is added second.
        progress = inflater.inflate(R.layout.fragment_progress, null);
        progress_container = (LinearLayout) progress.findViewById(R.id.progress_container);
        content_container = (RelativeLayout) progress.findViewById(R.id.content_container);
        progress_empty = (TextView) progress.findViewById(R.id.progress_empty);
        refresh_llayout = progress.findViewById(R.id.refresh_llayout);
        empty_text = (TextView) progress.findViewById(R.id.empty_text);
        empty_btn = (TextView) progress.findViewById(R.id.empty_btn);
        empty_img = (ImageView) progress.findViewById(R.id.empty_img);
        frameLayout.addView(progress);
        // The tag is the only link show() has to the content view when it needs to hide or show
        // it.
        progress_container.setTag(maincontain);
        // The content stays hidden until endProgress makes it visible.
        maincontain.setVisibility(View.GONE);
        parent.invalidate();
    }

    protected void setProgrssLayout(View maincontain) {
        if (maincontain == null) {
            Log.i("INFO", "maincontain is null");
            return;
        }
        setProgress(maincontain);
        // The refresh area calls refreshMethod, which subclasses override to reload.
        refresh_llayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshMethod();
            }
        });
    }

    /** content null leaves the content view as it is (as in BaseFragment). */
    private void show(boolean loading, Boolean content, boolean refresh, boolean empty) {
        // Before setProgrssLayout, every panel field is null, so each state change returns here.
        if (progress_container == null) {
            return;
        }
        progress_container.setVisibility(loading ? View.VISIBLE : View.GONE);
        // A null content leaves the content view as it is, so loading, refresh and empty over an
        // already shown page do not hide it.
        if (content != null) {
            ((View) progress_container.getTag()).setVisibility(content ? View.VISIBLE : View.GONE);
        }
        content_container.setVisibility(refresh ? View.VISIBLE : View.GONE);
        progress_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    protected void startProgress() {
        // Loading state: spinner on, other panels off, content untouched.
        show(true, null, false, false);
    }

    protected void endProgress() {
        // Loaded state: only the content shows.
        show(false, true, false, false);
    }

    protected void setResfreshBtn() {
        show(false, null, true, false);
    }

    /** A null or empty btnStr hides the button. */
    protected void setResfreshBtn(int resid, String contentStr, String btnStr) {
        // The refresh panel is shown first; the texts are filled only if setProgrssLayout found
        // empty_img.
        setResfreshBtn();
        if (empty_img == null) {
            return;
        }
        empty_img.setImageResource(resid);
        empty_text.setText(contentStr);
        if (Utility.isEmptyOrNull(btnStr)) {
            empty_btn.setVisibility(View.GONE);
        } else {
            empty_btn.setText(btnStr);
            empty_btn.setVisibility(View.VISIBLE);
        }
    }

    protected void showEmpty() {
        // Shows the empty panel and, unlike showEmpty(String), also hides the content.
        show(false, false, false, true);
    }

    /**
     * A screen without the progress panels (no setProgrssLayout) shows the text in the
     * progress_empty view of its own layout, if it has one.
     */
    protected void showEmpty(String showStr) {
        show(false, null, false, true);
        // Looks up the layout's own progress_empty only while there are no panels, and afterwards
        // the field holds that view.
        if (progress_container == null && findViewById(R.id.progress_empty) != null) {
            progress_empty = (TextView) findViewById(R.id.progress_empty);
            progress_empty.setVisibility(View.VISIBLE);
        }
        if (progress_empty != null) {
            progress_empty.setText(showStr);
        }
    }

    @Override
    public void showMessage(String msg) {
        Utility.ToastShowShort(msg);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showProgress() {
        startProgress();
    }

    @Override
    public void hideProgress() {
        endProgress();
    }

    /**
     * Left empty here; a subclass can override it to show a dialog.
     */
    @Override
    public void showDialogProgress(String msg) {
    }

    @Override
    public void hideDialogProgress() {
    }

    @Override
    public void refreshMethod() {
        // The default only shows the loading state again.
        startProgress();
    }

    @Override
    public void showErrorMessage(String showStr) {
        showEmpty(showStr);
    }
}
