/*
 * Builds AddSecurityQuestionActivity with its dependencies, the "oType" intent extra, bound views
 * and click handlers, and runs two of its operations off the main thread. onCreate puts this
 * instance's notifier in place so init_ can register the activity as a listener, then restores the
 * old notifier and sets the layout. Setting the layout fires onViewChanged, which looks up the
 * views, wires each click to the parent method of the same name and finally calls afterView.
 * IntentBuilder_ creates the intent that starts this class, with optional oType.
 */
package com.android.czclub.view.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.DialogProgressHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddSecurityQuestionActivity_ extends AddSecurityQuestionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key for the oType string in the launching intent; both injectExtras_ and
     * IntentBuilder_.oType use it, so they always agree.
     */
    public final static String O_TYPE_EXTRA = "oType";
    /**
     * Owned by this instance; it holds the listeners registered in init_ and calls them each time
     * a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ current, so the
        // registerOnViewChangedListener call in init_ lands on it; the returned notifier is put
        // back once super.onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so serverDao, userInfo, dialogProgressHelper and oType
        // are already set when the parent's onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the old notifier is restored; the override below then calls
        // notifyViewChanged, which binds views and runs afterView.
        setContentView(R.layout.activity_addsecurityquestion);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged through HasViews; it returns null for an id that is not in the
        // current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills dependency fields declared on the parent, before any view or click code can use
        // them.
        serverDao = ServerDao_.getInstance_(this);
        userInfo = UserInfoEntity_.getInstance_(this);
        dialogProgressHelper = DialogProgressHelper_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies listeners, so if the layout is replaced the view
        // fields are looked up again and afterView runs again.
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
     * Entry point for launching, e.g.
     * AddSecurityQuestionActivity_.intent(context).oType(value).startForResult(requestCode).
     */
    public static AddSecurityQuestionActivity_.IntentBuilder_ intent(Context context) {
        return new AddSecurityQuestionActivity_.IntentBuilder_(context);
    }

    /**
     * Variant for a fragment caller; startForResult then starts through the fragment so the result
     * returns to it.
     */
    public static AddSecurityQuestionActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new AddSecurityQuestionActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the layout's view type, and a different type throws
        // ClassCastException; an id missing from the layout leaves the field null.
        maincontain = ((ScrollView) hasViews.internalFindViewById(R.id.maincontain));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        questionTV1 = ((TextView) hasViews.internalFindViewById(R.id.questionTV1));
        questionTV2 = ((TextView) hasViews.internalFindViewById(R.id.questionTV2));
        questionTV3 = ((TextView) hasViews.internalFindViewById(R.id.questionTV3));
        answerEdt1 = ((EditText) hasViews.internalFindViewById(R.id.answerEdt1));
        answerEdt2 = ((EditText) hasViews.internalFindViewById(R.id.answerEdt2));
        answerEdt3 = ((EditText) hasViews.internalFindViewById(R.id.answerEdt3));
        // left_btn and saveBtn are needed only for their click listeners, so they are held in
        // locals, not fields.
        View view_left_btn = hasViews.internalFindViewById(R.id.left_btn);
        View view_saveBtn = hasViews.internalFindViewById(R.id.saveBtn);
        // A listener is attached only if the view exists; each click forwards to the parent method
        // named after the view.
        if (questionTV1 != null) {
            questionTV1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddSecurityQuestionActivity_.this.questionTV1();
                }

            });
        }
        if (questionTV2 != null) {
            questionTV2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddSecurityQuestionActivity_.this.questionTV2();
                }

            });
        }
        if (questionTV3 != null) {
            questionTV3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddSecurityQuestionActivity_.this.questionTV3();
                }

            });
        }
        if (view_left_btn!= null) {
            view_left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddSecurityQuestionActivity_.this.left_btn();
                }

            });
        }
        if (view_saveBtn!= null) {
            view_saveBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddSecurityQuestionActivity_.this.saveBtn();
                }

            });
        }
        // afterView runs last, after every field and listener above is set, so it can use all of
        // them.
        afterView();
    }

    private void injectExtras_() {
        // getExtras() is null when the intent has no extras; then oType keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(O_TYPE_EXTRA)) {
                // If the key is present with a null value, oType becomes null.
                oType = ((String) extras_.getString(O_TYPE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extra whenever the intent is replaced, so oType follows the newest intent
        // and not only the one that created the activity.
        injectExtras_();
    }

    @Override
    void questionList() {
        // Runs the parent's questionList on a BackgroundExecutor thread (id "questionList", no
        // delay, empty serial), so the caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("questionList", 0, "") {


            @Override
            public void execute() {
                try {
                    AddSecurityQuestionActivity_.super.questionList();
                } catch (Throwable e) {
                    // A failure on the worker thread goes to the default uncaught exception
                    // handler, so it is not swallowed.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }

        });
    }

    @Override
    void questionSaveUpdate(final String question1, final String answer1, final String question2, final String answer2, final String question3, final String answer3) {
        // Parameters are final so the anonymous task can capture them for the background call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("questionSaveUpdate", 0, "") {


            @Override
            public void execute() {
                try {
                    AddSecurityQuestionActivity_.super.questionSaveUpdate(question1,answer1,question2,answer2,question3,answer3);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddSecurityQuestionActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; startForResult uses it to pick the launch path.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddSecurityQuestionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment should be attached
            // when the builder is made.
            super(fragment.getActivity(), AddSecurityQuestionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: launch from the fragment, else from an Activity context with
            // lastOptions, else a plain startActivity with no request code, which returns no
            // result.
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

        public AddSecurityQuestionActivity_.IntentBuilder_ oType(String oType) {
            // Stores the value under O_TYPE_EXTRA and returns this builder so calls can be
            // chained.
            return ((AddSecurityQuestionActivity_.IntentBuilder_) super.extra(O_TYPE_EXTRA, oType));
        }

    }

}
