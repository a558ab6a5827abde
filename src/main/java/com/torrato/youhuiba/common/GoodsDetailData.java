/*
 * Carries a product-detail result as a BeanData whose payload is one Images object, filled by
 * GoodsDetailParser from JSON.
 */
package com.torrato.youhuiba.common;

/**
 * desc 商品详情Data
 */

public class GoodsDetailData  extends BeanData {

    //具体实体类
    private Images data;

    public Images getData() {
        return data;
    }

    public void setData(Images data) {
        this.data = data;
    }
}
