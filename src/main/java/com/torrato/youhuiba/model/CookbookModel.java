/*
 * Cookbook data model that is also the client for the remote Cookbook service: each instance
 * method sends one request and reports back through a BaseModelIB callback. Every call follows the
 * same order: build the URL from "Cookbook" and an action name, call BIBStart, fill the POST body
 * parameters, then send asynchronously through genHttpUtils. The response text becomes a
 * ResultsModel; state 1 hands the data to BIBSucessful, any other state passes the ResultsModel to
 * BIBFailed, and transport errors produce a ResultsModel with code -999. Results that are parsed
 * into CookbookModel go through ThtGosn's Gson, which fills the public fields below.
 */
package com.torrato.youhuiba.model;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.youhuiba.model.adapter.ThtGosn;

import foundation.log.LogUtils;

import java.util.ArrayList;

public class CookbookModel extends BaseModel {

	/*************/
	/*** PROPS ***/
	/***********/
	/**
	 * 食谱编号
	 */
	public int cookbook_id = 0;
	/**
	 * 菜谱标题
	 */
	public String cookbook_title;
	/**
	 * 原料id影响
	 */
	public String material_ids = "";
	public String material_titles = "";
	/**
	 * 原料介绍
	 */
	public String cookbook_desc;
	/**
	 * 菜谱封皮图片名称
	 */
	public String cookbook_cover_img = "";
	/**
	 * 烹调技法
	 */
	public String cookbook_technology = "";
	/**
	 * 口味
	 */
	public String cookbook_taste = "";
	/**
	 * 烹调时间
	 */
	public String cookbook_cooking_time = "";
	/**
	 * 烹调分量
	 */
	public String cookbook_amount = "";
	/**
	 * 原料心得
	 */
	public String advanced_skills = "";
	/**
	 * 操作步骤
	 */
	public String operating_steps;
	/**
	 * 浏览次数
	 */
	public int view_amount = 0;
	/**
	 * 收藏次数
	 */
	public int collection_amount = 0;
	/**
	 * 推荐，非推荐
	 */
	public int is_recommend = 0;

	/**
	 * 热门搜索，关键字jsonArray
	 */
	public ArrayList<String> hot_search;

	/**************/
	/*** ENTITY ***/
	/************/

	/**
	 * 收藏食谱
	 * 
	 * @param bib
	 */
	public void add_collection(int cookbook_id, BaseModelIB bib) {
		final String url = buildGetUrl("Cookbook", "add_collection");
		// A null callback is only logged; execution does not stop, so BIBStart and the later BIB
		// calls receive null.
		if (bib == null) {
			LogUtils.e("TTError", "add_collection");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("cookbook_id", String.valueOf(cookbook_id));
		// The callback is copied into a final local so that the anonymous callback class below may
		// read it, as Java requires for captured locals.
		final BaseModelIB fbib = bib;
		HttpUtils httpUtils = genHttpUtils();
		// The request runs asynchronously: add_collection returns before either callback method
		// below runs.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> resultInfo) {
						ResultsModel rm = ResultsModel
								.getInstanseFromStr(resultInfo.result);
						// State 1 is the only success code; any other value, e.g. 0, goes to
						// BIBFailed with the server's own ResultsModel.
						if (rm.getState() == 1) {
							// No Gson parsing happens here, unlike in the list and detail calls;
							// the callback receives the string form of the result data.
							BIBSucessful(fbib, rm.getStringDatas());
						} else {
							BIBFailed(fbib, rm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Network and HTTP errors never reach the state check; whatever error and
						// msg contain, they are reported as code -999 with a timeout message.
						BIBFailed(fbib, new ResultsModel(-999, "网络超时"));
					}
				});
	}

	/**
	 * 查询列表
	 * 
	 * @param search_keywords
	 *            关键字
	 * @param menu_id
	 *            标签
	 * @param material_id
	 *            原料
	 * @param curpage
	 *            页数
	 * @param bib
	 */
	public void cookbook_list(String search_keywords, int menu_id,
			int material_id, int curpage, BaseModelIB bib) {
		// Uses the same action as cookbook_list1, but filters by keywords, menu and material
		// instead of by the recommendation flag.
		final String url = buildGetUrl("Cookbook", "cookbook_list");
		if (bib == null) {
			LogUtils.e("TTError", "cookbook_list");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("search_keywords", search_keywords);
		params.addBodyParameter("menu_id", String.valueOf(menu_id));
		params.addBodyParameter("material_id", String.valueOf(material_id));
		// Each int is sent as its decimal string, e.g. curpage 2 becomes "2"; search_keywords is
		// added without conversion.
		params.addBodyParameter("curpage", String.valueOf(curpage));
		final BaseModelIB fbib = bib;
		HttpUtils httpUtils = genHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> resultInfo) {
						ResultsModel rm = ResultsModel
								.getInstanseFromStr(resultInfo.result);
						if (rm.getState() == 1) {
							// The anonymous TypeToken subclass keeps the generic element type past
							// erasure, so Gson builds CookbookModel elements rather than generic
							// maps.
							ArrayList<CookbookModel> cookbookModels = ThtGosn
									.genGson().fromJson(
											rm.getJsonDatas(),
											new TypeToken<ArrayList<CookbookModel>>() {
											}.getType());
							BIBSucessful(fbib, cookbookModels);
						} else {
							BIBFailed(fbib, rm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(fbib, new ResultsModel(-999, "网络超时"));
					}
				});
	}
	
	/**
	 * 查询列表
	 * 
	 * @param id_recommend
	 *            推荐
	 * @param curpage
	 *            页数
	 * @param bib
	 */
	public void cookbook_list1(
			int id_recommend, int curpage, BaseModelIB bib) {
		// Shares the cookbook_list action with cookbook_list; only the parameters differ: the
		// recommendation flag and the page, with no filters.
		final String url = buildGetUrl("Cookbook", "cookbook_list");
		if (bib == null) {
			LogUtils.e("TTError", "cookbook_list");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("curpage", String.valueOf(curpage));
		params.addBodyParameter("id_recommend", String.valueOf(id_recommend));
		final BaseModelIB fbib = bib;
		HttpUtils httpUtils = genHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> resultInfo) {
						ResultsModel rm = ResultsModel
								.getInstanseFromStr(resultInfo.result);
						// On state 1 the data is a JSON array, parsed into a CookbookModel list in
						// the same way as in cookbook_list.
						if (rm.getState() == 1) {
							ArrayList<CookbookModel> cookbookModels = ThtGosn
									.genGson().fromJson(
											rm.getJsonDatas(),
											new TypeToken<ArrayList<CookbookModel>>() {
											}.getType());
							BIBSucessful(fbib, cookbookModels);
						} else {
							BIBFailed(fbib, rm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(fbib, new ResultsModel(-999, "网络超时"));
					}
				});
	}

	/**
	 * 查询食谱详情
	 * 
	 * @param cookbook_id
	 *            食谱编号
	 * @param bib
	 */
	public void cookbook_details(int cookbook_id, BaseModelIB bib) {
		final String url = buildGetUrl("Cookbook", "cookbook_details");
		if (bib == null) {
			LogUtils.e("TTError", "cookbook_details");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("cookbook_id", String.valueOf(cookbook_id));
		final BaseModelIB fbib = bib;
		HttpUtils httpUtils = genHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> resultInfo) {
						ResultsModel rm = ResultsModel
								.getInstanseFromStr(resultInfo.result);
						if (rm.getState() == 1) {
							// Details come back as a single JSON object, so Gson maps it directly
							// onto CookbookModel.class and needs no TypeToken.
							CookbookModel cookbookModel = ThtGosn.genGson()
									.fromJson(rm.getJsonDatas(),
											CookbookModel.class);
							BIBSucessful(fbib, cookbookModel);
						} else {
							BIBFailed(fbib, rm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(fbib, new ResultsModel(-999, "网络超时"));
					}
				});
	}

	/**
	 * 热门搜索
	 * 
	 * @param bib
	 */
	public void search_keywords(BaseModelIB bib) {
		final String url = buildGetUrl("Cookbook", "search_keywords");
		if (bib == null) {
			LogUtils.e("TTError", "search_keywords");
		}
		BIBStart(bib);
		// No parameters are added, so the POST goes out with an empty body.
		RequestParams params = new RequestParams();
		final BaseModelIB fbib = bib;
		HttpUtils httpUtils = genHttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> resultInfo) {
						ResultsModel rm = ResultsModel
								.getInstanseFromStr(resultInfo.result);
						if (rm.getState() == 1) {
							// The response is parsed as one CookbookModel object, as in
							// cookbook_details, not as a list.
							CookbookModel cookbookModel = ThtGosn.genGson()
									.fromJson(rm.getJsonDatas(),
											CookbookModel.class);
							BIBSucessful(fbib, cookbookModel);
						} else {
							BIBFailed(fbib, rm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Transport failures are reported here with the same -999 ResultsModel as
						// in every other method of this class.
						BIBFailed(fbib, new ResultsModel(-999, "网络超时"));
					}
				});
	}
}
