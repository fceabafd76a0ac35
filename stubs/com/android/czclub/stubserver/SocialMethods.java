/*
 * Part of the stand-in EshopServer (see EshopServer): friends, groups and discussions, phone contacts and notices
 * (the SOCIAL methods). A friendship is two "friend" records (one a direction, each with its remark m_mark);
 * a group ("group", m_sign "0" group / "1" discussion) has its "gmember" records.
 */
package com.android.czclub.stubserver;

import static com.android.czclub.stubserver.Data.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers the social handlers in the method table passed in. ADDFRIENDS adds both friend records
 * together, and DELETEFRIENDS removes both. groupOf checks that the group exists and that the
 * caller has a gmember record in it before any group read or change. A gmember record with
 * m_ismanager "1" marks a manager. When the last member leaves, DELETEGROUPMEMBER deletes the
 * group. If members remain but none is a manager, it makes the first remaining member the manager.
 */
final class SocialMethods {
    private SocialMethods() {
    }

    static boolean friends(Object uid, Object fuid) {
        return find("friend", "m_uid", uid, "m_fuid", fuid) != null;
    }

    static Map<String, Object> member(Map<String, Object> m) {
        Map<String, Object> u = find("user", "m_uid", m.get("m_uid"));
        return map("m_uid", s(m.get("m_uid")), "m_headpic", u == null ? "" : s(u.get("m_touxiang")),
                "m_mark", s(m.get("m_mark")), "m_ismanager", s(m.get("m_ismanager")),
                "m_imagetime", u == null ? "" : s(u.get("m_imagetime")));
    }

    static List<Map<String, Object>> members(Object qid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : where("gmember", "m_qid", qid)) list.add(member(m));
        return list;
    }

    /** The group m_qid of which the user is a member. */
    static Map<String, Object> groupOf(Map<String, Object> u, Object qid) {
        Map<String, Object> g = need("群组不存在", "group", "m_qid", qid);
        if (find("gmember", "m_qid", qid, "m_uid", u.get("m_uid")) == null) throw fail("0002", "您不在该群组中");
        return g;
    }

    static void join(Object qid, Object uid, String manager) {
        Map<String, Object> u = need("用户不存在", "user", "m_uid", uid);
        if (find("gmember", "m_qid", qid, "m_uid", uid) == null)
            add("gmember", "m_qid", qid, "m_uid", uid, "m_ismanager", manager, "m_mark", s(u.get("m_nickname")));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> userList(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object o : r.list("m_userList")) list.add((Map<String, Object>) o);
        return list;
    }

    static void register(Map<String, EshopServer.Method> t) {
        t.put("SEARCHFRIENDS", r -> {
            Map<String, Object> u = r.user();
            String key = r.need("m_keyword", "请输入昵称或手机号");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> o : all("user")) {
                if (o == u || !(s(o.get("m_nickname")).contains(key) || s(o.get("m_phone")).contains(key))) continue;
                Map<String, Object> m = pick(o, "m_uid", "m_nickname", "m_phone");
                m.put("m_headpic", s(o.get("m_touxiang")));
                m.put("m_isfriend", String.valueOf(friends(u.get("m_uid"), o.get("m_uid"))));
                found.add(m);
            }
            return ok("查询成功", "m_selectlist", found);
        });

        // Called by the one who accepts (m_uid) a request that m_fuid sent over the IM service.
        t.put("ADDFRIENDS", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> f = need("用户不存在", "user", "m_uid", r.s("m_fuid"));
            if (f == u) throw fail("0009", "不能添加自己为好友");
            if (friends(u.get("m_uid"), f.get("m_uid"))) throw fail("0001", "你们已经是好友了");
            add("friend", "m_uid", u.get("m_uid"), "m_fuid", f.get("m_uid"), "m_mark", "");
            add("friend", "m_uid", f.get("m_uid"), "m_fuid", u.get("m_uid"), "m_mark", "");
            return ok("添加好友成功");
        });

        t.put("DELETEFRIENDS", r -> {
            Map<String, Object> u = r.user();
            if (!friends(u.get("m_uid"), r.s("m_fuid"))) throw fail("0001", "对方不是您的好友");
            all("friend").removeAll(where("friend", "m_uid", u.get("m_uid"), "m_fuid", r.s("m_fuid")));
            all("friend").removeAll(where("friend", "m_uid", r.s("m_fuid"), "m_fuid", u.get("m_uid")));
            return ok("已删除好友");
        });

        t.put("GETFRIENDSINFO", r -> {
            Map<String, Object> u = r.user();
            Map<String, Object> f = need("用户不存在", "user", "m_uid", r.s("m_fuid"));
            return ok("查询成功", "m_fuid", s(f.get("m_uid")), "m_nickname", s(f.get("m_nickname")),
                    "m_headpic", s(f.get("m_touxiang")), "m_phone", s(f.get("m_phone")),
                    "m_imagetime", s(f.get("m_imagetime")),
                    "m_isfriend", String.valueOf(friends(u.get("m_uid"), f.get("m_uid"))));
        });

        t.put("GETFRIENDS", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> fr : where("friend", "m_uid", r.user().get("m_uid"))) {
                Map<String, Object> f = find("user", "m_uid", fr.get("m_fuid"));
                if (f == null) continue;
                list.add(map("m_uid", s(f.get("m_uid")), "m_headpic", s(f.get("m_touxiang")),
                        "m_nickname", s(f.get("m_nickname")), "m_mark", s(fr.get("m_mark")),
                        "m_phone", s(f.get("m_phone")), "m_imagetime", s(f.get("m_imagetime"))));
            }
            return ok("查询成功", "m_myfriends", list);
        });

        t.put("GETGROUPLIST", r -> {
            Map<String, Object> u = r.user();
            String sign = r.s("m_type").isEmpty() ? "0" : r.s("m_type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : where("gmember", "m_uid", u.get("m_uid"))) {
                Map<String, Object> g = find("group", "m_qid", m.get("m_qid"), "m_sign", sign);
                if (g == null) continue;
                Map<String, Object> v = pick(g, "m_qid", "m_picture", "m_name");
                v.put("m_myfriends0", members(g.get("m_qid")));
                list.add(v);
            }
            return ok("查询成功", "m_myfriends", list);
        });

        t.put("GETGROUPMEMBER", r -> ok("查询成功", "m_myfriends",
                members(groupOf(r.user(), r.s("m_qid")).get("m_qid"))));

        // m_uids: the creator first; a discussion (m_sign "1") keeps the IM service's id m_tid as its m_qid.
        t.put("CREATEGROUP", r -> {
            Map<String, Object> u = r.user();
            String sign = "1".equals(r.s("m_sign")) ? "1" : "0";
            String qid = "1".equals(sign) ? r.need("m_tid", "缺少讨论组编号") : id();
            if (find("group", "m_qid", qid) != null) throw fail("0001", "群组已存在");
            String picture = r.s("m_headpic").isEmpty() ? "" : saveImage("g" + qid + r.s("m_filepix"), r.s("m_headpic"));
            add("group", "m_qid", qid, "m_sign", sign, "m_name", r.need("m_name", "请输入群名称"), "m_picture", picture,
                    "m_tid", r.s("m_tid"), "m_buildtime", now());
            join(qid, u.get("m_uid"), "1");
            for (Object uid : r.list("m_uids")) join(qid, uid, "0");
            return ok("创建成功", "m_qid", qid);
        });

        // The app sends no user of its own here: m_userList names the group and the new member of each entry.
        t.put("JOINGROUPMANY", r -> {
            List<Map<String, Object>> entries = userList(r);
            if (entries.isEmpty()) throw fail("0009", "请选择成员");
            for (Map<String, Object> e : entries) {
                need("群组不存在", "group", "m_qid", e.get("m_qid"));
                join(e.get("m_qid"), e.get("m_uid"), "0");
            }
            return ok("添加成功");
        });

        // A manager removes members, or a member (m_uuid) leaves by naming himself.
        t.put("DELETEGROUPMEMBER", r -> {
            Map<String, Object> u = r.user();
            for (Map<String, Object> e : userList(r)) {
                Object qid = groupOf(u, e.get("m_qid")).get("m_qid");
                boolean self = s(e.get("m_uid")).equals(u.get("m_uid"));
                if (!self && find("gmember", "m_qid", qid, "m_uid", u.get("m_uid"), "m_ismanager", "1") == null)
                    throw fail("0002", "只有群主可以移除成员");
                all("gmember").removeAll(where("gmember", "m_qid", qid, "m_uid", e.get("m_uid")));
                List<Map<String, Object>> left = where("gmember", "m_qid", qid);
                if (left.isEmpty()) all("group").removeAll(where("group", "m_qid", qid));
                else if (where("gmember", "m_qid", qid, "m_ismanager", "1").isEmpty()) left.get(0).put("m_ismanager", "1");
            }
            return ok("操作成功");
        });

        // m_flag "0": the picture (Base64 in m_content), "1": the name.
        t.put("UPDATEGROUP", r -> {
            Map<String, Object> g = groupOf(r.user(), r.s("m_qid"));
            String content = r.need("m_content", "内容不能为空");
            if ("0".equals(r.s("m_flag"))) g.put("m_picture", saveImage("g" + g.get("m_qid") + r.s("m_filepix"), content));
            else g.put("m_name", content);
            return ok("修改成功");
        });

        t.put("DELETEGROUP", r -> {
            Map<String, Object> u = r.user();
            Object qid = groupOf(u, r.s("m_qid")).get("m_qid");
            if (find("gmember", "m_qid", qid, "m_uid", u.get("m_uid"), "m_ismanager", "1") == null)
                throw fail("0002", "只有群主可以解散群组");
            all("gmember").removeAll(where("gmember", "m_qid", qid));
            all("group").removeAll(where("group", "m_qid", qid));
            return ok("群组已解散");
        });

        // Each phone sent comes back: m_type "1" a member who is already a friend, "2" a member who is not,
        // "0" no member.
        t.put("GETMAILLIST", r -> {
            Map<String, Object> u = r.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object phone : r.list("m_phones")) {
                Map<String, Object> o = find("user", "m_phone", s(phone).replaceAll("[\\s-]", "").replaceFirst("^\\+86", ""));
                String type = o == null ? "0" : friends(u.get("m_uid"), o.get("m_uid")) ? "1" : "2";
                list.add(map("m_phone", s(phone), "m_type", type, "m_uid", o == null ? "" : s(o.get("m_uid")),
                        "m_touxiang", o == null ? "" : s(o.get("m_touxiang"))));
            }
            return ok("查询成功", "m_phonelist", list);
        });

        t.put("MORENOTICE", r -> ok("查询成功", "m_goodslist2", pickAll(all("notice"), "m_id", "m_title", "m_buildtime")));

        t.put("NOTICEDETAIL", r -> {
            Map<String, Object> reply = ok("查询成功");
            reply.putAll(pick(need("公告不存在", "notice", "m_id", r.s("m_id")), "m_title", "m_content"));
            return reply;
        });
    }
}
