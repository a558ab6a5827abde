/*
 * Holds servlet path names, a base URL, and a mutable minId string that starts at "1".
 */
package com.torrato.youhuiba.common;

public class URLConstants {
    public static final String ALLPHOTO = "PicInfoServlet";
    public static final String BASEURL = "http://192.168.9.18:8080/ProjectBaseServlet/";
    public static final String PHOTOURL = "PicServlet";
    public static String minId = "1";
}
