/*
 * Binds the activity's RecyclerView field to the home_bottom_list view and clears it on unbind,
 * which may run only once.
 */
package com.torrato.youhuiba.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.youhuiba.R;

public class MyDhRecordActivity_ViewBinding implements Unbinder {
  private MyDhRecordActivity target;

  @UiThread
  public MyDhRecordActivity_ViewBinding(MyDhRecordActivity target) {
    // Searches the whole window through its decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDhRecordActivity_ViewBinding(MyDhRecordActivity target, View source) {
    this.target = target;

    target.homeBottomList = Utils.findRequiredViewAsType(source, R.id.home_bottom_list, "field 'homeBottomList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDhRecordActivity target = this.target;
    // A second unbind throws because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBottomList = null;
  }
}
