/*
 * Wraps AddressManageActivity so that the bean fields, the Type extra and the views are injected.
 * onCreate injects the beans and the extra before the superclass runs, then sets the layout;
 * setContentView fires onViewChanged, which binds the views, wires the clicks and list taps, and
 * finally calls afterViews. Activity results with request codes 1 and 2 are routed to onAddResult
 * and onEditResult. The three server methods are overridden to run the superclass body on
 * BackgroundExecutor, so callers return at once.
 */
package com.android.czclub.view.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.android.czclub.R;
import com.android.czclub.bean.AddressBean;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.DialogProgressHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the address book screen; its requests run in the background under their method names.
 */
public final class AddressManageActivity_
    extends AddressManageActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects this activity as a listener during init_, and is notified each time a layout is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String TYPE_EXTRA = "Type";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that registerOnViewChangedListener in init_ lands in this
        // instance. The previous notifier is restored after super.onCreate so that no other
        // notifier is left in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so view binding and afterViews run once the base
        // class has finished its own onCreate.
        setContentView(R.layout.activity_addressmanage);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Beans are assigned before super.onCreate so the base class can already use them there.
        dialogProgressHelper = DialogProgressHelper_.getInstance_(this);
        mServerDao = ServerDao_.getInstance_(this);
        userInfo = UserInfoEntity_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies, so views are rebound whenever the layout is
        // replaced.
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

    /**
     * Entry point for starting this screen; Type(int) on the builder sets the extra that
     * injectExtras_ reads.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null; only the listener setup below
        // checks for null.
        addrListiew = hasViews.internalFindViewById(R.id.addrListiew);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        title_tv = hasViews.internalFindViewById(R.id.title_tv);
        left_btn = hasViews.internalFindViewById(R.id.left_btn);
        mainLayout = hasViews.internalFindViewById(R.id.mainLayout);
        View view_0 = hasViews.internalFindViewById(R.id.left_btn);
        if (view_0 != null) {
            view_0.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    left_btn();
                }
            });
        }
        View view_1 = hasViews.internalFindViewById(R.id.add_btn);
        if (view_1 != null) {
            view_1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    add_btn();
                }
            });
        }
        AdapterView<?> list_addrListiew = hasViews.internalFindViewById(R.id.addrListiew);
        if (list_addrListiew != null) {
            list_addrListiew.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The adapter must hold AddressBean items, otherwise this cast fails when a
                    // row is tapped.
                    addrListiew(((AddressBean) adapterView.getAdapter().getItem(i)));
                }
            });
        }
        // Runs last, so afterViews can rely on every field above being assigned.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Type is only overwritten when the extra is present; otherwise it keeps its field
            // default.
            if (extras_.containsKey(TYPE_EXTRA)) {
                Type = extras_.getInt(TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so that Type follows an intent replaced later.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 goes to onAddResult and code 2 to onEditResult; any other code reaches only the
        // superclass.
        switch (requestCode) {
            case 1:
                onAddResult(resultCode, data);
                break;
            case 2:
                onEditResult(resultCode, data);
                break;
        }
    }

    @Override
    void AddressManageGet() {
        // The task id "AddressManageGet" lets BackgroundExecutor.cancelAll find it. It has zero
        // delay and an empty serial key.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AddressManageGet", 0L, "") {

            @Override
            public void execute() {
                try {
                    AddressManageActivity_.super.AddressManageGet();
                } catch (final Throwable e) {
                    // Errors in the background body are handed to the default uncaught handler
                    // rather than being swallowed.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void DeleteUserAddress(final String id) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("DeleteUserAddress", 0L, "") {

            @Override
            public void execute() {
                try {
                    AddressManageActivity_.super.DeleteUserAddress(id);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void AddressManageSetDefault(final String id) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AddressManageSetDefault", 0L, "") {

            @Override
            public void execute() {
                try {
                    AddressManageActivity_.super.AddressManageSetDefault(id);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddressManageActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddressManageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddressManageActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A builder made from a fragment starts the activity through that fragment, so the
            // result returns to the fragment. A non-Activity context cannot receive a result, so
            // the request code is dropped and a plain start is used.
            if (fragmentSupport_ != null) {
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

        public AddressManageActivity_.IntentBuilder_ Type(int Type) {
            return super.extra(TYPE_EXTRA, Type);
        }
    }
}
