/*
 * Turns a raw product-detail response into a GoodsDetailData by cutting away wrapper characters
 * and parsing what is left with the app's Gson.
 */
package com.torrato.youhuiba.common;

import com.torrato.youhuiba.model.adapter.ThtGosn;

/**
 * desc 商品详情的解析
 */

public class GoodsDetailParser extends BeanParser {


    @Override
    public BeanData parser(String result) {
        // Keeps the characters from index 9 up to, but not including, the last one. A response
        // shorter than ten characters makes substring throw.
        String json_result = result.substring(9, result.length() - 1);
        GoodsDetailData data = ThtGosn.genGson().fromJson(json_result, GoodsDetailData.class);
        return data;
    }
}
