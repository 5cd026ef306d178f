package com.evteto.evclub.api;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.evteto.evclub.R;
import com.evteto.evclub.bean.Area;
import com.evteto.evclub.bean.Balance;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.bean.CerCar;
import com.evteto.evclub.bean.CheckIn;
import com.evteto.evclub.bean.CheckInOffical;
import com.evteto.evclub.bean.Comment;
import com.evteto.evclub.bean.Friends;
import com.evteto.evclub.bean.Integration;
import com.evteto.evclub.bean.Profile;
import com.evteto.evclub.bean.SignUp;
import com.evteto.evclub.bean.UpdateData;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.bean.UserNotification;
import com.evteto.evclub.bean.VerifyCode;
import com.obvezo.ImageLoader;
import com.obvezo.api.ApiRequest;
import com.obvezo.api.ApiRequest.ResponseListener;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.mediapicker.Resource;

import java.io.File;
import java.util.List;

import static com.evteto.evclub.api.ApiCalls.get;
import static com.evteto.evclub.api.ApiCalls.json;
import static com.evteto.evclub.api.ApiCalls.params;
import static com.evteto.evclub.api.ApiCalls.post;
import static com.evteto.evclub.api.ApiCalls.url;

// Server calls of the user area (accounts, profile, cars, follows, check-ins) and the user's certification badges.
public class UserApi {

    public static ApiRequest<SignUp> login(String phone, String password, String areaCode, ResponseListener<SignUp> listener) {
        return post("user/login", SignUp.class, listener, "phone", phone, "password", password, "areaCode", areaCode);
    }

    /** Checks the session token (null: the stored one) of the account. */
    public static ApiRequest<BaseBean> checkLogin(String account, String password, String token,
            ResponseListener<BaseBean> listener) {
        return post("user/checkLogin", BaseBean.class, listener, "account", account, "password", password, "token", token);
    }

    /** Signs in with a third-party account: channel, its open id, nick name, avatar URL, access token and union id. */
    public static ApiRequest<SignUp> loginWithThirdParty(String channel, String openId, String nickName, String avatar,
            String accessToken, String unionId, ResponseListener<SignUp> listener) {
        return post("user/loginWithThirdParty", SignUp.class, listener, "channel", channel, "openId", openId,
                "nickName", nickName, "avatar", avatar, "accessToken", accessToken, "unionId", unionId);
    }

    public static ApiRequest<SignUp> registerThirdParty(String name, String password, String externalId, String areaCode,
            String avatar, String accessToken, ResponseListener<SignUp> listener) {
        return post("user/registerThirdParty", SignUp.class, listener, "name", name, "password", password,
                "externalId", externalId, "areaCode", areaCode, "avatar", avatar, "accessToken", accessToken);
    }

    /** code: the SMS code as typed; nick may be null. */
    public static ApiRequest<SignUp> registerByPhone(String phone, String password, String code, String areaCode,
            String nick, ResponseListener<SignUp> listener) {
        return post("user/registerByPhone", SignUp.class, listener, "phone", phone, "password", password, "code", code,
                "areaCode", areaCode, "nick", nick);
    }

    public static ApiRequest<SignUp> registerByEmail(String email, String password, String code, String nick,
            ResponseListener<SignUp> listener) {
        return post("user/registerByEmail", SignUp.class, listener, "email", email, "password", password, "code", code,
                "nick", nick);
    }

    /** Sends an SMS code; the reply's vcode is the code, encrypted and Base64 (see CryptoUtils). */
    public static ApiRequest<VerifyCode> sendVerifyCode(String phone, String areaCode, ResponseListener<VerifyCode> listener) {
        return post("user/sendVerifyCode", VerifyCode.class, listener, "phone", phone, "areaCode", areaCode);
    }

    /** Sends an e-mail code; the reply's vcode is as for sendVerifyCode. */
    public static ApiRequest<VerifyCode> sendEmailVerifyCode(String email, ResponseListener<VerifyCode> listener) {
        return post("user/sendEmailVerifyCode", VerifyCode.class, listener, "email", email);
    }

    public static ApiRequest<Area.Lists> getAreas(ResponseListener<Area.Lists> listener) {
        return get("user/getAreas", Area.Lists.class, listener);
    }

    public static ApiRequest<Area.Datas> getAreaGroups(ResponseListener<Area.Datas> listener) {
        return get("user/getAreaGroups", Area.Datas.class, listener);
    }

    public static ApiRequest<User.Info> getUserInfo(String uid, ResponseListener<User.Info> listener) {
        return get("user/getUserInfo", User.Info.class, listener, "uid", uid);
    }

    /**
     * Saves the fields the user holds: username, signature, eid, profile.sex and profile.contact (JSON; null fields
     * are kept as they were). code: the SMS code of a changed contact phone, or null.
     */
    public static ApiRequest<User.Login> updateUser(User user, String code, ResponseListener<User.Login> listener) {
        Profile profile = user.getProfile();
        return post("user/updateUser", User.Login.class, listener, "username", user.getUsername(),
                "signature", user.getSignature(), "eid", user.getEid(), "code", code,
                "sex", profile == null ? null : profile.getSex(),
                "contact", profile == null || profile.getContact() == null ? null : json(profile.getContact()));
    }

    /** The reply's image is the new avatar path. */
    public static ApiRequest<User.Avatar> uploadAvatar(String path, ResponseListener<User.Avatar> listener) {
        return post("user/uploadAvatar", User.Avatar.class, listener).addFile("image", new File(path));
    }

    public static ApiRequest<Balance.Info> getBalance(String uid, ResponseListener<Balance.Info> listener) {
        return get("user/getBalance", Balance.Info.class, listener, "uid", uid);
    }

    public static ApiRequest<Integration.Data> getIntegrationList(int limit, String lastCtime,
            ResponseListener<Integration.Data> listener) {
        return get("user/getIntegrationList", Integration.Data.class, listener, "limit", limit, "lastCtime", lastCtime);
    }

    /** The binding of the push service (its user and channel ids) for the signed-in user. */
    public static ApiRequest<BaseBean> submitPushId(String pushUserId, String channelId, ResponseListener<BaseBean> listener) {
        return post("user/submitPushId", BaseBean.class, listener, "pushUserId", pushUserId, "channelId", channelId);
    }

    public static ApiRequest<UserNotification> getUserNotification(ResponseListener<UserNotification> listener) {
        return get("user/getUserNotification", UserNotification.class, listener);
    }

    /** The server compares the common version parameter with the latest release. */
    public static ApiRequest<UpdateData.Update> checkUpdate(ResponseListener<UpdateData.Update> listener) {
        return get("user/checkUpdate", UpdateData.Update.class, listener);
    }

    public static ApiRequest<BaseBean> resetPassword(String phone, String code, String password,
                                                     ResponseListener<BaseBean> listener) {
        return post("user/resetPassword", BaseBean.class, listener, "phone", phone, "code", code, "password", password);
    }

    public static ApiRequest<BaseBean> changePassword(String oldPassword, String password, ResponseListener<BaseBean> listener) {
        return post("user/changePassword", BaseBean.class, listener, "oldPassword", oldPassword, "password", password);
    }

    /** Whether the user's account is bound to channel (wx, qq, weibo): bind 1. */
    public static ApiRequest<User.Bind> getSnsBind(String channel, ResponseListener<User.Bind> listener) {
        return get("user/getSnsBind", User.Bind.class, listener, "channel", channel);
    }

    public static ApiRequest<BaseBean> feedback(String content, String contact, ResponseListener<BaseBean> listener) {
        return post("user/feedback", BaseBean.class, listener, "content", content, "contact", contact);
    }

    /**
     * Adds car (changes null) or edits the car car.getId() to the values of changes; the images go as files when
     * picked. The reply is read as User.Info (a BaseBean): code 9999 = the car is certified by its user.
     */
    public static <T extends BaseBean> ApiRequest<T> submitCar(CerCar car, CerCar changes, Resource driveImage,
            Resource snImage, ResponseListener<T> listener) {
        CerCar values = changes == null ? car : changes;
        ApiRequest<T> request = new ApiRequest<>(Request.Method.POST, url("user/submitCar"),
                params("id", changes == null ? null : car.getId(), "brand", values.getBrand(), "model", values.getModel(),
                        "carNo", values.getCarNo(), "engine", values.getEngine(), "vin", values.getVin(),
                        "sn", values.getSn(), "hasFetchCar", values.isHasFetchCar()),
                App.getInstance().getObjectMapper().constructType(User.Info.class), listener);
        if (driveImage != null) {
            request.addFile("driveImage", new File(driveImage.getFilePath()));
        }
        if (snImage != null) {
            request.addFile("snImage", new File(snImage.getFilePath()));
        }
        return request;
    }

    public static ApiRequest<BaseBean> deleteCar(String id, ResponseListener<BaseBean> listener) {
        return post("user/deleteCar", BaseBean.class, listener, "id", id);
    }

    /** status 1: charging with the car worked at the plug, 0: it failed. */
    public static ApiRequest<BaseBean> checkIn(String brand, String model, String plugId, int status,
            ResponseListener<BaseBean> listener) {
        return post("user/checkIn", BaseBean.class, listener, "brand", brand, "model", model, "plugId", plugId,
                "status", status);
    }

    /** Check-ins at a plug older than lastCtime ("0": newest), of a type, optionally of one brand; nums = counts. */
    public static ApiRequest<CheckIn.CheckInList> getCheckIns(String lastCtime, int type, String plugId, String brandId,
            ResponseListener<CheckIn.CheckInList> listener) {
        return get("user/getCheckIns", CheckIn.CheckInList.class, listener, "lastCtime", lastCtime, "type", type,
                "plugId", plugId, "brandId", brandId);
    }

    /** The signed-in user's check-ins older than lastCtime (null: newest). */
    public static ApiRequest<CheckIn.CheckInList> getCheckInList(String lastCtime, int limit,
            ResponseListener<CheckIn.CheckInList> listener) {
        return get("user/getCheckInList", CheckIn.CheckInList.class, listener, "lastCtime", lastCtime, "limit", limit);
    }

    public static ApiRequest<CheckInOffical.CheckInOfficalList> getOfficialVerifyRecords(String lastId, String brandId,
            String plugId, ResponseListener<CheckInOffical.CheckInOfficalList> listener) {
        return get("user/getOfficialVerifyRecords", CheckInOffical.CheckInOfficalList.class, listener,
                "lastId", lastId, "brandId", brandId, "plugId", plugId);
    }

    /** The signed-in user's plug comments after the cursor lastId ("0": newest). */
    public static ApiRequest<Comment.PlugCommnt> getPlugComments(String lastId, int limit,
            ResponseListener<Comment.PlugCommnt> listener) {
        return get("user/getPlugComments", Comment.PlugCommnt.class, listener, "lastId", lastId, "limit", limit);
    }

    public static ApiRequest<BaseBean> follow(String uid, ResponseListener<BaseBean> listener) {
        return post("user/follow", BaseBean.class, listener, "uid", uid);
    }

    public static ApiRequest<BaseBean> unfollow(String uid, ResponseListener<BaseBean> listener) {
        return post("user/unfollow", BaseBean.class, listener, "uid", uid);
    }

    /** Follow from a web page (topic or user page); the reply's message goes back to the page. */
    public static ApiRequest<BaseBean> followTopic(String uid, ResponseListener<BaseBean> listener) {
        return post("user/followTopic", BaseBean.class, listener, "uid", uid);
    }

    public static ApiRequest<BaseBean> unfollowTopic(String uid, ResponseListener<BaseBean> listener) {
        return post("user/unfollowTopic", BaseBean.class, listener, "uid", uid);
    }

    public static ApiRequest<User.List> getFollows(String uid, int limit, int page, ResponseListener<User.List> listener) {
        return get("user/getFollows", User.List.class, listener, "uid", uid, "limit", limit, "page", page);
    }

    public static ApiRequest<User.List> getFans(String uid, int limit, int page, ResponseListener<User.List> listener) {
        return get("user/getFans", User.List.class, listener, "uid", uid, "limit", limit, "page", page);
    }

    public static ApiRequest<User.List> getRecentContacts(String uid, int limit, int page,
            ResponseListener<User.List> listener) {
        return get("user/getRecentContacts", User.List.class, listener, "uid", uid, "limit", limit, "page", page);
    }

    /** type "follow" or "fans": the signed-in user's follows or fans matching keyword. */
    public static ApiRequest<User.List> searchFriends(String keyword, String type, int page, int limit,
            ResponseListener<User.List> listener) {
        return get("user/searchFriends", User.List.class, listener, "keyword", keyword, "type", type, "page", page,
                "limit", limit);
    }

    /** type "1" people you may know (data.makeFriends), "2" recommended (data.recommend), "3" same city (data.area). */
    public static ApiRequest<Friends> getRecommendFriends(String type, int page, int limit, ResponseListener<Friends> listener) {
        return get("user/getRecommendFriends", Friends.class, listener, "type", type, "page", page, "limit", limit);
    }

    /** The certified (V) badge: shown for a certified user, else gone. */
    public static void setCertifyIcon(User user, ImageView view) {
        if (user != null && user.isCertified()) {
            view.setImageResource(R.drawable.ic_user_certified);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /** The icons of the user's tags (userFlag) in a row; the row is gone when there are none. */
    public static void showCertifyIcon(User user, LinearLayout layout, Context context) {
        layout.removeAllViews();
        List<CarBrand> flags = user == null ? null : user.getUserFlag();
        layout.setVisibility(flags == null || flags.isEmpty() ? View.GONE : View.VISIBLE);
        if (flags == null) {
            return;
        }
        int size = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (CarBrand flag : flags) {
            ImageView icon = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 4;
            layout.addView(icon, params);
            ImageLoader.getInstance().load(ImageUrls.getImageUrl(flag.getIcon())).fit().centerInside().into(icon);
        }
    }
}
