/*
 * Lets the user pick a complaint category from a list loaded from the server, type a message and
 * send both as a report about the plug cached under "detailPlug". onCreate reads that plug, sets
 * up the list and adapter and then requests the categories. The reply fills two parallel lists,
 * one of texts and one of ids, and picks the first id as the default. Clicks on a row mark that
 * row selected and take its id. The send button posts the plug id, the typed text and the chosen
 * id, and a reply code of 0 closes the screen.
 */
package com.bratemex.zalrevex.main.plug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bratemex.zalrevex.AppApplication;
import com.bratemex.zalrevex.BaseActivity;
import com.bratemex.zalrevex.R;
import com.bratemex.zalrevex.common.bean.AdviceItemBean;
import com.bratemex.zalrevex.common.bean.DetailPlugsBean;
import com.bratemex.zalrevex.common.bean.InvoiceApplyBean;
import com.bratemex.zalrevex.common.http.api.ApiService;
import com.bratemex.zalrevex.common.http.retrofit.RetrofitUtils;
import com.bratemex.zalrevex.common.topbar.Style_A_Callback;
import com.bratemex.zalrevex.common.topbar.Style_A_Factory;
import com.bratemex.zalrevex.common.util.AppToast;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CommitErrorActivity extends BaseActivity {

    /**
     * Stays true until the first click; it lets that click clear the highlight the adapter put on
     * row 0 by itself.
     */
    private boolean isFirst = true;
    @BindView(R.id.base_refresh_progress)
    FrameLayout mRefresh;
    @BindView(R.id.advicerv)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_complain)
    EditText content;
    @BindView(R.id.tv_send)
    TextView mSend;
    int classify = -1;
    private CommitErrorAdapter mAdapter;
    /**
     * The row view most recently marked selected by a click; it is null until the first click.
     */
    private View mLastClicked = null;
    /**
     * mText and mId are filled together, so index i holds the text and id of the same category and
     * a row position maps straight to its id.
     */
    private ArrayList<String> mText = new ArrayList<>();
    private ArrayList<String> mId = new ArrayList<>();

    /**
     * The category id sent with the report; it is set to the first id once categories arrive and
     * changes with each new click.
     */
    String mCategoryId;
    private DetailPlugsBean detailPlug;
    private String mItemClick;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commiterror);
        // The plug comes from the app cache, where it was stored under this key; its id is what
        // the report is filed against.
        detailPlug = (DetailPlugsBean) AppApplication.mAcache.getAsObject("detailPlug");
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before the categories request, because that request's completion
        // hands the texts to it.
        initAdapter();
        getAdviceItems();

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter highlighted row 0 on its own, so that view never became mLastClicked
                // and is cleared here once. Clicking row 2 first clears row 0, selects row 2 and
                // sets mCategoryId to mId.get(2).
                if (isFirst) {
                    isFirst = false;
                    adapter.getViewByPosition(mRecyclerView, 0, R.id.mErrorTxt).setSelected(false);
                }
                // A click on the view that is already selected changes nothing, so the current
                // choice stays.
                if (mLastClicked == null || mLastClicked != view) {
                    if (mLastClicked != null) {
                        mLastClicked.setSelected(false);
                    }
                    view.setSelected(true);
                    mLastClicked = view;
                    mCategoryId = mId.get(position);
                }
            }
        });

        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commiterror();
            }
        });
    }

    private void initAdapter() {
        mAdapter = new CommitErrorAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void commiterror() {
        // The request runs on an IO thread, its results arrive on the main thread, and the
        // subscription is tied to the activity's lifecycle.
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .commiterror(detailPlug.getId(), content.getText().toString(), mCategoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<InvoiceApplyBean>bindToLifecycle())
                .subscribe(new Observer<InvoiceApplyBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The progress overlay shown here is hidden again in either onError or
                        // onComplete.
                        showRefresh();
                    }

                    @Override
                    public void onNext(@NonNull InvoiceApplyBean jsonObject) {
                        // Code 0 means the report was accepted, so the server's message is shown
                        // and the screen closes; any other code only shows the message and keeps
                        // the typed text so the user can send again.
                        if (jsonObject.getCode() == 0) {
                            AppToast.showToast(CommitErrorActivity.this, jsonObject.getMessage());
                            finish();
                        } else {
                            AppToast.showToast(CommitErrorActivity.this, jsonObject.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A network failure hides the progress overlay and tells the user the
                        // report was not sent.
                        dismissRefresh();
                        AppToast.showToast(CommitErrorActivity.this, "提交失败，请检查网络后重试");
                    }

                    @Override
                    public void onComplete() {
                        dismissRefresh();
                    }
                });
    }

    private void getAdviceItems() {
        RetrofitUtils.get().retrofit().create(ApiService.class)
                .getAdviceItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<AdviceItemBean>bindToLifecycle())
                .subscribe(new Observer<AdviceItemBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showRefresh();
                    }

                    @Override
                    public void onNext(AdviceItemBean adviceItemBean) {
                        // Replies with a nonzero code or no category list add nothing, and the
                        // list stays empty.
                        if (adviceItemBean.getCode() == 0 && adviceItemBean.getData().getCategories() != null) {
                            // each category is [id, text]
                            for (int i = 0; i < adviceItemBean.getData().getCategories().size(); i++) {
                                mText.add(adviceItemBean.getData().getCategories().get(i).get(1));
                                mId.add(adviceItemBean.getData().getCategories().get(i).get(0));
                            }
                            // The default id matches row 0, the row the adapter highlights at
                            // first, so sending without a click still carries that category.
                            if (!mId.isEmpty()) {
                                mCategoryId = mId.get(0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After a failure the category list stays empty and mCategoryId stays
                        // null.
                        dismissRefresh();
                    }

                    @Override
                    public void onComplete() {
                        dismissRefresh();
                        // The adapter gets data only when at least one category arrived; otherwise
                        // it keeps the empty list it was built with.
                        if (mText != null && mText.size() > 0) {
                            mAdapter.setNewData(mText);
                        }
                    }
                });
    }

    @Override
    protected View getTopBar() {
        // The left button of the top bar closes the screen without sending anything.
        return new Style_A_Factory.Builder(this)
                .setCenterString("充电点纠错/投诉")
                .setCallBack(new Style_A_Callback() {
                    @Override
                    public void leftClick() {
                        finish();
                    }
                }).build().getTitleView();
    }
}
