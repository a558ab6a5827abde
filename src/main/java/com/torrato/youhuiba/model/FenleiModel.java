/*
 * Holds one category or company entry and fetches lists of them from the server. Each request
 * method calls BIBStart, posts through genHttpUtils, and handles the reply in an asynchronous
 * callback. There the reply is read with ResultsModel.getInstanseFromStr. State 1 turns the data
 * into an ArrayList of FenleiModel for BIBSucessful, any other state passes the ResultsModel to
 * BIBFailed, and an HTTP failure becomes a -999 result.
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

public class FenleiModel extends BaseModel {

    public int id;
    public String name;
    public int cid;
    public int company_id;  //公司id
    /**
     * Declared as int, so Gson expects a JSON number for this key; a non-numeric value makes
     * fromJson throw.
     */
    public int url;




    /**
     * Fills only id and name; cid, company_id and url stay 0.
     */
    public FenleiModel(int id,String name){
        this.id = id;
        this.name = name;
    }

    public FenleiModel(int cid,String name,int company_id){
        this.cid = cid;
        this.name = name;
        this.company_id = company_id;
    }
    public FenleiModel(int cid,String name,int company_id,int url){
        this.cid = cid;
        this.name = name;
        this.company_id = company_id;
        this.url = url;
    }

    /**
     * Gson runs this no-argument constructor for each list item, so keys missing from the JSON
     * leave the Java defaults (0 or null).
     */
    public FenleiModel(){

    }



    public void index(final BaseModelIB bib){
        String url = buildGetUrl("common","getAllCompany");

        // A null bib is only logged; BIBStart and the request still go ahead with it.
        if(bib==null){
            LogUtils.e("TTError:index 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();


        // The result arrives later through this callback, so the method returns before anything is
        // known.
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if(rm.getState() ==1 ){
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the element type FenleiModel, which
                    // ArrayList.class alone would lose to erasure.
                    Type type = new TypeToken<ArrayList<FenleiModel>>(){}.getType();
                    ArrayList<FenleiModel> gm = gson.fromJson(rm.getJsonDatas(), type);
                    FenleiModel.this.BIBSucessful(bib,gm);

                }else{
                    FenleiModel.this.BIBFailed(bib,rm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // The exception and message are ignored, so every transport failure is reported as
                // the same -999 result with a fixed timeout text.
                FenleiModel.this.BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }

        });
    }


    public void getTypeByCompany(int companyId,final BaseModelIB bib){
        String url = buildGetUrl("common","getCategoryByCompany");

        if(bib==null){
            LogUtils.e("TTError:index 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        // The int is posted as a decimal string, e.g. companyId 12 becomes "12".
        params.addBodyParameter("companyId",""+companyId);


        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if(rm.getState() ==1 ){
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<FenleiModel>>(){}.getType();
                    ArrayList<FenleiModel> gm = gson.fromJson(rm.getJsonDatas(), type);
                    FenleiModel.this.BIBSucessful(bib,gm);

                }else{
                    FenleiModel.this.BIBFailed(bib,rm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                FenleiModel.this.BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }

        });
    }

}
