/*
 * Subclass of SelectCardFragment that does its wiring. onCreate gets the presenter, the progress
 * helper and the user entity. onCreateView supplies the fragment_selectcard layout. onViewCreated
 * binds the view fields, attaches the click, item and text listeners, and then runs afterViews.
 * onDestroyView drops the view references, and onActivityResult sends the fee screen's result to
 * onResult. builder() creates instances, always as SelectCardFragment_ with the collected
 * arguments.
 */
package com.android.czclub.view.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.utils.DialogProgressHelper_;
import com.zhl.library.widget.NoScrollGridView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectCardFragment_
        extends SelectCardFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so that registerOnViewChangedListener
        // attaches this fragment to its own notifier. The previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so each listener hookup below
        // checks for null.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is kept. Only when it is null is fragment_selectcard
        // inflated, without being attached to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_selectcard, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so every view field is cleared here and bound again
        // in onViewChanged when a new view is created.
        contentView_ = null;
        bank_edt = null;
        bankcardno_edt = null;
        edt_referralCode = null;
        gridview = null;
        bank_layout = null;
        bankCardTypeTv = null;
        bankNameTv = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getInstance_ builds a new presenter on each call, so each fragment instance has its own
        // presenter.
        selectCardPresenter = SelectCardPresenter_.getInstance_(getActivity());
        dialogProgressHelper = DialogProgressHelper_.getInstance_(getActivity());
        userInfoEntity = UserInfoEntity_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment's notifier, so binding and afterViews happen
        // only once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound before any listener or afterViews runs, because afterViews sets the
        // grid adapter and the watcher writes to bank_layout and the two labels.
        bank_edt = ((EditText) hasViews.internalFindViewById(R.id.bank_edt));
        bankcardno_edt = ((EditText) hasViews.internalFindViewById(R.id.bankcardno_edt));
        edt_referralCode = ((EditText) hasViews.internalFindViewById(R.id.edt_referralCode));
        gridview = ((NoScrollGridView) hasViews.internalFindViewById(R.id.gridview));
        bank_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.bank_layout));
        bankCardTypeTv = ((TextView) hasViews.internalFindViewById(R.id.bankCardTypeTv));
        bankNameTv = ((TextView) hasViews.internalFindViewById(R.id.bankNameTv));
        {
            View view = hasViews.internalFindViewById(R.id.btn_submit);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SelectCardFragment_.this.btn_submit();
                    }
                });
            }
        }
        {
            if (gridview != null) {
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SelectCardFragment_.this.gridview(position);
                    }
                });
            }
        }
        {
            // Only afterTextChanged is forwarded, so bankcardno_edt receives the full text after
            // every edit, including setText calls.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.bankcardno_edt));
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        SelectCardFragment_.this.bankcardno_edt(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
            }
        }
        // Runs on every view creation, so attachView and initData repeat and the card types are
        // requested again after the view is rebuilt.
        afterViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the request code that toMainActivity uses to start CardFeePayActivity_. Other
        // codes go only to the superclass.
        if (requestCode == 1002) {
            onResult(resultCode);
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SelectCardFragment> {

        @Override
        public SelectCardFragment build() {
            // Returns the subclass so that the fragment gets its bindings and listeners. args
            // holds whatever the builder collected.
            SelectCardFragment_ fragment_ = new SelectCardFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
