// Stand-in for the app's own HTTP back end, written for this app: the data and the work behind each
// controller/action the app's screens reach through its models. Goods, carousel, videos, adverts,
// categories, users, favourites and exchange records come from /backend/seed.json; users,
// favourites and codes then live in memory. Every reply is computed from that data
// and from the form fields sent, in the format model.ResultsModel reads:
// {"state": 1, "errorMsg": "", "datas": ...} (plus "minId" for haodan/getWholeProduct).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Store {

    /** A file part of a multipart request. */
    static class Upload {
        final String filename;
        final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    /** A refusal: becomes state 0 with this message, which the app shows. */
    private static class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refused(String msg) {
            super(msg);
        }
    }

    /** Filters goods; a tiny Java 8 friendly predicate. */
    private interface Filter {
        boolean keep(JsonObject g);
    }

    private static final int DEFAULT_PAGE_SIZE = 20;
    private static final int VIDEO_PAGE_SIZE = 10;
    /** Keys of a goods record that are the server's own, not DataokeModel fields. */
    private static final String[] INTERNAL_GOODS_KEYS = {"companyId", "created", "seq"};

    private final List<JsonObject> goods = new ArrayList<JsonObject>();
    private final JsonArray categories;
    private final JsonArray carousel;
    private final JsonArray videos;
    private final JsonArray adverts;
    private final List<JsonObject> users = new ArrayList<JsonObject>();
    private final List<JsonObject> exchanges = new ArrayList<JsonObject>();
    private final List<JsonObject> favourites = new ArrayList<JsonObject>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();
    private final File uploadDir;

    private Store(JsonObject seed, File uploadDir) {
        this.uploadDir = uploadDir;
        int seq = 0;
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            g.addProperty("seq", seq++);
            goods.add(g);
        }
        categories = seed.getAsJsonArray("categories");
        carousel = seed.getAsJsonArray("carousel");
        videos = seed.getAsJsonArray("videos");
        adverts = seed.getAsJsonArray("adverts");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            users.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("exchanges")) {
            exchanges.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("favourites")) {
            favourites.add(e.getAsJsonObject());
        }
    }

    static Store load(File uploadDir) throws IOException {
        InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
        if (in == null) {
            throw new IOException("/backend/seed.json not found on the class path");
        }
        Reader r = new InputStreamReader(in, StandardCharsets.UTF_8);
        try {
            return new Store(JsonParser.parseReader(r).getAsJsonObject(), uploadDir);
        } finally {
            r.close();
        }
    }

    File getUploadDir() {
        return uploadDir;
    }

    static JsonObject ok(JsonElement datas) {
        JsonObject o = new JsonObject();
        o.addProperty("state", 1);
        o.addProperty("errorMsg", "");
        o.add("datas", datas);
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("state", 0);
        o.addProperty("errorMsg", msg);
        o.add("datas", new JsonArray());
        return o;
    }

    /**
     * Answers one request. route is "controller/action"; base is the address the client used
     * (e.g. "http://host:8090"), used to make picture addresses. Null for an unknown route.
     */
    synchronized JsonObject reply(String route, Map<String, String> p, Map<String, Upload> files, String base) {
        try {
            return dispatch(route, p, files, base);
        } catch (Refused r) {
            return fail(r.getMessage());
        }
    }

    private JsonObject dispatch(String route, Map<String, String> p, Map<String, Upload> files, String base) {
        switch (route) {
            case "product/getProductInfo":
                return ok(getProductInfo(p, base));
            case "product/findProduct":
                return ok(findProduct(p, base));
            case "product/findAllCarousel":
                return ok(carousel(base));
            case "shihuizhu/getFengQiang":
                return ok(fengQiang(p, base));
            case "shihuizhu/getBrand":
                return ok(brand(p, base));
            case "shihuizhu/getVideoList":
                return ok(videoList(p, base));
            case "shihuizhu/getFirstVideo":
                return ok(firstVideo(base));
            case "jingdong/getJingDongProduct":
                return ok(companyList(3, p, base));
            case "suningyigou/getProduct":
                return ok(companyList(5, p, base));
            case "dataoke/getTop100Product":
                return ok(top100(p, base));
            case "dataoke/getRunProduct":
                return ok(runProduct(p, base));
            case "taokejidi/getProduct":
                return ok(taokejidi(p, base));
            case "xuandan/getNormalProduct":
                return ok(xuandan(p, base));
            case "haoquan/getHaoQuanList":
                return ok(haoquan(p, base));
            case "haodan/getWholeProduct":
                return haodan(p, base);
            case "common/getCategoryByCompany":
                return ok(categoriesOf(p));
            case "advice/detail":
                return ok(adverts.deepCopy());
            case "user/register":
                return ok(new JsonPrimitive(register(p)));
            case "user/login":
                return ok(login(p));
            case "user/getCode":
                return ok(new JsonPrimitive(getCode(p)));
            case "user/updateUser":
                return ok(new JsonPrimitive(updateUser(p)));
            case "user/uploadHeadPic":
                return ok(new JsonPrimitive(uploadHeadPic(p, files)));
            case "user/subscribe":
                return ok(new JsonPrimitive(subscribe(p)));
            case "user/duihuanList":
                return ok(duihuanList(p, base));
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- goods lists

    /** Filters companyId (0 = all), cid (0 = all), title, isTmall (2 = all), isBelowTen; sortId; paging. */
    private JsonArray getProductInfo(Map<String, String> p, String base) {
        final int companyId = intParam(p, "companyId", 0);
        final int cid = intParam(p, "cid", 0);
        final String title = str(p, "title");
        final int isTmall = intParam(p, "isTmall", 2);
        final boolean belowTen = intParam(p, "isBelowTen", 0) == 1;
        List<JsonObject> list = select(new Filter() {
            @Override
            public boolean keep(JsonObject g) {
                return (companyId == 0 || num(g, "companyId") == companyId)
                        && (cid == 0 || num(g, "Cid") == cid)
                        && (isTmall != 0 && isTmall != 1 || num(g, "IsTmall") == isTmall)
                        && (!belowTen || dbl(g, "Price") < 10)
                        && titleMatches(g, title);
            }
        });
        sort(list, intParam(p, "sortId", 1));
        return page(list, intParam(p, "pageNumber", 1), pageSize(p, DEFAULT_PAGE_SIZE), base);
    }

    /** Self-run list: companyId (0 or empty = all), cid (0 = all), title; sortId; paging. */
    private JsonArray findProduct(Map<String, String> p, String base) {
        final int companyId = intParam(p, "companyId", 0);
        final int cid = intParam(p, "cid", 0);
        final String title = str(p, "title");
        List<JsonObject> list = select(new Filter() {
            @Override
            public boolean keep(JsonObject g) {
                return (companyId == 0 || num(g, "companyId") == companyId)
                        && (cid == 0 || num(g, "Cid") == cid)
                        && titleMatches(g, title);
            }
        });
        sort(list, intParam(p, "sortId", 1));
        return page(list, intParam(p, "pageNumber", 1), pageSize(p, DEFAULT_PAGE_SIZE), base);
    }

    /** One platform's goods (京东 = 3, 苏宁易购 = 5) in recommended order, paged. */
    private JsonArray companyList(final int companyId, Map<String, String> p, String base) {
        List<JsonObject> list = select(new Filter() {
            @Override
            public boolean keep(JsonObject g) {
                return num(g, "companyId") == companyId;
            }
        });
        return page(list, intParam(p, "pageNumber", 1), pageSize(p, DEFAULT_PAGE_SIZE), base);
    }

    /** Taobao/Tmall goods (companies 1 and 2), the pool of the coupon aggregators. */
    private List<JsonObject> taobao(final String title) {
        return select(new Filter() {
            @Override
            public boolean keep(JsonObject g) {
                int c = num(g, "companyId");
                return (c == 1 || c == 2) && titleMatches(g, title);
            }
        });
    }

    /** 蜂抢: goods with a coupon, the biggest coupon share of the original price first. */
    private JsonArray fengQiang(Map<String, String> p, String base) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject g : taobao("")) {
            if (dbl(g, "Quan_price") > 0) {
                list.add(g);
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Double.compare(share(b), share(a));
                return c != 0 ? c : Integer.compare(num(a, "seq"), num(b, "seq"));
            }

            private double share(JsonObject g) {
                double org = dbl(g, "Org_Price");
                return org <= 0 ? 0 : dbl(g, "Quan_price") / org;
            }
        });
        return page(list, intParam(p, "pageNumber", 1), pageSize(p, DEFAULT_PAGE_SIZE), base);
    }

    /** 品牌精选: Tmall goods, best shop rating (Dsr) first, then sales. */
    private JsonArray brand(Map<String, String> p, String base) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject g : taobao("")) {
            if (num(g, "IsTmall") == 1) {
                list.add(g);
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Double.compare(dbl(b, "Dsr"), dbl(a, "Dsr"));
                if (c == 0) {
                    c = Integer.compare(num(b, "Sales_num"), num(a, "Sales_num"));
                }
                return c != 0 ? c : Integer.compare(num(a, "seq"), num(b, "seq"));
            }
        });
        return page(list, intParam(p, "pageNumber", 1), pageSize(p, DEFAULT_PAGE_SIZE), base);
    }

    /** TOP100: the 100 best-selling Taobao/Tmall goods, paged. */
    private JsonArray top100(Map<String, String> p, String base) {
        List<JsonObject> list = taobao("");
        sort(list, 2);
        if (list.size() > 100) {
            list = new ArrayList<JsonObject>(list.subList(0, 100));
        }
        return page(list, intParam(p, "pageNumber", 1), pageSize(p, DEFAULT_PAGE_SIZE), base);
    }

    /** 实时排行: most coupons received first. */
    private JsonArray runProduct(Map<String, String> p, String base) {
        List<JsonObject> list = taobao("");
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Integer.compare(num(b, "Quan_receive"), num(a, "Quan_receive"));
                return c != 0 ? c : Integer.compare(num(a, "seq"), num(b, "seq"));
            }
        });
        return page(list, intParam(p, "pageNumber", 1), pageSize(p, DEFAULT_PAGE_SIZE), base);
    }

    /** 聚划算 (taokejidi): title filter, sortId; orderId is accepted but not used. */
    private JsonArray taokejidi(Map<String, String> p, String base) {
        List<JsonObject> list = taobao(str(p, "title"));
        sort(list, intParam(p, "sortId", 1));
        return page(list, intParam(p, "pageNumber", 1), pageSize(p, DEFAULT_PAGE_SIZE), base);
    }

    /** 选单 normal products: newest first. */
    private JsonArray xuandan(Map<String, String> p, String base) {
        List<JsonObject> list = taobao("");
        sort(list, 4);
        return page(list, intParam(p, "pageNumber", 1), pageSize(p, DEFAULT_PAGE_SIZE), base);
    }

    /** 好券 list: title filter, recommended order, the page size the app sends (40). */
    private JsonArray haoquan(Map<String, String> p, String base) {
        List<JsonObject> list = taobao(str(p, "title"));
        return page(list, intParam(p, "pageNumber", 1), pageSize(p, DEFAULT_PAGE_SIZE), base);
    }

    /**
     * 好单库: categoryId (0 = all), sortId, paged by a cursor. minId is the 1-based position of
     * the first item wanted ("" , "0" or "1" = from the start); the reply's "minId" is the position
     * of the item after the last one returned, to send with the next request.
     */
    private JsonObject haodan(Map<String, String> p, String base) {
        final int categoryId = intParam(p, "categoryId", 0);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject g : taobao("")) {
            if (categoryId == 0 || num(g, "Cid") == categoryId) {
                list.add(g);
            }
        }
        sort(list, intParam(p, "sortId", 1));
        int from = Math.max(intParam(p, "minId", 1), 1) - 1;
        int size = pageSize(p, DEFAULT_PAGE_SIZE);
        JsonArray out = new JsonArray();
        int i = from;
        for (; i < list.size() && i < from + size; i++) {
            out.add(goodsOut(list.get(i), base));
        }
        JsonObject reply = ok(out);
        reply.addProperty("minId", String.valueOf(Math.max(i, from) + 1));
        return reply;
    }

    private List<JsonObject> select(Filter f) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject g : goods) {
            if (f.keep(g)) {
                list.add(g);
            }
        }
        return list;
    }

    private static boolean titleMatches(JsonObject g, String title) {
        if (title == null || title.trim().isEmpty()) {
            return true;
        }
        String text = (s(g, "Title") + " " + s(g, "D_title")).toLowerCase(Locale.ROOT);
        for (String word : title.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /**
     * sortId: 1 推荐 (the seed's curated order), 2 销量 (most sold first), 3 价格 (cheapest first),
     * 4 最新 (newest first), 5 (sent by the "特优惠" list) biggest coupon first. Ties keep the
     * curated order so that pages never overlap.
     */
    private static void sort(List<JsonObject> list, final int sortId) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = 0;
                switch (sortId) {
                    case 2:
                        c = Integer.compare(num(b, "Sales_num"), num(a, "Sales_num"));
                        break;
                    case 3:
                        c = Double.compare(dbl(a, "Price"), dbl(b, "Price"));
                        break;
                    case 4:
                        c = s(b, "created").compareTo(s(a, "created"));
                        break;
                    case 5:
                        c = Double.compare(dbl(b, "Quan_price"), dbl(a, "Quan_price"));
                        break;
                    default:
                        break;
                }
                return c != 0 ? c : Integer.compare(num(a, "seq"), num(b, "seq"));
            }
        });
    }

    private static JsonArray page(List<JsonObject> list, int pageNumber, int pageSize, String base) {
        JsonArray out = new JsonArray();
        for (JsonObject g : slice(list, pageNumber, pageSize)) {
            out.add(goodsOut(g, base));
        }
        return out;
    }

    /** Page pageNumber (from 1) of the list; empty past its end. */
    private static List<JsonObject> slice(List<JsonObject> list, int pageNumber, int pageSize) {
        int from = Math.min((Math.max(pageNumber, 1) - 1) * pageSize, list.size());
        return list.subList(from, Math.min(from + pageSize, list.size()));
    }

    /** A goods record as DataokeModel reads it: internal keys dropped, Pic made absolute. */
    private static JsonObject goodsOut(JsonObject g, String base) {
        JsonObject o = g.deepCopy();
        for (String k : INTERNAL_GOODS_KEYS) {
            o.remove(k);
        }
        o.addProperty("Pic", abs(base, s(g, "Pic")));
        return o;
    }

    // ---------------------------------------------------------------- carousel, videos, misc

    /** Carousel entries; Quan_link comes from the goods item that product_id names. */
    private JsonArray carousel(String base) {
        JsonArray out = new JsonArray();
        for (JsonElement e : carousel) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("img_url", abs(base, s(c, "img_url")));
            c.addProperty("video_url", abs(base, s(c, "video_url")));
            JsonObject g = goodsById(s(c, "product_id"));
            c.addProperty("Quan_link", g == null ? "" : s(g, "Quan_link"));
            out.add(c);
        }
        return out;
    }

    private JsonObject goodsById(String id) {
        for (JsonObject g : goods) {
            if (s(g, "GoodsID").equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** Videos of cateId (0 = all), paged by pageNumber (page size 10, or pageSize if sent). */
    private JsonArray videoList(Map<String, String> p, String base) {
        int cateId = intParam(p, "cateId", 0);
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : videos) {
            JsonObject v = e.getAsJsonObject();
            if (cateId == 0 || num(v, "cateId") == cateId) {
                list.add(v);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject v : slice(list, intParam(p, "pageNumber", 1), pageSize(p, VIDEO_PAGE_SIZE))) {
            out.add(videoOut(v, base));
        }
        return out;
    }

    private JsonObject firstVideo(String base) {
        if (videos.size() == 0) {
            throw new Refused("暂无视频");
        }
        return videoOut(videos.get(0).getAsJsonObject(), base);
    }

    /** thumb is scheme-relative ("//host/img/x.png"): the app puts "http:" in front. */
    private static JsonObject videoOut(JsonObject v, String base) {
        JsonObject o = v.deepCopy();
        String thumb = abs(base, s(v, "thumb"));
        o.addProperty("thumb", thumb.replaceFirst("^https?:", ""));
        o.addProperty("video_url", abs(base, s(v, "video_url")));
        return o;
    }

    private JsonArray categoriesOf(Map<String, String> p) {
        int companyId = intParam(p, "companyId", 0);
        JsonArray out = new JsonArray();
        for (JsonElement e : categories) {
            if (num(e.getAsJsonObject(), "company_id") == companyId) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- users

    private JsonObject userByPhone(String phone) {
        for (JsonObject u : users) {
            if (s(u, "phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject userById(String id) {
        for (JsonObject u : users) {
            if (String.valueOf(num(u, "id")).equals(id.trim())) {
                return u;
            }
        }
        return null;
    }

    private JsonObject requireUser(String id) {
        JsonObject u = userById(id);
        if (u == null) {
            throw new Refused("用户不存在，请先登录");
        }
        return u;
    }

    private static String checkedPhone(Map<String, String> p) {
        String phone = str(p, "phone").trim();
        if (!phone.matches("1\\d{10}")) {
            throw new Refused("手机号不正确");
        }
        return phone;
    }

    /** Refuses a missing code or one other than the last sent to the phone; a used code is spent. */
    private void checkCode(Map<String, String> p, String phone) {
        if (!p.containsKey("code")) {
            throw new Refused("验证码不正确");
        }
        String sent = codes.get(phone);
        if (sent == null || !sent.equals(str(p, "code").trim())) {
            throw new Refused("验证码不正确");
        }
        codes.remove(phone);
    }

    private String register(Map<String, String> p) {
        String phone = checkedPhone(p);
        String password = str(p, "password");
        if (password.isEmpty()) {
            throw new Refused("密码不能为空");
        }
        if (userByPhone(phone) != null) {
            throw new Refused("该手机号已注册");
        }
        checkCode(p, phone);
        int id = 0;
        for (JsonObject u : users) {
            id = Math.max(id, num(u, "id"));
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", id + 1);
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("nickName", phone);
        u.addProperty("sex", 0);
        u.addProperty("img_name", "");
        users.add(u);
        return "注册成功";
    }

    /** The user as UserModel reads it (id, phone, nickName, sex, img_name); the password is not sent back. */
    private JsonObject login(Map<String, String> p) {
        String phone = str(p, "phone").trim();
        JsonObject u = userByPhone(phone);
        if (u == null) {
            throw new Refused("该手机号未注册");
        }
        if (!s(u, "password").equals(str(p, "password"))) {
            throw new Refused("密码错误");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", num(u, "id"));
        o.addProperty("phone", s(u, "phone"));
        o.addProperty("nickName", s(u, "nickName"));
        o.addProperty("sex", num(u, "sex"));
        o.addProperty("img_name", s(u, "img_name"));
        return o;
    }

    /** A fresh 6-digit code for the phone; returned in the reply since no SMS can be sent here. */
    private String getCode(Map<String, String> p) {
        String phone = checkedPhone(p);
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    /** Changes the password (given the code sent to that phone), or the sex (0 男, 1 女), of that phone's user. */
    private String updateUser(Map<String, String> p) {
        String phone = str(p, "phone").trim();
        JsonObject u = userByPhone(phone);
        if (u == null) {
            throw new Refused("该手机号未注册");
        }
        boolean hasPassword = p.containsKey("password");
        boolean hasSex = p.containsKey("sex");
        if (!hasPassword && !hasSex) {
            throw new Refused("没有要修改的内容");
        }
        if (hasPassword && str(p, "password").isEmpty()) {
            throw new Refused("密码不能为空");
        }
        String sex = str(p, "sex").trim();
        if (hasSex && !sex.equals("0") && !sex.equals("1")) {
            throw new Refused("性别不正确");
        }
        if (hasPassword) {
            checkCode(p, phone);
            u.addProperty("password", str(p, "password"));
        }
        if (hasSex) {
            u.addProperty("sex", Integer.parseInt(sex));
        }
        return "修改成功";
    }

    /** Saves the "picture" part as the user's avatar; replies its name relative to the server root. */
    private String uploadHeadPic(Map<String, String> p, Map<String, Upload> files) {
        JsonObject u = requireUser(str(p, "userId"));
        Upload pic = files.get("picture");
        if (pic == null || pic.data.length == 0) {
            throw new Refused("请选择图片");
        }
        String ext = "jpg";
        String fn = pic.filename.toLowerCase(Locale.ROOT);
        for (String e : new String[]{"png", "jpg", "jpeg"}) {
            if (fn.endsWith("." + e)) {
                ext = e;
            }
        }
        String name = "u" + num(u, "id") + "_" + System.currentTimeMillis() + "_"
                + Integer.toHexString(random.nextInt(0x10000)) + "." + ext;
        try {
            Files.write(new File(uploadDir, name).toPath(), pic.data);
        } catch (IOException e) {
            throw new Refused("图片保存失败");
        }
        String relative = "upload/" + name;
        u.addProperty("img_name", relative);
        return relative;
    }

    /** Adds a favourite of that user (once per goods item). */
    private String subscribe(Map<String, String> p) {
        JsonObject u = requireUser(str(p, "userId"));
        String goodsID = str(p, "goodsID").trim();
        if (goodsID.isEmpty()) {
            throw new Refused("商品不存在");
        }
        for (JsonObject f : favourites) {
            if (num(f, "userId") == num(u, "id") && s(f, "goodsID").equals(goodsID)) {
                return "已收藏过了";
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("userId", num(u, "id"));
        for (String k : new String[]{"goodsID", "title", "pic", "orgPrice", "salesNum", "quanPrice", "quanTime", "quanLink"}) {
            f.addProperty(k, str(p, k));
        }
        favourites.add(f);
        return "收藏成功";
    }

    /** That user's exchange records, newest first, as SignModel reads them. */
    private JsonArray duihuanList(Map<String, String> p, String base) {
        String id = str(p, "userId").trim();
        JsonArray out = new JsonArray();
        for (int i = exchanges.size() - 1; i >= 0; i--) {
            JsonObject r = exchanges.get(i);
            if (String.valueOf(num(r, "userId")).equals(id)) {
                JsonObject o = r.deepCopy();
                o.remove("userId");
                o.addProperty("Pic", abs(base, s(r, "Pic")));
                out.add(o);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    /** A stored picture path made absolute on the server's own address; absolute ones stay. */
    private static String abs(String base, String path) {
        if (path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")
                || path.startsWith("//")) {
            return path;
        }
        return base + "/" + path.replaceFirst("^/+", "");
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static int intParam(Map<String, String> p, String key, int def) {
        String v = str(p, key).trim();
        try {
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static int pageSize(Map<String, String> p, int def) {
        return intParam(p, "pageSize", def);
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : (int) e.getAsDouble();
    }

    private static double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }
}
