/*
 * Part of the stand-in EshopServer (see EshopServer): sign-in, registration, security, pay password and
 * transfers (the ACCOUNT methods).
 */
package com.android.czclub.stubserver;

import static com.android.czclub.stubserver.Data.*;

import java.math.BigDecimal;
import java.util.Map;

final class AccountMethods {
    private AccountMethods() {
    }

    /**
     * The user map USER-LOGIN and UserReg_qq_weixin return; the app stores it whole in the preferences "userinfo".
     * The tree reads m_uid, m_session, m_nickname, m_touxiang and m_phone from there; the other names follow the
     * request keys of PERFECTINFO, MYCARDS and MB-QUESTIONSAVEUPDATE.
     */
    static final String[] USER_KEYS = {"m_uid", "m_session", "m_phone", "m_nickname", "m_touxiang", "m_imagetime",
            "m_token", "m_checkflag", "m_reson", "m_quesanswer", "m_headpic", "m_username", "m_sex", "m_birthday",
            "m_cardtype", "m_cardno", "m_issuing", "m_nationality", "m_marriage", "m_edulevel", "m_house",
            "m_houseaddress", "m_qq_email", "m_company", "m_jobname", "m_bankno", "m_bankname", "m_cardid",
            "m_recomcode", "m_balance"};

    static Map<String, Object> userInfo(Map<String, Object> u, String text) {
        Map<String, Object> reply = ok(text);
        reply.putAll(pick(u, USER_KEYS));
        Map<String, Object> card = find("cardtype", "m_cid", u.get("m_cardid"));
        reply.put("m_price", card == null ? "" : s(card.get("m_price")));        // the card fee (cardprice)
        reply.put("m_bankcaretype", card == null ? "" : s(card.get("m_name")));   // the card's name
        reply.put("m_bankcareid", s(u.get("m_cardid")));
        return reply;
    }

    private static Map<String, Object> logIn(Map<String, Object> u) {
        u.put("m_session", session());
        return userInfo(u, "登录成功");
    }

    private static Map<String, Object> byPassword(String phone, String password) {
        Map<String, Object> u = find("user", "m_phone", phone);
        if (u == null || password.isEmpty() || !password.equals(u.get("m_password")))
            throw fail("0003", "账号或密码错误");
        return u;
    }

    static void register(Map<String, EshopServer.Method> t) {
        t.put("USER-LOGIN", r -> logIn(byPassword(r.s("m_name"), r.s("m_password"))));

        t.put("UserReg_qq_weixin", r -> {
            Map<String, Object> b = find("bind", "m_sign", r.s("m_sign"), "m_threeid", r.need("m_threeid", "缺少第三方账号"));
            if (b == null) throw fail("0001", "该账号尚未绑定");
            return logIn(need("用户不存在", "user", "m_uid", b.get("m_uid")));
        });

        t.put("Lock_qq_weixin", r -> {
            Map<String, Object> u = byPassword(r.s("m_phone"), r.s("m_pwd"));
            String threeid = r.need("m_threeid", "缺少第三方账号");
            if (find("bind", "m_sign", r.s("m_sign"), "m_threeid", threeid) != null)
                throw fail("0001", "该账号已绑定其他用户");
            if (find("bind", "m_sign", r.s("m_sign"), "m_uid", u.get("m_uid")) != null)
                throw fail("0002", "该手机号已绑定其他" + ("1".equals(r.s("m_sign")) ? "QQ" : "微信") + "账号");
            add("bind", "m_sign", r.s("m_sign"), "m_threeid", threeid, "m_uid", u.get("m_uid"));
            if (s(u.get("m_nickname")).isEmpty()) u.put("m_nickname", r.s("m_nickname"));
            if (s(u.get("m_touxiang")).isEmpty()) u.put("m_touxiang", r.s("m_headpic"));
            return ok("绑定成功");
        });

        // The phone makes the code and checks it itself; the stand-in keeps the last one per phone and sends no SMS.
        t.put("REGESTSEND-YANCODE", r -> {
            String phone = r.need("m_phoneno", "请输入手机号");
            all("code").removeAll(where("code", "m_phoneno", phone));
            add("code", "m_phoneno", phone, "m_code", r.need("m_code", "缺少验证码"), "m_flag", r.s("m_flag"));
            return ok("验证码已发送");
        });

        t.put("MYCENTERREGISTER", r -> {
            String phone = r.need("m_phoneno", "请输入手机号");
            String password = r.need("m_password", "请输入密码");
            Map<String, Object> u = find("user", "m_phone", phone);
            if ("0".equals(r.s("m_type"))) {
                if (u != null) throw fail("0001", "该手机号已注册");
                String uid = id();
                u = add("user", "m_uid", uid, "m_phone", phone, "m_password", password, "m_nickname", "",
                        "m_token", "token" + uid, "m_recomcode", uid, "m_balance", "0.00", "m_checkflag", "",
                        "m_paypwd", "", "m_referrer", r.s("m_invitecode"), "m_regtime", now());
                return ok("注册成功", "m_uid", uid, "m_session", "");
            }
            if (u == null) throw fail("0002", "该手机号尚未注册");
            u.put("m_password", password);
            return ok("密码修改成功", "m_uid", u.get("m_uid"), "m_session", "");
        });

        t.put("MYCARDS", r -> {
            Map<String, Object> u = r.user();
            String flag = s(u.get("m_checkflag"));
            if (flag.isEmpty()) throw fail("0003", "您还未申请会员卡");
            Map<String, Object> card = need("会员卡类型不存在", "cardtype", "m_cid", u.get("m_cardid"));
            Map<String, Object> reply = ok("查询成功", "m_checkflag", flag, "m_price", s(card.get("m_price")),
                    "m_reson", s(u.get("m_reson")), "m_zpic", s(card.get("m_zpic")), "m_name", s(card.get("m_name")));
            reply.putAll(pick(u, "m_bankno", "m_bankname", "m_headpic"));
            return reply;
        });

        // Asked with a session (the security-question page), it also gives that user's saved questions.
        t.put("MB-QUESTIONLIST", r -> {
            Map<String, Object> reply = ok("查询成功");
            for (int i = 1; i <= 3; i++) reply.put("question" + i, pickAll(where("question", "m_set", i), "title"));
            if (!r.s("m_uid").isEmpty()) reply.putAll(pick(r.user(), "m_title1", "m_title2", "m_title3"));
            return reply;
        });

        t.put("MB-QUESTIONSAVEUPDATE", r -> {
            Map<String, Object> u = r.user();
            for (int i = 1; i <= 3; i++) {
                u.put("m_title" + i, r.need("m_title" + i, "请选择问题" + i));
                u.put("m_qanswer" + i, r.need("m_qanswer" + i, "请填写答案" + i));
            }
            u.put("m_quesanswer", "1");
            return ok("安全问题已保存");
        });

        // Its name and keys are not in the tree. The security-question page that the "通过安全问题验证" links open
        // (UpdateLoginPwdFragActivity, UpdatePhoneFragActivity2) checks the answers with it: named as the other
        // security-question (MB-QUESTION...) methods and CHECKPAYPWD, it takes MB-QUESTIONSAVEUPDATE's answer keys.
        t.put("MB-QUESTIONCHECK", r -> {
            Map<String, Object> u = r.user();
            for (int i = 1; i <= 3; i++)
                if (!r.s("m_qanswer" + i).equals(u.get("m_qanswer" + i))) throw fail("0001", "安全问题答案错误");
            return ok("验证成功");
        });

        // m_type: "10" phone (the login name), "12" company, "13" job, "14" bank ("bankname,bankno").
        t.put("UPDATEUSERINFO", r -> {
            Map<String, Object> u = r.user();
            String type = r.s("m_type"), value = r.need("m_value", "内容不能为空");
            if ("10".equals(type)) {
                Map<String, Object> other = find("user", "m_phone", value);
                if (other != null && other != u) throw fail("0001", "该手机号已被使用");
                u.put("m_phone", value);
            } else if ("12".equals(type)) {
                u.put("m_company", value);
            } else if ("13".equals(type)) {
                u.put("m_jobname", value);
            } else if ("14".equals(type)) {
                String[] bank = value.split(",", 2);
                u.put("m_bankname", bank[0]);
                u.put("m_bankno", bank.length > 1 ? bank[1] : "");
            } else {
                throw fail("0009", "未知的修改类型");
            }
            return ok("修改成功");
        });

        t.put("JUDGEPAYPWD", r -> {
            if (s(r.user().get("m_paypwd")).isEmpty()) throw fail("0001", "尚未设置支付密码");
            return ok("已设置支付密码");
        });

        t.put("CHECKPAYPWD", r -> {
            checkPayPassword(r.user(), r.s("m_password"));
            return ok("支付密码正确");
        });

        t.put("SETPAYPWD", r -> setPayPassword(r.user(), r.s("m_password")));
        t.put("UPDATEPAYPWD", r -> setPayPassword(r.user(), r.s("m_newpassword")));

        t.put("TRANSFERACCOUNTS", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> to = need("收款用户不存在", "user", "m_uid", r.s("m_ruid"));
            if (to == u) throw fail("0009", "不能转给自己");
            BigDecimal amount = r.amount("m_price");
            book(u, amount.negate(), "转账给" + s(to.get("m_nickname")));
            book(to, amount, "收到" + s(u.get("m_nickname")) + "的转账");
            return ok("转账成功");
        });

        // m_sid is a tool of USINGTOOLSLIST, or a user who is tipped (ConfirmPasswordActivity operaType 1).
        t.put("USINGTOOLSPAY", r -> {
            Map<String, Object> u = r.user();
            BigDecimal amount = r.amount("m_price");
            Map<String, Object> tool = find("tool", "m_sid", r.s("m_sid"));
            Map<String, Object> to = tool == null ? need("工具不存在", "user", "m_uid", r.s("m_sid")) : null;
            book(u, amount.negate(), tool != null ? "使用" + s(tool.get("m_name")) : "打赏" + s(to.get("m_nickname")));
            if (to != null) book(to, amount, "收到" + s(u.get("m_nickname")) + "的打赏");
            return ok("支付成功");
        });
    }

    static void checkPayPassword(Map<String, Object> u, String password) {
        if (s(u.get("m_paypwd")).isEmpty()) throw fail("0003", "请先设置支付密码");
        if (!password.equals(u.get("m_paypwd"))) throw fail("0001", "支付密码错误");
    }

    private static Map<String, Object> setPayPassword(Map<String, Object> u, String password) {
        if (!password.matches("\\d{6}")) throw fail("0009", "支付密码须为6位数字");
        u.put("m_paypwd", password);
        return ok("支付密码设置成功");
    }
}
