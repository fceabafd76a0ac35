/*
 * Part of the stand-in EshopServer (see EshopServer): profile, membership card, wallet and withdrawals,
 * recommendations, agreements, tools and the IIOT shop application (the MEMBER methods).
 * A card or shop application is "W" (approved, fee due) once submitted and "Y" once paid; fees paid through
 * Alipay/WeChat never reach this server, only ZNWL-SHOPPAY from the wallet does.
 */
package com.android.czclub.stubserver;

import static com.android.czclub.stubserver.Data.*;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the member handlers in the method table passed in. A handler usually resolves the
 * signed-in user through r.user(), reads or changes Data tables, and returns ok(...) or throws
 * fail(code, text). Wallet changes go through book with a negated amount, in CASHMONEY and
 * ZNWL-SHOPPAY. The shop application moves in order: ZNWL-OPENSHOPSUBMIT sets it to "W" when there
 * is none or it is "N", ZNWL-SHOPPAY needs "W" and sets "Y", and ZNWL-SHOPMONEYDETAIL answers only
 * for "Y". Ledger and cash lists come back newest first, through a reversed copy that leaves the
 * stored table order unchanged.
 */
final class MemberMethods {
    private MemberMethods() {
    }

    /** PERFECTINFO's request keys, kept on the user as they come (m_name is kept as m_username). */
    static final String[] PROFILE_KEYS = {"m_phone", "m_sex", "m_birthday", "m_cardno", "m_cardtype", "m_marriage",
            "m_edulevel", "m_house", "m_houseaddress", "m_qq_email", "m_company", "m_jobname", "m_bankno",
            "m_bankname", "m_issuing", "m_nationality"};

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> list) {
        List<Map<String, Object>> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    static void register(Map<String, EshopServer.Method> t) {
        // m_flag "1": the nickname; "0": the picture, kept as <uid>x.png where the app expects it.
        t.put("UPDATENC", r -> {
            Map<String, Object> u = r.user();
            String content = r.need("m_content", "内容不能为空");
            if ("1".equals(r.s("m_flag"))) {
                u.put("m_nickname", content);
            } else {
                u.put("m_touxiang", saveImage(u.get("m_uid") + "x.png", content));
                u.put("m_imagetime", r.s("m_imagetime"));
            }
            return ok("修改成功");
        });

        t.put("PERFECTINFO", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> card = need("请选择会员卡", "cardtype", "m_cid", r.s("m_cardid"));
            for (String k : PROFILE_KEYS) if (r.m.containsKey(k)) u.put(k, r.s(k));
            u.put("m_username", r.need("m_name", "请填写姓名"));
            String pic = r.s("m_headpic");
            if (!pic.isEmpty()) u.put("m_headpic", pic.startsWith("http") ? pic
                    : saveImage(u.get("m_uid") + "card" + r.s("m_filepix"), pic));
            if (!r.s("m_spreadcode").isEmpty() && s(u.get("m_referrer")).isEmpty()) {
                Map<String, Object> referrer = need("推荐码无效", "user", "m_recomcode", r.s("m_spreadcode"));
                if (referrer != u) u.put("m_referrer", referrer.get("m_uid"));
            }
            if (!"Y".equals(u.get("m_checkflag"))) {
                u.put("m_cardid", card.get("m_cid"));
                u.put("m_checkflag", "W");
                u.put("m_reson", "");
            }
            return ok("提交成功", "m_state", s(u.get("m_checkflag")));
        });

        t.put("GETCARDSTYPE", r -> ok("查询成功", "m_cardstype",
                pickAll(all("cardtype"), "m_cid", "m_name", "m_zpic", "m_fpic", "m_price")));

        // The real server signs with the merchant key; this one gives a digest of the order string.
        t.put("ALIPAY-SIGN", r -> {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256")
                        .digest(r.need("m_content", "缺少签名内容").getBytes(StandardCharsets.UTF_8));
                return ok("签名成功", "m_sign", Base64.getEncoder().encodeToString(digest));
            } catch (NoSuchAlgorithmException e) {
                throw fail("0009", e.toString());
            }
        });

        t.put("MEMBERMANAGE", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> ledger = where("ledger", "m_uid", u.get("m_uid"));
            Map<String, Object> reply = ok("查询成功", "m_money1", s(u.get("m_balance")), "m_moneydetaillist",
                    pickAll(newestFirst(ledger), "m_content", "m_buildtime", "m_money", "m_type"));
            if (ledger.isEmpty()) reply.put("ERRORCODE", "0001");
            return reply;
        });

        // Users who registered with this user's code, ten a page; m_name is the user's own referrer.
        t.put("GETRECOMMENDLIST", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> invited = where("user", "m_referrer", u.get("m_uid"));
            int page = Math.max(1, MallMethods.num(r.s("m_page"))), size = 10;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(invited.size(), page * size); i++)
                rows.add(map("m_name", s(invited.get(i).get("m_nickname")), "m_buildtime", s(invited.get(i).get("m_regtime"))));
            Map<String, Object> referrer = find("user", "m_uid", u.get("m_referrer"));
            return ok("查询成功", "m_name", referrer == null ? "" : s(referrer.get("m_nickname")),
                    "m_num", String.valueOf(invited.size()), "m_pageSize", String.valueOf((invited.size() + size - 1) / size),
                    "m_list", rows);
        });

        t.put("QRCODE", r -> {
            Map<String, Object> qr = find("qrcode", "m_flag", r.s("m_flag"));
            return ok("查询成功", "m_content", qr == null ? "" : s(qr.get("m_content")));
        });

        t.put("CASHCOMMISSION", r -> ok("查询成功", "m_content", "2"));

        // m_money leaves the wallet; m_smoney (less the commission) goes to the bank card on file.
        t.put("CASHMONEY", r -> {
            Map<String, Object> u = r.user();
            BigDecimal amount = r.amount("m_money");
            if (s(u.get("m_bankno")).isEmpty()) throw fail("0002", "请先绑定银行卡");
            book(u, amount.negate(), "提现");
            add("cash", "m_txid", id(), "m_uid", u.get("m_uid"), "m_money", amount.toPlainString(),
                    "m_smoney", money(r.s("m_smoney")).toPlainString(), "m_month", now().substring(0, 7),
                    "m_buildtime", now(), "m_bankno", u.get("m_bankno"));
            return ok("提交成功");
        });

        t.put("CASHMONEYQUERY", r -> ok("查询成功", "m_txlist",
                pickAll(newestFirst(where("cash", "m_uid", r.user().get("m_uid"))), "m_txid", "m_month", "m_money",
                        "m_smoney", "m_buildtime")));

        t.put("SETTLEMENTAGREEMENT", r -> {
            Map<String, Object> a = find("agreement", "m_flag", "1".equals(r.s("m_flag")) ? "1" : "2");
            if (a == null) throw fail("0002", "暂无内容");
            return ok("查询成功", "m_content", s(a.get("m_content")));
        });

        // Its name and keys come from FeedBackActivity, which sends them.
        t.put("FEEDBACK", r -> {
            Map<String, Object> u = r.user();
            add("feedback", "m_uid", u.get("m_uid"), "m_content", r.need("m_content", "请输入反馈内容"), "m_buildtime", now());
            return ok("感谢您的反馈");
        });

        t.put("USINGTOOLSLIST", r -> ok("查询成功", "m_list", pickAll(all("tool"), "m_type", "m_picture", "m_name",
                "m_sid", "m_price")));

        t.put("ZNWL-SHOPMONEYISEND", r -> {
            Map<String, Object> a = find("shopapp", "m_uid", r.user().get("m_uid"));
            if (a == null) throw fail("0003", "尚未申请");
            Map<String, Object> reply = ok("查询成功");
            reply.putAll(pick(a, "m_checkflag", "m_money", "m_sign", "m_allmoney", "m_reson"));
            return reply;
        });

        t.put("ZNWL-OPENSHOPMONEY", r -> ok("查询成功", "m_pricelist", pickAll(all("shopprice"), "m_price")));

        t.put("ZNWL-OPENSHOPSUBMIT", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> price = need("请选择金额", "shopprice", "m_price", money(r.s("m_money")).toPlainString());
            Map<String, Object> a = find("shopapp", "m_uid", u.get("m_uid"));
            if (a != null && !"N".equals(a.get("m_checkflag"))) throw fail("0001", "您已提交过申请");
            Map<String, Object> form = new HashMap<>();
            for (String k : new String[]{"m_name", "m_phone", "m_cardno", "m_address", "m_bankname", "m_bankno"})
                form.put(k, r.need(k, "请填写完整信息"));
            if (a == null) a = add("shopapp", "m_uid", u.get("m_uid"), "m_allmoney", "0.00");
            a.putAll(form);
            a.put("m_money", price.get("m_price"));
            a.put("m_sign", price.get("m_sign"));
            a.put("m_checkflag", "W");
            a.put("m_reson", "");
            return ok("提交成功", "m_checkflag", "W");
        });

        t.put("ZNWL-SHOPPAY", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> a = need("尚未申请", "shopapp", "m_uid", u.get("m_uid"));
            if (!"W".equals(a.get("m_checkflag"))) throw fail("0002", "无需支付");
            book(u, money(a.get("m_money")).negate(), "物联网店开店费");
            a.put("m_checkflag", "Y");
            return ok("支付成功");
        });

        t.put("ZNWL-SHOPMONEYDETAIL", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> a = find("shopapp", "m_uid", u.get("m_uid"), "m_checkflag", "Y");
            List<Map<String, Object>> lines = where("shopledger", "m_uid", u.get("m_uid"));
            if (a == null || lines.isEmpty()) throw fail("0001", "暂无数据");
            BigDecimal yesterday = money("0");
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
            for (Map<String, Object> l : lines)
                if (s(l.get("m_buildtime")).startsWith(day)) yesterday = yesterday.add(money(l.get("m_money")));
            return ok("查询成功", "m_yeterday", yesterday.toPlainString(), "m_allmoney", s(a.get("m_allmoney")),
                    "m_moneydetaillist", pickAll(newestFirst(lines), "m_content", "m_buildtime", "m_money", "m_mark"));
        });
    }
}
