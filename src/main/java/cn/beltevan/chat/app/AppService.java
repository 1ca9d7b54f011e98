/*
 * Every server call follows one path: a public method builds a JSON body, either an ordered
 * key/value map from params or a bean, and post hands it to submit. submit runs call on the single
 * worker thread and reports the outcome to the callback. call opens a new connection for each
 * request, writes the body, reads the {code, msg, data} reply and decodes data into the requested
 * type. A nonzero code becomes a LeagueException, so submit can pass the server's own code on,
 * while any other error becomes code -1. zonePage and the upload methods call submit directly so
 * that converting posts and reading files also happen on that worker thread.
 */
package cn.beltevan.chat.app;

import android.util.Base64;

import cn.beltevan.chat.app.citynews.beans.CommentBean;
import cn.beltevan.chat.app.citynews.beans.FriendCircleBean;
import cn.beltevan.chat.app.citynews.beans.PraiseBean;
import cn.beltevan.chat.app.citynews.beans.UpvoteVo;
import cn.beltevan.chat.app.citynews.beans.UserBean;
import cn.beltevan.chat.app.citynews.beans.ZoneVo;
import cn.beltevan.chat.app.citynews.utils.SpanUtils;
import cn.beltevan.chat.app.pay.PaymentVo;
import cn.beltevan.chat.app.pay.TencentPay;
import cn.beltevan.chat.app.work.AlipayVo;
import cn.beltevan.chat.app.work.EvaluateVo;
import cn.beltevan.chat.app.work.GroupWorkOrderResult;
import cn.beltevan.chat.app.work.GroupWorkOrderVo;
import cn.beltevan.chat.app.work.ItemHis;
import cn.beltevan.chat.app.work.WorkOrderVo;
import cn.beltevan.chat.app.work.WorkRecordVo;
import cn.beltevan.chat.kit.net.Callback;
import cn.beltevan.chat.kit.net.SimpleCallback;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.beltevan.chat.kit.user.BillManager;
import cn.beltevan.chat.kit.user.OrgVo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;
import cn.wildfirechat.remote.SearchUserCallback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app server's calls. Each one is a JSON POST to the server address (the system property
 * "league.server", read at every call), run in order on one background thread; results and
 * failures arrive on the main thread. The server answers {code, msg, data}: code 0 carries data,
 * any other code is a failure with its message. Network faults fail with code -1.
 */
public class AppService {
    private static final String DEFAULT_SERVER = "http://203.0.113.10:8080/league";
    /**
     * The instance is created when the class loads, and every caller shares it and its one
     * executor, so calls from anywhere in the app are queued together.
     */
    private static final AppService instance = new AppService();

    private final Gson gson = new Gson();
    /**
     * One daemon thread runs the requests strictly one at a time, in the order they were
     * submitted, so a slow upload delays every later call. Being a daemon, the thread does not
     * keep the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "AppService");
        thread.setDaemon(true);
        return thread;
    });

    public static AppService Instance() {
        return instance;
    }

    /**
     * The app server's address: the setting "league.server", else the production server.
     */
    public static String serverUrl() {
        // The property is read on every call, so changing it sends later requests to the new
        // address without restarting anything.
        return System.getProperty("league.server", DEFAULT_SERVER);
    }

    /**
     * Result of a call, delivered on the main thread.
     */
    public abstract static class LeagueCallback<T> extends SimpleCallback<T> {
    }

    /**
     * Result of a call without a value, delivered on the main thread.
     */
    public abstract static class SendCodeCallback {
        public abstract void onUiSuccess();

        public abstract void onUiFailure(int code, String msg);
    }

    /**
     * What a login returns: the user's id and a token for the IM connection.
     */
    public static class LoginResult {
        public String userId;
        public String token;
    }

    // ---------- accounts

    public void login(String phone, String password, LeagueCallback<LoginResult> callback) {
        // Gson fills LoginResult from the reply's data by field name, so data must carry userId
        // and token.
        post("user/login", params("phone", phone, "password", password), LoginResult.class, callback);
    }

    /**
     * The server keeps a new code for the phone and answers it (no SMS is sent). Register and
     * reset send the code back, and the server checks it against the phone.
     */
    public void sendAuthCode(String phone, LeagueCallback<String> callback) {
        // The reply's data is the code itself, as a string.
        post("user/sendAuthCode", params("phone", phone), String.class, callback);
    }

    public void leagueRegister(String userType, String phone, String password, String code, SendCodeCallback callback) {
        // The server's data, an id, is dropped here; SendCodeCallback only learns whether the call
        // succeeded or failed.
        post("user/register", params("userType", userType, "phone", phone, "password", password, "code", code), String.class, new LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String id) {
                callback.onUiSuccess();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    public void resetPassword(String phone, String password, String code, LeagueCallback<String> callback) {
        post("user/resetPassword", params("phone", phone, "password", password, "code", code), String.class, callback);
    }

    public void changePassword(String userId, String oldPassword, String newPassword, LeagueCallback<String> callback) {
        post("user/changePassword", params("userId", userId, "oldPassword", oldPassword, "newPassword", newPassword), String.class, callback);
    }

    // ---------- users

    /**
     * Blocks the calling thread; null when the user is unknown or the server cannot be reached.
     */
    public UserInfo leagueByUser(String userId) {
        try {
            // call runs directly on the calling thread instead of on the executor. A server code
            // is a LeagueException, which is an IOException, and a malformed reply is a
            // RuntimeException, so both end in null here.
            return call("user/get", params("userId", userId), UserInfo.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public void searchUser(String value, SearchUserCallback callback) {
        // The anonymous TypeToken subclass keeps the full List<UserInfo> type for Gson. On failure
        // only the code reaches SearchUserCallback, and the message is lost.
        post("user/search", params("value", value), new TypeToken<List<UserInfo>>() {
        }.getType(), new LeagueCallback<List<UserInfo>>() {
            @Override
            public void onUiSuccess(List<UserInfo> userInfos) {
                callback.onSuccess(userInfos);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onFail(code);
            }
        });
    }

    /**
     * Sets the UserInfo field called name.
     */
    public void modifyUserInfo(String userId, String name, String value, GeneralCallback callback) {
        // general adapts the GeneralCallback: the server's answer is discarded, and a failure
        // passes on its code but not its message.
        post("user/modify", params("userId", userId, "name", name, "value", value), String.class, general(callback));
    }

    public void orgSave(OrgVo orgVo, LeagueCallback<String> callback) {
        // Gson serialises the whole OrgVo as the request body.
        post("org/save", orgVo, String.class, callback);
    }

    // ---------- posts

    /**
     * Posts of one author (userId, empty for everyone's), or with unRead the posts userId has not
     * read yet; type and status narrow them when not empty. Newest first.
     */
    public void zonePage(String userId, String status, String type, boolean unRead, int pageNum, int pageSize, LeagueCallback<List<FriendCircleBean>> callback) {
        // submit is used instead of post so that turning each ZoneVo into a FriendCircleBean,
        // including building its spans, also runs on the worker thread. The current user id is
        // read once for the whole page.
        submit(() -> {
            List<ZoneVo> zoneVos = call("zone/page", params("userId", userId, "status", status, "type", type, "unRead", unRead, "pageNum", pageNum, "pageSize", pageSize), new TypeToken<List<ZoneVo>>() {
            }.getType());
            String me = ChatManager.Instance().getUserId();
            List<FriendCircleBean> beans = new ArrayList<>();
            for (ZoneVo zoneVo : zoneVos) {
                beans.add(convertFriendCircleBean(zoneVo, me));
            }
            return beans;
        }, callback);
    }

    /**
     * Flattens one server post into the bean the list shows; viewType is always 1. A praise or
     * comment is marked as the current user's when its creatorId equals me; for example, with me
     * "u1", a praise created by "u1" gets currentUser true.
     */
    private FriendCircleBean convertFriendCircleBean(ZoneVo zoneVo, String me) {
        FriendCircleBean bean = new FriendCircleBean();
        bean.setId(zoneVo.getId());
        bean.setViewType(1);
        bean.setType(zoneVo.getType());
        bean.setAreaName(zoneVo.getAreaName());
        bean.setTotal(zoneVo.getTotal());
        bean.setContent(zoneVo.getContent());
        bean.setCreateTime(zoneVo.getCreateTime());
        bean.setImageUrls(zoneVo.getImageUrls());
        UserBean userBean = new UserBean();
        userBean.setUserId(zoneVo.getCreatorId());
        userBean.setUserName(zoneVo.getCreatorName());
        userBean.setUserAvatarUrl(zoneVo.getCreatorPhoto());
        bean.setUserBean(userBean);

        List<PraiseBean> praiseBeans = new ArrayList<>();
        for (UpvoteVo upvoteVo : zoneVo.getUpvoteList()) {
            PraiseBean praiseBean = new PraiseBean();
            praiseBean.setId(upvoteVo.getId());
            praiseBean.setFriendCircleId(upvoteVo.getZoneId());
            praiseBean.setPraiseUserId(upvoteVo.getCreatorId());
            praiseBean.setPraiseUserName(upvoteVo.getCreatorName());
            praiseBean.setCurrentUser(upvoteVo.getCreatorId().equals(me));
            praiseBeans.add(praiseBean);
        }
        bean.setPraiseBeans(praiseBeans);
        // The praise span is built once here and stored on the bean, and the list adapter reuses
        // it on every bind.
        bean.setPraiseSpan(SpanUtils.makePraiseSpan(UIUtils.getContext(), praiseBeans));

        // A reply names its writer as the parent and the replied-to user as the child (type 1); a
        // plain comment names its writer as the child (type 0), as CityNewsFragment makes them.
        List<CommentBean> commentBeans = new ArrayList<>();
        for (ZoneVo.CommentVo commentVo : zoneVo.getCommentList()) {
            CommentBean commentBean = new CommentBean();
            commentBean.setId(commentVo.id);
            commentBean.setFriendCircleId(commentVo.zoneId);
            commentBean.setCommentContent(commentVo.content);
            // A null or empty replyUserId counts as a plain comment. For example, a reply written
            // by A to B becomes type 1 with parent A and child B.
            if (commentVo.replyUserId == null || commentVo.replyUserId.isEmpty()) {
                commentBean.setCommentType(0);
                commentBean.setChildUserId(commentVo.creatorId);
                commentBean.setChildUserName(commentVo.creatorName);
            } else {
                commentBean.setCommentType(1);
                commentBean.setParentUserId(commentVo.creatorId);
                commentBean.setParentUserName(commentVo.creatorName);
                commentBean.setChildUserId(commentVo.replyUserId);
                commentBean.setChildUserName(commentVo.replyUserName);
            }
            commentBean.setCurrentUser(commentVo.creatorId.equals(me));
            // build renders the comment's display text from the fields set above, so it must come
            // after them.
            commentBean.build(UIUtils.getContext());
            commentBeans.add(commentBean);
        }
        bean.setCommentBeans(commentBeans);
        return bean;
    }

    public void zoneSave(ZoneVo zoneVo, LeagueCallback<String> callback) {
        post("zone/save", zoneVo, String.class, callback);
    }

    public void zoneDelete(String id, LeagueCallback<String> callback) {
        post("zone/delete", params("id", id), String.class, callback);
    }

    public void upvoteAdd(PraiseBean praiseBean, LeagueCallback<String> callback) {
        post("upvote/add", praiseBean.convertUpvoteVo(), String.class, callback);
    }

    /**
     * Takes back every praise of createUserId on the post.
     */
    public void upvoteDelete(String createUserId, String zoneId, LeagueCallback<String> callback) {
        post("upvote/delete", params("creatorId", createUserId, "zoneId", zoneId), String.class, callback);
    }

    public void commentAdd(CommentBean commentBean, LeagueCallback<String> callback) {
        // Reverses the comment mapping of convertFriendCircleBean. A type 1 bean with parent A and
        // child B sends creatorId A and replyUserId B; any other type sends the child as the
        // creator and no reply user.
        ZoneVo.CommentVo commentVo = new ZoneVo.CommentVo();
        commentVo.zoneId = commentBean.getFriendCircleId();
        commentVo.content = commentBean.getCommentContent();
        if (commentBean.getCommentType() == 1) {
            commentVo.creatorId = commentBean.getParentUserId();
            commentVo.creatorName = commentBean.getParentUserName();
            commentVo.replyUserId = commentBean.getChildUserId();
            commentVo.replyUserName = commentBean.getChildUserName();
        } else {
            commentVo.creatorId = commentBean.getChildUserId();
            commentVo.creatorName = commentBean.getChildUserName();
        }
        post("comment/add", commentVo, String.class, callback);
    }

    public void commentDelete(String zoneId, String id, LeagueCallback<String> callback) {
        post("comment/delete", params("zoneId", zoneId, "id", id), String.class, callback);
    }

    /**
     * Marks every post as read for the user, which clears the user's isReadNum.
     */
    public void setIsRead(String userId, LeagueCallback<String> callback) {
        post("zone/read", params("userId", userId), String.class, callback);
    }

    /**
     * Stores each file against the object id (post, work order, group order or work record, whose
     * pictures it then is). Against a user id, a fileType naming a UserInfo field (portrait,
     * idcardAttch1...) sets that field to the file's URL.
     */
    public void uploadFile(String userId, String userName, String id, String fileType, String contentType, List<File> files, GeneralCallback callback) {
        submit(() -> {
            for (File file : files) {
                // The files are sent one after another within this one task. The first failure
                // stops the loop and is reported, but files already sent stay stored.
                upload(userId, userName, id, fileType, contentType, file);
            }
            return null;
        }, general(callback));
    }

    /**
     * Stores one picture against the user as its field fileType (portrait...); answers the URL.
     */
    public void uploadUserFile(String userId, String fileType, File file, LeagueCallback<String> callback) {
        // The user is both the creator and the object, with no creator name and an empty content
        // type; the value returned is the file's URL.
        submit(() -> upload(userId, null, userId, fileType, "", file), callback);
    }

    private String upload(String userId, String userName, String id, String fileType, String contentType, File file) throws IOException {
        // The whole file is read into memory and sent inside the JSON body as unwrapped Base64,
        // which is about 4/3 of the file's size, on top of the raw bytes.
        return call("file/upload", params("creatorId", userId, "creatorName", userName, "objId", id, "fileType", fileType,
                "contentType", contentType, "name", file.getName(), "data", Base64.encodeToString(readFile(file), Base64.NO_WRAP)), String.class);
    }

    public void workRecordSave(WorkRecordVo workRecordVo, LeagueCallback<String> callback) {
        post("record/save", workRecordVo, String.class, callback);
    }

    // ---------- work orders

    public void workOrderSave(WorkOrderVo workOrderVo, LeagueCallback<String> callback) {
        post("order/save", workOrderVo, String.class, callback);
    }

    /**
     * One order per receiver; the results name each receiver and the group id the pictures go to.
     */
    public void workOrderGroupWorkOrder(GroupWorkOrderVo groupWorkOrderVo, LeagueCallback<List<GroupWorkOrderResult>> callback) {
        post("order/group", groupWorkOrderVo, new TypeToken<List<GroupWorkOrderResult>>() {
        }.getType(), callback);
    }

    /**
     * Orders matching every non-empty filter, newest first. receive says whose list it is: the
     * receiver's (rows name the dispatcher and the receiver's rating) or the dispatcher's.
     */
    public void workOrderPage(boolean receive, String creatorId, String receivorId, String status, String type, int pageNum, int pageSize, LeagueCallback<List<ItemHis>> callback) {
        post("order/page", params("receive", receive, "creatorId", creatorId, "receivorId", receivorId, "status", status, "type", type,
                "pageNum", pageNum, "pageSize", pageSize), new TypeToken<List<ItemHis>>() {
        }.getType(), callback);
    }

    public void workOrderDetail(String id, LeagueCallback<WorkOrderVo> callback) {
        post("order/detail", params("id", id), WorkOrderVo.class, callback);
    }

    /**
     * Sets the order's field called key.
     */
    public void workOrderUpdateInfo(String id, String key, String value, LeagueCallback<String> callback) {
        post("order/update", params("id", id, "key", key, "value", value), String.class, callback);
    }

    /**
     * Closes an accepted order (已结单).
     */
    public void workOrderStatementAccount(String id, LeagueCallback<String> callback) {
        post("order/close", params("id", id), String.class, callback);
    }

    /**
     * The first rating of one side: type 1 is the dispatcher rating the receiver, 2 the reverse.
     */
    public void workOrderAppraise(String id, String objId, String objName, String score, String evaluate, int type, LeagueCallback<String> callback) {
        post("order/appraise", params("id", id, "objId", objId, "objName", objName, "score", score, "evaluate", evaluate, "type", type), String.class, callback);
    }

    public void workOrderEvaluateSave(EvaluateVo evaluateVo, LeagueCallback<String> callback) {
        post("order/evaluate", evaluateVo, String.class, callback);
    }

    /**
     * Exports the current user's received (type 1) or dispatched (type 2) orders; answers the
     * file's URL.
     */
    public void workOrderExcel(int type, LeagueCallback<String> callback) {
        post("order/excel", params("userId", ChatManager.Instance().getUserId(), "type", type), String.class, callback);
    }

    // ---------- payments (recorded unpaid; the pay SDKs report the outcome)

    public void getTencentPay(String id, LeagueCallback<TencentPay> callback) {
        // Same path as aliPay. The payType "1" reply is decoded as TencentPay, while aliPay's "2"
        // reply is decoded as AlipayVo.
        post("pay/order", params("id", id, "payType", "1"), TencentPay.class, callback);
    }

    public void aliPay(String id, LeagueCallback<AlipayVo> callback) {
        post("pay/order", params("id", id, "payType", "2"), AlipayVo.class, callback);
    }

    /**
     * Pays amount for the whole group dispatch of order id; payType 1 is WeChat, 2 Alipay.
     */
    public void getGroupTencentPay(String id, String amount, String payType, LeagueCallback<TencentPay> callback) {
        post("pay/order", params("id", id, "amount", amount, "payType", payType), TencentPay.class, callback);
    }

    public void getGroupAliPay(String id, String amount, String payType, LeagueCallback<AlipayVo> callback) {
        // Same request as getGroupTencentPay; only the decoding differs, because the answer is
        // read as AlipayVo.
        post("pay/order", params("id", id, "amount", amount, "payType", payType), AlipayVo.class, callback);
    }

    /**
     * A payment (年费 or reward) paid through WeChat.
     */
    public void recharge(PaymentVo paymentVo, LeagueCallback<TencentPay> callback) {
        post("pay/recharge", paymentVo, TencentPay.class, callback);
    }

    public void aliRecharge(PaymentVo paymentVo, LeagueCallback<AlipayVo> callback) {
        // Same request as recharge, except the answer is decoded as AlipayVo.
        post("pay/recharge", paymentVo, AlipayVo.class, callback);
    }

    /**
     * The user's payments as bills, newest first.
     */
    public void payMentLot(String userId, int pageNum, int pageSize, LeagueCallback<List<BillManager>> callback) {
        post("pay/list", params("userId", userId, "pageNum", pageNum, "pageSize", pageSize), new TypeToken<List<BillManager>>() {
        }.getType(), callback);
    }

    // ---------- transport

    private interface Request<T> {
        /**
         * One unit of work run on the executor; an IOException it throws becomes a failure in
         * submit.
         */
        T run() throws IOException;
    }

    private <T> void submit(Request<T> request, Callback<T> callback) {
        // Exactly one of onSuccess or onFailure is called for each request, from the executor
        // thread.
        executor.execute(() -> {
            T result;
            try {
                result = request.run();
            } catch (LeagueException e) {
                callback.onFailure(e.code, e.getMessage());
                return;
            } catch (IOException | RuntimeException e) {
                callback.onFailure(-1, "网络出问题了: " + e.getMessage());
                return;
            }
            // onSuccess is outside the try so that an exception thrown by the callback itself is
            // not reported back to it as a failure.
            callback.onSuccess(result);
        });
    }

    private <T> void post(String path, Object body, Type type, Callback<T> callback) {
        submit(() -> call(path, body, type), callback);
    }

    private <T> T call(String path, Object body, Type type) throws IOException {
        // The path follows a slash; for example, "user/login" becomes the server address plus
        // "/user/login".
        URL url = new URL(serverUrl() + "/" + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // Allows 10 s to connect and 30 s per read. A timeout throws an IOException, which is
            // reported as -1.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Closing the output stream finishes the request body before the reply is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            // HttpURLConnection throws an IOException here for an error HTTP status, so such
            // replies fail with -1 and the body is never parsed.
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject reply = JsonParser.parseReader(in).getAsJsonObject();
                // For example, a reply of {code: 5, msg: "m"} throws LeagueException(5, "m"),
                // which submit passes on as onFailure(5, "m").
                int code = reply.get("code").getAsInt();
                if (code != 0) {
                    throw new LeagueException(code, reply.get("msg").getAsString());
                }
                // A missing or JSON-null data decodes to null, which is what void-like calls such
                // as uploadFile receive.
                return gson.fromJson(reply.get("data"), type);
            }
        } finally {
            // Runs on every path, including parse errors and server failure codes.
            connection.disconnect();
        }
    }

    /**
     * The arguments alternate a String key and its value, so an odd count throws
     * ArrayIndexOutOfBoundsException. LinkedHashMap keeps the given order, so params("id", "7",
     * "type", 2) serialises as {"id":"7","type":2}. A repeated key keeps its last value.
     */
    private static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static byte[] readFile(File file) throws IOException {
        // The array is sized from the file's length before reading, and readFully fills exactly
        // that many bytes or throws EOFException.
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        }
        return data;
    }

    private static LeagueCallback<Object> general(GeneralCallback callback) {
        return new LeagueCallback<Object>() {
            @Override
            public void onUiSuccess(Object result) {
                callback.onSuccess();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onFail(code);
            }
        };
    }

    /**
     * Being an IOException, it fits call's throws clause. It carries the server's nonzero code
     * along with its msg.
     */
    private static class LeagueException extends IOException {
        final int code;

        LeagueException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
