// Stand-in for xUtils 2's RequestCallBack, written for this app: HttpUtils calls it on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    /** Called for an HTTP 2xx reply. */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /** Called for a transport error or a reply outside 2xx. */
    public abstract void onFailure(HttpException error, String msg);
}
