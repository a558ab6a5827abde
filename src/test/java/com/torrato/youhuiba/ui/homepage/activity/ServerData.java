package com.torrato.youhuiba.ui.homepage.activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torrato.youhuiba.Backend;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;


/** What the back-end stand-in answers for one route and form: the rows a screen should show. */
public final class ServerData {

    private ServerData() {
    }

    /** Posts the form (name, value, name, value, ...) to route and returns the reply. */
    public static JsonObject post(String route, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=')
                        .append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(Backend.start() + "/" + route).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The D_title of every goods item in the reply, in order (what a goods row shows). */
    public static List<String> titles(JsonObject reply) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : reply.getAsJsonArray("datas")) {
            out.add(e.getAsJsonObject().get("D_title").getAsString());
        }
        return out;
    }

    /** Goods list of product/getProductInfo as the app's getShouYeList asks for it. */
    public static List<String> productInfo(int page, String companyId, String sortId, String title, String cid,
                                           String isTmall, String isBelowTen) {
        return titles(post("product/getProductInfo", "pageNumber", "" + page, "pageSize", "20",
                "companyId", companyId, "companyName", "a", "sortId", sortId, "cid", cid, "title", title,
                "isTmall", isTmall, "isBelowTen", isBelowTen));
    }
}
