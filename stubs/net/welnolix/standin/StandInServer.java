/*
 * Stand-in for the app's REST backend (the server behind ApiUrls, which can't be had here): a small
 * HTTP server on 127.0.0.1 that keeps users, login codes, rooms, follows, messages, reports and
 * locations in memory and answers every "/hotlove/..." path from the request and that state.
 * It also stands in for the cloud storage (OSS) service the app uploads to: it keeps each object
 * put to "/bucket/key" in memory.
 */
package net.welnolix.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    /** A user. Tests may read or change the fields between requests. */
    public static class User {
        public String userId;
        public int uid;
        public String phone;
        public String nick;
        /** "1" male, "2" female */
        public String sex;
        public String photo = "";
        public String job = "";
        /** yyyy-MM-dd */
        public String birth = "";
        /** centimetres as text */
        public String stature = "";
        public String description = "";
        /** Given out by the last login or register. */
        public String agoraKey = "";
        public String token = "";
        /** The user ids this user follows, in follow order. */
        public final Set<String> follows = new LinkedHashSet<>();
        /** The parameters of the last uploadLocation.do, null before any. */
        public Map<String, String> location;
    }

    /** A room. Tests may read or change the fields between requests. */
    public static class Room {
        public String roomId;
        public String roomNum;
        public String hostId;
        /** "" when the room has none. */
        public String compereId = "";
        /** 1 live, 2 ended, 3 not started yet */
        public int status;
        /** Shown on the "ended" and "starting soon" cards. */
        public String time = "";
        public String cover = "";
        public String presentation = "";
        public String notice = "";
        /** The connected guest, null when nobody is connected. */
        public String guestId;
        /** User ids in the room, in join order. */
        public final List<String> online = new ArrayList<>();
        /** The mic queue (user ids); a connected guest stays at its head. */
        public final List<String> queue = new ArrayList<>();
        /** Everybody who ever joined (the list's "参与" count). */
        public final Set<String> joined = new HashSet<>();
        public final List<Message> messages = new ArrayList<>();
    }

    /** One sendMsg.do. */
    public static class Message {
        public String userId;
        public String uid;
        public String userNick;
        public String hostNick;
        public String content;
        public String roomNum;
        public long time;
    }

    /** One report.do. */
    public static class Report {
        public String reporterId;
        public String reporteeId;
        public String type;
        public long time;
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> userIdByPhone = new HashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    /** phone -> the last code sent to it */
    private final Map<String, String> codes = new HashMap<>();
    /** JSESSIONID -> user id */
    private final Map<String, String> sessions = new HashMap<>();
    private final List<Report> reports = new ArrayList<>();
    /** "bucket/key" -> the object's bytes */
    private final Map<String, byte[]> objects = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private int nextUid = 10001;
    private int nextRoom = 1001;
    private int versionCode = 0;
    /** null until a version is published: checkVersion.do then fails */
    private String version;
    private int versionLevel = 2;
    private String versionExplain = "";
    private byte[] apk;
    private HttpServer server;
    private ExecutorService executor;

    /** Binds 127.0.0.1:port (0 = any free port) and returns the port. */
    public synchronized int start(int port) throws IOException {
        apk = new byte[256 * 1024];
        random.nextBytes(apk);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/hotlove/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        // the OSS client sends an object put path style ("/bucket/key") to an endpoint that is an IP
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                putObject(ex);
            }
        });
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** "http://127.0.0.1:port" */
    public synchronized String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Adds a user and returns its user id. */
    public synchronized String addUser(String phone, String nick, String sex) {
        User u = new User();
        u.uid = nextUid++;
        u.userId = "u" + u.uid;
        u.phone = phone;
        u.nick = nick;
        u.sex = sex;
        users.put(u.userId, u);
        userIdByPhone.put(phone, u.userId);
        return u.userId;
    }

    /** Adds a room (compereId may be null) and returns its room id. */
    public synchronized String addRoom(String hostId, String compereId, int status) {
        Room r = new Room();
        r.roomId = String.valueOf(nextRoom);
        r.roomNum = String.valueOf(880000 + nextRoom++);
        r.hostId = hostId;
        r.compereId = compereId == null ? "" : compereId;
        r.status = status;
        rooms.put(r.roomId, r);
        return r.roomId;
    }

    public synchronized User user(String userId) {
        return users.get(userId);
    }

    public synchronized Room room(String roomId) {
        return rooms.get(roomId);
    }

    /** The room is closed down: joins are refused from now on. */
    public synchronized void removeRoom(String roomId) {
        rooms.remove(roomId);
    }

    /** The last code sent to the phone (the "SMS"), null if none is pending. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    /** The object put to the bucket under the key, null if none was. */
    public synchronized byte[] object(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    /** What checkVersion.do answers; level 1 forces the update, 3 asks once. */
    public synchronized void setVersion(int versionCode, String version, int versionLevel, String versionExplain) {
        this.versionCode = versionCode;
        this.version = version;
        this.versionLevel = versionLevel;
        this.versionExplain = versionExplain;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/hotlove/apk/hotlove.apk")) {
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                send(ex, 200, apk);
                return;
            }
            Map<String, String> p = params(ex);
            Map<String, Object> reply;
            synchronized (this) {
                reply = answer(path, p, ex);
            }
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            if (reply == null) {
                send(ex, 404, gson.toJson(fail(404, "接口不存在")).getBytes("UTF-8"));
            } else {
                send(ex, 200, gson.toJson(reply).getBytes("UTF-8"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, gson.toJson(fail(500, "服务器错误")).getBytes("UTF-8"));
        }
    }

    /** An OSS PutObject: keeps the body, answers 200 with its ETag (MD5) and a request id. */
    private void putObject(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        // Only PUT is served on this context, so a GET for a stored object answers 404 here, while
        // OSS returns the object.
        if (!ex.getRequestMethod().equals("PUT") || path.indexOf('/', 1) < 0) {
            send(ex, 404, new byte[0]);
            return;
        }
        // Any Content-MD5 header is ignored here, whereas OSS rejects a body whose MD5 differs
        // from it.
        byte[] body = body(ex);
        String etag;
        try {
            etag = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        synchronized (this) {
            objects.put(path.substring(1), body);
        }
        ex.getResponseHeaders().set("ETag", "\"" + etag + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", randomKey());
        ex.sendResponseHeaders(200, -1);
        ex.close();
    }

    private Map<String, Object> answer(String path, Map<String, String> p, HttpExchange ex) {
        // the caller: the userId parameter where the request has one, else the session cookie
        User me = arg(p, "userId").isEmpty() ? sessionUser(ex) : users.get(arg(p, "userId"));
        Room room = rooms.get(arg(p, "roomId"));
        switch (path) {
            case "/hotlove/loginAction/getCheckCode.do":
                return getCheckCode(p);
            case "/hotlove/loginAction/login.do":
                return login(p, ex);
            case "/hotlove/loginAction/nextClick.do":
                return nextClick(p);
            case "/hotlove/loginAction/cellphoneRegister.do":
                return register(p, ex);
            case "/hotlove/loginAction/checkOldCellPhoneCheckCode.do":
                return checkOldPhone(sessionUser(ex), p);
            case "/hotlove/loginAction/changeCellPhone.do":
                return changePhone(sessionUser(ex), p);
            case "/hotlove/agoraKeyAction/getChannelKey.do":
            case "/hotlove/agoraKeyAction/getInChannelPermissionKey.do":
                return arg(p, "channel").isEmpty() ? fail(0, "频道不能为空") : ok("成功", randomKey());
            case "/hotlove/agoraKeyAction/getSignalingKey.do":
                return arg(p, "account").isEmpty() ? fail(0, "账号不能为空") : ok("成功", randomKey());
            case "/hotlove/version/checkVersion.do":
                return version == null ? fail(0, "暂无版本信息") : ok("成功", obj("versionCode", versionCode, "version", version, "versionLevel", versionLevel,
                        "versionExplain", versionExplain, "url", url() + "/hotlove/apk/hotlove.apk"));
            case "/hotlove/room/listRoom.do":
                return listRoom(p);
            case "/hotlove/room/joinRoom.do":
                return joinRoom(me, room);
            case "/hotlove/room/leaveRoom.do":
                return leaveRoom(me, room);
            case "/hotlove/room/listRoomUser.do":
                return listRoomUser(sessionUser(ex), room, p);
            case "/hotlove/room/vieVoice.do":
                return vieVoice(me, room, arg(p, "type"));
            case "/hotlove/room/updateConnecting.do":
                return updateConnecting(room, p);
            case "/hotlove/room/updateUserRoomInfoById.do":
                return updateRoomInfo(me, room, p);
            case "/hotlove/room/findUserRoomInfoById.do":
                return findRoomInfo(users.get(arg(p, "roomUserId")), room);
            case "/hotlove/room/listSpeaker.do":
                return listSpeaker(sessionUser(ex), room, p);
            case "/hotlove/room/listOnLine.do":
                return listOnline(room);
            case "/hotlove/room/sendMsg.do":
                return sendMsg(me, room, p);
            case "/hotlove/room/sendNotice.do":
                return sendNotice(me, room, arg(p, "content"));
            case "/hotlove/room/getUserCardById.do":
                return userCard(me, users.get(arg(p, "oppositeId")));
            case "/hotlove/user/countLikeFans.do":
                return countLikeFans(me);
            case "/hotlove/user/findUerInfoById.do":
                return findUserInfo(me);
            case "/hotlove/user/listLikeFans.do":
                return listLikeFans(me, p);
            case "/hotlove/user/opNotice.do":
                return opNotice(me, users.get(arg(p, "oppositeId")), arg(p, "type"));
            case "/hotlove/user/updateUserInfoById.do":
                return updateUserInfo(me, p);
            case "/hotlove/user/uploadLocation.do":
                return uploadLocation(me, p);
            case "/hotlove/user/getUserPassedInfo.do":
                me = sessionUser(ex);
                return me == null ? fail(0, "请先登录") : ok("成功", obj("user_photo", me.photo, "user_nick", me.nick));
            case "/hotlove/user/report.do":
                return report(sessionUser(ex), users.get(arg(p, "reportee_id")), arg(p, "report_type"));
            default:
                return null;
        }
    }

    // ---- account

    private Map<String, Object> getCheckCode(Map<String, String> p) {
        String phone = arg(p, "cellPhone");
        if (!phone.matches("1\\d{10}")) {
            return fail(0, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[stand-in SMS] " + phone + " 验证码 " + code);
        return ok("验证码已发送", "");
    }

    private boolean codeOk(String phone, String code) {
        return !code.isEmpty() && code.equals(codes.get(phone));
    }

    private Map<String, Object> login(Map<String, String> p, HttpExchange ex) {
        String phone = arg(p, "cellPhone");
        if (!userIdByPhone.containsKey(phone)) {
            return fail(2, "该手机号未注册");
        }
        if (!codeOk(phone, arg(p, "verifyCode"))) {
            return fail(0, "验证码错误");
        }
        codes.remove(phone);
        return loginReply(users.get(userIdByPhone.get(phone)), ex, "登录成功");
    }

    private Map<String, Object> nextClick(Map<String, String> p) {
        String phone = arg(p, "cellPhone");
        if (userIdByPhone.containsKey(phone)) {
            return fail(0, "该手机号已注册");
        }
        // the code stays valid for cellphoneRegister.do
        return codeOk(phone, arg(p, "verifyCode")) ? ok("验证成功", "") : fail(0, "验证码错误");
    }

    private Map<String, Object> register(Map<String, String> p, HttpExchange ex) {
        String phone = arg(p, "cellPhone");
        if (userIdByPhone.containsKey(phone)) {
            return fail(0, "该手机号已注册");
        }
        if (!codeOk(phone, arg(p, "verifyCode"))) {
            return fail(0, "验证码错误");
        }
        if (arg(p, "user_nick_new").trim().isEmpty()) {
            return fail(0, "请输入昵称");
        }
        codes.remove(phone);
        User u = users.get(addUser(phone, arg(p, "user_nick_new").trim(), arg(p, "user_sex")));
        u.photo = arg(p, "user_photo_new");
        return loginReply(u, ex, "注册成功");
    }

    /** A LoginEntity with fresh keys, and a new session cookie. */
    private Map<String, Object> loginReply(User u, HttpExchange ex, String msg) {
        u.agoraKey = randomKey();
        u.token = randomKey();
        String session = randomKey();
        sessions.put(session, u.userId);
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
        return ok(msg, obj("uid", u.uid, "user_id", u.userId, "agoraKey", u.agoraKey, "nick_name", u.nick,
                "user_photo", u.photo, "token", u.token, "user_sex", u.sex));
    }

    private Map<String, Object> checkOldPhone(User me, Map<String, String> p) {
        String phone = arg(p, "cellPhone");
        if (me == null) {
            return fail(0, "请先登录");
        }
        if (!phone.equals(me.phone)) {
            return fail(0, "手机号与当前账号不符");
        }
        if (!codeOk(phone, arg(p, "verifyCode"))) {
            return fail(0, "验证码错误");
        }
        codes.remove(phone);
        return ok("验证成功", "");
    }

    private Map<String, Object> changePhone(User me, Map<String, String> p) {
        String phone = arg(p, "cellPhone");
        if (me == null) {
            return fail(0, "请先登录");
        }
        if (userIdByPhone.containsKey(phone)) {
            return fail(0, "该手机号已被使用");
        }
        if (!codeOk(phone, arg(p, "verifyCode"))) {
            return fail(0, "验证码错误");
        }
        codes.remove(phone);
        userIdByPhone.remove(me.phone);
        me.phone = phone;
        userIdByPhone.put(phone, me.userId);
        return ok("修改成功", "");
    }

    // ---- user

    private Map<String, Object> countLikeFans(User me) {
        if (me == null) {
            return fail(0, "用户不存在");
        }
        return ok("成功", obj("fans", fansOf(me).size(), "like", me.follows.size(),
                "user_nick_new", me.nick, "user_photo_new", me.photo));
    }

    private List<User> fansOf(User me) {
        List<User> fans = new ArrayList<>();
        for (User u : users.values()) {
            if (u.follows.contains(me.userId)) {
                fans.add(u);
            }
        }
        return fans;
    }

    private Map<String, Object> findUserInfo(User me) {
        if (me == null) {
            return fail(0, "用户不存在");
        }
        // "无" marks an unset job or birth
        return ok("成功", obj("job", orNone(me.job), "stature", me.stature, "user_birth", orNone(me.birth),
                "user_nick", me.nick, "user_photo", me.photo, "user_sex", me.sex));
    }

    private Map<String, Object> updateUserInfo(User me, Map<String, String> p) {
        if (me == null) {
            return fail(0, "用户不存在");
        }
        String nick = arg(p, "user_nick_new").trim();
        if (nick.isEmpty()) {
            return fail(0, "昵称不能为空");
        }
        me.nick = nick;
        me.sex = given(p, "user_sex", me.sex);
        me.job = given(p, "job", me.job);
        me.birth = given(p, "user_birth", me.birth);
        me.stature = given(p, "stature", me.stature);
        me.photo = given(p, "user_photo_new", me.photo);
        return ok("保存成功", "");
    }

    /** The parameter's value when the request gives one, else the old value. */
    private static String given(Map<String, String> p, String key, String old) {
        return arg(p, key).isEmpty() ? old : arg(p, key);
    }

    /** type 1: the users I follow; 2: my fans. is_like 1 = I follow them, 2 = not. */
    private Map<String, Object> listLikeFans(User me, Map<String, String> p) {
        if (me == null) {
            return fail(0, "用户不存在");
        }
        List<User> list = new ArrayList<>();
        if ("2".equals(arg(p, "type"))) {
            list = fansOf(me);
        } else {
            for (String id : me.follows) {
                list.add(users.get(id));
            }
        }
        List<Object> data = new ArrayList<>();
        for (User u : page(list, p, 20)) {
            data.add(obj("user_id", u.userId, "user_nick", u.nick, "user_photo", u.photo,
                    "is_like", me.follows.contains(u.userId) ? 1 : 2));
        }
        return ok("成功", data);
    }

    /** type 1 follows, 2 unfollows. */
    private Map<String, Object> opNotice(User me, User other, String type) {
        if (me == null || other == null) {
            return fail(0, "用户不存在");
        }
        if (me == other) {
            return fail(0, "不能关注自己");
        }
        if ("1".equals(type)) {
            me.follows.add(other.userId);
            return ok("关注成功", "");
        }
        if ("2".equals(type)) {
            me.follows.remove(other.userId);
            return ok("已取消关注", "");
        }
        return fail(0, "参数错误");
    }

    private Map<String, Object> userCard(User me, User other) {
        if (me == null || other == null) {
            return fail(0, "用户不存在");
        }
        List<String> desc = new ArrayList<>();
        if (age(other.birth) > 0) {
            desc.add(age(other.birth) + "岁");
        }
        if (!other.stature.isEmpty()) {
            desc.add(other.stature + "cm");
        }
        if (!other.description.isEmpty()) {
            desc.add(other.description);
        }
        return ok("成功", obj("user_photo", other.photo, "user_nick", other.nick, "desc_str", join(desc, " | "),
                "job_str", other.job, "isFans", me.follows.contains(other.userId)));
    }

    private Map<String, Object> uploadLocation(User me, Map<String, String> p) {
        if (me == null) {
            return fail(0, "用户不存在");
        }
        me.location = new LinkedHashMap<>(p);
        return ok("上传成功", "");
    }

    private Map<String, Object> report(User me, User other, String type) {
        if (me == null) {
            return fail(0, "请先登录");
        }
        if (other == null) {
            return fail(0, "用户不存在");
        }
        if (type.isEmpty()) {
            return fail(0, "请选择举报原因");
        }
        Report r = new Report();
        r.reporterId = me.userId;
        r.reporteeId = other.userId;
        r.type = type;
        r.time = System.currentTimeMillis();
        reports.add(r);
        return ok("举报成功", "");
    }

    // ---- rooms

    private Map<String, Object> listRoom(Map<String, String> p) {
        List<Object> data = new ArrayList<>();
        for (Room r : page(new ArrayList<>(rooms.values()), p, 20)) {
            User host = users.get(r.hostId);
            data.add(obj("room_id", r.roomId, "room_num", r.roomNum, "host_id", r.hostId, "compere_id", r.compereId,
                    "user_nick", host.nick, "user_photo", host.photo, "user_age", age(host.birth),
                    "desc", host.description, "presentation", r.presentation, "cover", r.cover,
                    "join_count", r.joined.size(), "room_status", r.status));
        }
        return ok("成功", data);
    }

    /** The room part of a joinRoom.do reply. */
    private Map<String, Object> roomInfo(Room r) {
        User host = users.get(r.hostId);
        User compere = users.get(r.compereId);
        boolean set = !r.cover.isEmpty() && !r.presentation.isEmpty();
        return obj("host_id", host.userId, "host_uid", host.uid, "host_nick", host.nick, "host_photo", host.photo,
                "host_status", r.online.contains(host.userId) ? 1 : 2,
                "compere_id", compere == null ? "" : compere.userId, "compere_uid", compere == null ? 0 : compere.uid,
                "compere_nick", compere == null ? "" : compere.nick, "compere_photo", compere == null ? "" : compere.photo,
                "compere_status", compere != null && r.online.contains(compere.userId) ? 1 : 2,
                "is_set", set ? 1 : 2, "room_num", r.roomNum, "cover", r.cover, "notice", r.notice,
                "connecting", r.guestId != null ? 1 : 2);
    }

    private Map<String, Object> joinRoom(User me, Room r) {
        if (me == null || r == null) {
            // no data: the app reads "data" of this reply as a room
            return obj("code", 0, "msg", me == null ? "用户不存在" : "房间不存在");
        }
        if (r.status != 1) {
            // 2 ended, 3 not started: the card shows the time
            Map<String, Object> reply = ok("成功", roomInfo(r));
            reply.put("resultCode", r.status == 2 ? 2 : 3);
            reply.put("time", r.time);
            return reply;
        }
        if (!r.online.contains(me.userId)) {
            r.online.add(me.userId);
        }
        r.joined.add(me.userId);
        int userType = me.userId.equals(r.hostId) ? 1 : me.userId.equals(r.compereId) ? 2 : 3;
        int audienceType = me.userId.equals(r.guestId) ? 3 : r.queue.contains(me.userId) ? 2 : 1;
        Map<String, Object> reply = ok("成功", roomInfo(r));
        reply.put("resultCode", 1);
        reply.put("time", r.time);
        reply.put("user_type", userType);
        reply.put("audience_type", audienceType);
        reply.put("audience_index", r.queue.indexOf(me.userId) + 1);
        reply.put("vieCount", r.queue.size());
        reply.put("channelKey", randomKey());
        reply.put("PermissionKey", randomKey());
        return reply;
    }

    private Map<String, Object> leaveRoom(User me, Room r) {
        if (me == null || r == null) {
            return fail(0, "房间不存在");
        }
        r.online.remove(me.userId);
        r.queue.remove(me.userId);
        if (me.userId.equals(r.guestId)) {
            r.guestId = null;
        }
        return ok("已离开房间", "");
    }

    /** The mic queue; pos is the caller's 1-based place in it, 0 if not queued. */
    private Map<String, Object> listRoomUser(User me, Room r, Map<String, String> p) {
        if (r == null) {
            return fail(0, "房间不存在");
        }
        Map<String, Object> reply = ok("成功", people(page(r.queue, p, 100)));
        reply.put("pos", me == null ? 0 : r.queue.indexOf(me.userId) + 1);
        return reply;
    }

    /** type 1 joins the mic queue, 2 leaves it. */
    private Map<String, Object> vieVoice(User me, Room r, String type) {
        if (me == null) {
            return fail(0, "用户不存在");
        }
        if (r == null) {
            return fail(0, "房间不存在");
        }
        if ("1".equals(type)) {
            if (me.userId.equals(r.hostId) || me.userId.equals(r.compereId)) {
                return fail(0, "房主和主持人不能抢麦");
            }
            if (!r.online.contains(me.userId)) {
                return fail(0, "请先进入房间");
            }
            if (r.queue.contains(me.userId)) {
                return fail(0, "你已经在抢麦了");
            }
            r.queue.add(me.userId);
            return ok("抢麦成功", obj("pos", r.queue.size(), "vieCount", r.queue.size()));
        }
        if ("2".equals(type)) {
            if (!r.queue.remove(me.userId)) {
                return fail(0, "你没有在抢麦");
            }
            if (me.userId.equals(r.guestId)) {
                r.guestId = null;
            }
            return ok("已取消抢麦", obj("pos", 0, "vieCount", r.queue.size()));
        }
        return fail(0, "参数错误");
    }

    /** type 1: the host connects the queued guest; 2: the host or the guest ends it. */
    private Map<String, Object> updateConnecting(Room r, Map<String, String> p) {
        User caller = null;
        for (User u : users.values()) {
            if (!u.token.isEmpty() && u.token.equals(arg(p, "token"))) {
                caller = u;
            }
        }
        if (caller == null) {
            return fail(0, "登录已失效，请重新登录");
        }
        if (r == null) {
            return fail(0, "房间不存在");
        }
        String guest = arg(p, "guestId");
        if (!r.hostId.equals(arg(p, "userId"))) {
            return fail(0, "只有房主可以连麦");
        }
        if ("1".equals(arg(p, "type"))) {
            if (!caller.userId.equals(r.hostId)) {
                return fail(0, "只有房主可以连麦");
            }
            if (r.guestId != null) {
                return fail(0, "正在连麦中");
            }
            if (!r.queue.remove(guest)) {
                return fail(0, "该用户没有在抢麦");
            }
            r.queue.add(0, guest);
            r.guestId = guest;
            return ok("连麦成功", "");
        }
        if ("2".equals(arg(p, "type"))) {
            if (!guest.equals(r.guestId)) {
                return fail(0, "当前没有与该用户连麦");
            }
            if (!caller.userId.equals(r.hostId) && !caller.userId.equals(guest)) {
                return fail(0, "无权操作");
            }
            r.guestId = null;
            r.queue.remove(guest);
            return ok("已挂断", "");
        }
        return fail(0, "参数错误");
    }

    /** The room profile: cover and intro on the room, job, birth and height on the host. */
    private Map<String, Object> updateRoomInfo(User me, Room r, Map<String, String> p) {
        if (me == null || r == null) {
            return fail(0, "房间不存在");
        }
        if (!me.userId.equals(r.hostId)) {
            return fail(0, "只有房主可以修改房间资料");
        }
        r.cover = given(p, "cover_new", r.cover);
        r.presentation = given(p, "presentation_new", r.presentation);
        me.job = given(p, "job", me.job);
        me.birth = given(p, "user_birth", me.birth);
        me.stature = given(p, "stature", me.stature);
        return ok("保存成功", "");
    }

    private Map<String, Object> findRoomInfo(User u, Room r) {
        if (r == null) {
            return fail(0, "房间不存在");
        }
        if (u == null) {
            u = users.get(r.hostId);
        }
        return ok("成功", obj("roomId", r.roomId, "user_id", u.userId, "cover", r.cover, "presentation", r.presentation,
                "job", orNone(u.job), "user_birth", orNone(u.birth), "stature", u.stature));
    }

    /** The people one can @: host, compere, then the others in the room, not the caller. */
    private Map<String, Object> listSpeaker(User me, Room r, Map<String, String> p) {
        if (r == null) {
            return fail(0, "房间不存在");
        }
        Set<String> ids = new LinkedHashSet<>();
        ids.add(r.hostId);
        if (!r.compereId.isEmpty()) {
            ids.add(r.compereId);
        }
        ids.addAll(r.online);
        if (me != null) {
            ids.remove(me.userId);
        }
        return ok("成功", people(page(new ArrayList<>(ids), p, 20)));
    }

    /** The audience in the room (host and compere have their own seats), newest first. */
    private Map<String, Object> listOnline(Room r) {
        if (r == null) {
            return fail(0, "房间不存在");
        }
        List<String> ids = new ArrayList<>();
        for (String id : r.online) {
            if (!id.equals(r.hostId) && !id.equals(r.compereId)) {
                ids.add(0, id);
            }
        }
        return ok("成功", people(ids));
    }

    private Map<String, Object> sendMsg(User me, Room r, Map<String, String> p) {
        if (me == null || r == null) {
            return fail(0, "房间不存在");
        }
        if (arg(p, "content").trim().isEmpty()) {
            return fail(0, "消息不能为空");
        }
        Message m = new Message();
        m.userId = me.userId;
        m.uid = arg(p, "uid");
        m.userNick = arg(p, "userNick");
        m.hostNick = arg(p, "hostNick");
        m.content = arg(p, "content");
        m.roomNum = arg(p, "roomNum");
        m.time = System.currentTimeMillis();
        r.messages.add(m);
        return ok("发送成功", "");
    }

    private Map<String, Object> sendNotice(User me, Room r, String content) {
        if (me == null || r == null) {
            return fail(0, "房间不存在");
        }
        if (!me.userId.equals(r.hostId) && !me.userId.equals(r.compereId)) {
            return fail(0, "只有房主和主持人可以发布公告");
        }
        if (content.trim().isEmpty()) {
            return fail(0, "请输入公告内容");
        }
        r.notice = content;
        return ok("发布成功", "");
    }

    // ---- helpers

    private List<Object> people(List<String> ids) {
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            User u = users.get(id);
            list.add(obj("user_id", u.userId, "user_nick", u.nick, "user_photo", u.photo, "uid", u.uid));
        }
        return list;
    }

    /** pageNum is 1-based. */
    private static <T> List<T> page(List<T> all, Map<String, String> p, int defaultSize) {
        int num = Math.max(1, toInt(arg(p, "pageNum"), 1));
        int size = toInt(arg(p, "pageSize"), defaultSize);
        if (size < 1) {
            size = defaultSize;
        }
        long from = Math.min(all.size(), (long) (num - 1) * size);
        long to = Math.min(all.size(), from + size);
        return new ArrayList<>(all.subList((int) from, (int) to));
    }

    private User sessionUser(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String cookie : header.split(";")) {
                    String[] kv = cookie.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("JSESSIONID") && sessions.containsKey(kv[1])) {
                        return users.get(sessions.get(kv[1]));
                    }
                }
            }
        }
        return null;
    }

    /** The query string and a form body, UTF-8. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = body(ex);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, "UTF-8"), p);
        }
        return p;
    }

    /** The request body, read whole. */
    private static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        return body.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> p) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A parameter, "" when absent. */
    private static String arg(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return obj("code", 1, "msg", msg, "data", data);
    }

    /** No data: the app reads a refusal with the same Gson class as the success (LoginEntity). */
    private static Map<String, Object> fail(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    private static String orNone(String s) {
        return s.isEmpty() ? "无" : s;
    }

    private static String join(List<String> parts, String sep) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(sb.length() == 0 ? "" : sep).append(part);
        }
        return sb.toString();
    }

    /** Whole years since a "yyyy-MM-dd..." birth date, 0 if unset or unreadable. */
    private static int age(String birth) {
        try {
            Calendar born = Calendar.getInstance();
            born.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birth));
            Calendar now = Calendar.getInstance();
            int years = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
                years--;
            }
            return Math.max(0, years);
        } catch (Exception e) {
            return 0;
        }
    }

    private String randomKey() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
