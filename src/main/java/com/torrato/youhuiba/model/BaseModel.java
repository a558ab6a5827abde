package com.torrato.youhuiba.model;

import com.lidroid.xutils.HttpUtils;

import java.io.Serializable;

/**
 * Parent of every model. Models travel in Intent extras, so this is Serializable and holds no
 * instance state. The server address comes from the system property youhuiba.api (loopback by
 * default), given without a trailing slash.
 */
public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String API_HOST_PRE = System.getProperty("youhuiba.api", "http://127.0.0.1:8090");

    public static final String API_IMAGE_HOST_PRE = API_HOST_PRE + "/";

    /**
     * Callbacks of a request: StartOp before it is sent, then either successful or failed.
     */
    public interface BaseModelIB {
        void StartOp();

        void successful(Object o);

        void failed(ResultsModel rm);
    }

    /**
     * For example ("user", "login") gives API_HOST_PRE + "/user/login".
     */
    protected String buildGetUrl(String controller, String action) {
        return API_HOST_PRE + "/" + controller + "/" + action;
    }

    protected HttpUtils genHttpUtils() {
        return new HttpUtils();
    }

    // A null bib is skipped, so callers may pass null after logging it.
    protected void BIBStart(BaseModelIB bib) {
        if (bib != null) {
            bib.StartOp();
        }
    }

    protected void BIBSucessful(BaseModelIB bib, Object o) {
        if (bib != null) {
            bib.successful(o);
        }
    }

    protected void BIBFailed(BaseModelIB bib, ResultsModel rm) {
        if (bib != null) {
            bib.failed(rm);
        }
    }
}
