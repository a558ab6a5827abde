/*
 * Describes one video with its coupon and price texts, and loads them from two shihuizhu calls: a
 * paged list filtered by category, and a single first video. Both methods call BIBStart, post
 * through genHttpUtils and read the reply as a ResultsModel. State 1 delivers an ArrayList of
 * VideoModel or one VideoModel to BIBSucessful, other states go to BIBFailed, and HTTP failures
 * become a -999 timeout result.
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

public class VideoModel extends BaseModel {

    /**
     * Each field is a String defaulting to "". Gson runs the implicit no-argument constructor, so
     * keys missing from a reply keep that default, and numeric JSON values such as a price are
     * read in as text.
     */
    public String title="";
    public String thumb="";
    public String video_url="";
    public String sub_title="";
    public String intro_foot="";
    public String new_url="";
    public String coupon_money="";
    public String price="";
    public String prime="";
    public String final_sales="";

    public void getVideoInfo(int curPage,int cateId,final BaseModelIB bib){
        String url = buildGetUrl("shihuizhu","getVideoList");
        if(bib==null){
            LogUtils.e("TTError:index 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        // Page number and category id are posted as decimal strings, e.g. curPage 2 and cateId 5
        // become "2" and "5".
        params.addBodyParameter("pageNumber",""+curPage);
        params.addBodyParameter("cateId",""+cateId);

        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if(rm.getState() ==1 ){
                    Gson gson = new Gson();
                    // The TypeToken subclass keeps the VideoModel element type for Gson.
                    Type type = new TypeToken<ArrayList<VideoModel>>(){}.getType();
                    ArrayList<VideoModel> gm = gson.fromJson(rm.getJsonDatas(), type);
                    VideoModel.this.BIBSucessful(bib,gm);

                }else{
                    VideoModel.this.BIBFailed(bib,rm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                VideoModel.this.BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }

        });
    }

    /**
     * Unlike getVideoInfo, this takes no parameters and parses the data as one object, so bib
     * receives a single VideoModel rather than a list.
     */
    public void getOneVideoInfo(final BaseModelIB bib){
        String url = buildGetUrl("shihuizhu","getFirstVideo");

        if(bib==null){
            LogUtils.e("TTError:index 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();

        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if(rm.getState() ==1 ){
                    Gson gson = new Gson();
                    VideoModel gm = gson.fromJson(rm.getJsonDatas(), VideoModel.class);
                    VideoModel.this.BIBSucessful(bib,gm);

                }else{
                    VideoModel.this.BIBFailed(bib,rm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // The HttpException and its message are ignored; every transport error gives the
                // same -999 result.
                VideoModel.this.BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }

        });
    }



}
