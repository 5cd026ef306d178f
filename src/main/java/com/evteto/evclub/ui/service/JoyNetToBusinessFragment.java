/*
 * Shows a gallery of shared charging plugs, fetched with PlugApi.getSharePlugs, above a form where
 * the user applies to become owner of the selected plug. Loading starts in onCreate through
 * BaseListFragment, with lastCreatedAt as the cursor; the load callbacks refresh the gallery
 * adapter and move the cursor forward. showEmptyState switches between the content and the no-data
 * layout, and makes submit clickable only when plugs exist. onClick checks the form, then sends
 * PlugApi.applyPlug behind a loading dialog; a tap on the no-data layout opens PlugShareActivity
 * instead. Views are injected in onCreateView and cleared in onDestroyView, so callbacks that
 * touch views first check isActive.
 */
package com.evteto.evclub.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.ApplyPlugDataBean;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.CollectAndShareData;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.activity.PlugShareActivity;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.fragment.BaseListFragment;
import com.evteto.evclub.ui.me.MessageTypeHelper;
import com.evteto.evclub.ui.ToastUtils;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.util.Validator;
import com.obvezo.view.LoadingDialog;

import java.util.List;

/**
 * BaseListFragment parses each response as CollectAndShareData.List; extractList turns it into the
 * items list, which this class reads for the gallery and for submission.
 */
public class JoyNetToBusinessFragment extends BaseListFragment<CollectAndShareData.List, CollectAndShareData> implements View.OnClickListener {

    /**
     * Built in onViewCreated over the same items list the base class fills, so
     * notifyDataSetChanged is enough to show new data.
     */
    private PlugGalleryAdapter adapter;

    @InjectView(R.id.nameEdt)
    EditText nameEdt;

    @InjectView(R.id.phoneEdt)
    EditText phoneEdt;

    @InjectView(R.id.mailEdt)
    EditText mailEdt;

    @InjectView(R.id.submitTextView)
    TextView submitTextView;

    @InjectView(R.id.list)
    Gallery mGallery;
    @InjectView(R.id.scrollview)
    ScrollView scrollView;
    @InjectView(R.id.plug_content_layout)
    View plugContentLayout;
    //没有数据提示布局
    @InjectView(R.id.no_data_layout)
    View noDataLayout;

    //进度对话框
    private LoadingDialog progressDialog;

    /**
     * Cursor for the next request: the created_at of the last item received. It is 0 after
     * onCreate, so the first request starts from the newest entries.
     */
    private long lastCreatedAt;

    @Override
    protected ApiRequest createRequest(int pageNo, int pageSize) {
        // pageNo is not used; the server pages by the created_at cursor instead.
        return PlugApi.getSharePlugs(lastCreatedAt, pageSize, this);
    }

    @Override
    protected String getTitle() {
        return "JoyNetToBusinessFragment";
    }

    @Override
    protected List<CollectAndShareData> extractList(CollectAndShareData.List list) {
        // Unwraps the response object into the list of plugs that becomes items.
        return list.getList();
    }

    @Override
    protected void onDataLoaded(List<CollectAndShareData> items) {
        super.onDataLoaded(items);
        // The load starts in onCreate and may finish after the view is destroyed; isActive keeps
        // the callback away from an adapter and views that no longer exist.
        if (isActive()) {
            adapter.notifyDataSetChanged();
        }

        // Moves the cursor to the last item of this batch. For example, if the last plug has
        // created_at 1500, the next createRequest passes 1500. An empty or null batch leaves the
        // cursor where it was.
        if (items != null && items.size() > 0) {
            lastCreatedAt = items.get(items.size() - 1).getCreated_at();
        }
    }

    @Override
    protected void onLoadStateChanged(boolean isLoading, int errorCode) {
        super.onLoadStateChanged(isLoading, errorCode);
        // The header spinner follows the load state, but only while the view exists.
        if (isActive()) {
            if (isLoading) {
                mHeader.showProgress();
            } else {
                mHeader.hideProgress();
            }
        }
    }

    @Override
    protected void onMoreDataLoaded(List<CollectAndShareData> items) {
        super.onMoreDataLoaded(items);
        if (isActive()) {
            adapter.notifyDataSetChanged();
        }

        // Same cursor rule as in onDataLoaded, applied to an appended batch.
        if (items != null && items.size() > 0) {
            lastCreatedAt = items.get(items.size() - 1).getCreated_at();
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void showEmptyState(boolean flag) {
        // flag decides which of the two layouts shows. Whether submit works is decided separately
        // from items below.
        if (flag)
        {
            plugContentLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            plugContentLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }

        // With no plugs there is nothing to apply for, so submit is greyed out and stops taking
        // clicks. Once items are present, it turns red and clickable again.
        if (items.size() == 0)
        {
            submitTextView.setClickable(false);
            submitTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_normal_gray));
        }
        else
        {
            submitTextView.setClickable(true);
            submitTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_normal_red));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even though the form has edit fields.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mHeader.setTitle(R.string.joynet_title, null);
        // Back in the header behaves like the system back key.
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        mailEdt.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // Typing here is limited to letters, digits, '@', '.', '_', '-' and '+'. setKeyListener takes the
        // field's input type from this listener's getInputType, so the keyboard type depends on
        // that method.
        mailEdt.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return acceptedChars;
            }
            // This field initializer runs when the listener object is built, before the key
            // handling first calls getAcceptedChars, so the array is already set by then.
            char[] acceptedChars = new char[] {
                    'q','w','e','r','t','y','u','i','o','p','l','k','j','h','g','f','d','s','a','z','x','c','v','b','n','m',
                    'Q','W','E','R','T','Y','U','I','O','P','L','K','J','H','G','F','D','S','A','Z','X','C','V','B','N','M',
                    '0','1','2','3','4','5','6','7','8','9',
                    '@','.','_','-','+'
            };
            @Override
            public int getInputType() {
                return android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            }
        });
        phoneEdt.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
        // Only digits and '-' can be typed. getInputType returns the phone class again, so
        // installing this listener keeps the phone keypad set just above.
        phoneEdt.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return acceptedChars;
            }
            char[] acceptedChars = new char[] {
                    '0','1','2','3','4','5','6','7','8','9',
                    '-'
            };

            @Override
            public int getInputType() {
                return android.text.InputType.TYPE_CLASS_PHONE;
            }
        });
    }

    /**
     * The click listeners set in the injector call this method for both views, and the view id
     * picks the action.
     */
    @OnClick({R.id.no_data_layout,R.id.submitTextView})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.submitTextView:
                String username = nameEdt.getText().toString();
                String mailString = mailEdt.getText().toString();
                String phoneString = phoneEdt.getText().toString();

                // The checks run in order: name, then email empty, email format, phone empty,
                // phone format. The first one that fails shows a toast and returns, before any
                // dialog or request starts.
                if (TextUtils.isEmpty(username) || "".equals(username))
                {
                    ToastUtils.show(activity, "请输入姓名");
                    return;
                }

                if (TextUtils.isEmpty(mailString) || "".equals(mailString))
                {
                    ToastUtils.show(activity, "请输入邮箱地址");
                    return;
                }

                if (!Validator.isEmail(mailString))
                {
                    ToastUtils.show(activity, "邮箱地址不正确");
                    return;
                }

                if (TextUtils.isEmpty(phoneString) || "".equals(phoneString))
                {
                    ToastUtils.show(activity, "请输入电话号码");
                    return;
                }

                if (!Validator.isPhoneNumber(phoneString))
                {
                    ToastUtils.show(activity, "电话号码不正确");
                    return;
                }

                //初始化进度对话框
                if (progressDialog == null) {
                    progressDialog = LoadingDialog.create(activity)
                            .setMessage(activity.getString(R.string.submiting));
                }
                progressDialog.show();


                //获取电桩列表中选中的位置
                int selectDataBeanItem = mGallery.getSelectedItemPosition();
                CollectAndShareData plugDataBean = items.get(selectDataBeanItem);

                // The request body combines the chosen plug's id, the three form values and the id
                // of the logged-in user.
                ApplyPlugDataBean applyPlugDataBean = new ApplyPlugDataBean();
                applyPlugDataBean.setId(plugDataBean.getPlugId());
                applyPlugDataBean.setUsername(username);
                applyPlugDataBean.setEmail(mailString);
                applyPlugDataBean.setPhone(phoneString);
                applyPlugDataBean.setUid(App.getInstance().getCurrentUser().getId());

                // Both callbacks dismiss the dialog first, so it never stays open after the
                // request ends.
                ApiRequest request = PlugApi.applyPlug(applyPlugDataBean , new ApiRequest.ResponseListener<BaseBean>() {
                    @Override
                    public void onError(VolleyError error) {
                        progressDialog.dismiss();
                        // A toast needs an active fragment; the request can outlive the view.
                        if (isActive()) {
                            ToastUtils.show(activity, "网络异常，提交失败");
                        }
                    }

                    @Override
                    public void onResponse(Response<BaseBean> response) {
                        progressDialog.dismiss();
                        // On success a message dialog confirms the application. On failure the
                        // server's message is shown as a toast, unless the result is flagged as
                        // expired; in that case nothing further is shown here.
                        if (response.result.isSuccess())
                        {
                            DialogHelper.showMessage(activity,"您的桩主申请已提交成功");
                        }
                        else if (!response.result.isExpire())
                        {
                            if (!isActive()) {
                                return;
                            }
                            ToastUtils.show(activity, response.result.getMessage());
                        }
                    }
                });
                // The request carries the fragment's requestTag and is then queued with
                // RequestManager, which sends it.
                request.setTag(requestTag);
                RequestManager.getInstance().add(request);

                break;

            // This layout is visible only when there are no plugs. Tapping it opens
            // PlugShareActivity to share one, with the extra "from" set to "from_service".
            case R.id.no_data_layout:
                    //跳转到车桩分享页
                Intent intent = new Intent(activity, PlugShareActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("from","from_service");
                intent.putExtras(bundle);
                Navigator.start(activity, intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paging restarts from the beginning. Loading begins before the view exists, which is why
        // the load callbacks check isActive.
        lastCreatedAt = 0;
        loadData(BaseFragment.LoadType.New);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent ignores the layout's root layout_* attributes. Injection
        // must come before super.onCreateView, which receives the view through rootView.
        rootView = inflater.inflate(R.layout.fragment_joynettobusiness, null);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // MessageTypeHelper.clear runs for the activity before the base teardown.
        MessageTypeHelper.clear(activity);
        super.onDestroyView();
        // After reset all injected views are null. Later callbacks must check isActive before
        // touching them.
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The gallery items are spaced 40 pixels apart.
        adapter = new PlugGalleryAdapter(activity, items);
        mGallery.setSpacing(40);
        mGallery.setAdapter(adapter);
        // The scroll view may take focus ahead of its children. Each touch moves focus to it,
        // which takes focus away from the edit fields. Returning false lets the touch still
        // scroll.
        scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                v.requestFocusFromTouch();
                return false;
            }
        });
    }


}
