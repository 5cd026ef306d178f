// Stands in for the app's backend (not available): fans/ (chats, follow and system notices, new plugs), article/ (likes, comments, banners), collect/ (news, activities, favourites).
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static server.Backend.M;
import static server.Backend.Req;
import static server.Backend.arr;
import static server.Backend.fail;
import static server.Backend.now;
import static server.Backend.obj;
import static server.Backend.page;
import static server.Backend.pager;
import static server.State.Account;

final class SocialArea {
    private static final String[] KINDS = {"", "news", "activity", "forum"};

    private SocialArea() {
    }

    static void register(Backend b) {
        b.route("fans/getGroups", SocialArea::groups);
        b.route("fans/deleteGroup", r -> {
            group(r).withArray("hidden").add(r.user().id);
            return null;
        });
        b.route("fans/getNewerChats", r -> chats(r, group(r), r.l("time", 0), true, null));
        b.route("fans/getOlderChats", r -> chats(r, group(r), r.l("time", 0), false, null));
        b.route("fans/sendText", r -> send(r, 0, obj(), r.need("content", "内容")));
        b.route("fans/sendShare", r -> send(r, r.i("type", 3), (ObjectNode) Backend.parse(r.s("media")), null));
        b.route("fans/uploadImage", r -> send(r, 1, obj("filename", upload(r, "image"), "width", r.i("width", 0), "height", r.i("height", 0)), null));
        b.route("fans/uploadVideo", r -> send(r, 2, obj("filename", upload(r, "video"), "type", "video",
                "thumb", obj("filename", upload(r, "thumb"), "width", 320, "height", 240, "type", "image")), null));
        b.route("fans/reportShare", r -> UserArea.received(r, "share", "type", "id", "channel"));
        b.route("fans/getFans", SocialArea::fanNotices);
        b.route("fans/getNotices", SocialArea::notices);
        b.route("fans/getNewPlugs", SocialArea::newPlugs);
        b.route("article/getBanners", SocialArea::banners);
        b.route("article/like", r -> like(r, true));
        b.route("article/unlike", r -> like(r, false));
        b.route("article/adorables", r -> {
            List<ObjectNode> users = likers(r.st, post(r, "id").withArray("likes"), r.userOrNull());
            return obj("users", arr(users), "pager", pager(users.size(), 1, Math.max(users.size(), 1)));
        });
        b.route("article/comment", r -> obj("comment", commentJson(r.st, addComment(r, "post", post(r, "id").get("id").asText(),
                r.s("replyId"), null), r.user())));
        b.route("article/deleteComment", r -> {
            ObjectNode c = comment(r.st, r.s("id"));
            if (!c.get("uid").asText().equals(r.user().id)) {
                throw fail(1, "只能删除自己的评论");
            }
            r.st.comments.removeIf(o -> o == c || c.get("id").asText().equals(o.path("parentId").asText()));
            return obj("msg", "已删除");
        });
        b.route("article/cancelCollect", r -> unfavorite(r, "ids"));
        b.route("collect/create", r -> r.st.data.get("services").deepCopy());
        b.route("collect/discovers", SocialArea::discovers);
        b.route("collect/getSpecialList", r -> obj("list", arr(page(posts(r, "news", "activity"), r.i("page", 1), 10))));
        b.route("collect/getSpecials", SocialArea::specials);
        b.route("collect/getDiscover", r -> obj("data", discoverJson(r.st, post(r, "id"), r.userOrNull())));
        b.route("collect/getComments", r -> commentList(r, "post", post(r, "id").get("id").asText()));
        b.route("collect/markRead", r -> {
            if (r.userOrNull() != null) {
                r.userOrNull().readPosts.add(post(r, "id").get("id").asText());
            }
            return M.writeValueAsString(obj("code", 0, "msg", ""));
        });
        b.route("collect/favorite", r -> {
            r.user().favPosts.put(post(r, "id").get("id").asText(), now());
            return obj("msg", "收藏成功");
        });
        b.route("collect/unfavorite", r -> unfavorite(r, "id"));
        b.route("plug/getCollectedPosts", r -> obj("posts", arr(favorites(r, false))));
        b.route("plug/getCollectNewsList", r -> obj("list", arr(favorites(r, true))));
    }

    // ---- comments (on plugs and posts) ----

    static ObjectNode comment(State st, String id) {
        for (ObjectNode c : st.comments) {
            if (c.get("id").asText().equals(id)) {
                return c;
            }
        }
        throw fail(1, "评论不存在");
    }

    /** A comment on the target, or a reply (kept under the top comment of parentId); the parent's author is told. */
    static ObjectNode addComment(Req r, String on, String target, String parentId, ObjectNode extra) {
        Account a = r.user();
        String content = r.s("content", "");
        if (content.isEmpty() && extra == null) {
            throw fail(1, "请输入评论内容");
        }
        ObjectNode parent = parentId == null ? null : comment(r.st, parentId);
        String top = parent == null ? null : parent.path("parentId").isNull() ? parent.get("id").asText() : parent.get("parentId").asText();
        ObjectNode c = obj("id", r.st.nextId(), "on", on, "target", target, "parentId", top, "replyTo", parentId, "uid", a.id,
                "content", content, "ctime", now(), "likes", M.createArrayNode());
        if (extra != null) {
            c.setAll(extra);
        }
        r.st.comments.add(c);
        String to = parent != null ? parent.get("uid").asText() : "post".equals(on) ? r.st.posts.get(target).path("author").asText(null) : null;
        if (to != null && !to.equals(a.id)) {
            r.st.bump(to, "comment");
        }
        return c;
    }

    static List<ObjectNode> replies(State st, ObjectNode c, Account viewer) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode o : st.comments) {
            if (c.get("id").asText().equals(o.path("parentId").asText())) {
                list.add(commentJson(st, o, viewer));
            }
        }
        return list;
    }

    static ObjectNode commentJson(State st, ObjectNode c, Account viewer) {
        List<ObjectNode> replies = replies(st, c, viewer);
        ArrayNode likes = c.withArray("likes");
        ObjectNode out = obj("id", c.get("id"), "content", c.get("content"), "created_at", c.get("ctime"),
                "author", st.userJson(st.users.get(c.get("uid").asText()), viewer), "pictures", c.has("pictures") ? c.get("pictures") : M.createArrayNode(),
                "banned", 0, "numOfAdorables", likes.size(), "isAdorables", viewer != null && likes.toString().contains("\"" + viewer.id + "\"") ? 1 : 0,
                "adorables", arr(likers(st, likes, viewer)), "isReplyComment", c.path("parentId").isNull() ? 0 : 1,
                "chilCommentCnt", replies.size(), "chilComments", arr(replies.subList(0, Math.min(3, replies.size()))));
        if (c.has("score")) {
            out.put("score", c.get("score").asInt());
        }
        if (!c.path("replyTo").isNull()) {
            for (ObjectNode p : st.comments) {
                if (p.get("id").asText().equals(c.get("replyTo").asText())) {
                    out.set("parentComment", obj("id", p.get("id"), "content", p.get("content"), "created_at", p.get("ctime"),
                            "author", st.userJson(st.users.get(p.get("uid").asText()), viewer)));
                }
            }
        }
        return out;
    }

    static Object commentList(Req r, String on, String target) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode c : r.st.comments) {
            if (on.equals(c.get("on").asText()) && target.equals(c.get("target").asText()) && c.path("parentId").isNull()) {
                list.add(0, c);
            }
        }
        int page = r.i("page", 1), limit = r.i("limit", 20);
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode c : page(list, page, limit)) {
            out.add(commentJson(r.st, c, r.userOrNull()));
        }
        return obj("comments", arr(out), "pager", pager(list.size(), page, limit));
    }

    private static List<ObjectNode> likers(State st, ArrayNode likes, Account viewer) {
        List<ObjectNode> users = new ArrayList<>();
        for (JsonNode id : likes) {
            users.add(st.userJson(st.users.get(id.asText()), viewer));
        }
        return users;
    }

    /** type "special": a post, "plug_comment": a comment; the liked comment's author is told. */
    private static Object like(Req r, boolean on) {
        Account a = r.user();
        ObjectNode target = "plug_comment".equals(r.s("type")) ? comment(r.st, r.s("id")) : post(r, "id");
        ArrayNode likes = target.withArray("likes");
        for (int i = likes.size() - 1; i >= 0; i--) {
            if (likes.get(i).asText().equals(a.id)) {
                likes.remove(i);
            }
        }
        if (on) {
            likes.add(a.id);
            String author = target.path("uid").asText(target.path("author").asText(null));
            if (author != null && !author.equals(a.id)) {
                r.st.bump(author, "adorable");
            }
        }
        return obj("msg", on ? "已赞" : "已取消");
    }

    // ---- posts: news, activities, forum ----

    private static ObjectNode post(Req r, String name) {
        ObjectNode p = r.st.posts.get(r.s(name, ""));
        if (p == null) {
            throw fail(1, "内容不存在");
        }
        return p;
    }

    private static List<ObjectNode> posts(Req r, String... kinds) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode p : r.st.posts.values()) {
            if (java.util.Arrays.asList(kinds).contains(p.get("kind").asText())) {
                list.add(0, discoverJson(r.st, p, r.userOrNull()));
            }
        }
        return list;
    }

    static ObjectNode discoverJson(State st, ObjectNode p, Account viewer) {
        String id = p.get("id").asText();
        int replies = 0;
        for (ObjectNode c : st.comments) {
            replies += "post".equals(c.get("on").asText()) && id.equals(c.get("target").asText()) ? 1 : 0;
        }
        ArrayNode likes = p.withArray("likes");
        Account author = p.has("author") ? st.users.get(p.get("author").asText()) : null;
        return obj("id", id, "type", java.util.Arrays.asList(KINDS).indexOf(p.get("kind").asText()), "subject", p.get("subject"),
                "summary", p.get("summary"), "summaryTitle", p.get("subject"), "content", p.get("content"), "icon", p.get("icon"),
                "banner", p.get("icon"), "url", p.get("url"), "ctime", p.get("ctime"), "created_at", p.get("ctime"), "mtime", p.get("ctime"),
                "stime", p.get("ctime"), "startTime", p.path("startTime").asLong(), "endTime", p.path("endTime").asLong(),
                "uid", author == null ? null : author.id, "author", author == null ? null : st.userJson(author, viewer),
                "favorite", viewer != null && viewer.favPosts.containsKey(id) ? 1 : 0, "read", viewer != null && viewer.readPosts.contains(id) ? 1 : 0,
                "likeNum", likes.size(), "numOfAdorables", likes.size(), "replyNum", replies, "status", 1, "del", 0, "outLink", p.path("outLink").asInt(0),
                "isAdorables", viewer != null && likes.toString().contains("\"" + viewer.id + "\"") ? 1 : 0, "adorables", arr(likers(st, likes, viewer)));
    }

    private static Object discovers(Req r) {
        int fast = 0, slow = 0;
        long time = 0;
        for (ObjectNode s : r.st.stations.values()) {
            boolean dc = s.toString().contains("\"chargerType\":1");
            fast += dc ? 1 : 0;
            slow += dc ? 0 : 1;
            time = Math.max(time, s.get("ctime").asLong());
        }
        return obj("news", arr(posts(r, "news")), "activity", arr(posts(r, "activity")), "forum", arr(posts(r, "forum")),
                "newPlugs", obj("super", fast, "destination", slow, "time", time));
    }

    private static Object specials(Req r) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode p : r.st.posts.values()) {
            if (r.s("bgid") == null || r.s("bgid").equals(p.path("bgid").asText())) {
                list.add(0, obj("id", p.get("id"), "subject", p.get("subject"), "summary", p.get("summary"), "icon", p.get("icon"),
                        "banner", p.get("icon"), "url", p.get("url"), "ctime", p.get("ctime"), "publishTime", p.get("ctime"),
                        "startTime", p.path("startTime").asLong(), "endTime", p.path("endTime").asLong(), "limitTime", 0));
            }
        }
        return obj("data", obj("list", arr(page(list, r.i("page", 1), r.i("limit", 10))), "total", list.size()));
    }

    private static Object unfavorite(Req r, String name) {
        for (JsonNode id : State.strings(r.s(name))) {
            r.user().favPosts.remove(id.asText());
        }
        return obj("msg", "已取消收藏");
    }

    /** The user's favourite news (news true) or other posts, as DynamicData, latest first; each exists, so none is deleted (status 0). */
    private static List<ObjectNode> favorites(Req r, boolean news) {
        List<ObjectNode> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : r.user().favPosts.entrySet()) {
            ObjectNode p = r.st.posts.get(e.getKey());
            if (p != null && news == "news".equals(p.get("kind").asText())) {
                ObjectNode d = discoverJson(r.st, p, r.user());
                list.add(0, obj("id", d.get("id"), "author", d.get("author"), "subject", d.get("subject"), "summary", d.get("summary"),
                        "content", d.get("content"), "icon", d.get("icon"), "status", "0", "cityName", "深圳市", "created_at", d.get("ctime"),
                        "ctime", d.get("ctime"), "numOfComments", d.get("replyNum"), "numOfAdorables", d.get("likeNum"),
                        "isAdorables", d.get("isAdorables"), "favorite", true, "pictures", M.createArrayNode()));
            }
        }
        return page(list, r.i("page", 1), r.i("limit", 20));
    }

    private static Object banners(Req r) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode b : r.st.data.get("banners")) {
            if (r.s("type") == null || r.s("type").equals(b.path("type").asText())) {
                list.add(((ObjectNode) b.deepCopy()).put("onOff", "1").put("sleep", 3).put("startdate", 0).put("enddate", 0));
            }
        }
        list.sort((x, y) -> x.get("sort").asInt() - y.get("sort").asInt());
        return obj("banners", arr(list.subList(0, Math.min(list.size(), r.i("limit", 10)))));
    }

    // ---- chats ----

    static List<ObjectNode> groupsOf(State st, Account a) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode g : st.groups) {
            if (g.get("members").toString().contains("\"" + a.id + "\"") && !g.withArray("hidden").toString().contains("\"" + a.id + "\"")) {
                list.add(g);
            }
        }
        list.sort((x, y) -> Long.compare(y.get("mtime").asLong(), x.get("mtime").asLong()));
        return list;
    }

    static List<ObjectNode> chatsOf(State st, Account a) {
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode c : st.chats) {
            for (ObjectNode g : st.groups) {
                if (g.get("id").equals(c.get("group")) && g.get("members").toString().contains("\"" + a.id + "\"")) {
                    list.add(c);
                }
            }
        }
        return list;
    }

    /** The group of groupId, or the one of the members in users (with the user), made when new. */
    private static ObjectNode group(Req r) {
        Account a = r.user();
        if (r.s("groupId") != null) {
            for (ObjectNode g : r.st.groups) {
                if (g.get("id").asText().equals(r.s("groupId")) && g.get("members").toString().contains("\"" + a.id + "\"")) {
                    return g;
                }
            }
            throw fail(1, "会话不存在");
        }
        TreeSet<String> members = new TreeSet<>();
        for (JsonNode id : State.strings(r.s("users"))) {
            if (!r.st.users.containsKey(id.asText())) {
                throw fail(1, "用户不存在");
            }
            members.add(id.asText());
        }
        members.add(a.id);
        if (members.size() < 2) {
            throw fail(1, "请选择聊天对象");
        }
        ArrayNode ids = M.valueToTree(members);
        for (ObjectNode g : r.st.groups) {
            if (g.get("members").equals(ids)) {
                return g;
            }
        }
        ObjectNode g = obj("id", r.st.nextId(), "members", ids, "hidden", M.createArrayNode(), "mtime", now());
        r.st.groups.add(g);
        return g;
    }

    static ObjectNode chatJson(State st, ObjectNode c) {
        return obj("id", c.get("id"), "localId", c.get("localId"), "uid", c.get("uid"), "group", c.get("group"), "type", c.get("type"),
                "time", c.get("time"), "content", c.get("content"), "media", c.get("media"), "unReadNums", 0,
                "author", st.userJson(st.users.get(c.get("uid").asText()), null));
    }

    /** Chats of the group after time (newer) or the 20 before it (older), oldest first, plus sent; the user has read them. */
    private static Object chats(Req r, ObjectNode g, long time, boolean newer, ObjectNode sent) {
        Account a = r.user();
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode c : r.st.chats) {
            long t = c.get("time").asLong();
            // times are seconds: newer ones include the same second (the app drops the chats it holds)
            if (c.get("group").equals(g.get("id")) && (c == sent || (newer ? t >= time : time <= 0 || t < time))) {
                list.add(chatJson(r.st, c));
            }
        }
        if (!newer || time <= 0) {
            list = list.subList(Math.max(0, list.size() - 20), list.size());
        }
        r.st.chatReads.put(g.get("id").asText() + ":" + a.id, now());
        List<ObjectNode> users = new ArrayList<>();
        for (JsonNode id : g.get("members")) {
            users.add(r.st.userJson(r.st.users.get(id.asText()), a));
        }
        return obj("chats", arr(list), "users", arr(users));
    }

    static Object send(Req r, int type, ObjectNode media, String content) {
        ObjectNode g = group(r);
        ObjectNode c = obj("id", r.st.nextId(), "uid", r.user().id, "group", g.get("id"), "type", type, "time", now(),
                "content", content == null ? "" : content, "media", type == 0 ? null : media);
        c.put("localId", r.s("localId", c.get("id").asText()));
        r.st.chats.add(c);
        g.put("mtime", now()).set("hidden", M.createArrayNode());
        for (JsonNode id : g.get("members")) {
            if (!id.asText().equals(r.user().id)) {
                r.st.pushTo(id.asText(), 85, chatJson(r.st, c));
                r.st.bump(id.asText(), "letter");
            }
        }
        return chats(r, g, r.l("time", now()), true, c);
    }

    private static String upload(Req r, String name) {
        if (r.files(name).isEmpty()) {
            throw fail(1, "请选择文件");
        }
        return UserArea.store(r, "chat", r.files(name).get(0));
    }

    private static int unread(State st, ObjectNode g, Account a) {
        Long read = st.chatReads.get(g.get("id").asText() + ":" + a.id);
        int n = 0;
        for (ObjectNode c : st.chats) {
            n += c.get("group").equals(g.get("id")) && !c.get("uid").asText().equals(a.id) && (read == null || c.get("time").asLong() > read) ? 1 : 0;
        }
        return n;
    }

    private static Object groups(Req r) {
        Account a = r.user();
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode g : page(groupsOf(r.st, a), r.i("page", 1), r.i("limit", 20))) {
            List<ObjectNode> users = new ArrayList<>();
            for (JsonNode id : g.get("members")) {
                users.add(r.st.userJson(r.st.users.get(id.asText()), a));
            }
            ObjectNode last = null;
            for (ObjectNode c : r.st.chats) {
                last = c.get("group").equals(g.get("id")) ? c : last;
            }
            out.add(obj("id", g.get("id"), "users", arr(users), "lastChat", last == null ? null : chatJson(r.st, last),
                    "unread_nums", unread(r.st, g, a), "mtime", g.get("mtime")));
        }
        return obj("groups", arr(out));
    }

    /** The unread counts the app shows (UserNotify); letter counts unread chats. */
    static ObjectNode unreadCounts(State st, Account a) {
        int letters = 0;
        for (ObjectNode g : groupsOf(st, a)) {
            letters += unread(st, g, a);
        }
        return obj("uid", a.id, "comment", count(a, "comment"), "fans", count(a, "fans"), "adorable", count(a, "adorable"),
                "notice", count(a, "notice"), "letter", letters, "newplugs", 0, "bookorder", 0, "special", obj());
    }

    private static int count(Account a, String kind) {
        return a.unread.containsKey(kind) ? a.unread.get(kind) : 0;
    }

    // ---- notices ----

    private static Object fanNotices(Req r) {
        Account a = r.user();
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode f : r.st.fans) {
            if (a.id.equals(f.get("uid").asText())) {
                list.add(0, obj("id", f.get("id"), "ctime", f.get("ctime"), "addon", r.st.userJson(r.st.users.get(f.get("from").asText()), a)));
            }
        }
        a.unread.remove("fans");
        return obj("notices", arr(page(list, r.i("page", 1), r.i("limit", 20))));
    }

    private static Object notices(Req r) {
        Account a = r.user();
        List<ObjectNode> list = new ArrayList<>();
        for (ObjectNode n : r.st.notices) {
            if (a.id.equals(n.get("uid").asText())) {
                list.add(0, n);
            }
        }
        a.unread.remove("notice");
        return obj("notices", arr(page(list, r.i("page", 1), r.i("limit", 20))));
    }

    /** A new plug notice's plug: the app reads it by pid, its favourite flag as isAdorables. */
    private static ObjectNode addon(ObjectNode plug) {
        return plug.put("pid", plug.get("id").asText()).put("isAdorables", plug.get("favorite").asInt());
    }

    /** Stations newest first, older than lastCtime, as new-plug notices. */
    private static Object newPlugs(Req r) {
        List<ObjectNode> list = new ArrayList<>();
        long last = r.l("lastCtime", 0);
        for (ObjectNode s : r.st.stations.values()) {
            long t = s.get("ctime").asLong();
            if (last <= 0 || t < last) {
                list.add(obj("id", s.get("id"), "type", 1, "title", "新增充电站：" + s.get("name").asText(), "content", s.get("address"),
                        "ctime", t, "created_at", t, "addon", addon(r.st.plugJson(s, r.userOrNull()))));
            }
        }
        list.sort((x, y) -> Long.compare(y.get("ctime").asLong(), x.get("ctime").asLong()));
        return obj("notices", arr(list.subList(0, Math.min(list.size(), r.i("limit", 20)))));
    }
}
