// Stand-in for the app's own back end, the "league" app server that AppService talks to. Users,
// auth codes, posts with praises and comments, uploaded files, work orders with their evaluations,
// work records, organisations and payments are held in memory and every answer is worked out from
// that state. SMS is not sent: sendAuthCode answers the code it stored, and register and reset
// take it back. Payments stay 未支付 (the pay SDK stand-ins never pay). Bind it to 127.0.0.1,
// start() it and set the system property league.server to url().
package league.server;

import cn.beltevan.chat.app.citynews.beans.UpvoteVo;
import cn.beltevan.chat.app.citynews.beans.ZoneVo;
import cn.beltevan.chat.app.pay.PaymentVo;
import cn.beltevan.chat.app.pay.TencentPay;
import cn.beltevan.chat.app.work.AlipayVo;
import cn.beltevan.chat.app.work.EvaluateVo;
import cn.beltevan.chat.app.work.GroupWorkOrderResult;
import cn.beltevan.chat.app.work.GroupWorkOrderVo;
import cn.beltevan.chat.app.work.ItemHis;
import cn.beltevan.chat.app.work.WorkOrderVo;
import cn.beltevan.chat.app.work.WorkRecordVo;
import cn.beltevan.chat.kit.user.BillManager;
import cn.beltevan.chat.kit.user.OrgVo;
import cn.wildfirechat.model.UserInfo;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;

public class LeagueServer {
    private static final String PATH = "/league/";
    /** The app's WeChat registration (WXAPIFactory.createWXAPI) and this server's merchant. */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String PARTNER_ID = "league";
    /** UserInfo fields that hold the same value under two names; setting one sets both. */
    private static final Map<String, String> PAIRED_FIELDS = Map.of("displayName", "nickName", "nickName", "displayName",
            "portrait", "photo", "photo", "portrait", "mobile", "phone", "phone", "mobile");

    private interface Route {
        Object handle(JsonObject body) throws Fail;
    }

    /** A refused request: the reply's code and msg. */
    private static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class Upload {
        String objId;
        String name;
        String contentType;
        byte[] data;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    /**
     * Random for each instance, so a signature made with it holds only within one run, whereas
     * WeChat Pay signs with the merchant's fixed API key.
     */
    private final String signKey = UUID.randomUUID().toString();
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private int lastId;

    private final Map<String, UserInfo> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> authCodes = new HashMap<>();
    /** Per user, the posts of others saved since the user last read them. */
    private final Map<String, Set<String>> unread = new HashMap<>();
    private final List<ZoneVo> zones = new ArrayList<>();
    private final List<Upload> uploads = new ArrayList<>();
    private final List<WorkOrderVo> orders = new ArrayList<>();
    private final List<WorkRecordVo> records = new ArrayList<>();
    private final Map<String, OrgVo> orgs = new HashMap<>();
    private final List<PaymentVo> payments = new ArrayList<>();

    /**
     * Port 0 takes a free port.
     */
    public LeagueServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(PATH, this::serve);
        addUserRoutes();
        addZoneRoutes();
        addOrderRoutes();
        addPayRoutes();
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/league";
    }

    /**
     * GET file/NAME serves an uploaded or exported file, GET app/privacy the privacy page; every
     * other request is a JSON POST to a
     * route, answered {code: 0, data} or {code, msg}.
     */
    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PATH.length());
        byte[] out;
        if ("GET".equals(exchange.getRequestMethod())) {
            Upload file = null;
            for (Upload upload : uploads) {
                if (path.equals("file/" + upload.name)) {
                    file = upload;
                }
            }
            if (file == null && path.equals("app/privacy")) {
                file = new Upload();
                file.contentType = "text/html; charset=utf-8";
                file.data = "<html><body><h3>隐私政策</h3><p>本应用仅为提供服务收集您的手机号码与资料，不会向第三方提供。</p></body></html>"
                        .getBytes(StandardCharsets.UTF_8);
            }
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            out = file.data;
            exchange.getResponseHeaders().set("Content-Type", file.contentType);
        } else {
            JsonObject reply = new JsonObject();
            try (Reader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                Route route = routes.get(path);
                if (route == null) {
                    throw new Fail(404, "没有接口 " + path);
                }
                reply.add("data", gson.toJsonTree(route.handle(JsonParser.parseReader(in).getAsJsonObject())));
                reply.addProperty("code", 0);
            } catch (Fail e) {
                reply.addProperty("code", e.code);
                reply.addProperty("msg", e.getMessage());
            } catch (RuntimeException e) {
                reply.addProperty("code", 500);
                reply.addProperty("msg", e.toString());
            }
            out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    // ---------- users and organisations

    private void addUserRoutes() {
        routes.put("user/sendAuthCode", b -> {
            String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
            authCodes.put(s(b, "phone"), code);
            return code;
        });
        routes.put("user/register", b -> {
            String phone = s(b, "phone");
            if (byPhone(phone) != null) {
                throw new Fail(1, "该手机号已注册");
            }
            checkAuthCode(b);
            UserInfo user = new UserInfo(newId("u"));
            user.id = user.uid;
            user.loginName = user.phone = user.mobile = user.displayName = user.nickName = phone;
            user.userType = s(b, "userType");
            users.put(user.uid, user);
            passwords.put(user.uid, s(b, "password"));
            return user.uid;
        });
        routes.put("user/login", b -> {
            UserInfo user = byPhone(s(b, "phone"));
            if (user == null || !passwords.get(user.uid).equals(s(b, "password"))) {
                throw new Fail(1, "手机号或密码错误");
            }
            return Map.of("userId", user.uid, "token", UUID.randomUUID().toString());
        });
        routes.put("user/resetPassword", b -> {
            UserInfo user = byPhone(s(b, "phone"));
            if (user == null) {
                throw new Fail(1, "该手机号未注册");
            }
            checkAuthCode(b);
            passwords.put(user.uid, s(b, "password"));
            return user.uid;
        });
        routes.put("user/changePassword", b -> {
            UserInfo user = user(s(b, "userId"));
            if (!passwords.get(user.uid).equals(s(b, "oldPassword"))) {
                throw new Fail(1, "原密码不正确");
            }
            passwords.put(user.uid, s(b, "newPassword"));
            return user.uid;
        });
        routes.put("user/get", b -> fill(user(s(b, "userId"))));
        routes.put("user/search", b -> {
            String value = s(b, "value");
            List<UserInfo> found = new ArrayList<>();
            for (UserInfo user : users.values()) {
                if (value.equals(user.uid) || value.equals(user.loginName) || (user.displayName != null && user.displayName.contains(value))) {
                    found.add(fill(user));
                }
            }
            return found;
        });
        routes.put("user/modify", b -> {
            UserInfo user = user(s(b, "userId"));
            setUserField(user, s(b, "name"), s(b, "value"));
            return user.uid;
        });
        routes.put("org/save", b -> {
            OrgVo org = gson.fromJson(b, OrgVo.class);
            UserInfo user = user(org.getCreatorId());
            org.setId(newId("o"));
            orgs.put(user.uid, org);
            user.company = user.orgName = org.getName();
            user.orgPhone = org.getPhone();
            user.orgRemark = org.getRemark();
            user.orgCertification = 1;
            return org.getId();
        });
    }

    /**
     * Refuses a register or reset whose code is not the one last sent to its phone; a code is
     * good once.
     */
    private void checkAuthCode(JsonObject body) throws Fail {
        if (!s(body, "code").equals(authCodes.get(s(body, "phone")))) {
            throw new Fail(1, "验证码不正确");
        }
        authCodes.remove(s(body, "phone"));
    }

    private UserInfo byPhone(String phone) {
        for (UserInfo user : users.values()) {
            if (phone.equals(user.loginName)) {
                return user;
            }
        }
        return null;
    }

    private UserInfo user(String uid) throws Fail {
        UserInfo user = users.get(uid);
        if (user == null) {
            throw new Fail(2, "用户不存在");
        }
        return user;
    }

    private void setUserField(UserInfo user, String name, String value) throws Fail {
        setField(user, name, value);
        if (PAIRED_FIELDS.containsKey(name)) {
            setField(user, PAIRED_FIELDS.get(name), value);
        }
    }

    /**
     * The user as the app shows it: order counts and ratings from the stored orders (an order
     * counts as received once accepted; a rating of 4-5 is good, 3 medium, below 3 bad) and the
     * number of unread posts.
     */
    private UserInfo fill(UserInfo user) {
        int[] receipt = new int[4];
        int[] dispatch = new int[4];
        float receiptSum = 0;
        float dispatchSum = 0;
        for (WorkOrderVo order : orders) {
            if (user.uid.equals(order.getReceivorId()) && !"待接单".equals(order.getStatus())) {
                receiptSum += rate(receipt, order.getScore());
            }
            if (user.uid.equals(order.getCreatorId())) {
                dispatchSum += rate(dispatch, order.getReceivorScore());
            }
        }
        user.receiptNum = receipt[0];
        user.praiseEvaluation = receipt[1];
        user.mediumEvaluation = receipt[2];
        user.badEvaluation = receipt[3];
        user.score = average(receiptSum, receipt);
        user.dispatchNum = dispatch[0];
        user.dispatchPraiseEvaluation = dispatch[1];
        user.dispatchMediumEvaluation = dispatch[2];
        user.dispatchBadEvaluation = dispatch[3];
        user.dispatchScore = String.format(Locale.US, "%.1f", average(dispatchSum, dispatch));
        user.isReadNum = String.valueOf(unread(user.uid).size());
        return user;
    }

    private static float rate(int[] counts, float score) {
        counts[0]++;
        if (score > 0) {
            counts[score >= 4 ? 1 : score >= 3 ? 2 : 3]++;
        }
        return score;
    }

    private static float average(float sum, int[] counts) {
        int rated = counts[1] + counts[2] + counts[3];
        return rated == 0 ? 0 : sum / rated;
    }

    // ---------- posts, praises, comments, files, work records

    private void addZoneRoutes() {
        routes.put("zone/save", b -> {
            ZoneVo zone = gson.fromJson(b, ZoneVo.class);
            user(zone.getCreatorId());
            zone.setId(newId("z"));
            zone.setCreateTime(time(new Date()));
            if (zone.getStatus() == null) {
                zone.setStatus("已完成");
            }
            zone.setUpvoteList(new ArrayList<>());
            zone.setCommentList(new ArrayList<>());
            zones.add(0, zone);
            for (String uid : users.keySet()) {
                if (!uid.equals(zone.getCreatorId())) {
                    unread(uid).add(zone.getId());
                }
            }
            return zone.getId();
        });
        routes.put("zone/page", b -> {
            String userId = s(b, "userId");
            boolean unRead = b.get("unRead").getAsBoolean();
            List<ZoneVo> found = new ArrayList<>();
            for (ZoneVo zone : zones) {
                boolean whose = unRead ? unread(userId).contains(zone.getId()) : matches(userId, zone.getCreatorId());
                if (whose && matches(s(b, "status"), zone.getStatus()) && matches(s(b, "type"), zone.getType())) {
                    found.add(zone);
                }
            }
            found = page(found, b);
            for (ZoneVo zone : found) {
                UserInfo creator = users.get(zone.getCreatorId());
                zone.setCreatorName(creator.displayName);
                zone.setCreatorPhoto(creator.portrait);
                zone.setImageUrls(files(zone.getId()));
            }
            return found;
        });
        routes.put("zone/delete", b -> {
            ZoneVo zone = zone(s(b, "id"));
            zones.remove(zone);
            for (Set<String> ids : unread.values()) {
                ids.remove(zone.getId());
            }
            return zone.getId();
        });
        routes.put("zone/read", b -> {
            unread(user(s(b, "userId")).uid).clear();
            return s(b, "userId");
        });
        routes.put("upvote/add", b -> {
            UpvoteVo upvote = gson.fromJson(b, UpvoteVo.class);
            upvote.setId(newId("p"));
            zone(upvote.getZoneId()).getUpvoteList().add(upvote);
            return upvote.getId();
        });
        routes.put("upvote/delete", b -> {
            String creatorId = s(b, "creatorId");
            zone(s(b, "zoneId")).getUpvoteList().removeIf(upvote -> creatorId.equals(upvote.getCreatorId()));
            return s(b, "zoneId");
        });
        routes.put("comment/add", b -> {
            ZoneVo.CommentVo comment = gson.fromJson(b, ZoneVo.CommentVo.class);
            comment.id = newId("c");
            zone(comment.zoneId).getCommentList().add(comment);
            return comment.id;
        });
        routes.put("comment/delete", b -> {
            String id = s(b, "id");
            zone(s(b, "zoneId")).getCommentList().removeIf(comment -> id.equals(comment.id));
            return id;
        });
        // A file uploaded against a user with a fileType naming a UserInfo field (portrait,
        // idcardAttch1...) becomes that field's URL.
        routes.put("file/upload", b -> {
            String name = s(b, "name");
            int dot = name.lastIndexOf('.');
            String objId = s(b, "objId");
            String url = store(objId, dot < 0 ? "" : name.substring(dot), s(b, "contentType"), Base64.getDecoder().decode(s(b, "data")));
            if (users.containsKey(objId)) {
                setUserField(users.get(objId), s(b, "fileType"), url);
            }
            return url;
        });
        routes.put("record/save", b -> {
            WorkRecordVo record = gson.fromJson(b, WorkRecordVo.class);
            user(record.getCreatorId());
            record.setId(newId("r"));
            records.add(record);
            return record.getId();
        });
    }

    private ZoneVo zone(String id) throws Fail {
        for (ZoneVo zone : zones) {
            if (zone.getId().equals(id)) {
                return zone;
            }
        }
        throw new Fail(2, "动态不存在");
    }

    private Set<String> unread(String uid) {
        return unread.computeIfAbsent(uid, key -> new HashSet<>());
    }

    /**
     * Keeps the file and answers the URL it is served at.
     */
    private String store(String objId, String extension, String contentType, byte[] data) {
        Upload upload = new Upload();
        upload.objId = objId;
        upload.name = newId("f") + extension;
        upload.contentType = contentType.isEmpty() ? URLConnection.guessContentTypeFromName(upload.name) : contentType;
        if (upload.contentType == null) {
            upload.contentType = "application/octet-stream";
        }
        upload.data = data;
        uploads.add(upload);
        return url() + "/file/" + upload.name;
    }

    /**
     * URLs of the files uploaded against any of the ids, in upload order.
     */
    private List<String> files(String... objIds) {
        List<String> urls = new ArrayList<>();
        for (Upload upload : uploads) {
            if (Arrays.asList(objIds).contains(upload.objId)) {
                urls.add(url() + "/file/" + upload.name);
            }
        }
        return urls;
    }

    // ---------- work orders

    private void addOrderRoutes() {
        routes.put("order/save", b -> saveOrder(gson.fromJson(b, WorkOrderVo.class), null));
        routes.put("order/group", b -> {
            GroupWorkOrderVo group = gson.fromJson(b, GroupWorkOrderVo.class);
            String groupId = newId("g");
            List<GroupWorkOrderResult> results = new ArrayList<>();
            for (UserInfo receivor : group.getReceivor()) {
                WorkOrderVo order = gson.fromJson(b, WorkOrderVo.class);
                order.setReceivorId(receivor.uid);
                order.setReceivorName(receivor.displayName);
                order.setReceivorPhone(receivor.phone);
                order.setAmount(receivor.amount);
                GroupWorkOrderResult result = new GroupWorkOrderResult();
                result.setWorkOrderId(saveOrder(order, groupId));
                result.setGroupId(groupId);
                result.setUserId(receivor.uid);
                results.add(result);
            }
            return results;
        });
        // receive: rows of the receiver's list name the dispatcher and the score the receiver got;
        // rows of the dispatcher's list name the receiver and the score the dispatcher got.
        routes.put("order/page", b -> {
            boolean receive = b.get("receive").getAsBoolean();
            List<WorkOrderVo> found = new ArrayList<>();
            for (WorkOrderVo order : orders) {
                if (matches(s(b, "creatorId"), order.getCreatorId()) && matches(s(b, "receivorId"), order.getReceivorId())
                        && matches(s(b, "status"), order.getStatus()) && matches(s(b, "type"), order.getType())) {
                    found.add(order);
                }
            }
            List<ItemHis> rows = new ArrayList<>();
            for (WorkOrderVo order : page(found, b)) {
                ItemHis row = new ItemHis();
                row.setId(order.getId());
                row.setTitle(order.getType());
                row.setMoneySum(String.format(Locale.US, "%.2f", order.getAmount()));
                row.setReceiptPerson(receive ? order.getCreatorName() : order.getReceivorName());
                row.setCreateTime(time(new Date(Long.parseLong(order.getCreatTime()))));
                row.setType(order.getStatus());
                row.setScore(receive ? order.getScore() : order.getReceivorScore());
                row.setImageUrls(files(order.getId(), order.getGroupId()));
                rows.add(row);
            }
            return rows;
        });
        routes.put("order/detail", b -> {
            WorkOrderVo order = order(s(b, "id"));
            order.setImgUrlList(files(order.getId(), order.getGroupId()));
            return order;
        });
        routes.put("order/update", b -> {
            setField(order(s(b, "id")), s(b, "key"), s(b, "value"));
            return s(b, "id");
        });
        routes.put("order/close", b -> {
            WorkOrderVo order = order(s(b, "id"));
            if (!"已接单".equals(order.getStatus())) {
                throw new Fail(3, "工单" + order.getStatus() + "，不能结单");
            }
            order.setStatus("已结单");
            return order.getId();
        });
        // objId/objName name the person rated: the receiver (scored by the creator) or the
        // creator (scored by the receiver); the other side is the rater. Each side rates once.
        routes.put("order/appraise", b -> {
            WorkOrderVo order = order(s(b, "id"));
            int type = b.get("type").getAsInt();
            boolean receivorRated = s(b, "objId").equals(order.getReceivorId());
            if ((receivorRated ? order.getScore() : order.getReceivorScore()) > 0) {
                throw new Fail(3, "已经评价过了");
            }
            float score = Float.parseFloat(s(b, "score"));
            if (receivorRated) {
                order.setScore(score);
            } else {
                order.setReceivorScore(score);
            }
            EvaluateVo evaluate = new EvaluateVo();
            evaluate.setObjId(order.getId());
            evaluate.setType(type);
            evaluate.setReviewerId(receivorRated ? order.getCreatorId() : order.getReceivorId());
            evaluate.setReviewerName(receivorRated ? order.getCreatorName() : order.getReceivorName());
            evaluate.setEvaluate(s(b, "evaluate"));
            order.getEvaluateList().add(evaluate);
            return order.getId();
        });
        routes.put("order/evaluate", b -> {
            EvaluateVo evaluate = gson.fromJson(b, EvaluateVo.class);
            order(evaluate.getObjId()).getEvaluateList().add(evaluate);
            return evaluate.getObjId();
        });
        // type 1: the orders the user received, 2: dispatched. A CSV file, answered by its URL.
        routes.put("order/excel", b -> {
            String userId = user(s(b, "userId")).uid;
            boolean receive = b.get("type").getAsInt() == 1;
            StringBuilder csv = new StringBuilder("工单类型,服务地址,派单人,接单人,金额,状态,创建时间\n");
            for (WorkOrderVo order : orders) {
                if (userId.equals(receive ? order.getReceivorId() : order.getCreatorId())) {
                    StringJoiner line = new StringJoiner(",", "", "\n");
                    for (String value : new String[]{order.getType(), order.getAddress(), order.getCreatorName(), order.getReceivorName(),
                            String.valueOf(order.getAmount()), order.getStatus(), time(new Date(Long.parseLong(order.getCreatTime())))}) {
                        line.add("\"" + String.valueOf(value).replace("\"", "\"\"") + "\"");
                    }
                    csv.append(line);
                }
            }
            return store(userId, ".csv", "text/csv; charset=utf-8", csv.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    private String saveOrder(WorkOrderVo order, String groupId) {
        order.setId(newId("w"));
        order.setGroupId(groupId);
        if (order.getCreatTime() == null) {
            order.setCreatTime(String.valueOf(System.currentTimeMillis()));
        }
        order.setEvaluateList(new ArrayList<>());
        orders.add(0, order);
        return order.getId();
    }

    private WorkOrderVo order(String id) throws Fail {
        for (WorkOrderVo order : orders) {
            if (order.getId().equals(id)) {
                return order;
            }
        }
        throw new Fail(2, "工单不存在");
    }

    // ---------- payments

    private void addPayRoutes() {
        // With an amount: one payment for the whole group dispatch of the order.
        routes.put("pay/order", b -> {
            WorkOrderVo order = order(s(b, "id"));
            PaymentVo payment = new PaymentVo();
            payment.setCreatorId(order.getCreatorId());
            payment.setCreatorName(order.getCreatorName());
            if (b.has("amount")) {
                StringJoiner names = new StringJoiner("、");
                for (WorkOrderVo other : orders) {
                    if (order.getGroupId() != null && order.getGroupId().equals(other.getGroupId())) {
                        names.add(other.getReceivorName());
                    }
                }
                payment.setWorkOrderId(order.getGroupId());
                payment.setReceivorName(names.toString());
                payment.setAmount(s(b, "amount"));
            } else {
                payment.setWorkOrderId(order.getId());
                payment.setReceivorId(order.getReceivorId());
                payment.setReceivorName(order.getReceivorName());
                payment.setAmount(String.valueOf(order.getAmount()));
            }
            payment.setType("1");
            payment.setRemark("工单支付");
            payment.setYearCount("1");
            payment.setPayType("1".equals(s(b, "payType")) ? "微信" : "支付宝");
            return prepay(payment);
        });
        routes.put("pay/recharge", b -> prepay(gson.fromJson(b, PaymentVo.class)));
        // Bills: "-" for what the user paid, "+" for what the user is paid.
        routes.put("pay/list", b -> {
            String userId = s(b, "userId");
            List<PaymentVo> mine = new ArrayList<>();
            for (PaymentVo payment : payments) {
                if (userId.equals(payment.getCreatorId()) || userId.equals(payment.getReceivorId())) {
                    mine.add(payment);
                }
            }
            List<BillManager> bills = new ArrayList<>();
            for (PaymentVo payment : page(mine, b)) {
                BillManager bill = new BillManager();
                bill.setName(payment.getRemark() + " " + payment.getStatus());
                bill.setMonery((userId.equals(payment.getCreatorId()) ? "-" : "+") + payment.getAmount());
                bill.setCreateTime(payment.getCreateTime());
                bills.add(bill);
            }
            return bills;
        });
    }

    /**
     * Records the payment unpaid under a new trade number and answers what the app's WeChat
     * (TencentPay) or Alipay (AlipayVo) code hands to the pay SDK.
     */
    private Object prepay(PaymentVo payment) {
        payment.setId(newId("pay"));
        payment.setStatus("未支付");
        payment.setOutTradeNo(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + payment.getId());
        payment.setCreateTime(time(new Date()));
        payments.add(0, payment);
        if ("微信".equals(payment.getPayType())) {
            TencentPay pay = new TencentPay();
            pay.setAppid(WECHAT_APP_ID);
            pay.setPartnerid(PARTNER_ID);
            // Made up from the trade number; WeChat Pay issues real prepay ids from its unified
            // order call, which is never made here, so WeChat would not accept this one.
            pay.setPrepay_id("wx" + payment.getOutTradeNo());
            pay.setNonce_str(UUID.randomUUID().toString().replace("-", ""));
            pay.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
            pay.setPackageValue("Sign=WXPay");
            // Follows WeChat Pay's APP signature scheme (keys in ASCII order, then &key=, then
            // uppercase MD5 hex), but the key is signKey rather than a merchant key.
            pay.setSign(md5("appid=" + pay.getAppid() + "&noncestr=" + pay.getNonce_str() + "&package=" + pay.getPackageValue()
                    + "&partnerid=" + pay.getPartnerid() + "&prepayid=" + pay.getPrepay_id() + "&timestamp=" + pay.getTimestamp() + "&key=" + signKey));
            pay.setOutTradeNo(payment.getOutTradeNo());
            return pay;
        }
        AlipayVo pay = new AlipayVo();
        // Alipay's app pay expects an order string with app_id, method and biz_content and an RSA
        // signature; this one has only trade number, amount and subject, plus an MD5 over trade
        // number, amount and signKey.
        pay.setAlipay("out_trade_no=" + payment.getOutTradeNo() + "&total_amount=" + payment.getAmount() + "&subject=" + payment.getRemark()
                + "&sign=" + md5(payment.getOutTradeNo() + payment.getAmount() + signKey));
        pay.setOutTradeNo(payment.getOutTradeNo());
        return pay;
    }

    // ---------- helpers

    private static String s(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * An empty filter matches everything.
     */
    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equals(value);
    }

    private static <T> List<T> page(List<T> list, JsonObject body) {
        int size = body.get("pageSize").getAsInt();
        int from = Math.min(list.size(), (body.get("pageNum").getAsInt() - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private String newId(String prefix) {
        return prefix + (++lastId);
    }

    private static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    private static String md5(String text) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets the field called name (of the object's class or a superclass) from its text.
     */
    private static void setField(Object target, String name, String value) throws Fail {
        for (Class<?> type = target.getClass(); type != Object.class; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                if (field.getType() == int.class) {
                    field.setInt(target, Integer.parseInt(value));
                } else if (field.getType() == float.class) {
                    field.setFloat(target, Float.parseFloat(value));
                } else {
                    field.set(target, value);
                }
                return;
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException | IllegalArgumentException e) {
                throw new Fail(4, "不能修改 " + name);
            }
        }
        throw new Fail(4, "没有字段 " + name);
    }
}
