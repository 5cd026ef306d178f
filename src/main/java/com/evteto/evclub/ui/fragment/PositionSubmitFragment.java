/*
 * Snapshots the last location fix when the view is built, and prefills the address from it. submit
 * checks that the address is not empty and the phone passes Validator. It then builds an
 * ApplyPlugDataBean, adding the coordinates and region only when a fix existed and the user id
 * only when someone is signed in. A loading dialog covers the request: success shows a
 * confirmation and then closes the activity, while a failed or rejected reply dismisses the dialog
 * and shows a toast.
 */
package com.evteto.evclub.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.PlugApi;
import com.evteto.evclub.bean.ApplyPlugDataBean;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.util.KeyboardUtils;
import com.obvezo.util.Validator;
import com.obvezo.view.LoadingDialog;

/**
 * "提交位置": asks for a charging station at a place, by default where the user is now (the last
 * location fix), with a contact phone; sent as an application for a new station (PlugApi.applyPlug).
 */
public class PositionSubmitFragment extends BaseFragment {

    /**
     * Read once in onCreateView; submit sends these coordinates even if the user has moved since.
     */
    private AMapLocation location;
    private EditText mAddress;
    private EditText mNeed;
    private EditText mName;
    private EditText mPhone;

    @Override
    protected String getTitle() {
        return "提交位置";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_position_submit, null);
        mAddress = (EditText) rootView.findViewById(R.id.address);
        mNeed = (EditText) rootView.findViewById(R.id.otherNeedEdt);
        mName = (EditText) rootView.findViewById(R.id.nameEdt);
        mPhone = (EditText) rootView.findViewById(R.id.phoneEdt);
        TextView locationView = (TextView) rootView.findViewById(R.id.location);
        // Null when no fix was made yet; then only the typed address identifies the place.
        location = App.getInstance().getLocation();
        if (location != null) {
            locationView.setText("当前位置：" + location.getLatitude() + ", " + location.getLongitude());
            // The resolved address only prefills the field; the user can edit it before
            // submitting.
            mAddress.setText(location.getAddress());
        } else {
            locationView.setText("未获取到当前位置，请填写详细地址");
        }
        rootView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHeader.setTitle(getTitle(), null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finishing, using the window of mAddress.
                KeyboardUtils.hideKeyboard(activity, mAddress);
                activity.finish();
            }
        });
    }

    private void submit() {
        String address = mAddress.getText().toString().trim();
        String phone = mPhone.getText().toString().trim();
        // The address is checked after trimming, so "   " is refused; the other-needs and name
        // fields are optional and sent untrimmed.
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show(activity, "地址不能为空");
            return;
        }
        // The trimmed phone must pass Validator.isPhoneNumber; an empty phone fails too, so a
        // contact phone is required.
        if (!Validator.isPhoneNumber(phone)) {
            ToastUtils.show(activity, "电话号码不正确");
            return;
        }
        ApplyPlugDataBean data = new ApplyPlugDataBean();
        // Without a fix, latitude, longitude, province, city and district stay unset, and the
        // server gets only the typed address.
        if (location != null) {
            // Coordinates go out as decimal text, e.g. 31.2304 becomes "31.2304".
            data.setLat(String.valueOf(location.getLatitude()));
            data.setLng(String.valueOf(location.getLongitude()));
            data.setProvince(location.getProvince());
            data.setCity(location.getCity());
            data.setDistrict(location.getDistrict());
        }
        data.setAddress(address);
        data.setAreaOtherRequirement(mNeed.getText().toString());
        data.setUsername(mName.getText().toString());
        data.setPhone(phone);
        // uid is set only for a signed-in user, so an anonymous submission carries none.
        if (App.getInstance().getCurrentUser() != null) {
            data.setUid(App.getInstance().getCurrentUser().getId());
        }
        // Shown before the request is queued; every reply path either dismisses it or turns it
        // into the success message.
        final LoadingDialog dialog = DialogHelper.showLoading(activity);
        ApiRequest request = PlugApi.applyPlug(data, new ApiRequest.ResponseListener<BaseBean>() {
            @Override
            public void onError(VolleyError error) {
                dialog.dismiss();
                ToastUtils.showError(activity);
            }

            @Override
            public void onResponse(Response<BaseBean> response) {
                if (response.result.isSuccess()) {
                    // The activity closes only after the success message has been shown, through
                    // the Runnable.
                    dialog.showSuccess("位置已提交", new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtils.hideKeyboard(activity, mAddress);
                            activity.finish();
                        }
                    });
                } else {
                    dialog.dismiss();
                    ToastUtils.show(activity, response.result.getMessage());
                }
            }
        });
        // Tagged with the page's requestTag, like the other requests in this package.
        request.setTag(requestTag);
        RequestManager.getInstance().add(request);
    }
}
