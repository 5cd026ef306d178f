package com.evteto.evclub.api;

import com.evteto.evclub.bean.SearchResult;
import com.obvezo.api.ApiRequest;
import com.obvezo.api.ApiRequest.ResponseListener;

import static com.evteto.evclub.api.ApiCalls.get;

// Server call of the search area.
public class SearchApi {

    /** type 1 chats, 2 friends, 3 cars, 4 charger numbers (eid). */
    public static ApiRequest<SearchResult> search(String keyword, int type, int start, int limit,
            ResponseListener<SearchResult> listener) {
        return get("search/search", SearchResult.class, listener, "keyword", keyword, "type", type, "start", start,
                "limit", limit);
    }
}
