package com.evteto.evclub.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;

/**
 * A page filled by one request. The subclass makes the request (passing this fragment as its
 * listener) and handles the reply, which is either the Volley Response or the VolleyError. A reply
 * that the subclass leaves unhandled shows the error view, whose tap calls {@link #refresh()}.
 *
 * @param <T> the reply bean
 */
public abstract class BaseListFragment2<T> extends BaseFragment implements ApiRequest.ResponseListener<T> {

    private ApiRequest request;

    public BaseListFragment2() {
        setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    protected abstract ApiRequest createRequest(LoadType type);

    /** Makes the request again; one still running is dropped. */
    public void load(LoadType type) {
        if (request != null) {
            request.cancel();
            request = null;
        }
        ApiRequest next = createRequest(type);
        if (next == null) {
            return;
        }
        request = next;
        next.setTag(requestTag);
        if (shouldShowLoading() && getView() != null) {
            setLoading(true);
        }
        RequestManager.getInstance().add(next);
    }

    public void refresh() {
        load(LoadType.Refresh);
    }

    @Override
    public void onResponse(Response<T> response) {
        if (!response.intermediate) {
            finishLoad();
        }
        deliver(response);
    }

    @Override
    public void onError(VolleyError error) {
        finishLoad();
        deliver(error);
    }

    /** A load started before the view (from onCreate) shows its loading state once the view is there. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (request != null && shouldShowLoading()) {
            setLoading(true);
        }
    }

    private void finishLoad() {
        request = null;
        if (shouldShowLoading() && getView() != null) {
            setLoading(false);
        }
    }

    private void deliver(Object reply) {
        boolean handled = handleResponse(reply);
        if (reply instanceof VolleyError) {
            if (!handled) {
                showError();
            }
        } else {
            setEmpty(!hasData());
        }
    }

    /** The reply (a Response or a VolleyError); returns true when the page handled it. */
    protected boolean handleResponse(Object response) {
        return false;
    }

    /** Shows or hides the loading state; by default the progress bar of the title bar. */
    public void setLoading(boolean loading) {
        if (mHeader != null) {
            if (loading) {
                mHeader.showProgress();
            } else {
                mHeader.hideProgress();
            }
        }
    }

    /** Whether {@link #setLoading(boolean)} follows the requests of this page. */
    protected boolean shouldShowLoading() {
        return false;
    }

    protected boolean hasData() {
        return true;
    }

    /** Shows the page's empty view instead of its content, or the content again. */
    public void setEmpty(boolean empty) {
    }
}
