/*
 * Posts requests to five user and product endpoints and defines the data shape those endpoints
 * return. Each public method builds a URL with buildGetUrl, calls BIBStart, then posts form
 * parameters through genHttpUtils. The callback parses the body into a ResultsModel. When its
 * state is 1, Gson maps getJsonDatas() into a SignModel, a String or an ArrayList<SignModel>,
 * which goes to BIBSucessful; any other state passes the ResultsModel to BIBFailed. A transport
 * failure becomes a ResultsModel with code -999. The same class is both the response type and the
 * input of saveDhInfo, so one instance can carry check-in counters, product fields and delivery
 * details.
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

import java.util.ArrayList;

public class SignModel extends BaseModel {
    public SignModel() {
    }

    //签到状态
    public int daysCode = 0;
    //用户已有积分
    public int accumulatedPoint = 0;
    //连续签到天数
    public int continuousDays = 0;

    /**
     * D_title, Sales_num, Org_Price, Pic, url and jifen describe one product. getList and
     * getUserList fill them for each list element, and saveDhInfo posts them back under the
     * duihuan. prefix.
     */
    public String D_title = "";

    public int Sales_num = 0;

    public float Org_Price = 0;

    public String Pic = "";

    public String url = "";

    public int jifen = 0;

    /**
     * Posts userId to the signIn action. On state 1 the payload is mapped onto a new SignModel, so
     * the caller receives a fresh instance and this one is left unchanged.
     */
    public void userSign(String userId, BaseModelIB bib) {

        String cmdUrl = buildGetUrl("user", "signIn");
        // A null bib is only logged here; the request is still sent.
        if (bib == null) {
            LogUtils.e("TTError:index 参数bib为null");
        }
        BIBStart(bib);

        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, cmdUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(responseInfo.result);
                // State 1 is the only value treated as success; every other state hands the
                // server's ResultsModel to BIBFailed unchanged.
                if (rm.getState() == 1) {
                    SignModel gm = new Gson().fromJson(rm.getJsonDatas(), new TypeToken<SignModel>() {}.getType());
                    BIBSucessful(bib, gm);
                } else {
                    BIBFailed(bib, rm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Both arguments are ignored, and a fixed -999 result with a network-timeout
                // message is reported instead.
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * Same flow as userSign against getContinuousSignDays. The resulting SignModel's daysCode,
     * accumulatedPoint and continuousDays come from JSON keys of the same names.
     */
    public void getSignData(String userId, BaseModelIB bib) {

        String cmdUrl = buildGetUrl("user", "getContinuousSignDays");
        if (bib == null) {
            LogUtils.e("TTError:index 参数bib为null");
        }
        BIBStart(bib);

        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, cmdUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (rm.getState() == 1) {
                    SignModel gm = new Gson().fromJson(rm.getJsonDatas(), new TypeToken<SignModel>() {}.getType());
                    BIBSucessful(bib, gm);
                } else {
                    BIBFailed(bib, rm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * Reads every product and delivery field from model, not from this instance. Numbers become
     * text by string concatenation: for example, jifen 120 becomes "120" and Org_Price 39.9f
     * becomes "39.9". name, phone and address are null unless the caller sets them.
     */
    public void saveDhInfo(SignModel model, String userId, BaseModelIB bib) {

        String cmdUrl = buildGetUrl("user", "duihuan");
        if (bib == null) {
            LogUtils.e("TTError:index 参数bib为null");
        }
        BIBStart(bib);

        RequestParams params = new RequestParams();
        params.addBodyParameter("duihuan.userId", userId);
        params.addBodyParameter("duihuan.jifen", model.jifen + "");
        params.addBodyParameter("duihuan.D_title", model.D_title);
        params.addBodyParameter("duihuan.Sales_num", model.Sales_num + "");
        params.addBodyParameter("duihuan.Org_Price", model.Org_Price + "");
        params.addBodyParameter("duihuan.Pic", model.Pic);
        params.addBodyParameter("duihuan.name", model.name);
        params.addBodyParameter("duihuan.phone", model.phone);
        params.addBodyParameter("duihuan.address", model.address);
        params.addBodyParameter("duihuan.url", model.url);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, cmdUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (rm.getState() == 1) {
                    // On success the payload is decoded as a single String, and that String is
                    // what BIBSucessful receives.
                    String gm = new Gson().fromJson(rm.getJsonDatas(), new TypeToken<String>() {}.getType());
                    BIBSucessful(bib, gm);
                } else {
                    BIBFailed(bib, rm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * Sends an empty parameter set. On success it delivers an ArrayList<SignModel> with one
     * element per entry in the payload.
     */
    public void getList(BaseModelIB bib) {

        String cmdUrl = buildGetUrl("jifenProduct", "list");
        if (bib == null) {
            LogUtils.e("TTError:index 参数bib为null");
        }
        BIBStart(bib);

        RequestParams params = new RequestParams();
        genHttpUtils().send(HttpRequest.HttpMethod.POST, cmdUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (rm.getState() == 1) {
                    ArrayList<SignModel> products = new Gson().fromJson(rm.getJsonDatas(), new TypeToken<ArrayList<SignModel>>() {}.getType());
                    BIBSucessful(bib, products);
                } else {
                    BIBFailed(bib, rm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * Posts userId to duihuanList and delivers the returned entries as an ArrayList<SignModel>,
     * each with the product fields named above.
     */
    public void getUserList(String userId, BaseModelIB bib) {

        String cmdUrl = buildGetUrl("user", "duihuanList");
        if (bib == null) {
            LogUtils.e("TTError:index 参数bib为null");
        }
        BIBStart(bib);

        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, cmdUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(responseInfo.result);
                if (rm.getState() == 1) {
                    ArrayList<SignModel> records = new Gson().fromJson(rm.getJsonDatas(), new TypeToken<ArrayList<SignModel>>() {}.getType());
                    BIBSucessful(bib, records);
                } else {
                    BIBFailed(bib, rm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * Delivery details that GoodDHAdapter's dialog collects and saveDhInfo posts. They have no
     * initializer, so they stay null on a new instance.
     */
    public String name;
    public String phone;
    public String address;
}
