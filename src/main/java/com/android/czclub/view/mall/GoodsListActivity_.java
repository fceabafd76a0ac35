/*
 * Binds GoodsListActivity to its layout and launch extras. onCreate creates the presenter and
 * reads the extras before the base onCreate runs, then inflates the layout. Each setContentView
 * override notifies onViewChanged, which looks up the views, fills typeTvs and typeImgs, attaches
 * the click listeners and finally calls afterViews. IntentBuilder_ builds the Intent that opens
 * this screen. It stores classifyid, operationType and searchContent under the same constant keys
 * that injectExtras_ reads back.
 */
package com.android.czclub.view.mall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.android.czclub.bean.GoodsListBean;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsListActivity_
    extends GoodsListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This instance's own notifier. onCreate makes it the current one while init_ runs, so the
     * listener registered there ends up on this notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String CLASSIFYID_EXTRA = "classifyid";
    public final static String OPERATION_TYPE_EXTRA = "operationType";
    public final static String SEARCH_CONTENT_EXTRA = "searchContent";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in and then restoring the previous one limits the registration to
        // init_ and leaves the prior notifier in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The override below notifies onViewChangedNotifier_ directly, so onViewChanged, and
        // through it afterViews, runs during this call.
        setContentView(R.layout.activity_goodslist);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Runs before super.onCreate, so the presenter and the extras are ready before any view work
     * happens.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getInstance_ builds a new presenter for each activity instance, so sort state is not
        // shared between screens.
        goodsListPresenter = GoodsListPresenter_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public final static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public final static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        maincontain = hasViews.internalFindViewById(R.id.maincontain);
        listview = ((ListView) hasViews.internalFindViewById(R.id.listview));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        {
            // Only the composite text gets a click listener here. The other three texts are
            // collected only for colouring, and their clicks arrive through the layouts wired
            // below. A view that is not found is skipped, which moves later entries down one
            // index.
            List<TextView> _typeTvs = new ArrayList<TextView>();
            View _view = hasViews.internalFindViewById(R.id.zonghe_tv);
            if (_view!= null) {
                _typeTvs.add(((TextView) _view));
                _view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        zonghe_tv();
                    }

                }
                );
            }
            View _view_0 = hasViews.internalFindViewById(R.id.sales_tv);
            if (_view_0 != null) {
                _typeTvs.add(((TextView) _view_0));
            }
            View _view_1 = hasViews.internalFindViewById(R.id.price_tv);
            if (_view_1 != null) {
                _typeTvs.add(((TextView) _view_1));
            }
            View _view_2 = hasViews.internalFindViewById(R.id.time_tv);
            if (_view_2 != null) {
                _typeTvs.add(((TextView) _view_2));
            }
            typeTvs = _typeTvs;
        }
        {
            // The images cover only sales, price and time, so an image's index is one less than
            // its header index; for example, the price header 2 uses image 1.
            List<ImageView> _typeImgs = new ArrayList<ImageView>();
            View _view_3 = hasViews.internalFindViewById(R.id.sales_img);
            if (_view_3 != null) {
                _typeImgs.add(((ImageView) _view_3));
            }
            View _view_4 = hasViews.internalFindViewById(R.id.price_img);
            if (_view_4 != null) {
                _typeImgs.add(((ImageView) _view_4));
            }
            View _view_5 = hasViews.internalFindViewById(R.id.time_img);
            if (_view_5 != null) {
                _typeImgs.add(((ImageView) _view_5));
            }
            typeImgs = _typeImgs;
        }
        View view_ = hasViews.internalFindViewById(R.id.left_btn);
        if (view_ != null) {
            view_.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    left_btn();
                }

            }
            );
        }
        View view_0 = hasViews.internalFindViewById(R.id.right_btn);
        if (view_0 != null) {
            view_0 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    right_btn();
                }

            }
            );
        }
        View view_1 = hasViews.internalFindViewById(R.id.sales_layout);
        if (view_1 != null) {
            view_1 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    sales_layout();
                }

            }
            );
        }
        View view_2 = hasViews.internalFindViewById(R.id.price_layout);
        if (view_2 != null) {
            view_2 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    price_layout();
                }

            }
            );
        }
        View view_3 = hasViews.internalFindViewById(R.id.time_layout);
        if (view_3 != null) {
            view_3 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    time_layout();
                }

            }
            );
        }
        // The tapped row's object is taken from the adapter by position and cast to the goods item
        // type before it is passed to listview.
        if (listview != null) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    listview(((GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity) adapterView.getAdapter().getItem(i)));
                }

            }
            );
        }
        // Called last, so all view fields, lists and listeners above are set when afterViews runs.
        afterViews();
    }

    /**
     * Only keys that are present overwrite fields. A missing key keeps the field default, so
     * operationType stays 0 and classifyid stays null.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CLASSIFYID_EXTRA)) {
                classifyid = extras_.getString(CLASSIFYID_EXTRA);
            }
            if (extras_.containsKey(OPERATION_TYPE_EXTRA)) {
                operationType = extras_.getInt(OPERATION_TYPE_EXTRA);
            }
            if (extras_.containsKey(SEARCH_CONTENT_EXTRA)) {
                searchContent = extras_.getString(SEARCH_CONTENT_EXTRA);
            }
        }
    }

    /**
     * A new intent updates the extra fields, but nothing here reloads the list.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Fluent builder for the launch intent; each setter stores one extra and returns the builder
     * so calls can be chained.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<GoodsListActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GoodsListActivity_.class);
        }

        /**
         * Keeps the fragment so that startForResult sends the result back to the fragment rather
         * than to its activity.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GoodsListActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Three paths: a fragment starts for result, an Activity context starts for result with
         * any stored options, and any other Context just starts the activity with no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public GoodsListActivity_ .IntentBuilder_ classifyid(String classifyid) {
            return super.extra(CLASSIFYID_EXTRA, classifyid);
        }

        public GoodsListActivity_ .IntentBuilder_ operationType(int operationType) {
            return super.extra(OPERATION_TYPE_EXTRA, operationType);
        }

        public GoodsListActivity_ .IntentBuilder_ searchContent(String searchContent) {
            return super.extra(SEARCH_CONTENT_EXTRA, searchContent);
        }

    }

}
