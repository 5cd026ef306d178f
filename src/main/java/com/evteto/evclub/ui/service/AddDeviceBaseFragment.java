/*
 * Shared base for the add-device forms: subclasses supply the layout, interface rows, validation
 * and the DeviceInfo, while this class handles the common fields, input limits, example dialogs
 * and the submit path. onCreate reads factoryName and deviceInfo from the arguments. onCreateView
 * inflates getLayoutId() and binds the views, onViewCreated hides the header and delete row and
 * caps field lengths, and onDestroyView unbinds them. On submit, isInputValid gates
 * collectDeviceInfo, whose result is wrapped in a DeviceFactory and handed to the host activity as
 * its result before the activity finishes.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.DeviceFactory;
import com.evteto.evclub.bean.DeviceInfo;
import com.evteto.evclub.ui.fragment.BaseFragment;
import com.obvezo.app.App;
import com.obvezo.view.PostGridView;

import java.util.ArrayList;
import java.util.List;

public abstract class AddDeviceBaseFragment extends BaseFragment {
    /**
     * Format for a power value in kilowatts with one decimal, e.g. 3.5 becomes "3.5kW".
     */
    protected static final String POWER_FORMAT = "%.1fkW";
    /**
     * Upper limit on interface rows, declared for subclasses; nothing in this class reads it.
     */
    protected final static int MAX_INTERFACE_COUNT = 5;
    public final static String FIRST_DEVICE = "first_device";
    public final static String SECOND_DEVICE = "second_device";
    public final static String THREE_DEVICE = "three_device";
    @InjectView(R.id.txt_factory)
    EditText mFactory;
    @InjectView(R.id.edit_device_type)
    EditText mDeviceType;
    @InjectView(R.id.edit_remark)
    EditText mRemark;
    @InjectView(R.id.layout_interfaceContainer)
    LinearLayout mInterfaceContainer;
    @InjectView(R.id.layout_delInterface)
    RelativeLayout mLayoutDel;
    @InjectView(R.id.txt_addInterface)
    TextView mTxtAddInterface;
    @InjectView(R.id.edit_productDate)
    EditText mProductDate;
    @InjectView(R.id.edit_chargerCode)
    EditText mChargerCode;
    @InjectView(R.id.gridview_upload_images)
    PostGridView mGridView;
    @InjectView(R.id.submit)
    TextView mSubmit;
    protected List<UploadItem> items = new ArrayList<>();
    protected boolean photoSlotsPending = true;
    protected List<View> interfaceViews = new ArrayList<>();
    protected List<DeviceInfo.DeviceInterface> interfaces = new ArrayList<>();
    protected UploadAdapter deviceAdapter;
    protected int photoPosition;
    protected String factoryName;
    protected DeviceInfo deviceInfo;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;

    private static String toJson(Object object) {
        String json = null;
        try {
            json = App.getInstance().getObjectMapper().writeValueAsString(object);
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * Looks up a fixed kW rating for a voltage in volts and a current in amps rather than
     * multiplying them. For example, calculatePower(220, 16) returns 3.5 and calculatePower(380,
     * 32) returns 21. Any voltage other than 220 or 380, or a current outside 8, 10, 16, 32 and
     * 63, ends at the final return of 0, so callers cannot tell an unknown pair from zero power.
     */
    protected double calculatePower(int voltage, int current) {
        switch (current) {
            case 8:
                switch (voltage) {
                    case 220:
                        return 1.8;
                    case 380:
                        return 5.4;
                }
                break;
            case 10:
                switch (voltage) {
                    case 220:
                        return 2.2;
                    case 380:
                        return 6.6;
                }
            case 16:
                switch (voltage) {
                    case 220:
                        return 3.5;
                    case 380:
                        return 10.5;
                }
            case 32:
                switch (voltage) {
                    case 220:
                        return 7;
                    case 380:
                        return 21;
                }
            case 63:
                switch (voltage) {
                    case 220:
                        return 14;
                    case 380:
                        return 42;
                }

        }
        return 0;
    }

    /**
     * Layout inflated in onCreateView; it must contain every id the view injector binds, or
     * binding fails.
     */
    protected abstract int getLayoutId();

    @Override
    protected String getTitle() {
        return "添加设备基类";
    }

    /**
     * Checked first on submit. collectDeviceInfo is only called when this returns true, so it may
     * assume the input is valid.
     */
    protected abstract boolean isInputValid();

    /**
     * Must not return null: onClick reads its type, id and name right away.
     */
    protected abstract DeviceInfo collectDeviceInfo();

    protected abstract void addInterface();

    protected abstract boolean checkInterfaces();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ADJUST_PAN pans the window to keep the focused field above the soft keyboard instead of
        // resizing the form.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @OnClick({R.id.submit, R.id.layout_addInterface, R.id.example_for_china, R.id.example_for_europe})
    public void onClick(View view) {
        // All four clickable views share this handler and are told apart by id; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.layout_addInterface:
                addInterface();
                break;
            case R.id.submit:
                if (isInputValid()) {
                    DeviceInfo deviceInfo = collectDeviceInfo();
                    // Remark and factory come straight from the text fields, not from the
                    // DeviceInfo, and the same factory text fills both the developer company and
                    // the producer.
                    DeviceFactory deviceFactory = new DeviceFactory();
                    deviceFactory.setDeviceInfoCache(deviceInfo);
                    deviceFactory.setDeviceDesc(mRemark.getText().toString());
                    deviceFactory.setDeviceType(deviceInfo.getDeviceType());
                    deviceFactory.setDeviceId(deviceInfo.getDeviceId());
                    deviceFactory.setDevelopCompany(mFactory.getText().toString());
                    deviceFactory.setDeviceName(deviceInfo.getDeviceName());
                    deviceFactory.setDeviceProductor(mFactory.getText().toString());
                    Intent data = new Intent();
                    Bundle bd = new Bundle();
                    // Stored under "device_factory" in the result Intent, which requires
                    // DeviceFactory to be Serializable.
                    bd.putSerializable("device_factory", deviceFactory);
                    data.putExtras(bd);
                    // The result is set before finish so it is delivered when the activity closes.
                    // A failed validation leaves the screen open and sets no result.
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
                break;
            case R.id.example_for_china:
                showChinaStandard();
                break;
            case R.id.example_for_europe:
                showEuropeStandard();
                break;
        }
    }

    /**
     * Shows the China standard image in a dialog; tapping the image or anywhere outside it
     * dismisses the dialog.
     */
    protected void showChinaStandard() {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.device_standard_china_icon);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Same dialog as the China one, but showing the Europe standard image.
     */
    protected void showEuropeStandard() {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.device_standard_europe_icon);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, or this line throws. deviceInfo may still be null.
        factoryName = getArguments().getString("factory");
        deviceInfo = (DeviceInfo) getArguments().getSerializable("device_info");
        // Null, empty or blank names such as "  " fall back to unknown_factory_name, so
        // factoryName is never null after onCreate.
        if (factoryName == null || TextUtils.isEmpty(factoryName.trim())) {
            factoryName = getString(R.string.unknown_factory_name);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the layout's root element are not
        // applied. Views are injected from rootView before the super call.
        rootView = inflater.inflate(getLayoutId(), null);
        ButterKnife.inject(this, rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields after the base teardown, so no views are held between
        // onDestroyView and the next onCreateView.
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the inherited header and the delete-interface row each time a new view is created.
        mHeader.setVisibility(View.GONE);
        mLayoutDel.setVisibility(View.GONE);
        int count = interfaceViews.size();
        // Empties the interface row container whenever the view is rebuilt.
        mInterfaceContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
        }
        // Caps input at 20 characters for device type, 200 for remark, and 100 each for production
        // date and charger code. Each setFilters call replaces any filters set in the layout.
        mDeviceType.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        mRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        mProductDate.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        mChargerCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
    }
}
