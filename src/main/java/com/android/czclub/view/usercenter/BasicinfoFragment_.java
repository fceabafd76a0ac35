/*
 * Binds BasicinfoFragment to its layout and lifecycle. It inflates fragment_basic_info, injects
 * the presenter and user entity, looks up each view, wires click listeners to the handler methods
 * and then calls afterViews. Binding is driven by an OnViewChangedNotifier: onCreate registers
 * this fragment on its own notifier, and onViewCreated fires it so onViewChanged runs once the
 * view exists. onDestroyView drops every view reference, onActivityResult routes request code 2 to
 * onResult, and FragmentBuilder_ builds this subclass with arguments.
 */
package com.android.czclub.view.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BasicinfoFragment_
    extends BasicinfoFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; listeners registered during init_ land on it because
     * onCreate installs it as the current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped in around init_, so registerOnViewChangedListener
        // attaches to this fragment's own notifier; the previous notifier is restored afterwards.
        // init_ runs before super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root view, so every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes precedence. Otherwise the layout is inflated without
        // attaching it, because the fragment manager adds the returned root itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_basic_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and the bound views keeps the fragment from holding a torn-down view
        // hierarchy; onViewChanged reassigns them when a new view is created.
        contentView_ = null;
        sex_tv = null;
        birth_tv = null;
        cardtype_tv = null;
        marriage_tv = null;
        educate_tv = null;
        house_tv = null;
        phone_edt = null;
        name_edt = null;
        cardno_edt = null;
        houseaddr_edt = null;
        qq_edt = null;
        headimg = null;
        mainLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both collaborators come from their getInstance_ factories using the host activity.
        basicInfoPresenter = BasicInfoPresenter_.getInstance_(getActivity());
        userInfo = UserInfoEntity_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on the listeners registered in init_, which is this fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound by id. A missing id leaves its field null and its click listener unset,
        // since each setOnClickListener below is guarded by a null check.
        sex_tv = ((TextView) hasViews.internalFindViewById(R.id.sex_tv));
        birth_tv = ((TextView) hasViews.internalFindViewById(R.id.birth_tv));
        cardtype_tv = ((TextView) hasViews.internalFindViewById(R.id.cardtype_tv));
        marriage_tv = ((TextView) hasViews.internalFindViewById(R.id.marriage_tv));
        educate_tv = ((TextView) hasViews.internalFindViewById(R.id.educate_tv));
        house_tv = ((TextView) hasViews.internalFindViewById(R.id.house_tv));
        phone_edt = ((TextView) hasViews.internalFindViewById(R.id.phone_edt));
        name_edt = ((EditText) hasViews.internalFindViewById(R.id.name_edt));
        cardno_edt = ((EditText) hasViews.internalFindViewById(R.id.cardno_edt));
        houseaddr_edt = ((EditText) hasViews.internalFindViewById(R.id.houseaddr_edt));
        qq_edt = ((EditText) hasViews.internalFindViewById(R.id.qq_edt));
        headimg = ((ImageView) hasViews.internalFindViewById(R.id.headimg));
        mainLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.mainLayout));
        View view_btn_next = hasViews.internalFindViewById(R.id.btn_next);
        View view_sex_layout = hasViews.internalFindViewById(R.id.sex_layout);
        View view_cardtype_layout = hasViews.internalFindViewById(R.id.cardtype_layout);
        View view_marriage_layout = hasViews.internalFindViewById(R.id.marriage_layout);
        View view_edu_layout = hasViews.internalFindViewById(R.id.edu_layout);
        View view_house_layout = hasViews.internalFindViewById(R.id.house_layout);
        View view_birth_layout = hasViews.internalFindViewById(R.id.birth_layout);
        if (view_btn_next!= null) {
            view_btn_next.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btn_next();
                }

            }
            );
        }
        if (headimg!= null) {
            headimg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    headimg();
                }

            }
            );
        }
        if (view_sex_layout!= null) {
            view_sex_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    sex_layout();
                }

            }
            );
        }
        if (view_cardtype_layout!= null) {
            view_cardtype_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    cardtype_layout();
                }

            }
            );
        }
        if (view_marriage_layout!= null) {
            view_marriage_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    marriage_layout();
                }

            }
            );
        }
        if (view_edu_layout!= null) {
            view_edu_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    edu_layout();
                }

            }
            );
        }
        if (view_house_layout!= null) {
            view_house_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    house_layout();
                }

            }
            );
        }
        if (view_birth_layout!= null) {
            view_birth_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    birth_layout();
                }

            }
            );
        }
        // Called last so that afterViews sees every field and listener in place.
        afterViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2, which pickImage uses, is routed here; every other code is handled
        // by the superclass alone.
        switch (requestCode) {
            case 2:
                onResult(resultCode, data);
                break;
        }
    }

    /**
     * Builder whose build creates the generated subclass rather than the plain fragment, so
     * injection and view binding take place, and passes on the collected arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, BasicinfoFragment>
    {


        @Override
        public BasicinfoFragment build() {
            BasicinfoFragment_ fragment_ = new BasicinfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
