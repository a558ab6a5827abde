/*
 * Describes one goods class and loads the class list from the GoodsClass index call, posting a key
 * and a gc_id. The callback reads the reply as a ResultsModel. State 1 yields an ArrayList of
 * GoodsTypeModel for BIBSucessful, any other state hands the ResultsModel to BIBFailed, and a
 * transport failure sends a -999 timeout result.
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

public class GoodsTypeModel extends BaseModel {

    public String gc_id;
    public String gc_name;

    /**
     * Sets only gc_name. Gson-built items skip this constructor because no no-argument one exists,
     * so gc_id and gc_name come straight from the JSON.
     */
    public GoodsTypeModel(String gc_name){
        this.gc_name = gc_name;
    }

    public void index(String key,String gc_id,final BaseModelIB bib){
        String url = buildGetUrl("GoodsClass","index");

        if(bib==null){
            LogUtils.e("TTError:index 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key",key);
        params.addBodyParameter("gc_id",gc_id);
        // Logs the same two values that are posted, at error level.
        LogUtils.e("商品分类："+"key: "+key+"gc_id: "+gc_id);


        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if(rm.getState() ==1 ){
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<GoodsTypeModel>>(){}.getType();
                    ArrayList<GoodsTypeModel> gm = gson.fromJson(rm.getJsonDatas(), type);
                    GoodsTypeModel.this.BIBSucessful(bib,gm);

                }else{
                    GoodsTypeModel.this.BIBFailed(bib,rm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                GoodsTypeModel.this.BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }

        });
    }
}
