/*
 * Builds parameter maps for account and profile calls and hands each one to HttpHelper with its
 * ApiUrls endpoint. Replies go to the caller's callback, and no method returns a result. Calls
 * about the current user read the user id, and sometimes the sex, from UserSession, so they depend
 * on saveLoginData having stored the login reply. Most methods pass an Activity to the
 * WithActivity variants; uploadLocation, checkVersion and getUserPassedInfo use the plain variants
 * instead.
 */
package net.welnolix.hotlove.request;

import android.app.Activity;

import com.lzy.okgo.callback.AbsCallback;

import java.util.HashMap;
import java.util.Map;

import net.welnolix.hotlove.api.ApiUrls;
import net.welnolix.hotlove.session.UserSession;
import net.welnolix.hotlove.ui.login.LoginEntity;
import net.welnolix.hotlove.ui.personal.FansLikeData;
import net.welnolix.hotlove.ui.personal.UserInfoResponse;
import net.welnolix.hotlove.ui.room.card.UserCardResponse;
import net.welnolix.hotlovesdk.http.HttpHelper;
import net.welnolix.hotlovesdk.tools.AppUtils;

public class AccountRequests {


    /**
     * 请求验证码
     */
    public static void requestCheckCode(Activity activity, String cellPhone, int type, AbsCallback callback) {
        // type is sent as its decimal string. HLBaseActivity.sendCheckCodeAndStartCountdown passes
        // its regType here.
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("cellPhone", cellPhone);
        paramMap.put("type", String.valueOf(type));
        HttpHelper.postWithActivity(activity, ApiUrls.GET_CHECK_CODE_URL, paramMap, callback);
    }

    /**
     * 登录
     */
    public static void login(Activity activity, String cellPhone, String checkCode, AbsCallback<LoginEntity> callback) {
        // The reply is parsed as LoginEntity, the same type that UserSession.saveLoginData stores.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("cellPhone", cellPhone);
        paramMap.put("verifyCode", checkCode);
        HttpHelper.postWithActivity(activity, ApiUrls.LOGIN_URL, paramMap, callback);
    }

    /**
     * 下一步
     */
    public static void nextStep(Activity activity, String cellPhone, String checkCode, AbsCallback callback) {
        // Sends the same two fields as login, but to the next-step endpoint and with an untyped
        // callback.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("cellPhone", cellPhone);
        paramMap.put("verifyCode", checkCode);
        HttpHelper.postWithActivity(activity, ApiUrls.NEXT_CLICK_URL, paramMap, callback);
    }

    /**
     * 完善资料注册
     * verifyCode验证码; user_nick_new昵称 user_photo_new 头像地址;
     *         user_sex性别;
     */
    public static void register(Activity activity,String nickName, String sex, String photo, String cellPhone,String checkCode, AbsCallback<LoginEntity> callback) {
        // Every value is put as given, with no empty checks. This differs from updateUserInfo,
        // which leaves out empty optional fields.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("user_nick_new", nickName);
        paramMap.put("user_sex", sex);
        paramMap.put("user_photo_new", photo);
        paramMap.put("verifyCode", checkCode);
        paramMap.put("cellPhone", cellPhone);
        HttpHelper.postWithActivity(activity, ApiUrls.CELLPHONE_REGISTER_URL, paramMap, callback);
    }

    /**
     * 统计关注和粉丝
     */
    public static void countLikeFans(Activity activity, AbsCallback callback) {
        Map<String, String> paramMap = new HashMap<>();
        // Uses GET and sends only the session user id.
        paramMap.put("userId", UserSession.getUserId());
        HttpHelper.getWithActivity(activity, ApiUrls.COUNT_LIKE_FANS_URL, paramMap, callback);
    }

    /**
     * 获取关注和粉丝的列表
     */
    public static void listLikeFans(Activity activity, int type, int pageNum, AbsCallback<FansLikeData> callback) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", UserSession.getUserId());
        paramMap.put("pageNum", String.valueOf(pageNum));
        paramMap.put("type", String.valueOf(type));
        // The page size is fixed at 20. Callers choose only the page number and the list type, and
        // both are sent as decimal strings.
        paramMap.put("pageSize", String.valueOf(20));
        HttpHelper.getWithActivity(activity, ApiUrls.LIST_LIKE_FANS_URL, paramMap, callback);
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(Activity activity, AbsCallback<UserInfoResponse> callback) {
        Map<String, String> paramMap = new HashMap<>();
        // Although it only reads data, this is sent as a POST carrying the session user id.
        paramMap.put("userId", UserSession.getUserId());
        HttpHelper.postWithActivity(activity, ApiUrls.FIND_USER_INFO_URL, paramMap, callback);
    }


    /**
     * 更新用户信息
     */
    public static void updateUserInfo(Activity activity, String job, String birthday, String height, String nickname, String photo, AbsCallback callback) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", UserSession.getUserId());
        // Sex is always the value stored in the session and never one from the caller, so this
        // call resends the stored sex.
        paramMap.put("user_sex", UserSession.getUserSex());

        // Empty optional values are left out of the request entirely.
        if (!AppUtils.isEmpty(job)) {
            paramMap.put("job", job);
        }
        if (!AppUtils.isEmpty(birthday)) {
            paramMap.put("user_birth", birthday);
        }
        if (!AppUtils.isEmpty(height)) {
            paramMap.put("stature", height);
        }
        if (!AppUtils.isEmpty(photo)) {
            paramMap.put("user_photo_new", photo);
        }
        // The nickname is always put, even when it is empty or null, unlike the four optional
        // fields above.
        paramMap.put("user_nick_new", nickname);
        HttpHelper.postWithActivity(activity, ApiUrls.UPDATE_USER_INFO_URL, paramMap, callback);
    }


    /**
     * 关注和取消关注
     * 操作关注通知
     */
    public static void operateNotice(Activity activity, String oppositeId, int type, AbsCallback callback) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", UserSession.getUserId());
        // Sends the current user id, the target oppositeId and the caller's type as its decimal
        // string.
        paramMap.put("oppositeId", oppositeId);
        paramMap.put("type", String.valueOf(type));
        HttpHelper.postWithActivity(activity, ApiUrls.OP_NOTICE_URL, paramMap, callback);
    }

    /**
     * 查看用户卡片
     */
    public static void getUserCard(Activity activity, String oppositeId, AbsCallback<UserCardResponse> callback) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", UserSession.getUserId());
        // Sends both the viewer's id from the session and the id of the user being viewed.
        paramMap.put("oppositeId", oppositeId);
        HttpHelper.postWithActivity(activity, ApiUrls.GET_USER_CARD_URL, paramMap, callback);
    }




    /**
     * 上传位置
     */
    public static void uploadLocation(String longitude, String latitude, String province, String city, String county, AbsCallback callback) {
        Map<String,String> paramMap = new HashMap<>();
        // No Activity is passed, so this goes through plain HttpHelper.post. The coordinates and
        // place names arrive as strings and are sent unchanged.
        paramMap.put("userId", UserSession.getUserId());
        paramMap.put("longitude", longitude);
        paramMap.put("latitude", latitude);
        paramMap.put("province", province);
        paramMap.put("city", city);
        paramMap.put("county", county);

        HttpHelper.post(ApiUrls.UPLOAD_LOCATION_URL, paramMap, callback);
    }

    public static void checkVersion(AbsCallback callback) {
        // Sends a GET with an empty parameter map and no Activity.
        HttpHelper.get(ApiUrls.CHECK_VERSION_URL, new HashMap<String, String>(), callback);
    }

    public static void checkOldCellPhoneCode(Activity activity,String oldCellPhone, String code, AbsCallback callback) {
        Map<String,String> paramMap = new HashMap<>();
        // Sends the old number with its code. changeCellPhone below uses the same two field names
        // for the new number and its code.
        paramMap.put("cellPhone", oldCellPhone);
        paramMap.put("verifyCode", code);
        HttpHelper.postWithActivity(activity,ApiUrls.CHECK_OLD_CELL_PHONE_CODE_URL, paramMap, callback);
    }

    public static void changeCellPhone(Activity activity, String phone, String code, AbsCallback callback) {
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("cellPhone", phone);
        paramMap.put("verifyCode", code);
        HttpHelper.postWithActivity(activity, ApiUrls.CHANGE_CELL_PHONE_URL, paramMap, callback);
    }

    public static void getUserPassedInfo(AbsCallback callback) {
        // Posts an empty parameter map, with no user id and no Activity.
        HttpHelper.post(ApiUrls.GET_USER_PASSED_INFO_URL, new HashMap<String, String>(), callback);
    }

    public static void report(Activity activity, String reason, String otherId, AbsCallback callback) {
        Map<String,String> paramMap = new HashMap<>();
        // reason is sent as report_type and otherId as reportee_id. The reporter's own id is not
        // added here.
        paramMap.put("report_type", reason);
        paramMap.put("reportee_id", otherId);
        HttpHelper.postWithActivity(activity, ApiUrls.REPORT_URL, paramMap, callback);
    }
}
