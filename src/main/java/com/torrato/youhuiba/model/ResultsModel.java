package com.torrato.youhuiba.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The server's reply: {"state": 1, "errorMsg": "", "datas": <any JSON value>, "minId": "..."}.
 * State 1 is success; a reply not in this format is a failure with a message.
 */
public class ResultsModel {

    private int state;
    private String errorMsg = "";
    private String jsonDatas;
    private String stringDatas;
    private String minId = "";

    public ResultsModel(int state, String errorMsg) {
        this.state = state;
        this.errorMsg = errorMsg == null ? "" : errorMsg;
    }

    public static ResultsModel getInstanseFromStr(String str) {
        JsonObject obj;
        int state;
        try {
            JsonElement root = JsonParser.parseString(str == null ? "" : str);
            if (!root.isJsonObject()) {
                return new ResultsModel(-1, "数据格式错误");
            }
            obj = root.getAsJsonObject();
            JsonElement stateEl = obj.get("state");
            if (stateEl == null || !stateEl.isJsonPrimitive()) {
                return new ResultsModel(-1, "数据格式错误");
            }
            state = stateEl.getAsInt();
        } catch (RuntimeException e) {
            // Not JSON, or a state that is not a number.
            return new ResultsModel(-1, "数据格式错误");
        }
        ResultsModel rm = new ResultsModel(state, textOf(obj.get("errorMsg")));
        JsonElement datas = obj.get("datas");
        if (datas != null && !datas.isJsonNull()) {
            rm.jsonDatas = datas.toString();
            rm.stringDatas = textOf(datas);
        }
        String minId = textOf(obj.get("minId"));
        rm.minId = minId == null ? "" : minId;
        return rm;
    }

    // A string's content, any other value's JSON text, null for a missing or null value.
    private static String textOf(JsonElement el) {
        if (el == null || el.isJsonNull()) {
            return null;
        }
        if (el.isJsonPrimitive() && el.getAsJsonPrimitive().isString()) {
            return el.getAsString();
        }
        return el.toString();
    }

    public int getState() {
        return state;
    }

    /**
     * The datas value as JSON text for Gson (a string stays quoted); null when there is none.
     */
    public String getJsonDatas() {
        return jsonDatas;
    }

    /**
     * The datas value as plain text: a string's content, else its JSON text.
     */
    public String getStringDatas() {
        return stringDatas;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getMinId() {
        return minId;
    }
}
