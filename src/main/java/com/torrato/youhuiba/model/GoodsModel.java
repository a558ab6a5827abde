/*
 * Describes one goods item and loads a goods list for a key and a gc_id. goods_list calls
 * BIBStart, posts both values, and its callback turns a state-1 reply into an ArrayList of
 * GoodsModel for BIBSucessful. Any other state, and any HTTP failure, goes to BIBFailed.
 */
package com.torrato.youhuiba.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import foundation.log.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GoodsModel extends BaseModel {

    public String goods_id;
    public String goods_name;
    public String goods_image;

    /**
     * There is no no-argument constructor, so Gson builds list items without running this one;
     * every field then comes only from the JSON, and missing keys stay null.
     */
    public GoodsModel(String goods_name,String goods_image){
        this.goods_name = goods_name;
        this.goods_image = goods_image;
    }

    public void goods_list(String key,String gc_id,final BaseModelIB bib){
        String url = buildGetUrl("Goods","goods_list");

        if(bib==null){
            LogUtils.e("TTError:goods_list 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key",key);
        params.addBodyParameter("gc_id",gc_id);
        // Both request values are logged at error level before sending.
        LogUtils.e("商品："+"key: "+key+"gc_id: "+gc_id);


        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if(rm.getState() ==1 ){
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<GoodsModel>>(){}.getType();
                    ArrayList<GoodsModel> gm = gson.fromJson(rm.getJsonDatas(), type);
                    GoodsModel.this.BIBSucessful(bib,gm);

                }else{
                    GoodsModel.this.BIBFailed(bib,rm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Any HTTP failure maps to the fixed -999 timeout result, whatever the exception
                // says.
                GoodsModel.this.BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }

        });
    }


}
