/*
 * Binds one evaluation row per ordered goods item: its image, a star rating and a comment box,
 * both writing back into the item's bean. The shared field index holds the position last touched
 * in a comment box; only that row's watcher saves text, and each save refreshes the list, after
 * which the same row takes focus again with the cursor at the end. Each row's watcher is kept as
 * the EditText's tag and removed before the text is reset, so rebinding does not fire stale saves.
 */
package com.android.czclub.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.czclub.R;
import com.android.czclub.bean.OrderGoodsEvaluationBean;
import com.android.czclub.utils.GlideUtils;
import com.android.czclub.widget.CustomRatingBar;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;
import com.zhl.library.handler.Logger;

import java.util.List;

public class OrderGoodsCommentAdapter extends CommonAdapter<OrderGoodsEvaluationBean> {

    public OrderGoodsCommentAdapter(Context context, List<OrderGoodsEvaluationBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    /**
     * -1 until any comment box is touched; afterwards the position of the row being edited.
     */
    private int index = -1;

    @Override
    public void dealView(ViewHolder viewHolder, final OrderGoodsEvaluationBean goodsEvaluationBean, final int i) {
        ImageView imageView = (ImageView) viewHolder.getView(R.id.item_img);
        GlideUtils.with(mContext).loadIntoImage(goodsEvaluationBean.getGoodsImg(), imageView);
        final CustomRatingBar ratingBar = (CustomRatingBar) viewHolder.getView(R.id.synthesize_ratingbar);
        final EditText commentEdt = (EditText) viewHolder.getView(R.id.content_edt);
        // Removing the previous watcher before setText keeps the text set here from triggering a
        // save into this or another row's bean.
        Object oldWatcher = commentEdt.getTag(R.id.content_edt);
        if (oldWatcher instanceof TextWatcher) {
            commentEdt.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        commentEdt.setText(goodsEvaluationBean.getContent());
        ratingBar.setStar(goodsEvaluationBean.getStarNum());
        // Each rating change is stored in the bean at position i, then the list is rebound so the
        // bar shows the stored stars.
        ratingBar.setOnRatingChangeListener(new CustomRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                getmDatas().get(i).setStarNum(RatingCount);
                notifyDataSetChanged();
            }
        });
        //记录当前正在编辑的条目
        commentEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    index=i;
                }
                return false;
            }
        });
        // The watcher is attached after setText and replaces the one from any earlier binding. Only
        // the row matching index saves, so the other rows' beans are not overwritten.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.getLogger("PUBLISHCOMMENT1").i(index + "--" + i + "--" + editable.toString());
                if (index == i) {
                    Logger.getLogger("PUBLISHCOMMENT2").i(index + "--" + i + "--" + editable.toString());
                    getmDatas().get(index).setContent(editable.toString());
                    notifyDataSetChanged();
                }
            }
        };
        commentEdt.addTextChangedListener(watcher);
        commentEdt.setTag(R.id.content_edt, watcher);
        // Every saved keystroke calls notifyDataSetChanged, so the edited box is rebound; with
        // index 2, typing in row 2 saves, rebinds, and row 2 requests focus again with the cursor
        // after the last character, while other rows skip this.
        if (index != -1) {
            if (index == i) {
                commentEdt.requestFocus();
                commentEdt.setSelection(commentEdt.getText().toString().length());
            }
        }
    }
}
