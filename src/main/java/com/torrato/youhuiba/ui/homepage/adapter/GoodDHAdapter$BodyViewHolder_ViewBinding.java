/*
 * Connects a GoodDHAdapter.BodyViewHolder to its row. The constructor resolves six views by id
 * into the holder's fields. unbind nulls those fields and drops its own reference, so the holder
 * no longer points at the views.
 */
package com.torrato.youhuiba.ui.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.youhuiba.R;

import foundation.widget.imageview.SquareImageView;

public class GoodDHAdapter$BodyViewHolder_ViewBinding implements Unbinder {
  private GoodDHAdapter.BodyViewHolder target;

  @UiThread
  public GoodDHAdapter$BodyViewHolder_ViewBinding(GoodDHAdapter.BodyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing from source or its view
    // is not of the requested class. For example, goods_item must be a LinearLayout.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.cook_img, "field 'goodsImg'", SquareImageView.class);
    target.titleGoods = Utils.findRequiredViewAsType(source, R.id.title_goods, "field 'titleGoods'", TextView.class);
    target.soldNum = Utils.findRequiredViewAsType(source, R.id.sold_num, "field 'soldNum'", TextView.class);
    target.priceOld = Utils.findRequiredViewAsType(source, R.id.price_old, "field 'priceOld'", TextView.class);
    target.favNum = Utils.findRequiredViewAsType(source, R.id.fav_num, "field 'favNum'", TextView.class);
    target.goodsItem = Utils.findRequiredViewAsType(source, R.id.goods_item, "field 'goodsItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDHAdapter.BodyViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsImg = null;
    target.titleGoods = null;
    target.soldNum = null;
    target.priceOld = null;
    target.favNum = null;
    target.goodsItem = null;
  }
}
