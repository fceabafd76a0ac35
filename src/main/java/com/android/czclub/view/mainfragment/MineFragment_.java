/*
 * Subclass of MineFragment that supplies its dependencies, inflates its layout, binds its view
 * fields and click handlers, and routes a menu and one activity result back to methods of the base
 * class. onCreate makes this fragment's own notifier current while init_ fills userInfo,
 * minePresenter and the two dialog helpers. onCreateView keeps the root view so
 * internalFindViewById can search it. onViewCreated then fires onViewChanged, which looks up each
 * view, attaches click listeners and finally calls afterViews. onDestroyView drops the root and
 * every bound field; instances come from builder(), whose argument bundle is set on the new
 * fragment.
 */
package com.android.czclub.view.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.utils.DialogHintHelper_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineFragment_
  extends MineFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Root view searched by internalFindViewById; null before onCreateView and after onDestroyView,
   * and any lookup in that state returns null.
   */
  private View contentView_;
  /**
   * Notifier owned by this fragment, made current only while init_ runs so that the listener
   * registration in init_ lands here and not on another notifier.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Remember whichever notifier was current so it can be restored after init_ and the base
    // onCreate, leaving any enclosing setup undisturbed.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs before super.onCreate, so the injected fields are already set when the base
    // class's onCreate code runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked: asking for the wrong view type throws ClassCastException where the
    // caller assigns the result, not inside this method.
    return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The base class may return its own view; fragment_mine is inflated only when it returns null,
    // with attachToRoot false because the fragment manager adds the view to container.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_mine, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the root and each bound view lets the fragment outlive its view without holding the
    // destroyed tree; onViewChanged fills them again on the next onViewCreated.
    contentView_ = null;
    toolbar = null;
    title_tv = null;
    left_btn = null;
    headimg = null;
    name_tv = null;
    login_tv = null;
    cardLevel_tv = null;
  }

  private void init_(Bundle savedInstanceState) {
    // Registers with whichever notifier is current at this moment, which onCreate has just set to
    // onViewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    userInfo = UserInfoEntity_.getInstance_(getActivity());
    minePresenter = MinePresenter_.getInstance_(getActivity());
    dialogHintHelper = DialogHintHelper_.getInstance_(getActivity());
    dialogHintHelper2 = DialogHintHelper_.getInstance_(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fired after super.onViewCreated, so the root stored in onCreateView is already searchable
    // and the base class's own view setup has run first.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Any id missing from the layout leaves its field null rather than failing here.
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
    // No cast here, so the lookup's type comes from the declared type of left_btn.
    left_btn = hasViews.internalFindViewById(R.id.left_btn);
    headimg = ((ImageView) hasViews.internalFindViewById(R.id.headimg));
    name_tv = ((TextView) hasViews.internalFindViewById(R.id.name_tv));
    login_tv = ((TextView) hasViews.internalFindViewById(R.id.login_tv));
    cardLevel_tv = ((TextView) hasViews.internalFindViewById(R.id.cardLevel_tv));
    {
      // Each clickable id follows the same pattern: look it up, attach a listener only when the
      // view exists, and have the listener call the base method of the same name; ids missing from
      // the layout are skipped without error.
      View view = hasViews.internalFindViewById(R.id.extrasLayout);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            extrasLayout();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.info_layout);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            info_layout();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.memberManager);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            memberManager();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.recruitment_layout);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            recruitment_layout();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.all_order);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            all_order();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.newscenter);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            newscenter();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.security_layout);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            security_layout();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.share_layout);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            share_layout();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.aboutus);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            aboutus();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.no_payment);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            no_payment();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.unshipped_goods);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            unshipped_goods();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.undelivered);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            undelivered();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.pending_evaluation);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            pending_evaluation();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.sales_return);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            sales_return();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.sales_return2);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            sales_return2();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.recommend_layout);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            recommend_layout();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.myWallet);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            myWallet();
          }

        }
        );
      }
    }
    {
      View view = hasViews.internalFindViewById(R.id.feedback);
      if (view!= null) {
        view.setOnClickListener(new OnClickListener() {


          @Override
          public void onClick(View view) {
            feedback();
          }

        }
        );
      }
    }
    // Called last, after every field is bound and every listener set, so afterViews may use any of
    // them.
    afterViews();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // menu_history is inflated before super, so the base class already sees its items.
    inflater.inflate(R.menu.menu_history, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 12 is forwarded, and only its result code; the data intent is not passed
    // on, and every other code goes to super alone.
    if (requestCode == 12) {
      onResult2(resultCode);
    }
  }

  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, MineFragment>
  {


    @Override
    public MineFragment build() {
      // The concrete MineFragment_ is returned under the base type, carrying the argument bundle
      // collected by the builder.
      MineFragment_ fragment_ = new MineFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
