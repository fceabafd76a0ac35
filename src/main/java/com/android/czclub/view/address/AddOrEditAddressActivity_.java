/*
 * Completes the address add/edit screen. Before and during the parent's creation it injects the
 * dialog helper, server access object and user info, and reads the intent extras. Setting the
 * layout then binds the views and click handlers and calls afterViews. The three server operations
 * DeleteUserAddress, AddressManageAdd and AddressManageUpdate run on a background executor.
 * showCamera is routed through a location-permission check. The nested builder creates the launch
 * intent with the address and mode extras.
 */
package com.android.czclub.view.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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

public final class AddOrEditAddressActivity_
    extends AddOrEditAddressActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys that injectExtras_ reads and that the builder's addressBean and Type methods
     * write; the strings must stay equal on both sides.
     */
    public static final String ADDRESS_BEAN_EXTRA = "addressBean";
    public static final String TYPE_EXTRA = "Type";
    /**
     * Collects listeners registered during init_ and calls them each time content is set, which
     * binds the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Tells apart the first showCamera call, which must check permissions, from the re-entry made
     * by the dispatcher once permissions are held.
     */
    private boolean permissionDispatcherCalled_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ runs, so
        // registerOnViewChangedListener attaches this activity to it. The previous notifier is
        // restored right after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView(int), which fires onViewChanged, so the views
        // are bound and afterViews runs at the end of onCreate.
        setContentView(R.layout.activity_addoreditaddress);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a caller that asks for the wrong view type fails with ClassCastException
        // only where the result is used.
        return ((T) findViewById(id));
    }

    /**
     * Dependencies are assigned before super.onCreate runs, so the parent's onCreate can already
     * use them. Extras are read here too.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mDialogProgressHelper = DialogProgressHelper_.getInstance_(this);
        mServerDao = ServerDao_.getInstance_(this);
        userInfo = UserInfoEntity_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so replacing the layout binds the views again and
        // calls afterViews again.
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
     * Returns a builder whose startForResult delivers the result to the calling activity, when the
     * context is one.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Uses the fragment's activity as the context and keeps the fragment, so the result comes back
     * to the fragment.
     */
    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        right_tv = ((TextView) hasViews.internalFindViewById(R.id.right_tv));
        left_btn = hasViews.internalFindViewById(R.id.left_btn);
        right_btn = hasViews.internalFindViewById(R.id.right_btn);
        name_edt = ((EditText) hasViews.internalFindViewById(R.id.name_edt));
        phoneNum_edt = ((EditText) hasViews.internalFindViewById(R.id.phoneNum_edt));
        address_edt = ((EditText) hasViews.internalFindViewById(R.id.address_edt));
        delete_layout = ((RelativeLayout) hasViews.internalFindViewById(R.id.delete_layout));
        moren_layout = ((RelativeLayout) hasViews.internalFindViewById(R.id.moren_layout));
        checkbox = ((CheckBox) hasViews.internalFindViewById(R.id.checkbox));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        area_tv = ((TextView) hasViews.internalFindViewById(R.id.area_tv));
        // A view missing from the layout is left null and gets no listener, with no exception;
        // afterViews must cope with that.
        if (left_btn!= null) {
            left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddOrEditAddressActivity_.this.left_btn();
                }

            });
        }
        if (right_btn!= null) {
            right_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddOrEditAddressActivity_.this.right_btn();
                }

            });
        }
        if (moren_layout!= null) {
            moren_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddOrEditAddressActivity_.this.moren_layout();
                }

            });
        }
        if (delete_layout!= null) {
            delete_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddOrEditAddressActivity_.this.delete_layout();
                }

            });
        }
        if (area_tv!= null) {
            area_tv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddOrEditAddressActivity_.this.area_tv();
                }

            });
        }
        // Runs only after all fields above are assigned and the listeners are attached.
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // A key that is absent leaves the field with its earlier value. For example, launching
        // with only Type(0) leaves addressBean null.
        if (extras_!= null) {
            if (extras_.containsKey("addressBean")) {
                addressBean = ((AddressBean) extras_.getSerializable("addressBean"));
            }
            if (extras_.containsKey("Type")) {
                Type = extras_.getInt("Type");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so a new intent updates addressBean and Type. The views are not bound
        // again.
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 1 is handled here; other codes reach only the parent's handler.
            case 1:
                onResult(resultCode, data);
                break;
        }
    }

    @Override
    void DeleteUserAddress(final String id) {
        // The task id is the method name, with no delay and an empty serial, so calls are not
        // queued one behind another. Any Throwable goes to the default uncaught handler instead of
        // being lost on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("DeleteUserAddress", 0, "") {


            @Override
            public void execute() {
                try {
                    AddOrEditAddressActivity_.super.DeleteUserAddress(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void AddressManageAdd() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AddressManageAdd", 0, "") {


            @Override
            public void execute() {
                try {
                    AddOrEditAddressActivity_.super.AddressManageAdd();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void AddressManageUpdate() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AddressManageUpdate", 0, "") {


            @Override
            public void execute() {
                try {
                    AddOrEditAddressActivity_.super.AddressManageUpdate();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The dispatcher only acts on its own request code 2 and calls showCamera again only when
        // every permission was granted. The flag is cleared afterwards so the next user call
        // checks again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AddOrEditAddressActivityPermissionsDispatcher.onRequestPermissionsResult(AddOrEditAddressActivity_.this, requestCode, grantResults);
        permissionDispatcherCalled_ = false;
    }

    @Override
    protected void showCamera() {
        if (!permissionDispatcherCalled_) {
            permissionDispatcherCalled_ = true;
            AddOrEditAddressActivityPermissionsDispatcher.showCameraWithCheck(AddOrEditAddressActivity_.this);
        } else {
            permissionDispatcherCalled_ = false;
            super.showCamera();
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddOrEditAddressActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddOrEditAddressActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // The fragment is preferred so that its own onActivityResult gets the result.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A context that is not an activity cannot get a result, so the screen is
                    // started without a request code.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ addressBean(AddressBean addressBean) {
            return super.extra("addressBean", addressBean);
        }

        public IntentBuilder_ Type(int Type) {
            return super.extra("Type", Type);
        }

    }

}
