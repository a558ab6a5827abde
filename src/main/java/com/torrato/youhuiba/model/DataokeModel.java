/*
 * Declares a Gson-mapped record for one product and coupon entry, along with request methods that
 * fetch lists of these records from server actions. Each request method builds a URL from a
 * controller name and an action name, signals BIBStart, and posts form fields through
 * genHttpUtils. When the response arrives, the body is parsed into a ResultsModel. A state of 1
 * sends the decoded payload to BIBSucessful; any other state, or a transport failure, goes to
 * BIBFailed. The only shared state any method writes is the static URLConstants.minId, which the
 * cursor-paged call updates.
 */
package com.torrato.youhuiba.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.youhuiba.common.URLConstants;

import foundation.log.LogUtils;

import java.util.ArrayList;

/**
 * Gson matches JSON keys to these field names exactly, including their capitalisation, so renaming
 * a field silently leaves it at its initial value. Each list item is built through the class's
 * no-argument constructor, so any key missing from the JSON keeps the initial value shown here.
 */
public class DataokeModel extends BaseModel {

	/**
	 * The request methods never read or write this instance field; the cursor used by getHdklList
	 * is kept in URLConstants.minId instead.
	 */
	public String minId = "";// 本次查询最小ID,下次再次访问这个接口里面传递上次访问并返回的最小ID
	public String Quan_condition = "";// 优惠券使用额度
	public float Quan_price = 0.0f;// 优惠卷价格
	public String D_title = "";// 优惠券标题
	public float Commission_jihua = 0;// 计划的佣金
	public int Quan_surplus = 0;// 优惠券剩余量
	public int Sales_num = 0;// 宝贝月销量
	public float Org_Price = 0.0f;// 宝贝原价
	public String Introduce = "";// 推荐语主要是优惠券信息
	public int Quan_receive = 0;// 优惠券已领取量
	/**
	 * Unlike the other identifiers, this defaults to "1" rather than empty, and that value stays
	 * in place whenever a payload item has no GoodsID key.
	 */
	public String GoodsID = "1";// 商品ID
	public int Cid = 0;// 宝贝的分类ID
	public String Quan_m_link = "";// 移动优惠券推广URL
	public float Dsr = 0;// 描述评分
	public String Quan_id = "";// 优惠券id
	public String Quan_link = "";// 优惠券推广URL
	public int IsTmall = 0;// 是否天猫
	public String Quan_time = "";// 优惠券剩余时间
	public String Title = "";// 宝贝标题
	public int Jihua_shenhe = 1;// 高佣金计划审核状态
	public String Pic = "";// 商品小图片
	public float Price = 0.0f;// 券后价
	public float Commission_queqiao = 0;// 鹊桥高佣金金额
	public String Jihua_link = "";// 高佣金计划推广链接
	public String SellerID = "";// 店铺id

	/**
	 * 获取包邮商品列表
	 * 
	 * @param pageNumber
	 *            页码
	 * @param sortId
	 *            排序方式
	 * @param title
	 *            根据标题模糊查询
	 * @param isBelowTen
	 *            是否十元专区
	 * @param bib
	 */
	public void getBaoYouList(int pageNumber, int sortId, String title,
			int isBelowTen, final BaseModelIB bib) {
		// This calls the same controller and action as getShouYeList, but fixes most of the
		// filters to constants and lets the caller choose only the page, sort, title and the
		// ten-yuan flag.
		String sURL = buildGetUrl("product", "getProductInfo");
		// A null callback is only logged here and does not stop the method; BIBStart, the request
		// and the later result calls all still receive the null bib.
		if (bib == null) {
			LogUtils.e("TTError:index 参数bib为null");
		}
		// Start is signalled before the request is queued, so the caller's start hook always runs
		// before onSuccess or onFailure.
		BIBStart(bib);
		RequestParams params = new RequestParams();
		// Numbers are turned into text by string concatenation; for example, pageNumber 3 is sent
		// as "3". The page size is fixed at 20.
		params.addBodyParameter("pageNumber", "" + pageNumber);
		params.addBodyParameter("pageSize", "20");
		// The channel id "1", channel name "a", category "0" and isTmall "2" are constants in this
		// method, whereas getShouYeList takes each of them from its caller.
		params.addBodyParameter("companyId", "1");
		params.addBodyParameter("companyName", "a");
		params.addBodyParameter("sortId", "" + sortId);
		params.addBodyParameter("cid", "0");
		params.addBodyParameter("title", title);
		params.addBodyParameter("isTmall", "2");// 查询结果类型
		params.addBodyParameter("isBelowTen", "" + isBelowTen);// 是否十元专区

		// The send is asynchronous, so this method returns before any result exists and the
		// outcome reaches the caller only through bib.
		genHttpUtils().send(HttpRequest.HttpMethod.POST, sURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Only a state of exactly 1 counts as success. Any other state, including
						// values the server adds in the future, is passed to BIBFailed together
						// with the parsed ResultsModel, so the caller can read its state.
						ResultsModel rm = ResultsModel
								.getInstanseFromStr(responseInfo.result);
						if (rm.getState() == 1) {
							// The anonymous TypeToken subclass keeps the generic element type at
							// runtime, so Gson builds DataokeModel objects instead of generic
							// maps.
							ArrayList<DataokeModel> gm = new Gson().fromJson(
									rm.getJsonDatas(),
									new TypeToken<ArrayList<DataokeModel>>() {
									}.getType());
							BIBSucessful(bib, gm);
						} else {
							BIBFailed(bib, rm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Every transport failure is reported the same way, with state -999 and
						// the message for "network timeout"; the HttpException and msg are
						// discarded, so callers cannot tell a timeout from other errors.
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});
	}

	/**
	 * 获取首页商品列表
	 * 
	 * @param pageNumber
	 *            页码
	 * @param companyId
	 *            渠道id
	 * @param companyName
	 *            渠道名称
	 * @param sortId
	 *            排序方式
	 * @param title
	 *            根据标题模糊查询
	 * @param cid
	 *            产品分类
	 * @param isTmall
	 *            查询结果类型
	 * @param bib
	 */
	public void getShouYeList(int pageNumber, String companyId,
			String companyName, String sortId, String title, String cid,
			String isTmall, final BaseModelIB bib) {
		// All filters are passed through exactly as the caller gives them, as strings. Only the
		// page size of 20 and isBelowTen "0" are fixed, so this path never requests the ten-yuan
		// section.
		String sURL = buildGetUrl("product", "getProductInfo");
		if (bib == null) {
			LogUtils.e("TTError:index 参数bib为null");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNumber", "" + pageNumber);
		params.addBodyParameter("pageSize", "20");
		params.addBodyParameter("companyId", companyId);
		params.addBodyParameter("companyName", companyName);
		params.addBodyParameter("sortId", sortId);
		params.addBodyParameter("cid", cid);
		params.addBodyParameter("title", title);
		params.addBodyParameter("isTmall", isTmall);// 查询结果类型
		params.addBodyParameter("isBelowTen", "0");// 是否十元专区

		genHttpUtils().send(HttpRequest.HttpMethod.POST, sURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ResultsModel rm = ResultsModel
								.getInstanseFromStr(responseInfo.result);
						if (rm.getState() == 1) {
							ArrayList<DataokeModel> gm = new Gson().fromJson(
									rm.getJsonDatas(),
									new TypeToken<ArrayList<DataokeModel>>() {
									}.getType());
							BIBSucessful(bib, gm);
						} else {
							BIBFailed(bib, rm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});

	}

	/**
	 * 获取淘宝活动列表
	 * 
	 * @param pageNumber
	 *            页码
	 * @param title
	 *            根据标题模糊查询
	 * @param bib
	 */
	public void getTaoBaoList(int pageNumber, String title,
			final BaseModelIB bib) {
		// This uses the haoquan controller and sends only the page, the page size and a title
		// filter.
		String sURL = buildGetUrl("haoquan", "getHaoQuanList");
		if (bib == null) {
			LogUtils.e("TTError:index 参数bib为null");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNumber", "" + pageNumber);
		// The page size here is 40, twice the 20 used by most other list calls, so one page of
		// this list contains up to twice as many items.
		params.addBodyParameter("pageSize", "40");
		params.addBodyParameter("title", title);
		genHttpUtils().send(HttpRequest.HttpMethod.POST, sURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ResultsModel rm = ResultsModel
								.getInstanseFromStr(responseInfo.result);
						if (rm.getState() == 1) {
							ArrayList<DataokeModel> gm = new Gson().fromJson(
									rm.getJsonDatas(),
									new TypeToken<ArrayList<DataokeModel>>() {
									}.getType());
							BIBSucessful(bib, gm);
						} else {
							BIBFailed(bib, rm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});

	}

	/**
	 * 获取蜂抢数据
	 * 
	 * @param pageNumber
	 *            页码
	 * @param bib
	 */
	public void getShiHZList(int pageNumber, final BaseModelIB bib) {
		// This sends only the page number and a page size of 20. The payload is parsed into the
		// same DataokeModel list, so any field the server does not return keeps its initial value.
		String sURL = buildGetUrl("shihuizhu", "getFengQiang");
		if (bib == null) {
			LogUtils.e("TTError:index 参数bib为null");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNumber", "" + pageNumber);
		params.addBodyParameter("pageSize", "20");
		genHttpUtils().send(HttpRequest.HttpMethod.POST, sURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ResultsModel rm = ResultsModel
								.getInstanseFromStr(responseInfo.result);
						if (rm.getState() == 1) {
							ArrayList<DataokeModel> gm = new Gson().fromJson(
									rm.getJsonDatas(),
									new TypeToken<ArrayList<DataokeModel>>() {
									}.getType());
							BIBSucessful(bib, gm);
						} else {
							BIBFailed(bib, rm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});

	}

	/**
	 * 获取京东好货
	 * 
	 * @param pageNumber
	 *            页码
	 * @param bib
	 */
	public void getJingDongList(int pageNumber, final BaseModelIB bib) {
		// This is the same request shape as getShiHZList, pointed at the jingdong controller's
		// getJingDongProduct action.
		String sURL = buildGetUrl("jingdong", "getJingDongProduct");
		if (bib == null) {
			LogUtils.e("TTError:index 参数bib为null");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNumber", "" + pageNumber);
		params.addBodyParameter("pageSize", "20");
		genHttpUtils().send(HttpRequest.HttpMethod.POST, sURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ResultsModel rm = ResultsModel
								.getInstanseFromStr(responseInfo.result);
						if (rm.getState() == 1) {
							ArrayList<DataokeModel> gm = new Gson().fromJson(
									rm.getJsonDatas(),
									new TypeToken<ArrayList<DataokeModel>>() {
									}.getType());
							BIBSucessful(bib, gm);
						} else {
							BIBFailed(bib, rm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});
	}

	/*
	 * 
	 * 获取Top100/热销单品Top100/热销实时TopNo
	 */
	public void getTop100List(int pageNumber, final BaseModelIB bib) {
		// This uses the dataoke controller and pages through the result 20 items at a time.
		String sURL = buildGetUrl("dataoke", "getTop100Product");
		if (bib == null) {
			LogUtils.e("TTError:index 参数bib为null");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNumber", "" + pageNumber);
		params.addBodyParameter("pageSize", "20");
		genHttpUtils().send(HttpRequest.HttpMethod.POST, sURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ResultsModel rm = ResultsModel
								.getInstanseFromStr(responseInfo.result);
						if (rm.getState() == 1) {
							ArrayList<DataokeModel> gm = new Gson().fromJson(
									rm.getJsonDatas(),
									new TypeToken<ArrayList<DataokeModel>>() {
									}.getType());
							BIBSucessful(bib, gm);
						} else {
							BIBFailed(bib, rm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});
	}

	/**
	 * 获取实时排行版
	 * 
	 * @param pageNumber
	 *            页码
	 * @param bib
	 */
	public void getSsplList(int pageNumber, final BaseModelIB bib) {
		// This is identical to getTop100List except for the action name, getRunProduct.
		String sURL = buildGetUrl("dataoke", "getRunProduct");
		if (bib == null) {
			LogUtils.e("TTError:index 参数bib为null");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNumber", "" + pageNumber);
		params.addBodyParameter("pageSize", "20");
		genHttpUtils().send(HttpRequest.HttpMethod.POST, sURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ResultsModel rm = ResultsModel
								.getInstanseFromStr(responseInfo.result);
						if (rm.getState() == 1) {
							ArrayList<DataokeModel> gm = new Gson().fromJson(
									rm.getJsonDatas(),
									new TypeToken<ArrayList<DataokeModel>>() {
									}.getType());
							BIBSucessful(bib, gm);
						} else {
							BIBFailed(bib, rm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});
	}

	/**
	 * 查询自营商品
	 * 
	 * @param pageNumber
	 *            页码
	 * @param sortId
	 *            排序方式
	 * @param title
	 *            模糊查询
	 * @param companyId
	 *            渠道id
	 * @param bib
	 */
	public void getZinYinlList(int pageNumber, int sortId, String title,
			String companyId, final BaseModelIB bib) {
		// This uses the findProduct action rather than getProductInfo. It sends no isTmall or
		// isBelowTen field, and the category is fixed at "0".
		String sURL = buildGetUrl("product", "findProduct");
		if (bib == null) {
			LogUtils.e("TTError:index 参数bib为null");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNumber", "" + pageNumber);
		params.addBodyParameter("pageSize", "20");
		params.addBodyParameter("title", title);
		params.addBodyParameter("cid", "0");
		params.addBodyParameter("sortId", "" + sortId);
		params.addBodyParameter("companyId", companyId);
		genHttpUtils().send(HttpRequest.HttpMethod.POST, sURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ResultsModel rm = ResultsModel
								.getInstanseFromStr(responseInfo.result);
						if (rm.getState() == 1) {
							ArrayList<DataokeModel> gm = new Gson().fromJson(
									rm.getJsonDatas(),
									new TypeToken<ArrayList<DataokeModel>>() {
									}.getType());
							BIBSucessful(bib, gm);
						} else {
							BIBFailed(bib, rm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});
	}

	/**
	 * 加入收藏
	 * 
	 * @param userId
	 *            用户id
	 * @param goodsID
	 *            商品id
	 * @param title
	 *            标题
	 * @param pic
	 *            图片
	 * @param orgPrice
	 *            原价
	 * @param salesNum
	 *            销量
	 * @param quanPrice
	 *            优惠券价格
	 * @param quanTime
	 *            优惠倦时间
	 * @param quanLink
	 *            优惠卷链接
	 * @param bib
	 */
	public void colloctionData(String userId, String goodsID, String title,
			String pic, String orgPrice, String salesNum, String quanPrice,
			String quanTime, String quanLink, final BaseModelIB bib) {
		// Every value is sent as text, so callers must format numbers such as orgPrice and
		// quanPrice themselves before calling.
		String sURL = buildGetUrl("user", "subscribe");
		if (bib == null) {
			LogUtils.e("TTError:index 参数bib为null");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);
		params.addBodyParameter("goodsID", goodsID);
		params.addBodyParameter("title", title);
		params.addBodyParameter("pic", pic);
		params.addBodyParameter("orgPrice", orgPrice);
		params.addBodyParameter("salesNum", salesNum);
		params.addBodyParameter("quanPrice", quanPrice);
		params.addBodyParameter("quanTime", quanTime);
		params.addBodyParameter("quanLink", quanLink);
		genHttpUtils().send(HttpRequest.HttpMethod.POST, sURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ResultsModel rm = ResultsModel
								.getInstanseFromStr(responseInfo.result);
						if (rm.getState() == 1) {
							// Unlike the list calls, the payload is decoded as a single String.
							// Callers therefore receive a String in BIBSucessful, not an
							// ArrayList.
							String gm = new Gson().fromJson(rm.getJsonDatas(),
									String.class);
							BIBSucessful(bib, gm);
						} else {
							BIBFailed(bib, rm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});
	}

	/**
	 * 品牌解析
	 * 
	 * @param pageNumber
	 *            页码
	 * @param bib
	 */
	public void getPpjxlList(int pageNumber, final BaseModelIB bib) {
		// No pageSize is sent, so the number of items per page is left to the server.
		String sURL = buildGetUrl("shihuizhu", "getBrand");
		if (bib == null) {
			LogUtils.e("TTError:index 参数bib为null");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNumber", "" + pageNumber);
		genHttpUtils().send(HttpRequest.HttpMethod.POST, sURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ResultsModel rm = ResultsModel
								.getInstanseFromStr(responseInfo.result);
						if (rm.getState() == 1) {
							ArrayList<DataokeModel> gm = new Gson().fromJson(
									rm.getJsonDatas(),
									new TypeToken<ArrayList<DataokeModel>>() {
									}.getType());
							BIBSucessful(bib, gm);
						} else {
							BIBFailed(bib, rm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});

	}

	/**
	 * 获取集合实力数据
	 * 
	 * @param pageNumber
	 *            页码
	 * @param title
	 *            模糊查询参数
	 * @param sortId
	 *            排序方式
	 * @param orderId
	 *            筛选条件
	 * @param bib
	 */
	public void getJhslList(int pageNumber, String title, String sortId,
			String orderId, final BaseModelIB bib) {
		// The sort and filter values are strings here, unlike the int sortId in getBaoYouList. No
		// pageSize is sent.
		String sURL = buildGetUrl("taokejidi", "getProduct");
		if (bib == null) {
			LogUtils.e("TTError:index 参数bib为null");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		// Concatenating with an empty string means a null argument is posted as the four
		// characters "null", whereas the other methods pass their string arguments directly.
		params.addBodyParameter("title", "" + title);
		params.addBodyParameter("sortId", "" + sortId);
		params.addBodyParameter("orderId", "" + orderId);
		params.addBodyParameter("pageNumber", "" + pageNumber);
		genHttpUtils().send(HttpRequest.HttpMethod.POST, sURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ResultsModel rm = ResultsModel
								.getInstanseFromStr(responseInfo.result);
						if (rm.getState() == 1) {
							ArrayList<DataokeModel> gm = new Gson().fromJson(
									rm.getJsonDatas(),
									new TypeToken<ArrayList<DataokeModel>>() {
									}.getType());
							BIBSucessful(bib, gm);
						} else {
							BIBFailed(bib, rm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});

	}

	/**
	 * 获取好单库数据
	 * 
	 * @param pageNumber
	 *            页码
	 * @param sortId
	 *            排序方式
	 * @param minId
	 *            起始ID，之后传入上次返回的minId
	 * @param bib
	 */
	public void getHdklList(int pageNumber, String sortId, String minId,
			final BaseModelIB bib) {
		// Paging uses a cursor rather than a page number: the request carries minId, and no
		// pageNumber field is sent.
		String sURL = buildGetUrl("haodan", "getWholeProduct");
		if (bib == null) {
			LogUtils.e("TTError:index 参数bib为null");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		// The category is fixed at "0". The sort value is sent as text through concatenation.
		params.addBodyParameter("categoryId", "0");
		params.addBodyParameter("minId", minId);
		params.addBodyParameter("sortId", "" + sortId);

		genHttpUtils().send(HttpRequest.HttpMethod.POST, sURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ResultsModel rm = ResultsModel
								.getInstanseFromStr(responseInfo.result);
						if (rm.getState() == 1) {
							ArrayList<DataokeModel> gm = new Gson().fromJson(
									rm.getJsonDatas(),
									new TypeToken<ArrayList<DataokeModel>>() {
									}.getType());
							// The server's minId is stored in the static URLConstants.minId before
							// the success callback runs, so the callback can already read it when
							// requesting the next batch. For example, if a response carries minId
							// "X", the next call should pass "X" to continue from there. This
							// assignment happens only on state 1, so a failed response leaves the
							// previous cursor unchanged.
							URLConstants.minId = rm.getMinId();
							BIBSucessful(bib, gm);
						} else {
							BIBFailed(bib, rm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});

	}

	/**
	 * 实时选淘优品
	 * 
	 * @param pageNumber
	 *            页码
	 * @param bib
	 */
	public void getXDList(int pageNumber, final BaseModelIB bib) {
		// This uses the xuandan controller and sends only the page number, without a page size.
		String sURL = buildGetUrl("xuandan", "getNormalProduct");
		if (bib == null) {
			LogUtils.e("TTError:index 参数bib为null");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNumber", "" + pageNumber);
		genHttpUtils().send(HttpRequest.HttpMethod.POST, sURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ResultsModel rm = ResultsModel
								.getInstanseFromStr(responseInfo.result);
						if (rm.getState() == 1) {
							ArrayList<DataokeModel> gm = new Gson().fromJson(
									rm.getJsonDatas(),
									new TypeToken<ArrayList<DataokeModel>>() {
									}.getType());
							BIBSucessful(bib, gm);
						} else {
							BIBFailed(bib, rm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});
	}

	/**
	 * 获取急速免邮（苏宁易购)
	 * 
	 * @param pageNumber
	 *            页码
	 * @param bib
	 */
	public void getSNYGList(int pageNumber, final BaseModelIB bib) {

		// This uses the suningyigou controller with a page size of 20. Its callbacks follow the
		// same success and failure rules as the other list methods.
		String sURL = buildGetUrl("suningyigou", "getProduct");
		if (bib == null) {
			LogUtils.e("TTError:index 参数bib为null");
		}
		BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNumber", "" + pageNumber);
		params.addBodyParameter("pageSize", "20");
		genHttpUtils().send(HttpRequest.HttpMethod.POST, sURL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ResultsModel rm = ResultsModel
								.getInstanseFromStr(responseInfo.result);
						if (rm.getState() == 1) {
							ArrayList<DataokeModel> gm = new Gson().fromJson(
									rm.getJsonDatas(),
									new TypeToken<ArrayList<DataokeModel>>() {
									}.getType());
							BIBSucessful(bib, gm);
						} else {
							BIBFailed(bib, rm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});
	}

}
