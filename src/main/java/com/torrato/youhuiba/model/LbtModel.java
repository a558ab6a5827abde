/*
 * Describes one carousel entry and loads all entries from the product findAllCarousel call, which
 * takes no body parameters. A state-1 reply is parsed into an ArrayList of LbtModel for
 * BIBSucessful; other states and HTTP failures go to BIBFailed.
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

public class LbtModel extends BaseModel {

    /**
     * Gson runs the implicit no-argument constructor, so these empty defaults also hold for parsed
     * items whose JSON omits a key.
     */
    public String video_url="";
    public String img_url="";
    public String product_id="";
    public String Quan_link="";

    public void getLbtList(final BaseModelIB bib){
        String url = buildGetUrl("product","findAllCarousel");

        if(bib==null){
            LogUtils.e("TTError:index 参数bib为null");
        }
        BIBStart(bib);
        // The request body is left empty.
        RequestParams params = new RequestParams();


        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if(rm.getState() ==1 ){
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<LbtModel>>(){}.getType();
                    ArrayList<LbtModel> gm = gson.fromJson(rm.getJsonDatas(), type);
                    LbtModel.this.BIBSucessful(bib,gm);

                }else{
                    LbtModel.this.BIBFailed(bib,rm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                LbtModel.this.BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }

        });
    }



}
