package com.torrato.youhuiba.model.adapter;

import com.google.gson.Gson;

/**
 * The Gson the models parse replies with.
 */
public class ThtGosn {

    public static Gson genGson() {
        return new Gson();
    }
}
