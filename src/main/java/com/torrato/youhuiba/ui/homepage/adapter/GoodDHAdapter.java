/*
 * Lists exchangeable products and lets the user submit an exchange for one. Rows show image,
 * title, monthly sales, original price and required points from a SignModel list held by
 * reference. Tapping a row opens a dialog that collects name, phone and address. Confirming copies
 * the tapped product's fields and the entered details into a new SignModel and sends it through
 * saveDhInfo, whose callback reports the outcome as a toast. upDate and addDate change the list
 * and refresh every visible row.
 */
package com.torrato.youhuiba.ui.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrato.youhuiba.R;
import com.torrato.youhuiba.common.ImageUtils;
import com.torrato.youhuiba.model.BaseModel;
import com.torrato.youhuiba.model.ResultsModel;
import com.torrato.youhuiba.model.SignModel;

import foundation.toast.ToastUtil;
import foundation.util.StringUtil;
import foundation.widget.imageview.SquareImageView;

import java.util.ArrayList;

public class GoodDHAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<SignModel> dataList;

    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    public GoodDHAdapter(Context context, ArrayList<SignModel> data) {
        this.context = context;
        this.dataList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.goods_dh_item, null);
        return new GoodDHAdapter.BodyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        BodyViewHolder bodyViewHolder = (BodyViewHolder) holder;
        bodyViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                //获得自定义布局
                View dialogView = View.inflate(context, R.layout.user_info_dialog, null);
                final Button tv_queren = (Button) dialogView.findViewById(R.id.m_btn_queren);
                final Button tv_quxiao = (Button) dialogView.findViewById(R.id.m_btn_quxiao);
                final EditText et_name = (EditText) dialogView.findViewById(R.id.et_name);
                final EditText et_phone = (EditText) dialogView.findViewById(R.id.et_phone);
                final EditText et_address = (EditText) dialogView.findViewById(R.id.et_address);
                builder.setView(dialogView);
                //显示自定义的dialog布局
                final AlertDialog dialog = builder.show();

                // builder.show() has already created the dialog, so its window exists here. Its
                // default background is replaced with a transparent one.
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // All three inputs must be non-empty by StringUtil.isEmpty. Otherwise a toast asks
                // for complete details and the dialog stays open.
                tv_queren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SignModel model = new SignModel();
                        String name = et_name.getText().toString();
                        String phone = et_phone.getText().toString();
                        String address = et_address.getText().toString();
                        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(phone) ||
                                StringUtil.isEmpty(address)) {
                            ToastUtil.showToast("请填写完整信息");
                        } else {
                            // userId is read from the loginInfo preferences. With no stored value
                            // it falls back to 0, which saveDhInfo then sends as "0".
                            int userId = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).
                                    getInt("userId", 0);
                            model.name = name;
                            model.phone = phone;
                            model.address = address;
                            // Product fields come from the row at position i, so the request
                            // describes the tapped product alongside the typed name, phone and
                            // address.
                            model.jifen = dataList.get(i).jifen;
                            model.D_title = dataList.get(i).D_title;
                            model.Sales_num = dataList.get(i).Sales_num;
                            model.Org_Price = dataList.get(i).Org_Price;
                            model.Pic = dataList.get(i).Pic;
                            model.url = dataList.get(i).url;
                            // The call runs on a fresh SignModel, and model only supplies the
                            // values that saveDhInfo reads.
                            new SignModel().saveDhInfo(model, userId+"", new BaseModel.BaseModelIB() {
                                @Override
                                public void StartOp() {

                                }

                                @Override
                                public void successful(Object object) {
                                    ToastUtil.showToast("兑换成功");
                                }

                                @Override
                                public void failed(ResultsModel resultsModel) {
                                    ToastUtil.showToast(resultsModel.getErrorMsg());
                                }
                            });
                            // The result arrives later through the callback, so the dialog closes
                            // without waiting for it. The toast in successful or failed reports
                            // the outcome.
                            dialog.dismiss();
                        }
                    }
                });

                tv_quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });
        ImageUtils.getBitmapUtils(context).display(bodyViewHolder.goodsImg, dataList.get(i).Pic);
        bodyViewHolder.titleGoods.setText(dataList.get(i).D_title);
        bodyViewHolder.soldNum.setText("月销：" + dataList.get(i).Sales_num);
        // Numbers are shown by string concatenation; for example, Org_Price 39.9f shows as
        // "原价：39.9元" and jifen 200 as "积分：200".
        bodyViewHolder.priceOld.setText("原价：" + dataList.get(i).Org_Price + "元");
        bodyViewHolder.favNum.setText("积分：" + dataList.get(i).jifen);
    }

    @Override
    public int getItemCount() {
        // dataList must be non-null, since the constructor stores it unchecked.
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE_ITEM;
    }

    /**
     * 更新数据
     */
    public void upDate(ArrayList<SignModel> signModels) {
        // A null argument keeps the current list, and the refresh happens either way.
        if (signModels != null) {
            dataList = signModels;
        }
        notifyDataSetChanged();
    }

    public void addDate(ArrayList<SignModel> signModels) {
        // Appends into the held list, which is the caller's own list when it came in through the
        // constructor or upDate.
        if (signModels != null) {
            dataList.addAll(signModels);
        }
        notifyDataSetChanged();
    }

    public class BodyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cook_img)
        SquareImageView goodsImg;

        @BindView(R.id.title_goods)
        TextView titleGoods;

        @BindView(R.id.sold_num)
        TextView soldNum;

        @BindView(R.id.price_old)
        TextView priceOld;

        @BindView(R.id.fav_num)
        TextView favNum;

        @BindView(R.id.goods_item)
        LinearLayout goodsItem;

        public BodyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
