/*
 * Connects GoodAdapter.BodyViewHolder's seven view fields to the views inside one goods_item row,
 * and later releases them. The constructor must run with the row's root view before the holder's
 * fields are read. unbind may run only once per binding.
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

public class GoodAdapter$BodyViewHolder_ViewBinding implements Unbinder {
  private GoodAdapter.BodyViewHolder target;

  @UiThread
  public GoodAdapter$BodyViewHolder_ViewBinding(GoodAdapter.BodyViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type. The quoted
    // field name appears in the error if the view is missing or has another type.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.cook_img, "field 'goodsImg'", SquareImageView.class);
    target.titleGoods = Utils.findRequiredViewAsType(source, R.id.title_goods, "field 'titleGoods'", TextView.class);
    target.soldNum = Utils.findRequiredViewAsType(source, R.id.sold_num, "field 'soldNum'", TextView.class);
    target.priceOld = Utils.findRequiredViewAsType(source, R.id.price_old, "field 'priceOld'", TextView.class);
    target.favNum = Utils.findRequiredViewAsType(source, R.id.fav_num, "field 'favNum'", TextView.class);
    target.itemTv = Utils.findRequiredViewAsType(source, R.id.item_tv, "field 'itemTv'", TextView.class);
    target.goodsItem = Utils.findRequiredViewAsType(source, R.id.goods_item, "field 'goodsItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before its fields are nulled, so a second unbind finds null
    // and throws.
    GoodAdapter.BodyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsImg = null;
    target.titleGoods = null;
    target.soldNum = null;
    target.priceOld = null;
    target.favNum = null;
    target.itemTv = null;
    target.goodsItem = null;
  }
}
