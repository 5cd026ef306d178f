/*
 * Builds the requests behind the charging-point screens. Most methods pass key-value pairs to
 * ApiCalls.get or post. There, null values are dropped and numbers are sent as text, and the reply
 * is parsed into the bean class given. Reads use GET and changes use POST. Calls that carry
 * pictures are built first, and ApiCalls.upload then attaches the local files as multipart parts.
 * Bean payloads go through ApiCalls.fields or json. submitErrorCollect builds its own listener
 * bound to an Activity instead of taking one from the caller.
 */
package com.evteto.evclub.api;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.bean.ApplyPlugDataBean;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.CollectAndShareData;
import com.evteto.evclub.bean.Comment;
import com.evteto.evclub.bean.DeviceFactory;
import com.evteto.evclub.bean.DynamicData;
import com.evteto.evclub.bean.ErrorCollect;
import com.evteto.evclub.bean.Parks;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.PropertyType;
import com.evteto.evclub.bean.HaveStationInfo;
import com.evteto.evclub.bean.StationInfo;
import com.evteto.evclub.bean.StationInfoShare;
import com.obvezo.api.ApiRequest;
import com.obvezo.api.ApiRequest.ResponseListener;
import com.obvezo.mediapicker.Resource;

import java.util.ArrayList;
import java.util.List;

import static com.evteto.evclub.api.ApiCalls.fields;
import static com.evteto.evclub.api.ApiCalls.get;
import static com.evteto.evclub.api.ApiCalls.isLocal;
import static com.evteto.evclub.api.ApiCalls.json;
import static com.evteto.evclub.api.ApiCalls.params;
import static com.evteto.evclub.api.ApiCalls.post;
import static com.evteto.evclub.api.ApiCalls.typeOf;
import static com.evteto.evclub.api.ApiCalls.upload;
import static com.evteto.evclub.api.ApiCalls.url;

// Server calls on charging points: plugs, favourites, scores, comments, station collection and sharing.
public final class PlugApi {
    private PlugApi() {
    }

    /** Answered as Plug.One or Plug.EnCodeOne (same JSON), whichever the listener is typed with. */
    public static <T> ApiRequest<T> getPlug(String plugId, ResponseListener<T> listener) {
        // typeOf reads the type argument that the listener's class was declared with. For example,
        // an anonymous ResponseListener<Plug.EnCodeOne> makes the reply parse as Plug.EnCodeOne.
        // If the class doesn't fix one concrete parameter, Plug.One is used.
        return new ApiRequest<>(Request.Method.GET, url("plug/getPlug"), params("plugId", plugId),
                typeOf(listener, Plug.One.class), listener);
    }

    public static ApiRequest<Plug.Favorite> getFavoriteStatus(String plugId, ResponseListener<Plug.Favorite> listener) {
        return get("plug/getFavoriteStatus", Plug.Favorite.class, listener, "plugId", plugId);
    }

    public static ApiRequest<BaseBean> addFavorite(String plugId, ResponseListener<BaseBean> listener) {
        return post("plug/addFavorite", BaseBean.class, listener, "plugId", plugId);
    }

    /** plugId may list several ids joined by ",". */
    public static ApiRequest<BaseBean> cancelFavorite(String plugId, ResponseListener<BaseBean> listener) {
        return post("plug/cancelFavorite", BaseBean.class, listener, "plugId", plugId);
    }

    public static ApiRequest<Plug.List> getFavorites(int page, int limit, ResponseListener<Plug.List> listener) {
        return get("plug/getFavorites", Plug.List.class, listener, "page", page, "limit", limit);
    }

    /** plugIds joined by ","; the answer maps each id to its score (0..100). */
    public static ApiRequest<Plug.Score> getScores(String plugIds, ResponseListener<Plug.Score> listener) {
        return get("plug/getScores", Plug.Score.class, listener, "plugIds", plugIds);
    }

    public static ApiRequest<PropertyType.PropertyTypes> getPropertyTypes(ResponseListener<PropertyType.PropertyTypes> listener) {
        return get("plug/getPropertyTypes", PropertyType.PropertyTypes.class, listener);
    }

    public static ApiRequest<Parks.ParkList> getChargersByParkIndex(String plugId, String parkIdx, ResponseListener<Parks.ParkList> listener) {
        // A null plugId or parkIdx is dropped from the query rather than sent empty.
        return get("plug/getChargersByParkIndex", Parks.ParkList.class, listener, "plugId", plugId, "parkIdx", parkIdx);
    }

    public static ApiRequest<Comment.List> getComments(String plugId, int type, int page, int limit, ResponseListener<Comment.List> listener) {
        // type, page and limit are ints, so they are always sent, while a null plugId is left out.
        return get("plug/getComments", Comment.List.class, listener, "plugId", plugId, "type", type, "page", page, "limit", limit);
    }

    /** One comment of a plug with a page of its replies. */
    public static ApiRequest<Comment.CommentList> getChildComments(String commentId, int page, int limit, ResponseListener<Comment.CommentList> listener) {
        return get("plug/getChildComments", Comment.CommentList.class, listener, "commentId", commentId, "page", page, "limit", limit);
    }

    /** A comment on the plug, or with parentId a reply to that comment. */
    public static ApiRequest<Comment.ResponseComment> addComment(String plugId, String parentId, String content, ResponseListener<Comment.ResponseComment> listener) {
        // With parentId null, ApiCalls.params leaves the key out entirely, so the request carries
        // no parentId.
        return post("plug/addComment", Comment.ResponseComment.class, listener, "plugId", plugId, "parentId", parentId, "content", content);
    }

    /** A review: score 0..100, price/environment/service 0..5 stars, pictures uploaded. */
    public static ApiRequest<Comment.ResponseComment> postComment(String plugId, String content, String score, List<Resource> pictures,
                                                                  int price, int environment, int service, ResponseListener<Comment.ResponseComment> listener) {
        // The text fields form the POST first. upload then adds only the pictures that exist as
        // local files, each as a part named pictures. A null list is skipped, and pictures already
        // on the server are not sent.
        return upload(post("plug/postComment", Comment.ResponseComment.class, listener, "plugId", plugId, "content", content,
                "score", score, "price", price, "environment", environment, "service", service), "pictures", pictures);
    }

    public static ApiRequest<Plug.ComplainItem> complain(int type, String content, String plugId, ResponseListener<Plug.ComplainItem> listener) {
        return post("plug/complain", Plug.ComplainItem.class, listener, "type", type, "content", content, "plugId", plugId);
    }

    /** A correction of a plug (ErrorCollect type 1..4); the activity shows the outcome and closes on success. */
    public static ApiRequest<BaseBean> submitErrorCollect(final Activity activity, ErrorCollect errorCollect) {
        // fields converts the ErrorCollect bean through the app's ObjectMapper, so the form keys
        // are the bean's JSON property names.
        return new ApiRequest<>(Request.Method.POST, url("plug/submitErrorCollect"), fields(errorCollect), BaseBean.class,
                new ResponseListener<BaseBean>() {
                    @Override
                    public void onResponse(Response<BaseBean> response) {
                        // On success a short fixed confirmation is shown and the activity is
                        // finished.
                        if (response.result.isSuccess()) {
                            Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        } else if (!response.result.isExpire() && !TextUtils.isEmpty(response.result.getMessage())) {
                            // A failed result shows the server's message only when the session has
                            // not expired and the message is non-empty. Otherwise nothing is shown
                            // here.
                            Toast.makeText(activity, response.result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // A transport error, such as no network, shows one fixed failure text, and
                        // the activity stays open.
                        Toast.makeText(activity, "提交失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** An owner application for a shared plug (id) or a request for a new station (place and needs). */
    public static ApiRequest<BaseBean> applyPlug(ApplyPlugDataBean data, ResponseListener<BaseBean> listener) {
        // As in submitErrorCollect, the bean's JSON properties become the form fields, but the
        // caller's listener gets the reply.
        return new ApiRequest<>(Request.Method.POST, url("plug/applyPlug"), fields(data), BaseBean.class, listener);
    }

    /** A station collection by its id and/or plug. */
    public static ApiRequest<StationInfo.Data> getStationInfo(String id, String plugId, ResponseListener<StationInfo.Data> listener) {
        // Either key may be null and is then dropped, so the lookup can go by id alone, by plugId
        // alone or by both.
        return get("plug/getStationInfo", StationInfo.Data.class, listener, "id", id, "plugId", plugId);
    }

    /** The station a user is collecting, with its in-use status object. */
    public static ApiRequest<HaveStationInfo.Data> getHaveStationInfo(String id, String plugId,
                                                                      ResponseListener<HaveStationInfo.Data> listener) {
        return get("plug/getHaveStationInfo", HaveStationInfo.Data.class, listener, "id", id, "plugId", plugId);
    }

    /** A station collection: json is the StationInfoCommit, images the new local pictures. */
    public static ApiRequest<BaseBean> submitStation(String plugId, String json, String id, int status, List<Resource> images,
                                                     int submitType, ResponseListener<BaseBean> listener) {
        // json is sent as given in the data field. status and submitType are always sent, and a
        // null id is left out. Only local images are attached, as parts named images.
        return upload(post("plug/submitStation", BaseBean.class, listener, "plugId", plugId, "data", json, "id", id,
                "status", status, "submitType", submitType), "images", images);
    }

    /** A new device model: json is the DeviceInfo; answers the new deviceId. */
    public static ApiRequest<DeviceFactory.DeviceFactoryData> submitDevice(String json, List<Resource> images, List<Resource> others,
                                                                           ResponseListener<DeviceFactory.DeviceFactoryData> listener) {
        // upload runs twice on the same request: first the local files of images become parts
        // named images, then those of others become parts named others. Either list may be null.
        return upload(upload(post("plug/submitDevice", DeviceFactory.DeviceFactoryData.class, listener, "data", json),
                "images", images), "others", others);
    }

    public static ApiRequest<DeviceFactory.DeviceFactoryList> searchDeviceFactories(String type, String keyword, String developCompany,
                                                                                    ResponseListener<DeviceFactory.DeviceFactoryList> listener) {
        return get("plug/searchDeviceFactories", DeviceFactory.DeviceFactoryList.class, listener,
                "type", type, "keyword", keyword, "developCompany", developCompany);
    }

    /** The user's collections, newest first, older than lastCreatedAt (0: from the newest). */
    public static ApiRequest<CollectAndShareData.List> getCollectedPlugs(long lastCreatedAt, int limit, ResponseListener<CollectAndShareData.List> listener) {
        // lastCreatedAt is a long, so 0 is sent explicitly for the first page. To continue, pass
        // the creation time of the oldest item already received.
        return get("plug/getCollectedPlugs", CollectAndShareData.List.class, listener, "lastCreatedAt", lastCreatedAt, "limit", limit);
    }

    /** The user's shared stations, paged like getCollectedPlugs. */
    public static ApiRequest<CollectAndShareData.List> getSharePlugs(long lastCreatedAt, int limit, ResponseListener<CollectAndShareData.List> listener) {
        return get("plug/getSharePlugs", CollectAndShareData.List.class, listener, "lastCreatedAt", lastCreatedAt, "limit", limit);
    }

    public static ApiRequest<StationInfoShare.Data> getStationShareInfo(String id, String plugId, ResponseListener<StationInfoShare.Data> listener) {
        return get("plug/getStationShareInfo", StationInfoShare.Data.class, listener, "id", id, "plugId", plugId);
    }

    /** state 1 cancels the share, 2 shares it again. */
    public static ApiRequest<BaseBean> updateShareStatus(String id, String uid, int state, ResponseListener<BaseBean> listener) {
        return post("plug/updateShareStatus", BaseBean.class, listener, "id", id, "uid", uid, "state", state);
    }

    /** A new (id "") or edited shared station; local pictures are uploaded, the others join parkImgs. */
    public static ApiRequest<BaseBean> shareStation(String id, String uid, int status, double latitude, double longitude,
                                                    String addressExt, String serviceTel, int stationFlag, String address,
                                                    String parkNums, String chargeSpeed, String province, String city,
                                                    String district, int isNeedOrder, int isPublic, String equipmentInfo,
                                                    int stateType, int isFree, int paymentType, String chargePrice,
                                                    String paymentDescription, String priceService, String priceParking,
                                                    List<String> propertyType, List<Resource> pictures,
                                                    List<StationInfoShare.Image> parkImgs, String supportBrands,
                                                    ResponseListener<BaseBean> listener) {
        // parkImgs must not be null; it is copied, so the additions below never change the
        // caller's list.
        List<StationInfoShare.Image> images = new ArrayList<>(parkImgs);
        // pictures must not be null, because it is iterated directly here, whereas upload
        // tolerates a null list.
        for (Resource r : pictures) {
            // A non-local picture with a server filename is already uploaded, so only its name and
            // size are recorded. A non-local picture without a filename ends up in neither images
            // nor the parts. For example, parkImgs [p1] with pictures [local a.jpg, remote x.jpg
            // 800x600] gives images [p1, x.jpg 800x600] and one uploaded part, a.jpg.
            if (!isLocal(r) && r.getFilename() != null) {
                StationInfoShare.Image image = new StationInfoShare.Image();
                image.setFilename(r.getFilename());
                image.setWidth(r.getWidth());
                image.setHeight(r.getHeight());
                images.add(image);
            }
        }
        // All int and double arguments are always sent as text. propertyType goes as one
        // comma-joined string, so [a, b] becomes a,b, and images goes as a JSON array. The local
        // pictures are then attached as parts named pictures.
        return upload(post("plug/shareStation", BaseBean.class, listener, "id", id, "uid", uid, "status", status,
                "latitude", latitude, "longitude", longitude, "addressExt", addressExt, "serviceTel", serviceTel,
                "stationFlag", stationFlag, "address", address, "parkNums", parkNums, "chargeSpeed", chargeSpeed,
                "province", province, "city", city, "district", district, "isNeedOrder", isNeedOrder,
                "isPublic", isPublic, "equipmentInfo", equipmentInfo, "stateType", stateType, "isFree", isFree,
                "paymentType", paymentType, "chargePrice", chargePrice, "paymentDescription", paymentDescription,
                "priceService", priceService, "priceParking", priceParking,
                "propertyType", TextUtils.join(",", propertyType), "parkImgs", json(images),
                "supportBrands", supportBrands), "pictures", pictures);
    }

    public static ApiRequest<DynamicData.Posts> getCollectedPosts(int page, int limit, ResponseListener<DynamicData.Posts> listener) {
        return get("plug/getCollectedPosts", DynamicData.Posts.class, listener, "page", page, "limit", limit);
    }

    public static ApiRequest<DynamicData.List> getCollectNewsList(int page, int limit, ResponseListener<DynamicData.List> listener) {
        // This uses the same page and limit scheme as getCollectedPosts, but the reply is parsed
        // as DynamicData.List instead of DynamicData.Posts.
        return get("plug/getCollectNewsList", DynamicData.List.class, listener, "page", page, "limit", limit);
    }
}
