// Stand-in for Alibaba's login Session (com.ali.auth.third.core.model), written for this app: the signed-in Taobao user, read through AlibcLogin.getSession().
package com.ali.auth.third.core.model;

public class Session {

    /** The user's Taobao nickname; empty while nobody is signed in. */
    public String nick = "";
}
