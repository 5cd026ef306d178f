/*
 * Shows a complaint form for the Plug passed in the arguments and submits it to the server.
 * onCreate reads the plug, onCreateView inflates the layout and binds the views, and onViewCreated
 * hides the inherited header, sets up the popup header and wires scroll-view focus. Four rows open
 * separate correction screens for the same plug, and five option views record which complaint type
 * was chosen. The send view calls submitComplain, which refuses until an option is selected and
 * then posts the option's code, the trimmed free text and the plug id.
 */
package com.evteto.evclub.ui.map.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.Group;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.activity.LoginActivity;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.evteto.evclub.ui.me.ChatFragment;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.view.Header;
import com.obvezo.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class PlugComplainFragment extends BaseFragment {

    /**
     * The caller must put a serializable Plug under this argument key; onCreate reads it.
     */
    public static final String PLUG_KEY = "plug";
    /**
     * Because this field is static, it holds the activity of the most recently created instance,
     * shared by all instances.
     */
    protected static Activity hostActivity;
    String complainText;
    private Plug plug;
    private TextView titleView;
    /**
     * complainSelected and complainCode start unset (false and -1) and change only on a logged-in
     * tap on an error_* option; submitComplain checks the flag before it sends the code.
     */
    private boolean complainSelected = false;
    int complainCode = -1;

    @InjectView(R.id.et_complain)
    EditText et_complain;
    @InjectView(R.id.scrollView)
    ScrollView mScrollView;
    @InjectView(R.id.popup_header)
    Header mPopupHeader;

    /**
     * With no option selected, this only shows a toast. Otherwise it shows a loading dialog,
     * builds the request and queues it on the shared RequestManager. The listener reports back
     * into that same dialog: a network error shows a fixed failure text, and an unsuccessful
     * result shows the server's message.
     */
    private void submitComplain() {
        if (!complainSelected) {
            ToastUtils.show(activity, "请选择一项投诉信息");
        } else {
            String complain = et_complain.getText().toString().trim();
            final LoadingDialog loadingDialog = DialogHelper.showLoading(activity, "正在提交");
            ApiRequest request = PlugApi.complain(complainCode, complain, plug.getId(), new ApiRequest.ResponseListener<Plug.ComplainItem>() {

                @Override
                public void onError(VolleyError error) {
                    loadingDialog.showError("提交失败\n请检查网络连接是否正常");
                }

                @Override
                public void onResponse(Response<Plug.ComplainItem> response) {
                    if (response.result.isSuccess()) {
                        // serviceUid is captured here because the success dialog runs the Runnable
                        // later, after this callback has returned.
                        final String serviceUid = response.result.getServiceUid();
                        loadingDialog.showSuccess("提交成功\n我们会尽快处理", new Runnable() {
                            @Override
                            public void run() {
                                // The activity is finished first and the chat is then started from
                                // it; an empty or null serviceUid skips the chat, so the user just
                                // leaves the screen.
                                activity.finish();
                                if (!TextUtils.isEmpty(serviceUid)) {
                                    Bundle bundle = new Bundle();
                                    Group group = new Group();
                                    // The group has two members: a User carrying only the service
                                    // id, then the current user. The list starts with capacity 1
                                    // and grows on the second add.
                                    List<User> users = new ArrayList<>(1);
                                    User user = new User();
                                    user.setId(serviceUid);
                                    users.add(user);
                                    users.add(App.getInstance().getCurrentUser());
                                    group.setUsers(users);
                                    bundle.putSerializable("data", group);
                                    Navigator.start(activity, ChatFragment.class, bundle);
                                }
                            }
                        });
                    } else {
                        loadingDialog.showError(response.result.getMessage());
                    }
                }
            });
            request.setShowLoading(showLoading);
            RequestManager.getInstance().add(request);
        }
    }

    /**
     * Builds the visible header: a bold, single-line, end-ellipsized 18sp title as the centre
     * view, a hidden progress bar, and a back button that finishes the host activity.
     */
    private void setupHeader() {
        if (null != mPopupHeader) {
            mPopupHeader.setVisibility(View.VISIBLE);
        }

        titleView = new TextView(activity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(activity.getResources().getColor(R.color.dark_gray));
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setShadowLayer(1f, 1f, 1f, Color.TRANSPARENT);
        titleView.setText("充电点纠错/投诉");
        mPopupHeader.setCenterView(titleView, null);
        mPopupHeader.getmProgressBar().setVisibility(View.GONE);

        ImageView backView = new ImageView(activity);
        backView.setImageResource(R.drawable.ic_moments_bar_back_red);
        mPopupHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @Override
    protected String getTitle() {
        return "PlugComplainFragment";
    }

    @OnClick({R.id.plug_address_text, R.id.plug_payinfo_text, R.id.plug_parkarea_text,
            R.id.plug_open_contact_text, R.id.error_0, R.id.error_1, R.id.error_2, R.id.error_3, R.id.error_4, R.id.tv_send})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each of the four rows passes the same Plug under the key notice_plug to a different
            // fragment; only the address row records a tracking event.
            case R.id.plug_address_text: {
                //更正地址
                Bundle bundle = new Bundle();
                bundle.putSerializable("notice_plug", plug);
                Navigator.start(activity, PlugAddressRectifyFragment.class, bundle);

                EventTracker.track(activity, "compainAddress");
            }
            break;
            case R.id.plug_payinfo_text: {
                //收费信息
                Bundle bundle = new Bundle();
                bundle.putSerializable("notice_plug", plug);
                Navigator.start(activity, PlugPayInfoFragment.class, bundle);
            }
            break;
            case R.id.plug_parkarea_text: {
                //停车区域
                Bundle bundle = new Bundle();
                bundle.putSerializable("notice_plug", plug);
                Navigator.start(activity, PlugParkAreaFragment.class, bundle);
            }
            break;
            case R.id.plug_open_contact_text: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("notice_plug", plug);
                Navigator.start(activity, PlugContactOpenFragment.class, bundle);
            }
            break;

            case R.id.error_0:
            case R.id.error_1:
            case R.id.error_2:
            case R.id.error_3:
            case R.id.error_4: {
                // A logged-out tap only opens login: it marks no selection and leaves the send
                // button, complainCode and the option highlight unchanged.
                if (!App.getInstance().isLogin()) {
                    LoginActivity.start(activity);
                    return;
                }
                // Exactly one option stays selected, because each setSelected compares its own id
                // with the tapped one. Tapping error_2 selects error_2 and deselects the other
                // four, and tv_send switches to the normal rounded background.
                complainSelected = true;
                rootView.findViewById(R.id.tv_send).setBackgroundResource(R.drawable.btn_bg_normal_rounded_corners_main);
                rootView.findViewById(R.id.error_0).setSelected(view.getId() == R.id.error_0);
                rootView.findViewById(R.id.error_1).setSelected(view.getId() == R.id.error_1);
                rootView.findViewById(R.id.error_2).setSelected(view.getId() == R.id.error_2);
                rootView.findViewById(R.id.error_3).setSelected(view.getId() == R.id.error_3);
                rootView.findViewById(R.id.error_4).setSelected(view.getId() == R.id.error_4);
                complainText = ((TextView) view).getText().toString();
                // The option's tag must be a decimal integer string. A tag of "3" gives
                // complainCode 3, a non-numeric tag throws NumberFormatException, and a missing
                // tag throws NullPointerException.
                complainCode = Integer.parseInt(view.getTag().toString());
            }
            break;
            case R.id.tv_send: {
                //发送信息
                submitComplain();
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments. A missing Plug leaves plug null, and
        // submitComplain then fails on plug.getId().
        plug = (Plug) getArguments().getSerializable(PLUG_KEY);
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent into the inherited rootView and binds the fields before
        // delegating; the view returned is whatever BaseFragment.onCreateView produces.
        rootView = inflater.inflate(R.layout.fragment_plug_complain, null);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Clears the bound fields before teardown. A pending request callback uses only activity
        // and the loading dialog, so it never touches these fields.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeader.setTitle("充电点纠错/投诉", null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // The inherited mHeader is configured and then hidden; the header the user sees is
        // mPopupHeader, set up by setupHeader below.
        mHeader.setVisibility(View.GONE);

        // The scroll view can take focus ahead of its children, and each touch on it requests
        // focus, which draws focus away from et_complain. Returning false leaves the touch to
        // normal scrolling.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusable(true);
        mScrollView.setFocusableInTouchMode(true);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.requestFocusFromTouch();
                return false;
            }
        });
        setupHeader();
    }
}
