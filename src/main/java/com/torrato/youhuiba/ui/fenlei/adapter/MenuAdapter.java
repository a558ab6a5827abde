/*
 * Shows FenleiModel entries as a menu list in which one row is highlighted. setSelected stores the
 * chosen index and redraws every row. During binding, convert compares that index with the item's
 * place in the data list. The match gets a visible marker and a white background. All other rows
 * hide the marker and use the fenlei_bg color.
 */
package com.torrato.youhuiba.ui.fenlei.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrato.youhuiba.R;
import com.torrato.youhuiba.model.FenleiModel;

public class MenuAdapter extends BaseQuickAdapter<FenleiModel, BaseViewHolder> {

    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until
     * setSelected is called.
     */
    private int position;

    public MenuAdapter() {
        super(R.layout.item_menu, null);
    }

    public void setSelected(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, FenleiModel item) {
        LinearLayout layout = (LinearLayout) helper.getView(R.id.item_menu_layout);

        TextView name = (TextView) helper.getView(R.id.item_menu_name);
        View view = helper.getView(R.id.item_menu_select);
        name.setText(item.name);
        // indexOf returns the first equal item. If two entries are equal, only the first one can
        // be highlighted.
        if (position == getData().indexOf(item)) {
            view.setVisibility(View.VISIBLE);
            layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        } else {
            view.setVisibility(View.GONE);
            layout.setBackgroundColor(mContext.getResources().getColor(R.color.fenlei_bg));
        }
    }

    @Override
    public void addData(@NonNull FenleiModel data) {
        super.addData(data);
    }

}
