/*
 * Part of the stand-in EshopServer (see EshopServer): home page, categories, goods, shops, cart, addresses and
 * orders (the MALL methods). Order states: 0 unpaid, 1 unshipped, 2 shipped, 3 to evaluate, 4 done,
 * 5 cancelled, 6 refund/return. Orders are made per shop from the submitted lines at the specs' prices.
 */
package com.android.czclub.stubserver;

import static com.android.czclub.stubserver.Data.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MallMethods {
    private MallMethods() {
    }

    static final String[] SHOP_KEYS = {"m_bid", "m_logo", "m_listpic", "m_name", "m_compaddress", "m_type", "m_cardid",
            "m_content", "m_lng", "m_lat", "m_corphone", "m_certype", "m_license", "m_orgcode", "m_taxreg",
            "m_threelicense", "m_shopclassname", "m_soldallnum", "m_allnum", "m_zytype", "m_area"};

    /** A shop with its live counts: m_allnum goods on sale, m_soldallnum pieces sold. */
    static Map<String, Object> shop(Object bid) {
        Map<String, Object> shop = need("店铺不存在", "shop", "m_bid", bid);
        int sold = 0;
        List<Map<String, Object>> goods = where("goods", "m_bid", bid);
        for (Map<String, Object> g : goods) sold += num(g.get("m_soldnum"));
        shop.put("m_allnum", String.valueOf(goods.size()));
        shop.put("m_soldallnum", String.valueOf(sold));
        return shop;
    }

    static int num(Object o) {
        try {
            return Integer.parseInt(s(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<String> split(Object o) {
        return s(o).isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(s(o).split(",")));
    }

    static int stock(Object gid) {
        int n = 0;
        for (Map<String, Object> spec : where("spec", "m_gid", gid)) n += num(spec.get("m_kcnum"));
        return n;
    }

    static List<Map<String, Object>> evaluations(List<Map<String, Object>> evals) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> e : evals) {
            Map<String, Object> u = find("user", "m_uid", e.get("m_uid"));
            list.add(map("m_headpicture", u == null ? "" : s(u.get("m_touxiang")), "m_star", s(e.get("m_star")),
                    "m_name", u == null ? "" : s(u.get("m_nickname")), "m_buildtime", s(e.get("m_buildtime")),
                    "m_content", s(e.get("m_content"))));
        }
        return list;
    }

    static Map<String, Object> order(Object uid, Object orderno) {
        return need("订单不存在", "order", "m_uid", uid, "m_orderno", orderno);
    }

    static void state(Map<String, Object> order, String from, String to) {
        if (!from.contains(s(order.get("m_state")))) throw fail("0002", "订单状态已改变");
        order.put("m_state", to);
    }

    /** An order as ORDERLISTBYSTATE and USERORDERINFO show it: the shop, then its lines in GOODINFO. */
    static Map<String, Object> orderView(Map<String, Object> o) {
        Map<String, Object> shop = shop(o.get("m_bid"));
        Map<String, Object> v = pick(o, "m_orderno", "m_state", "m_checkorder", "m_checkmark", "m_isfee",
                "m_expressname", "m_expressnumber", "m_postfee", "m_bid", "m_price", "m_psaddress", "m_buildtime",
                "m_paytime", "m_usertel");
        v.put("m_logo", s(shop.get("m_logo")));
        v.put("m_bname", s(shop.get("m_name")));
        v.put("m_soldallnum", s(shop.get("m_soldallnum")));
        v.put("m_allnum", s(shop.get("m_allnum")));
        v.put("GOODINFO", pickAll(where("oline", "m_orderno", o.get("m_orderno")), "m_goodsid", "m_title", "m_pic",
                "m_price", "m_guigename", "m_num", "m_orderno3", "m_returngoodsflag", "m_returngoodstime",
                "m_checkorder", "m_guigeid"));
        return v;
    }

    static void sortBy(List<Map<String, Object>> list, String key, boolean numeric, boolean descending) {
        Comparator<Map<String, Object>> c = numeric
                ? Comparator.comparing(g -> money(g.get(key)))
                : Comparator.comparing(g -> s(g.get(key)));
        list.sort(descending ? c.reversed() : c);
    }

    static void register(Map<String, EshopServer.Method> t) {
        t.put("FIRSTPAGE-CAROUSEPIC", r -> ok("查询成功", "HEADPICLIST", pickAll(all("banner"),
                "m_headpiclist", "m_id", "m_url", "m_flag", "m_goodsid", "m_bid", "m_nid")));

        t.put("FIRSTPAGESHOW", r -> {
            List<Map<String, Object>> classes = new ArrayList<>();
            for (Map<String, Object> c : where("gclass", "m_parent", "0"))
                classes.add(map("m_gcid", s(c.get("m_cid")), "m_name", s(c.get("m_name")),
                        "m_picture", s(c.get("m_picture")), "m_url", s(c.get("m_url")), "m_type", s(c.get("m_type"))));
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Map<String, Object> g : where("goods", "m_hot", "1"))
                hot.add(map("m_gbid", s(g.get("m_gid")), "m_picture", s(g.get("m_listpic")), "m_title", s(g.get("m_title"))));
            List<Map<String, Object>> shops = new ArrayList<>();
            for (Map<String, Object> rec : all("shop")) {
                Map<String, Object> shop = shop(rec.get("m_bid"));
                Map<String, Object> m = map("m_gbid", s(shop.get("m_bid")), "m_name", s(shop.get("m_name")),
                        "m_listpic", s(shop.get("m_listpic")), "m_soldnum", s(shop.get("m_soldallnum")),
                        "m_allnum", s(shop.get("m_allnum")), "m_zytype", s(shop.get("m_zytype")));
                List<Map<String, Object>> goods = where("goods", "m_bid", shop.get("m_bid"));
                for (int i = 1; i <= 3; i++) {
                    Map<String, Object> g = i <= goods.size() ? goods.get(i - 1) : map();
                    m.put("m_goodsid" + i, s(g.get("m_gid")));
                    m.put("m_goodspic" + i, s(g.get("m_listpic")));
                    m.put("m_price" + i, s(g.get("m_price")));
                }
                shops.add(m);
            }
            return ok("查询成功", "m_goodslist", classes, "m_goodslist2", pickAll(all("notice"), "m_id", "m_title"),
                    "m_goodslist3", hot, "m_goodslist4", shops);
        });

        t.put("FIRSTPAGESHOWMORE", r -> {
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Map<String, Object> g : where("goods", "m_hot", "1"))
                hot.add(map("m_gid", s(g.get("m_gid")), "m_title", s(g.get("m_title")), "m_picture", s(g.get("m_listpic")),
                        "m_price", s(g.get("m_price")), "m_soldnum", s(g.get("m_soldnum"))));
            if (hot.isEmpty()) throw fail("0001", "暂无热销商品");
            return ok("查询成功", "m_goodslist3", hot);
        });

        t.put("TWOTYPE", r -> {
            List<Map<String, Object>> two = new ArrayList<>();
            for (Map<String, Object> c : where("gclass", "m_parent", r.s("m_cid"))) {
                Map<String, Object> m = pick(c, "m_cid", "m_name", "m_picture");
                m.put("m_threeclass", pickAll(where("gclass", "m_parent", c.get("m_cid")), "m_cid", "m_name", "m_picture"));
                two.add(m);
            }
            return ok("查询成功", "m_typelist", two);
        });

        // m_flag: "0" as listed; sales "2" most first, "1" least first; price "4" lowest first, "3" highest first;
        // time "6" newest first, "5" oldest first.
        t.put("GOODSSHOW", r -> {
            List<Map<String, Object>> goods = where("goods", "m_cid", r.s("m_cid"));
            String flag = r.s("m_flag");
            if ("1".equals(flag) || "2".equals(flag)) sortBy(goods, "m_soldnum", true, "2".equals(flag));
            if ("3".equals(flag) || "4".equals(flag)) sortBy(goods, "m_price", true, "3".equals(flag));
            if ("5".equals(flag) || "6".equals(flag)) sortBy(goods, "m_time", false, "6".equals(flag));
            return ok("查询成功", "m_goodslist", pickAll(goods, "m_gid", "m_title", "m_listpic", "m_price", "m_soldnum"));
        });

        t.put("SEARCH", r -> {
            String text = r.need("m_content", "请输入搜索内容");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> rec : all("shop")) {
                if (!s(rec.get("m_name")).contains(text)) continue;
                Map<String, Object> shop = shop(rec.get("m_bid"));
                found.add(map("m_type", "0", "m_bid", s(shop.get("m_bid")), "m_bname", s(shop.get("m_name")),
                        "m_logo", s(shop.get("m_logo")), "m_soldallnum", s(shop.get("m_soldallnum")),
                        "m_allnum", s(shop.get("m_allnum"))));
            }
            for (Map<String, Object> g : all("goods")) {
                if (!s(g.get("m_title")).contains(text)) continue;
                found.add(map("m_type", "1", "m_goodsid", s(g.get("m_gid")), "m_name", s(g.get("m_title")),
                        "m_picturelist", s(g.get("m_listpic")), "m_price", s(g.get("m_price")),
                        "m_salescount", s(g.get("m_soldnum"))));
            }
            return ok("查询成功", "GOODSINFO", found);
        });

        t.put("GOODSDETAIL", r -> {
            Map<String, Object> g = need("商品不存在", "goods", "m_gid", r.s("m_gid"));
            g.put("m_shownum", String.valueOf(num(g.get("m_shownum")) + 1));
            Map<String, Object> reply = ok("查询成功");
            reply.putAll(pick(g, "m_gid", "m_title", "m_saletitle", "m_price", "m_soldnum", "m_shownum"));
            reply.put("m_alistpic", s(g.get("m_listpic")));
            reply.put("m_evalnum", String.valueOf(where("eval", "m_gid", g.get("m_gid")).size()));
            reply.put("m_winlistpic", split(g.get("m_winlistpic")));
            reply.put("m_detailpic", split(g.get("m_detailpic")));
            // list1: the specs by id; m_showmenu: each spec group with its option names (= the specs' m_title)
            Map<String, Object> specs = new LinkedHashMap<>();
            Map<String, List<String>> groups = new LinkedHashMap<>();
            for (Map<String, Object> spec : where("spec", "m_gid", g.get("m_gid"))) {
                specs.put(s(spec.get("m_dgid")), pick(spec, "m_dgid", "m_title", "m_nprice", "m_price", "m_kcnum",
                        "m_soldnum", "m_guige"));
                groups.computeIfAbsent(s(spec.get("m_group")), k -> new ArrayList<>()).add(s(spec.get("m_title")));
            }
            List<Map<String, Object>> menu = new ArrayList<>();
            groups.forEach((one, two) -> menu.add(map("one", one, "two", two)));
            reply.put("list1", specs);
            reply.put("m_showmenu", menu);
            Map<String, Object> shop = shop(g.get("m_bid"));
            reply.putAll(pick(shop, "m_bid", "m_listpic", "m_name", "m_soldallnum", "m_allnum", "m_zytype"));
            return reply;
        });

        t.put("GOODSEVALUATE", r -> ok("查询成功", "EVALUATEINFO", evaluations(where("eval", "m_gid", r.s("m_goodsid")))));

        t.put("SHOPEVALIST", r -> ok("查询成功", "EVALUATEINFO", evaluations(where("eval", "m_bid", r.s("m_bid")))));

        t.put("BUSINESSCLASSLIST", r -> ok("查询成功", "m_buscalist", pickAll(all("bclass"), "m_cid", "m_name")));

        t.put("BUSINESSCLASS", r -> {
            Map<String, Object> shop = shop(r.s("m_bid"));
            Map<String, Object> info = pick(shop, SHOP_KEYS);
            Map<String, Object> bclass = find("bclass", "m_cid", shop.get("m_type"));
            info.put("m_shopclassname", bclass == null ? "" : s(bclass.get("m_name")));
            List<Map<String, Object>> classes = new ArrayList<>();
            for (Map<String, Object> c : where("sclass", "m_bid", shop.get("m_bid"))) {
                List<String[]> goods = new ArrayList<>();
                for (Map<String, Object> g : where("goods", "m_sclass", c.get("m_id")))
                    goods.add(new String[]{s(g.get("m_gid")), s(g.get("m_title")), s(g.get("m_saletitle")),
                            s(g.get("m_price")), s(g.get("m_listpic")), "", s(g.get("m_soldnum")),
                            String.valueOf(where("eval", "m_gid", g.get("m_gid")).size()), s(g.get("m_shownum")),
                            String.valueOf(stock(g.get("m_gid")))});
                Map<String, Object> m = pick(c, "m_id", "m_name", "m_icon");
                m.put("m_goodslist", goods);
                classes.add(m);
            }
            return ok("查询成功", "ERRORCODE1", "0000", "shopinfolist", new ArrayList<>(List.of(info)),
                    "ERRORCODE2", classes.isEmpty() ? "0001" : "0000", "classlist", classes);
        });

        // m_flag "0"/"2" far to near, "1"/"3" near to far; "2"/"3" only shops of type m_cid ("" = all types).
        t.put("NEARYSHOP", r -> {
            double lng = coordinate(r.s("m_coordinatex")), lat = coordinate(r.s("m_coordinatey"));
            String flag = r.s("m_flag");
            List<Map<String, Object>> shops = new ArrayList<>();
            for (Map<String, Object> rec : all("shop")) {
                if (("2".equals(flag) || "3".equals(flag)) && !r.s("m_cid").isEmpty()
                        && !r.s("m_cid").equals(rec.get("m_type"))) continue;
                Map<String, Object> shop = shop(rec.get("m_bid"));
                Map<String, Object> m = pick(shop, "m_bid", "m_name", "m_listpic", "m_compaddress", "m_area",
                        "m_soldallnum", "m_allnum", "m_zytype");
                Map<String, Object> bclass = find("bclass", "m_cid", shop.get("m_type"));
                m.put("m_cname", bclass == null ? "" : s(bclass.get("m_name")));
                double meters = distance(lat, lng, coordinate(shop.get("m_lat")), coordinate(shop.get("m_lng")));
                m.put("m_meters", meters);
                m.put("m_distance", meters < 1000 ? String.valueOf(Math.round(meters)) : String.format("%.1f", meters / 1000));
                m.put("m_unit", meters < 1000 ? "m" : "km");
                shops.add(m);
            }
            shops.sort(Comparator.comparingDouble(m -> (Double) m.get("m_meters")));
            if ("0".equals(flag) || "2".equals(flag)) java.util.Collections.reverse(shops);
            for (Map<String, Object> m : shops) m.remove("m_meters");
            return ok("查询成功", "m_courselist", shops);
        });

        t.put("ADDCART", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> spec = need("商品规格不存在", "spec", "m_dgid", r.s("m_dgid"), "m_gid", r.s("m_gid"));
            int n = num(r.s("m_num"));
            if (n <= 0) throw fail("0009", "数量有误");
            Map<String, Object> line = find("cart", "m_uid", u.get("m_uid"), "m_dgid", spec.get("m_dgid"));
            if (line == null) line = add("cart", "m_aid", id(), "m_uid", u.get("m_uid"), "m_gid", spec.get("m_gid"),
                    "m_dgid", spec.get("m_dgid"), "m_num", "0");
            int total = num(line.get("m_num")) + n;
            if (total > num(spec.get("m_kcnum"))) throw fail("0002", "库存不足");
            line.put("m_num", String.valueOf(total));
            return ok("成功加入购物车");
        });

        t.put("SHOWCART", r -> {
            Map<String, Object> u = r.user();
            Map<String, Map<String, Object>> byShop = new LinkedHashMap<>();
            for (Map<String, Object> line : where("cart", "m_uid", u.get("m_uid"))) {
                Map<String, Object> g = need("商品不存在", "goods", "m_gid", line.get("m_gid"));
                Map<String, Object> spec = need("商品规格不存在", "spec", "m_dgid", line.get("m_dgid"));
                Map<String, Object> group = byShop.computeIfAbsent(s(g.get("m_bid")), bid -> {
                    Map<String, Object> shop = shop(bid);
                    Map<String, Object> m = pick(shop, "m_bid", "m_logo", "m_soldallnum", "m_allnum", "m_zytype");
                    m.put("m_bname", s(shop.get("m_name")));
                    m.put("m_goodslist", new ArrayList<Map<String, Object>>());
                    return m;
                });
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> lines = (List<Map<String, Object>>) group.get("m_goodslist");
                lines.add(map("m_aid", s(line.get("m_aid")), "m_gid", s(g.get("m_gid")), "m_title", s(g.get("m_title")),
                        "m_listpic", s(g.get("m_listpic")), "m_price", s(g.get("m_price")),
                        "m_cprice", s(spec.get("m_nprice")), "m_guigename", s(spec.get("m_title")),
                        "m_dgid", s(spec.get("m_dgid")), "m_kcnum", s(spec.get("m_kcnum")),
                        "m_limitnum", s(spec.get("m_kcnum")), "m_shengyu", s(spec.get("m_kcnum")),
                        "m_num", s(line.get("m_num"))));
            }
            if (byShop.isEmpty()) throw fail("0001", "购物车是空的");
            return ok("查询成功", "SHOPPINGCARTINFO", new ArrayList<>(byShop.values()));
        });

        t.put("MODIFYCART", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> line = need("购物车中没有该商品", "cart", "m_uid", u.get("m_uid"),
                    "m_gid", r.s("m_goodsid"), "m_dgid", r.s("m_guigeid"));
            int n = num(r.s("m_goodsnum"));
            if (n <= 0) throw fail("0009", "数量有误");
            if (n > num(need("商品规格不存在", "spec", "m_dgid", r.s("m_guigeid")).get("m_kcnum")))
                throw fail("0002", "库存不足");
            line.put("m_num", String.valueOf(n));
            return ok("修改成功");
        });

        t.put("DELETECART", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> lines = where("cart", "m_uid", u.get("m_uid"), "m_gid", r.s("m_goodsid"),
                    "m_dgid", r.s("m_guigeid"));
            if (lines.isEmpty()) throw fail("0002", "购物车中没有该商品");
            all("cart").removeAll(lines);
            return ok("删除成功");
        });

        t.put("GETADDRESS", r -> ok("查询成功", "MYADDRESS", pickAll(where("address", "m_uid", r.user().get("m_uid")),
                "m_id", "m_linkname", "m_telphone", "m_pro", "m_city", "m_area", "m_address", "m_coordinatex",
                "m_coordinatey", "m_flag")));

        t.put("ORDERGETDEFAULTADDRESS", r -> {
            Map<String, Object> a = find("address", "m_uid", r.user().get("m_uid"), "m_flag", "1");
            if (a == null) throw fail("0001", "请添加收货地址");
            return ok("查询成功", "MYADDRESS", new ArrayList<>(List.of(map("m_id", s(a.get("m_id")), "m_name", s(a.get("m_linkname")),
                    "m_telphone", s(a.get("m_telphone")), "m_address", s(a.get("m_pro")) + "::" + s(a.get("m_city"))
                            + "::" + s(a.get("m_area")) + "::" + s(a.get("m_address")),
                    "m_lat", s(a.get("m_coordinatey")), "m_lng", s(a.get("m_coordinatex"))))));
        });

        t.put("DEFAULTADDRESS", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> a = need("地址不存在", "address", "m_uid", u.get("m_uid"), "m_id", r.s("m_addressid"));
            for (Map<String, Object> other : where("address", "m_uid", u.get("m_uid"))) other.put("m_flag", "0");
            a.put("m_flag", "1");
            return ok("设置成功");
        });

        t.put("DELETEADDRESS", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> a = need("地址不存在", "address", "m_uid", u.get("m_uid"), "m_id", r.s("m_addressid"));
            all("address").remove(a);
            List<Map<String, Object>> left = where("address", "m_uid", u.get("m_uid"));
            if ("1".equals(a.get("m_flag")) && !left.isEmpty()) left.get(0).put("m_flag", "1");
            return ok("删除成功");
        });

        // The names and keys of these two are not in the tree (the address editor's tasks are "AddressManageAdd"
        // and "AddressManageUpdate"): they take the keys GETADDRESS returns, and m_addressid for the update.
        EshopServer.Method saveAddress = r -> {
            Map<String, Object> u = r.user();
            boolean update = "ADDRESSMANAGEUPDATE".equals(r.s("JUDGEMETHOD"));
            Map<String, Object> a = update
                    ? need("地址不存在", "address", "m_uid", u.get("m_uid"), "m_id", r.s("m_addressid"))
                    : add("address", "m_id", id(), "m_uid", u.get("m_uid"), "m_flag", "0");
            for (String k : new String[]{"m_linkname", "m_telphone", "m_pro", "m_city", "m_area", "m_address",
                    "m_coordinatex", "m_coordinatey"})
                a.put(k, r.s(k));
            boolean first = where("address", "m_uid", u.get("m_uid")).size() == 1;
            if ("1".equals(r.s("m_flag")) || first) {
                for (Map<String, Object> other : where("address", "m_uid", u.get("m_uid"))) other.put("m_flag", "0");
                a.put("m_flag", "1");
            }
            return ok("保存成功", "m_id", a.get("m_id"));
        };
        t.put("ADDRESSMANAGEADD", saveAddress);
        t.put("ADDRESSMANAGEUPDATE", saveAddress);

        // The app sends no session here. One order per shop; m_orderno of the reply pays them all.
        t.put("ORDERSUBMIT", r -> {
            Map<String, Object> u = r.userNoSession();
            List<Object> gids = r.list("m_goodsid"), dgids = r.list("m_goodsguigeid"), nums = r.list("m_goodsnum");
            if (gids.isEmpty() || gids.size() != dgids.size() || gids.size() != nums.size())
                throw fail("0009", "订单商品有误");
            if (r.s("m_psaddress").isEmpty()) throw fail("0009", "请选择收货地址");
            String batch = String.valueOf(System.currentTimeMillis()).substring(3) + id();
            Map<String, Map<String, Object>> byShop = new LinkedHashMap<>();
            for (int i = 0; i < gids.size(); i++) {
                Map<String, Object> g = need("商品不存在", "goods", "m_gid", gids.get(i));
                Map<String, Object> spec = need("商品规格不存在", "spec", "m_dgid", dgids.get(i), "m_gid", gids.get(i));
                int n = num(nums.get(i));
                if (n <= 0) throw fail("0009", "数量有误");
                if (n > num(spec.get("m_kcnum"))) throw fail("0002", s(g.get("m_title")) + " 库存不足");
            }
            for (int i = 0; i < gids.size(); i++) {
                Map<String, Object> g = find("goods", "m_gid", gids.get(i));
                Map<String, Object> spec = find("spec", "m_dgid", dgids.get(i));
                int n = num(nums.get(i));
                spec.put("m_kcnum", String.valueOf(num(spec.get("m_kcnum")) - n));
                Map<String, Object> o = byShop.computeIfAbsent(s(g.get("m_bid")), bid -> add("order",
                        "m_orderno", batch + "-" + bid, "m_batch", batch, "m_uid", u.get("m_uid"), "m_bid", bid,
                        "m_state", "0", "m_price", "0.00", "m_postfee", "0.00", "m_isfee", "0", "m_checkorder", "",
                        "m_checkmark", "", "m_expressname", "", "m_expressnumber", "", "m_psaddress", r.s("m_psaddress"),
                        "m_usertel", r.s("m_usertel"), "m_buildtime", now(), "m_paytime", ""));
                BigDecimal price = money(spec.get("m_nprice"));
                o.put("m_price", money(o.get("m_price")).add(price.multiply(BigDecimal.valueOf(n))).toPlainString());
                add("oline", "m_orderno", o.get("m_orderno"), "m_orderno3", id(), "m_goodsid", g.get("m_gid"),
                        "m_guigeid", spec.get("m_dgid"), "m_title", g.get("m_title"), "m_pic", g.get("m_listpic"),
                        "m_price", price.toPlainString(), "m_guigename", spec.get("m_title"), "m_num", String.valueOf(n),
                        "m_returngoodsflag", "0", "m_returngoodstime", "", "m_checkorder", "");
            }
            for (Object aid : r.list("m_cardids")) all("cart").removeAll(where("cart", "m_uid", u.get("m_uid"), "m_aid", aid));
            return ok("下单成功", "m_orderno", byShop.size() == 1 ? byShop.values().iterator().next().get("m_orderno") : batch);
        });

        // Pays unpaid orders (one, or all of a submitted batch) from the wallet; m_price is only shown by the app.
        t.put("CONFIRMMONEYPWD", r -> {
            Map<String, Object> u = r.user();
            AccountMethods.checkPayPassword(u, r.s("m_password"));
            List<Map<String, Object>> orders = where("order", "m_uid", u.get("m_uid"), "m_orderno", r.s("m_orderno"));
            if (orders.isEmpty()) orders = where("order", "m_uid", u.get("m_uid"), "m_batch", r.s("m_orderno"));
            orders.removeIf(o -> !"0".equals(o.get("m_state")));
            if (orders.isEmpty()) throw fail("0002", "订单不存在或已支付");
            BigDecimal total = BigDecimal.ZERO;
            for (Map<String, Object> o : orders) total = total.add(money(o.get("m_price"))).add(money(o.get("m_postfee")));
            book(u, total.negate(), "订单支付 " + r.s("m_orderno"));
            for (Map<String, Object> o : orders) {
                o.put("m_state", "1");
                o.put("m_paytime", now());
                for (Map<String, Object> line : where("oline", "m_orderno", o.get("m_orderno"))) {
                    Map<String, Object> g = find("goods", "m_gid", line.get("m_goodsid"));
                    Map<String, Object> spec = find("spec", "m_dgid", line.get("m_guigeid"));
                    g.put("m_soldnum", String.valueOf(num(g.get("m_soldnum")) + num(line.get("m_num"))));
                    spec.put("m_soldnum", String.valueOf(num(spec.get("m_soldnum")) + num(line.get("m_num"))));
                }
            }
            return ok("支付成功");
        });

        // m_state "" (or anything not 0..6) = every order except returns.
        t.put("ORDERLISTBYSTATE", r -> {
            Map<String, Object> u = r.user();
            String st = r.s("m_state");
            List<Map<String, Object>> list = new ArrayList<>();
            List<Map<String, Object>> orders = new ArrayList<>(where("order", "m_uid", u.get("m_uid")));
            sortBy(orders, "m_buildtime", false, true);
            for (Map<String, Object> o : orders)
                if (st.matches("[0-6]") ? st.equals(o.get("m_state")) : !"6".equals(o.get("m_state"))) list.add(orderView(o));
            return ok("查询成功", "ORDERSLIST", list);
        });

        // The order detail; its name comes from OrderDetialActivity's task id "USERORDERINFO", keys as the list's.
        t.put("USERORDERINFO", r -> ok("查询成功", "ORDERINFO", orderView(order(r.user().get("m_uid"), r.s("m_orderno")))));

        // m_sign "0" cancels an unpaid order (stock back); "1" refunds an unshipped one to the wallet (state 6).
        t.put("BEFORMONEYCANCEL", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> o = order(u.get("m_uid"), r.s("m_orderno"));
            boolean refund = "1".equals(r.s("m_sign"));
            state(o, refund ? "1" : "0", refund ? "6" : "5");
            for (Map<String, Object> line : where("oline", "m_orderno", o.get("m_orderno"))) {
                Map<String, Object> spec = find("spec", "m_dgid", line.get("m_guigeid"));
                if (spec != null) spec.put("m_kcnum", String.valueOf(num(spec.get("m_kcnum")) + num(line.get("m_num"))));
            }
            if (!refund) return ok("订单已取消");
            book(u, money(o.get("m_price")).add(money(o.get("m_postfee"))), "订单退款 " + o.get("m_orderno"));
            o.put("m_checkorder", "Y");
            return ok("退款成功，款项已退回余额");
        });

        t.put("AFTERMONEYCONFIRM", r -> {
            state(order(r.user().get("m_uid"), r.s("m_orderno")), "2", "3");
            return ok("已确认收货");
        });

        // A return after delivery: of one item (m_orderno3, from the order detail) or of the whole order.
        t.put("AFTERMONEYCANCEL", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> line = r.s("m_orderno3").isEmpty() ? null
                    : need("订单商品不存在", "oline", "m_orderno3", r.s("m_orderno3"));
            Map<String, Object> o = order(u.get("m_uid"), line != null ? line.get("m_orderno") : r.s("m_orderno"));
            if (!"23".contains(s(o.get("m_state")))) throw fail("0002", "该订单不能退货");
            for (Map<String, Object> l : line != null ? List.of(line) : where("oline", "m_orderno", o.get("m_orderno"))) {
                l.put("m_returngoodsflag", "1");
                l.put("m_returngoodstime", now());
                l.put("m_checkorder", "0");
            }
            if (line == null) {
                o.put("m_state", "6");
                o.put("m_checkorder", "O");
            }
            return ok("退货申请已提交");
        });

        t.put("PUBGOODSEVALUATE", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> o = order(u.get("m_uid"), r.s("m_orderno"));
            state(o, "3", "4");
            for (Object item : r.list("m_goodsinfo")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> e = (Map<String, Object>) item;
                int star = Math.max(1, Math.min(5, num(e.get("m_starnum"))));
                add("eval", "m_gid", s(e.get("m_goodsid")), "m_bid", o.get("m_bid"), "m_uid", u.get("m_uid"),
                        "m_star", String.valueOf(star), "m_content", s(e.get("m_content")), "m_buildtime", now());
            }
            return ok("评价成功");
        });
    }

    static double coordinate(Object o) {
        try {
            return Double.parseDouble(s(o));
        } catch (NumberFormatException e) {
            throw fail("0009", "位置有误");
        }
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
