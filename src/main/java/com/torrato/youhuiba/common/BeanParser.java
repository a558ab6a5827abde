/*
 * Declares one abstract method that turns a String into BeanData.
 */
package com.torrato.youhuiba.common;

public abstract class BeanParser {
    public abstract BeanData parser(String str);
}
