// Stand-in for Alibaba Baichuan's AlibcLoginCallback, written for this app: the result of AlibcLogin.showLogin / logout.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {

    void onSuccess(int loginResult);

    void onFailure(int code, String msg);
}
