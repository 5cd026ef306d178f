/*
 * Each static method builds one request to a "collect/..." endpoint through ApiCalls and returns
 * it with the caller's listener attached. Reads (service list, discover feed, special lists, a
 * single post, its comments) use get, and changes (read mark, favourite, unfavourite) use post.
 * The class holds no state, so calls may be made in any order, and each result arrives as the bean
 * class passed along.
 */
package com.evteto.evclub.ui.service;

import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.Comment;
import com.evteto.evclub.bean.Discover;
import com.evteto.evclub.bean.GroupSpecial;
import com.evteto.evclub.bean.Service;
import com.obvezo.api.ApiRequest;
import com.obvezo.api.ApiRequest.ResponseListener;

import static com.evteto.evclub.api.ApiCalls.get;
import static com.evteto.evclub.api.ApiCalls.post;

// Server calls of the news, activity and topic pages: lists, posts, their comments, read marks, favourites.
public final class CollectService {
    /**
     * Private so the class is used only through its static methods.
     */
    private CollectService() {
    }

    /** The official and third-party services. */
    public static ApiRequest<Service> create(ResponseListener<Service> listener) {
        return get("collect/create", Service.class, listener);
    }

    public static ApiRequest<Discover.Discovers> discovers(ResponseListener<Discover.Discovers> listener) {
        return get("collect/discovers", Discover.Discovers.class, listener);
    }

    public static ApiRequest<Discover.SpecialList> getSpecialList(int page, ResponseListener<Discover.SpecialList> listener) {
        // Arguments after the listener go as alternating parameter name and value, here a single
        // page number.
        return get("collect/getSpecialList", Discover.SpecialList.class, listener, "page", page);
    }

    public static ApiRequest<GroupSpecial.Data> getSpecials(String bgid, int page, int limit, ResponseListener<GroupSpecial.Data> listener) {
        // bgid picks the group whose specials are listed; page and limit page through them.
        return get("collect/getSpecials", GroupSpecial.Data.class, listener, "bgid", bgid, "page", page, "limit", limit);
    }

    public static ApiRequest<Discover.One> getDiscover(String id, ResponseListener<Discover.One> listener) {
        return get("collect/getDiscover", Discover.One.class, listener, "id", id);
    }

    public static ApiRequest<Comment.List> getComments(String id, int page, int limit, ResponseListener<Comment.List> listener) {
        return get("collect/getComments", Comment.List.class, listener, "id", id, "page", page, "limit", limit);
    }

    public static ApiRequest<String> markRead(String id, ResponseListener<String> listener) {
        // The reply is taken as a plain String, not parsed into a bean.
        return post("collect/markRead", String.class, listener, "id", id);
    }

    public static ApiRequest<BaseBean> favorite(String id, ResponseListener<BaseBean> listener) {
        return post("collect/favorite", BaseBean.class, listener, "id", id);
    }

    /** id may list several ids joined by ",". */
    public static ApiRequest<BaseBean> unfavorite(String id, ResponseListener<BaseBean> listener) {
        return post("collect/unfavorite", BaseBean.class, listener, "id", id);
    }
}
