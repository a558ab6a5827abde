/*
 * Binds FenleiFragment's menu list, category grid and search bar from an inflated view, and routes
 * search bar clicks to onViewClicked. The constructor sets the fragment's fields and the click
 * listener. unbind nulls them and removes the listener, and it may run only once.
 */
package com.torrato.youhuiba.ui.fenlei;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.torrato.youhuiba.R;

public class FenleiFragment_ViewBinding implements Unbinder {
  private FenleiFragment target;

  private View searchView;

  @UiThread
  public FenleiFragment_ViewBinding(final FenleiFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain both lists.
    target.lvMenu = Utils.findRequiredViewAsType(source, R.id.fenlei_rv_menu, "field 'lvMenu'", EasyRecyclerView.class);
    target.lvHome = Utils.findRequiredViewAsType(source, R.id.fenlei_rv_home, "field 'lvHome'", EasyRecyclerView.class);
    // The search view is fetched untyped first, so that the same view serves as both the field and
    // the click source.
    View view = Utils.findRequiredView(source, R.id.fenlei_search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.fenlei_search, "field 'search'", LinearLayout.class);
    searchView = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FenleiFragment target = this.target;
    // A second unbind throws, because a null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMenu = null;
    target.lvHome = null;
    target.search = null;

    // Removing the listener drops the listener's reference to the fragment.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
