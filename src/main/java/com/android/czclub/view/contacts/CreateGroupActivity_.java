/*
 * Subclass that wires CreateGroupActivity to its layout, helpers, intent extras and results.
 * onCreate gets the helper instances and reads the extras before the base onCreate runs. Setting
 * the layout then triggers onViewChanged, which binds the views and click handlers and finally
 * calls afterViews. onActivityResult sends selector and crop results to the matching methods.
 * CreateGroup is overridden to run the request on a background task tagged "CreateGroup", the same
 * tag the base onDestroy cancels. IntentBuilder_ starts the screen with the userIds and Type
 * extras.
 */
package com.android.czclub.view.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.DialogProgressHelper_;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateGroupActivity_ extends CreateGroupActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys read by injectExtras_ and written by IntentBuilder_.
     */
    public final static String USER_IDS_EXTRA = "userIds";
    public final static String TYPE_EXTRA = "Type";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Swapping in this activity's notifier means the listener that init_ registers belongs to it,
     * and the previous notifier is put back afterwards. setContentView comes after the base
     * onCreate and triggers onViewChanged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_creategroup);
    }

    /**
     * Lets the notifier look up views through this activity.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Gets the dialog, user and server helpers and reads the extras before any view exists, so
     * Type is set by the time afterViews picks the title.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        dialogprogress = DialogProgressHelper_.getInstance_(this);
        userInfoEntity = UserInfoEntity_.getInstance_(this);
        serverDao = ServerDao_.getInstance_(this);
        injectExtras_();
    }

    /**
     * Each setContentView variant notifies the listeners so the views and handlers are bound again
     * for the new content.
     */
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

    public static CreateGroupActivity_ .IntentBuilder_ intent(Context context) {
        return new CreateGroupActivity_ .IntentBuilder_(context);
    }

    public static CreateGroupActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new CreateGroupActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * A view missing from the layout leaves its click handler unset rather than failing.
     * afterViews runs last, after toolbar and title_tv are assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        headimg = ((ImageView) hasViews.internalFindViewById(R.id.headimg));
        edt_name = ((EditText) hasViews.internalFindViewById(R.id.edt_name));
        View view_left_btn = hasViews.internalFindViewById(R.id.left_btn);
        View view_headimg = hasViews.internalFindViewById(R.id.headimg);
        View view_btn_submit = hasViews.internalFindViewById(R.id.btn_submit);
        if (view_left_btn!= null) {
            view_left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateGroupActivity_.this.left_btn();
                }

            }
            );
        }
        if (view_headimg!= null) {
            view_headimg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateGroupActivity_.this.headimg();
                }

            }
            );
        }
        if (view_btn_submit!= null) {
            view_btn_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CreateGroupActivity_.this.btn_submit();
                }

            }
            );
        }
        afterViews();
    }

    /**
     * Without extras, the defaults stay in place: userIds is null and Type is 0.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(USER_IDS_EXTRA)) {
                userIds = ((ArrayList<String> ) extras_.getStringArrayList(USER_IDS_EXTRA));
            }
            if (extras_.containsKey(TYPE_EXTRA)) {
                Type = extras_.getInt(TYPE_EXTRA);
            }
        }
    }

    /**
     * Reads the extras again whenever the activity's intent is replaced.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Request code 2 is REQUEST_IMAGE from the selector. 6709 is the request code the crop library
     * uses when started with start(this). Any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2 :
                onResult(resultCode, data);
                break;
            case 6709 :
                onCropResult(resultCode, data);
                break;
        }
    }

    /**
     * Runs the base CreateGroup on a background thread with no delay, under the "CreateGroup" tag.
     * Any Throwable goes to the default uncaught-exception handler.
     */
    @Override
    void CreateGroup(final String sign) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("CreateGroup", 0L, "") {


            @Override
            public void execute() {
                try {
                    CreateGroupActivity_.super.CreateGroup(sign);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the intent for this screen from a Context or a support Fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CreateGroupActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CreateGroupActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CreateGroupActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A Fragment, when given, starts the screen so that it gets the result. An Activity
         * context starts it for a result with the last options. Any other context starts it
         * plainly, with no result delivered.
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

        /**
         * Stores the member ids under USER_IDS_EXTRA.
         */
        public CreateGroupActivity_ .IntentBuilder_ userIds(ArrayList<String> userIds) {
            return super.extra(USER_IDS_EXTRA, userIds);
        }

        /**
         * Stores the mode under TYPE_EXTRA, where 0 means the discussion flow.
         */
        public CreateGroupActivity_ .IntentBuilder_ Type(int Type) {
            return super.extra(TYPE_EXTRA, Type);
        }

    }

}
