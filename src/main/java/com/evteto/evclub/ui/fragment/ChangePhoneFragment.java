/*
 * Shows the current user's bound phone number in masked form and opens VerifyPhoneFragment for a
 * result so the number can be changed. When that screen returns RESULT_OK, this fragment passes
 * RESULT_OK on to its activity and finishes it. Views are bound in onCreateView and released in
 * onDestroyView.
 */
package com.evteto.evclub.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.ui.me.VerifyPhoneFragment;
import com.obvezo.Navigator;
import com.obvezo.app.App;

public class ChangePhoneFragment extends BaseFragment {

    @InjectView(R.id.phone)
    TextView mPhone;
    @InjectView(R.id.change_phone)
    Button mChangePhone;

    /**
     * Request code under which VerifyPhoneFragment is started for a result.
     */
    private static final int REQUEST_CHANGE_PHONE = 22;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        mHeader.setTitle("手机号绑定", null);
        mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // The header and views are set up before super.onActivityCreated runs; the views exist
        // because onCreateView bound them.
        mPhone.setText(maskPhoneNumber());
        mChangePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.startForResult(ChangePhoneFragment.this, VerifyPhoneFragment.class, REQUEST_CHANGE_PHONE);
            }
        });
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Keeps the first three and last four characters around four asterisks, so 13812345678 becomes
     * 138****5678. A number shorter than four characters is shown whole on both sides of the mask,
     * so 12 becomes 12****12.
     */
    private String maskPhoneNumber() {
        String phone = App.getInstance().getCurrentUser().getProfile().getContact().getCell();
        if(phone.length()<4){
            phone = phone + "****" + phone;
        }else {
            phone = phone.substring(0,3) + "****" + phone.substring(phone.length() - 4, phone.length());
        }
        return phone;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any request code that returns RESULT_OK closes the
        // screen.
        if(resultCode==Activity.RESULT_OK){
            //更换手机号码成功
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bind_phone_layout, null);
        // Binding here gives mPhone and mChangePhone values before onActivityCreated uses them.
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after super.onDestroyView, so the fragment holds no views
        // once its view is destroyed.
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
