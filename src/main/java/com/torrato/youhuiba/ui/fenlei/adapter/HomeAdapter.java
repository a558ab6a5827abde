/*
 * Binds each FenleiModel into an item_home row: the name goes into the text view and the int url
 * field is used as a drawable resource ID for the image.
 */
package com.torrato.youhuiba.ui.fenlei.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.model.FenleiModel;

public class HomeAdapter extends BaseQuickAdapter<FenleiModel, BaseViewHolder> {


    /**
     * No starting list is passed, so rows appear only once data is supplied to the adapter later.
     */
    public HomeAdapter() {

        super(R.layout.item_home, null);

    }

    @Override
    protected void convert(BaseViewHolder helper, FenleiModel item) {

        helper.setText(R.id.item_home_name, item.name);

        ImageView iv = (ImageView) helper.getView(R.id.item_home_img);
        iv.setImageResource(item.url);

    }

}
