/*
 * Holds a user's profile fields and wraps the account calls: register, login, password reset, code
 * request, head-image upload and sex update. Every method follows one sequence: BIBStart, a POST
 * through genHttpUtils to a user action, then a callback that reads the reply as a ResultsModel.
 * On state 1, login deserializes the data as a UserModel, while the other five read it as a plain
 * JSON string. A non-1 state passes the ResultsModel to BIBFailed, and an HTTP failure becomes a
 * -999 timeout result. Results reach callers only through the BaseModelIB argument, never as a
 * return value.
 */
package com.torrato.youhuiba.model;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import foundation.log.LogUtils;

import java.io.File;

public class UserModel extends BaseModel {

    /**
     * Gson calls the implicit no-argument constructor, so in a login result any key the JSON omits
     * keeps these "" and 0 defaults.
     */
    public String phone="";
    public String nickName="";
    public String password="";
    public String img_name="";
    public int sex = 0;
    public int id=0;

    /**
     * Registers a phone and password, with the code sent to that phone for the server to check. On
     * success the data is parsed as a plain JSON string, not as a user.
     */
    public void register(String phone,String passWord,String code,final BaseModelIB bib){
        String url = buildGetUrl("user","register");

        // A null bib is only logged; BIBStart and the request still receive it.
        if(bib==null){
            LogUtils.e("TTError:index 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("password",passWord);
        params.addBodyParameter("code",code);


        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
                // Only state 1 counts as success; any other state routes rm unchanged to
                // BIBFailed.
                if(rm.getState() ==1 ){
                    Gson gson = new Gson();
                    // Read as a JSON string, so data that is an object or array rather than a
                    // string or number makes fromJson throw inside this callback.
                    String gm = gson.fromJson(rm.getJsonDatas(), String.class);
                    UserModel.this.BIBSucessful(bib,gm);

                }else{
                    UserModel.this.BIBFailed(bib,rm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // arg0 and arg1 are dropped, so callers cannot tell a timeout from any other
                // transport error by this result.
                UserModel.this.BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }

        });
    }

    /**
     * Posts phone and password and, on state 1, delivers a new UserModel parsed from the data; the
     * instance this is called on keeps its own fields unchanged.
     */
    public void login(String phone,String passWord,final BaseModelIB bib){
        String url = buildGetUrl("user","login");

        if(bib==null){
            LogUtils.e("TTError:index 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("password",passWord);


        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if(rm.getState() ==1 ){
                    Gson gson = new Gson();
                    UserModel gm = gson.fromJson(rm.getJsonDatas(), UserModel.class);
                    UserModel.this.BIBSucessful(bib,gm);

                }else{
                    UserModel.this.BIBFailed(bib,rm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                UserModel.this.BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }

        });
    }

    /**
     * Resets the password through user/updateUser, the same endpoint updateUserSex uses. Phone,
     * password and the code sent to that phone are posted, and the server checks the code.
     */
    public void password_back(String phone,String passWord,String code,final BaseModelIB bib){
        String url = buildGetUrl("user","updateUser");

        if(bib==null){
            LogUtils.e("TTError:index 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("password",passWord);
        params.addBodyParameter("code",code);


        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if(rm.getState() ==1 ){
                    Gson gson = new Gson();
                    // As in register, state 1 yields the data as a String.
                    String gm = gson.fromJson(rm.getJsonDatas(), String.class);
                    UserModel.this.BIBSucessful(bib,gm);

                }else{
                    UserModel.this.BIBFailed(bib,rm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                UserModel.this.BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }

        });
    }

    /**
     * Posts only the phone and asks the server for the code that register and password_back later
     * take as their code argument.
     */
    public void getCode(String phone,final BaseModelIB bib){
        String url = buildGetUrl("user","getCode");

        if(bib==null){
            LogUtils.e("TTError:index 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone",phone);


        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if(rm.getState() ==1 ){
                    Gson gson = new Gson();
                    String gm = gson.fromJson(rm.getJsonDatas(), String.class);
                    UserModel.this.BIBSucessful(bib,gm);

                }else{
                    UserModel.this.BIBFailed(bib,rm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                UserModel.this.BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }

        });
    }

    /**
     * Sends userId as a decimal string (e.g. 7 becomes "7") together with the file at path as the
     * picture body parameter.
     */
    public void uploadHeadImg(int userId,String path,final BaseModelIB bib){
        String url = buildGetUrl("user","uploadHeadPic");

        if(bib==null){
            LogUtils.e("TTError:index 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId",""+userId);
        params.addBodyParameter("picture",new File(path));


        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if(rm.getState() ==1 ){
                    Gson gson = new Gson();
                    // The data is passed to BIBSucessful as a String, not as an updated user.
                    String gm = gson.fromJson(rm.getJsonDatas(), String.class);
                    UserModel.this.BIBSucessful(bib,gm);

                }else{
                    UserModel.this.BIBFailed(bib,rm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                UserModel.this.BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }

        });
    }

    /**
     * sex is taken as a String and posted unchanged, although the sex field on this class is an
     * int.
     */
    public void updateUserSex(String phone,String sex,final BaseModelIB bib){
        String url = buildGetUrl("user","updateUser");

        if(bib==null){
            LogUtils.e("TTError:index 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("sex",sex);


        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if(rm.getState() ==1 ){
                    Gson gson = new Gson();
                    String gm = gson.fromJson(rm.getJsonDatas(), String.class);
                    UserModel.this.BIBSucessful(bib,gm);

                }else{
                    UserModel.this.BIBFailed(bib,rm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                UserModel.this.BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }

        });
    }

}
