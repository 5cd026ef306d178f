package com.evteto.evclub.api;

import com.evteto.evclub.bean.Adorables;
import com.evteto.evclub.bean.Banner;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.bean.Comment;
import com.obvezo.api.ApiRequest;
import com.obvezo.api.ApiRequest.ResponseListener;

import static com.evteto.evclub.api.ApiCalls.get;
import static com.evteto.evclub.api.ApiCalls.post;

// Server calls of the article area: posts and comments (likes, comments, collections), banners, car categories.
public class ArticleApi {

    public static ApiRequest<CarBrand.CategoryList> getCategories(ResponseListener<CarBrand.CategoryList> listener) {
        return get("article/getCategories", CarBrand.CategoryList.class, listener);
    }

    public static ApiRequest<Banner.List> getBanners(int limit, String type, ResponseListener<Banner.List> listener) {
        return get("article/getBanners", Banner.List.class, listener, "limit", limit, "type", type);
    }

    /** type "special" for a post, "plug_comment" for a plug comment. */
    public static ApiRequest<BaseBean> like(String id, String type, ResponseListener<BaseBean> listener) {
        return post("article/like", BaseBean.class, listener, "id", id, "type", type);
    }

    public static ApiRequest<BaseBean> unlike(String id, String type, ResponseListener<BaseBean> listener) {
        return post("article/unlike", BaseBean.class, listener, "id", id, "type", type);
    }

    /** The users who like the post. */
    public static ApiRequest<Adorables> adorables(String id, ResponseListener<Adorables> listener) {
        return get("article/adorables", Adorables.class, listener, "id", id);
    }

    /** A comment on the post id, or a reply to the comment replyId when it is not null. */
    public static ApiRequest<Comment.ResponseComment> comment(String id, String replyId, String type, String content,
            ResponseListener<Comment.ResponseComment> listener) {
        return post("article/comment", Comment.ResponseComment.class, listener, "id", id, "replyId", replyId,
                "type", type, "content", content);
    }

    public static ApiRequest<BaseBean> deleteComment(String id, ResponseListener<BaseBean> listener) {
        return post("article/deleteComment", BaseBean.class, listener, "id", id);
    }

    /** ids: comma-separated post ids. */
    public static ApiRequest<BaseBean> cancelCollect(String ids, String type, ResponseListener<BaseBean> listener) {
        return post("article/cancelCollect", BaseBean.class, listener, "ids", ids, "type", type);
    }
}
