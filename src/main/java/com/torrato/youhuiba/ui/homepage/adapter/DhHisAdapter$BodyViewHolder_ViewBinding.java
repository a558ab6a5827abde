/*
 * Wires a DhHisAdapter.BodyViewHolder to the views inside its row. The constructor looks up five
 * views by id and stores them in the holder's fields, and unbind clears them again. The two form a
 * pair, and unbind may succeed only once per binding.
 */
package com.torrato.youhuiba.ui.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.youhuiba.R;

import foundation.widget.imageview.SquareImageView;

public class DhHisAdapter$BodyViewHolder_ViewBinding implements Unbinder {
  private DhHisAdapter.BodyViewHolder target;

  @UiThread
  public DhHisAdapter$BodyViewHolder_ViewBinding(DhHisAdapter.BodyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent from source or
    // the view has another type. The row layout must therefore contain all five ids with these
    // classes.
    target.pic = Utils.findRequiredViewAsType(source, R.id.item_circle_image, "field 'pic'", SquareImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_circle_name, "field 'title'", TextView.class);
    target.jifen = Utils.findRequiredViewAsType(source, R.id.item_jifen, "field 'jifen'", TextView.class);
    target.salesNum = Utils.findRequiredViewAsType(source, R.id.item_sales_num, "field 'salesNum'", TextView.class);
    target.itemOrgPrice = Utils.findRequiredViewAsType(source, R.id.item_circle_watch, "field 'itemOrgPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DhHisAdapter.BodyViewHolder target = this.target;
    // After the first unbind, target is already null, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pic = null;
    target.title = null;
    target.jifen = null;
    target.salesNum = null;
    target.itemOrgPrice = null;
  }
}
