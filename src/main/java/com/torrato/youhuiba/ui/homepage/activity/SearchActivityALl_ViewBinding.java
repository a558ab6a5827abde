/*
 * Butter Knife view binding for SearchActivityALl. The constructor looks up each required view in
 * a root view, casts it to its field's type and assigns it to the activity. Four of those views
 * also get debounced click listeners that forward to onViewClicked. unbind reverses this. It
 * clears every bound field, removes the four listeners and drops its own reference to the
 * activity, so it can run only once.
 */
package com.torrato.youhuiba.ui.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.ui.homepage.utils.MyFlowLayout;

public class SearchActivityALl_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null by unbind, and that null marks the binding as already
   * cleared.
   */
  private SearchActivityALl target;

  /**
   * Clickable views kept only so that unbind can remove their listeners.
   */
  private View searchBackView;
  private View searchImageView;
  private View searchQuxiaoView;
  private View clearView;

  @UiThread
  public SearchActivityALl_ViewBinding(SearchActivityALl target) {
    // Looks views up from the window's decor view. The activity's content must already be set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivityALl_ViewBinding(final SearchActivityALl target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the ID is not in the layout. castView
    // then checks the view against the field's type.
    view = Utils.findRequiredView(source, R.id.search_back, "field 'searchBack' and method 'onViewClicked'");
    target.searchBack = Utils.castView(view, R.id.search_back, "field 'searchBack'", ImageView.class);
    searchBackView = view;
    // The debouncing listener drops further clicks until the reset it posts after a click has run.
    // A quick double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check for fields that have no click
    // handler.
    target.leftContainer = Utils.findRequiredViewAsType(source, R.id.left_container, "field 'leftContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.search_image, "field 'searchImage' and method 'onViewClicked'");
    target.searchImage = Utils.castView(view, R.id.search_image, "field 'searchImage'", ImageView.class);
    searchImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.searchLL = Utils.findRequiredViewAsType(source, R.id.search_LL, "field 'searchLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_quxiao, "field 'searchQuxiao' and method 'onViewClicked'");
    target.searchQuxiao = Utils.castView(view, R.id.search_quxiao, "field 'searchQuxiao'", TextView.class);
    searchQuxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.m_ll_history, "field 'mLlHistory'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id._m_img_clear, "field 'MImgClear' and method 'onViewClicked'");
    target.MImgClear = Utils.castView(view, R.id._m_img_clear, "field 'MImgClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hotSearchList = Utils.findRequiredViewAsType(source, R.id.hot_search_list, "field 'hotSearchList'", RecyclerView.class);
    target.textViewSearch = Utils.findRequiredViewAsType(source, R.id.textView_search, "field 'textViewSearch'", LinearLayout.class);
    target.hotSearchIcon = Utils.findRequiredViewAsType(source, R.id.hot_search_icon, "field 'hotSearchIcon'", MyFlowLayout.class);
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.circle_recyclerView_activity, "field 'recyclerView'", EasyRecyclerView.class);
    target.circleSwiperefreshlayoutActivity = Utils.findRequiredViewAsType(source, R.id.circle_swiperefreshlayout_activity, "field 'circleSwiperefreshlayoutActivity'", SwipeRefreshLayout.class);
    target.homeOtherSelectManager = Utils.findRequiredViewAsType(source, R.id.home_other_select_manager, "field 'homeOtherSelectManager'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivityALl target = this.target;
    // target is cleared right after this check, so a second unbind call fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchBack = null;
    target.leftContainer = null;
    target.searchImage = null;
    target.content = null;
    target.searchLL = null;
    target.searchQuxiao = null;
    target.mLlHistory = null;
    target.MImgClear = null;
    target.hotSearchList = null;
    target.textViewSearch = null;
    target.hotSearchIcon = null;
    target.searchIcon = null;
    target.recyclerView = null;
    target.circleSwiperefreshlayoutActivity = null;
    target.homeOtherSelectManager = null;

    // Removing the listeners releases the anonymous listener objects, which hold a reference to
    // the activity.
    searchBackView.setOnClickListener(null);
    searchBackView = null;
    searchImageView.setOnClickListener(null);
    searchImageView = null;
    searchQuxiaoView.setOnClickListener(null);
    searchQuxiaoView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
