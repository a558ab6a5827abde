/*
 * Describes one advertisement entry and fetches the list of entries from the server. Each entry
 * holds a title, category id, url, type and detail text. getAdvice reports through the BaseModelIB
 * callback: BIBStart runs first, then either BIBSucessful with the parsed list or BIBFailed with a
 * ResultsModel.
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

public class AdviceModel extends BaseModel{
    public AdviceModel(){

    }
    public String title = "";
    public int cid = 0;
    public String url = "";
    /**
     * Defaults to 1, the type that MyAdvertisementView's action turns into a search.
     */
    public int type = 1;
    public String detail ="";


    public void getAdvice(final BaseModel.BaseModelIB bib){
        String url = buildGetUrl("advice","detail");
        // A null callback is only logged. The request still runs, and the BIB helpers receive
        // null.
        if(bib == null)
            LogUtils.e("TTError:index 参数bib为null");

        BIBStart(bib);
        RequestParams params = new RequestParams();
        // Sends a POST with no parameters to the advice/detail URL.
        genHttpUtils().send(HttpRequest.HttpMethod.POST,url,params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
                // State 1 means success, and the JSON data is then read as an array of
                // AdviceModel. Any other state is passed unchanged to the failure callback.
                if(rm.getState()==1){
                    Type type = new TypeToken<ArrayList<AdviceModel>>(){}.getType();
                    ArrayList<AdviceModel> gm = new Gson().fromJson(rm.getJsonDatas(), type);
                    BIBSucessful(bib,gm);
                }else{
                    BIBFailed(bib,rm);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network errors become a ResultsModel with code -999 and a network-timeout
                // message, so callers see one failure shape for both kinds of failure.
                BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }
        });

    }
}
