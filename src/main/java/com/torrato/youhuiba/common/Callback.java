/*
 * Reports an outcome either as a failure message or as BeanData.
 */
package com.torrato.youhuiba.common;

public interface Callback {
    void failure(String str);

    void success(BeanData beanData);
}
