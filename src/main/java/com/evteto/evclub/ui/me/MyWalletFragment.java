/*
 * Shows the current user's wallet balance and integration points and links to balance detail,
 * integration detail and an invoice notice. As soon as the view is created, loadBalance fetches
 * the balance through UserApi behind a loading dialog and fills the two text views from the reply.
 * The integration value is also kept for handing to the detail screen, and the three rows share
 * one click handler that picks the action by view id.
 */
package com.evteto.evclub.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.R;
import com.evteto.evclub.api.UserApi;
import com.evteto.evclub.bean.Balance;
import com.evteto.evclub.ui.EventTracker;
import com.evteto.evclub.ui.ToastUtils;
import com.evteto.evclub.ui.activity.DialogHelper;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.utils.Logger;

import java.text.DecimalFormat;

public class MyWalletFragment extends BaseFragment {

	@InjectView(R.id.wallet_text)
	TextView walletText;
	@InjectView(R.id.my_wallet_layout)
	LinearLayout myWalletLayout;
	@InjectView(R.id.my_integration_text)
	TextView myIntegrationText;
	@InjectView(R.id.my_integration_layout)
	LinearLayout myIntegrationLayout;

	@InjectView(R.id.my_invoice_layout)
	TextView myInvoiceLayout;

	/**
	 * Stays 0 until a successful balance reply arrives, so a tap on the integration row before
	 * then passes 0.
	 */
	private long integrationScore = 0;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadBalance();
	}

	private void loadBalance() {
		// The dialog is dismissed in both callbacks, so it closes whether the request fails or
		// succeeds.
		final Dialog dialog = DialogHelper.showLoading(activity);
		ApiRequest request = UserApi.getBalance(App.getInstance().getCurrentUser().getId(),
				new ApiRequest.ResponseListener<Balance.Info>() {
					@Override
					public void onError(VolleyError error) {
						dialog.dismiss();
						Logger.error(error);
					}

					@Override
					public void onResponse(Response<Balance.Info> response) {
						dialog.dismiss();
						if (response.result.isSuccess()) {
							Balance balance = response.result.getData();
							// A missing payload is replaced by an empty Balance so the text fields
							// below are still filled.
							if (balance == null)
								balance = new Balance();
							integrationScore = balance.getIntegration();
							// Amount is in hundredths: 12345 becomes "¥ 123.45", and 5 becomes "¥
							// 0.05" since the pattern keeps at least one integer digit and exactly
							// two decimals.
							DecimalFormat df = new DecimalFormat("######0.00");
							walletText.setText("¥ " + df.format(balance.getAmount() / 100.0));
							myIntegrationText.setText("" + balance.getIntegration());
						} else {
							ToastUtils.show(activity, response.result.getMessage());
						}
					}
				});
		request.setTag(requestTag);
		RequestManager.getInstance().add(request);
	}

	@Override
	protected String getTitle() {
		return "我的钱包";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my_wallet, null);
		ButterKnife.inject(this, rootView);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The back button finishes the host activity with RESULT_CANCELED; the header is set up
		// before super.onActivityCreated runs.
		mHeader.setLeftButton(R.drawable.ic_moments_bar_back_red, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.setResult(Activity.RESULT_CANCELED);
				activity.finish();
			}
		});
		mHeader.setTitle("我的钱包", null);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		ButterKnife.reset(this);
		super.onDestroyView();
	}

	@OnClick({R.id.my_wallet_layout, R.id.my_integration_layout, R.id.my_invoice_layout})
	public void onClick(View view) {
		Bundle bundle;
		switch (view.getId()) {
			case R.id.my_wallet_layout:
				Navigator.start(this, MyBalanceFragment.class);
				break;
			case R.id.my_integration_layout:
				bundle = new Bundle();
				// The stored integration total goes to IntegralDetailFragment under the key
				// "score".
				bundle.putLong("score", integrationScore);
				Navigator.start(this, IntegralDetailFragment.class, bundle);
				EventTracker.track(activity, "myIntegration");
				break;
			case R.id.my_invoice_layout:
				EventTracker.track(activity, "myInvoice");
				DialogHelper.showConfirm(activity, "开具发票请联系客服", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				break;
			default:
				break;
		}
	}
}
