// Stand-in for xUtils 2's HttpException, written for this app: the error handed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    /** The request failed before a reply came. */
    public HttpException(Throwable cause) {
        super(cause);
    }

    /** The reply's status was not 2xx; the message is its reason phrase. */
    public HttpException(String detailMessage) {
        super(detailMessage);
    }
}
