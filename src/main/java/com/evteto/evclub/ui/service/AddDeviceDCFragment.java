/*
 * Fills the base add-device form's hooks for a DC pile: checking the input, building the
 * DeviceInfo, adding interface rows, checking the photos, taking picked images and refilling the
 * form from an existing device. typeCode and standardCode turn a radio group into a numeric code,
 * and check turns a code back into a checked button. Each extra row uses the same radio ids as the
 * fixed fields, so these helpers work on both. The seven photo slots line up by index across
 * items, IMAGE_HINTS, IMAGE_ERRORS and the image setters and getters. A tap on a grid slot stores
 * photoPosition, and onActivityResult later fills that same slot.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.DeviceInfo;
import com.evteto.evclub.bean.DeviceInfo.DeviceInterface;
import com.evteto.evclub.ui.ToastUtils;
import com.obvezo.mediapicker.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * Form for a DC charging pile (device type 1): voltage, current and power ranges, and per
 * interface its type (1 QTS, 2 CZS) and standard (1 China, 2 Europe). The first interface is read
 * from this fragment's own fields, each extra one from a row in mInterfaceContainer; the extra rows
 * carry the device's ranges. The seven photo slots are those of the AC/DC form.
 */
public class AddDeviceDCFragment extends AddDeviceBaseFragment {
    /**
     * The order defines the slots: index i labels items[i] and pairs with IMAGE_ERRORS[i] and with
     * the i-th image in collectDeviceInfo and fillFromDevice.
     */
    private static final int[] IMAGE_HINTS = {R.string.item_hint_upload_main, R.string.item_hint_upload_side,
            R.string.item_hint_upload_45, R.string.item_hint_upload_device_logo,
            R.string.item_hint_upload_charger_interface, R.string.item_hint_upload_charger_logo,
            R.string.item_hint_upload_emergency};
    private static final int[] IMAGE_ERRORS = {R.string.error_input_hint_frontviewimage,
            R.string.error_input_hint_sideviewimage, R.string.error_input_hint_degreesviewimage,
            R.string.error_input_hint_nameplateviewimage, R.string.error_input_hint_chargerviewimage,
            R.string.error_input_hint_chargerlogoimage, R.string.error_input_hint_emergencystopimage};

    @InjectView(R.id.edit_minVoltage)
    EditText mMinVoltage;
    @InjectView(R.id.edit_maxVoltage)
    EditText mMaxVoltage;
    @InjectView(R.id.edit_minCurrent)
    EditText mMinCurrent;
    @InjectView(R.id.edit_maxCurrent)
    EditText mMaxCurrent;
    @InjectView(R.id.edit_minPower)
    EditText mMinPower;
    @InjectView(R.id.edit_maxPower)
    EditText mMaxPower;
    @InjectView(R.id.radioGroup_interfaceType)
    RadioGroup mRadioGroupInterfaceType;
    @InjectView(R.id.radioButton_qts)
    RadioButton mRadioQTS;
    @InjectView(R.id.radioButton_czs)
    RadioButton mRadioCZS;
    @InjectView(R.id.radioGroup_interfaceStandard)
    RadioGroup mRadioGroupInterfaceStandard;
    @InjectView(R.id.radioButton_china)
    RadioButton mRadioChina;
    @InjectView(R.id.radioButton_europe)
    RadioButton mRadioEurope;

    /** Writes "factory" into the caller's bundle, which becomes the arguments. */
    public static AddDeviceDCFragment newInstance(String factory, Bundle bundle) {
        AddDeviceDCFragment fragment = new AddDeviceDCFragment();
        bundle.putString("factory", factory);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "直流充电桩";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_device_dc;
    }

    /**
     * Returns 0 when nothing is checked or the checked id is neither button. checkInterface reads
     * 0 as missing.
     */
    private static int typeCode(RadioGroup group) {
        int id = group.getCheckedRadioButtonId();
        return id == R.id.radioButton_qts ? 1 : id == R.id.radioButton_czs ? 2 : 0;
    }

    private static int standardCode(RadioGroup group) {
        int id = group.getCheckedRadioButtonId();
        return id == R.id.radioButton_china ? 1 : id == R.id.radioButton_europe ? 2 : 0;
    }

    /** Type and standard of an interface: a toast for the first one missing. */
    private boolean checkInterface(RadioGroup type, RadioGroup standard, int typeMessage, int standardMessage) {
        if (typeCode(type) == 0) {
            ToastUtils.show(activity, typeMessage);
            return false;
        }
        if (standardCode(standard) == 0) {
            ToastUtils.show(activity, standardMessage);
            return false;
        }
        return true;
    }

    /** Checks run in order and only the first failure shows a toast; the minimum values may stay empty. */
    @Override
    protected boolean isInputValid() {
        // The factory and device type must be filled in, and each max field must be non-empty. The
        // min fields are not checked.
        if (TextUtils.isEmpty(mFactory.getText().toString())) {
            ToastUtils.show(activity, R.string.error_input_hint_factory);
        } else if (TextUtils.isEmpty(mDeviceType.getText().toString())) {
            ToastUtils.show(activity, R.string.error_input_hint_device_type);
        } else if (TextUtils.isEmpty(mMaxVoltage.getText().toString())) {
            ToastUtils.show(activity, R.string.error_input_hint_limited_voltage);
        } else if (TextUtils.isEmpty(mMaxCurrent.getText().toString())) {
            ToastUtils.show(activity, R.string.error_input_hint_limited_current);
        } else if (TextUtils.isEmpty(mMaxPower.getText().toString())) {
            ToastUtils.show(activity, R.string.error_input_hint_supported_power);
        } else if (checkInterface(mRadioGroupInterfaceType, mRadioGroupInterfaceStandard,
                R.string.error_input_hint_interface_type, R.string.error_input_hint_interface_standard)) {
            for (int i = 0; i < mInterfaceContainer.getChildCount(); i++) {
                View row = mInterfaceContainer.getChildAt(i);
                if (!checkInterface((RadioGroup) row.findViewById(R.id.radioGroup_interfaceType),
                        (RadioGroup) row.findViewById(R.id.radioGroup_interfaceStandard),
                        R.string.error_input_hint_interface_type, R.string.error_input_hint_interface_standard)) {
                    return false;
                }
            }
            // Checked last, and here checkInterfaces checks the photo slots, so isInputValid is
            // true only when every check passes.
            return checkInterfaces();
        }
        return false;
    }

    /** An interface with the device's voltage, current and power ranges. */
    private DeviceInterface newInterface(DeviceInfo info, int type, int standard) {
        // Every interface copies the same device-level range strings, so only the type and
        // standard differ from one to the next.
        DeviceInterface deviceInterface = new DeviceInterface();
        deviceInterface.setDeviceMinVoltage(info.getDeviceMinVoltage());
        deviceInterface.setDeviceMaxVoltage(info.getDeviceMaxVoltage());
        deviceInterface.setDeviceMinElectricCurrent(info.getDeviceMinElectricCurrent());
        deviceInterface.setDeviceMaxElectricCurrent(info.getDeviceMaxElectricCurrent());
        deviceInterface.setDeviceMinPower(info.getDeviceMinPower());
        deviceInterface.setDeviceMaxPower(info.getDeviceMaxPower());
        deviceInterface.setDeviceInterfaceType(type);
        deviceInterface.setDeviceStatnard(standard);
        return deviceInterface;
    }

    /** Type 1 is the value onViewCreated looks for before refilling the form. */
    @Override
    protected DeviceInfo collectDeviceInfo() {
        DeviceInfo info = new DeviceInfo();
        info.setDeviceType(AddDeviceACFragment.TYPE_DC);
        info.setDeviceName(mDeviceType.getText().toString());
        info.setDeviceProductor(mFactory.getText().toString());
        info.setDeviceDescription(mRemark.getText().toString());
        info.setDeviceChargerId(mChargerCode.getText().toString());
        info.setDeviceProductDate(mProductDate.getText().toString());
        // The min values are stored as typed, which may be an empty string, since isInputValid
        // allows that.
        info.setDeviceMinVoltage(mMinVoltage.getText().toString());
        info.setDeviceMaxVoltage(mMaxVoltage.getText().toString());
        info.setDeviceMinElectricCurrent(mMinCurrent.getText().toString());
        info.setDeviceMaxElectricCurrent(mMaxCurrent.getText().toString());
        info.setDeviceMinPower(mMinPower.getText().toString());
        info.setDeviceMaxPower(mMaxPower.getText().toString());
        info.setDeviceInterfaceType(typeCode(mRadioGroupInterfaceType));
        info.setDeviceStatnard(standardCode(mRadioGroupInterfaceStandard));
        List<DeviceInterface> list = new ArrayList<>();
        // The first interface takes the type and standard just stored on info, so it matches the
        // device's own fields.
        list.add(newInterface(info, info.getDeviceInterfaceType(), info.getDeviceStatnard()));
        for (int i = 0; i < mInterfaceContainer.getChildCount(); i++) {
            View row = mInterfaceContainer.getChildAt(i);
            list.add(newInterface(info, typeCode((RadioGroup) row.findViewById(R.id.radioGroup_interfaceType)),
                    standardCode((RadioGroup) row.findViewById(R.id.radioGroup_interfaceStandard))));
        }
        info.setDeviceInterfaces(list);
        // Assumes onViewCreated added the seven slots. With fewer items, get throws.
        info.setFrontViewImage(items.get(0).getResource());
        info.setSideViewImage(items.get(1).getResource());
        info.setDegreesViewImage(items.get(2).getResource());
        info.setNameplateViewImage(items.get(3).getResource());
        info.setChargerViewImage(items.get(4).getResource());
        info.setChargerLogoImage(items.get(5).getResource());
        info.setEmergencyStopImage(items.get(6).getResource());
        return info;
    }

    /**
     * At most 4 extra rows (5 interfaces in all), and only when the interface before has its type
     * and standard.
     */
    @Override
    protected void addInterface() {
        // count holds only the extra rows. The fixed interface is the other one, which is why the
        // limit on rows is MAX_INTERFACE_COUNT - 1.
        int count = mInterfaceContainer.getChildCount();
        if (count >= MAX_INTERFACE_COUNT - 1) {
            ToastUtils.show(activity, getString(R.string.add_interface_limited_count, MAX_INTERFACE_COUNT));
            return;
        }
        // The interface checked is the newest row, or the fixed fields when no row exists yet. A
        // gap shows the add_interface_limited messages, not the ones from validation.
        View last = count == 0 ? null : mInterfaceContainer.getChildAt(count - 1);
        if (checkInterface(last == null ? mRadioGroupInterfaceType : (RadioGroup) last.findViewById(R.id.radioGroup_interfaceType),
                last == null ? mRadioGroupInterfaceStandard : (RadioGroup) last.findViewById(R.id.radioGroup_interfaceStandard),
                R.string.add_interface_limited_ac_type, R.string.add_interface_limited_ac_standard)) {
            addRow();
        }
    }

    /** Adds an extra interface row, numbered from 2; deleting one renumbers the rest. */
    private View addRow() {
        // Inflated without a parent, so the layout params are given when the row is added.
        final View row = LayoutInflater.from(activity).inflate(R.layout.item_add_device_interface_dc, null);
        mInterfaceContainer.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // interfaceViews and the container gain and lose rows together.
        interfaceViews.add(row);
        ((TextView) row.findViewById(R.id.acdc_interface_number)).setText(String.valueOf(mInterfaceContainer.getChildCount() + 1));
        row.findViewById(R.id.layout_delInterface).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                interfaceViews.remove(row);
                mInterfaceContainer.removeView(row);
                // Renumbers the rest from 2. After deleting the first of three rows, the other two
                // show 2 and 3.
                for (int i = 0; i < mInterfaceContainer.getChildCount(); i++) {
                    ((TextView) mInterfaceContainer.getChildAt(i).findViewById(R.id.acdc_interface_number))
                            .setText(String.valueOf(i + 2));
                }
            }
        });
        row.findViewById(R.id.example_for_china).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChinaStandard();
            }
        });
        row.findViewById(R.id.example_for_europe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEuropeStandard();
            }
        });
        return row;
    }

    /** All seven photo slots must be filled; the first empty one is reported. */
    @Override
    protected boolean checkInterfaces() {
        // Stops at the shorter of items and IMAGE_ERRORS, and slot i reports IMAGE_ERRORS[i].
        for (int i = 0; i < items.size() && i < IMAGE_ERRORS.length; i++) {
            if (items.get(i).getResource() == null) {
                ToastUtils.show(activity, IMAGE_ERRORS[i]);
                return false;
            }
        }
        return true;
    }

    /** Request codes 1 and 2 return picked images under "select_result"; the first fills the tapped slot. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && (requestCode == 1 || requestCode == 2)) {
            // Only the first picked image is used, and it goes into the slot stored in
            // photoPosition when the grid was last tapped.
            ArrayList<Resource> images = (ArrayList<Resource>) data.getExtras().getSerializable("select_result");
            if (images != null && images.size() > 0) {
                items.get(photoPosition).setResource(images.get(0));
                deviceAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The factory field is set from factoryName each time the view is created.
        mFactory.setText(factoryName);
        // Each range field takes at most 10 characters.
        for (EditText edit : new EditText[]{mMinVoltage, mMaxVoltage, mMinCurrent, mMaxCurrent, mMinPower, mMaxPower}) {
            edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        }
        // The seven slots are added once, so a recreated view keeps the photos already picked.
        if (photoSlotsPending) {
            for (int hint : IMAGE_HINTS) {
                items.add(new UploadItem(getString(hint)));
            }
            photoSlotsPending = false;
        }
        // Each new view gets a new adapter over the same items list.
        mGridView.setAdapter(deviceAdapter = new UploadAdapter(activity, items, 0, null));
        mGridView.setNumColumns(4);
        mGridView.setBackgroundColor(Color.TRANSPARENT);
        mGridView.setHorizontalSpacing(10);
        mGridView.setVerticalSpacing(10);
        mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mGridView.setCacheColorHint(Color.TRANSPARENT);
        mGridView.setPadding(5, 5, 5, 5);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridView.setGravity(Gravity.CENTER);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembers the tapped slot so onActivityResult fills that same slot.
                photoPosition = position;
                // Opens the picker with request code 1, which onActivityResult accepts.
                pickImage(new Bundle(), 1);
            }
        });
        // Only a stored DC device refills the form. Any other type leaves the fields as they are.
        if (deviceInfo != null && deviceInfo.getDeviceType() == AddDeviceACFragment.TYPE_DC) {
            fillFromDevice();
        }
    }

    private static void check(RadioButton first, RadioButton second, int code) {
        // A code other than 1 or 2, such as 0, leaves both buttons as they were.
        if (code == 1) {
            first.setChecked(true);
        } else if (code == 2) {
            second.setChecked(true);
        }
    }

    /** The first interface fills the fixed fields and each later one gets its own row. */
    private void fillFromDevice() {
        // mFactory is not refilled here, so it keeps the factoryName set in onViewCreated.
        mDeviceType.setText(deviceInfo.getDeviceName());
        mRemark.setText(deviceInfo.getDeviceDescription());
        mMinVoltage.setText(deviceInfo.getDeviceMinVoltage());
        mMaxVoltage.setText(deviceInfo.getDeviceMaxVoltage());
        mMinCurrent.setText(deviceInfo.getDeviceMinElectricCurrent());
        mMaxCurrent.setText(deviceInfo.getDeviceMaxElectricCurrent());
        mMinPower.setText(deviceInfo.getDeviceMinPower());
        mMaxPower.setText(deviceInfo.getDeviceMaxPower());
        mProductDate.setText(deviceInfo.getDeviceProductDate());
        mChargerCode.setText(deviceInfo.getDeviceChargerId());
        List<DeviceInterface> list = deviceInfo.getDeviceInterfaces();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                DeviceInterface deviceInterface = list.get(i);
                // From the second interface on, addRow creates a row numbered by its position, so
                // a list of three interfaces makes rows 2 and 3.
                View row = i == 0 ? null : addRow();
                check(row == null ? mRadioQTS : (RadioButton) row.findViewById(R.id.radioButton_qts),
                        row == null ? mRadioCZS : (RadioButton) row.findViewById(R.id.radioButton_czs),
                        deviceInterface.getDeviceInterfaceType());
                check(row == null ? mRadioChina : (RadioButton) row.findViewById(R.id.radioButton_china),
                        row == null ? mRadioEurope : (RadioButton) row.findViewById(R.id.radioButton_europe),
                        deviceInterface.getDeviceStatnard());
            }
        }
        Resource[] images = {deviceInfo.getFrontViewImage(), deviceInfo.getSideViewImage(),
                deviceInfo.getDegreesViewImage(), deviceInfo.getNameplateViewImage(),
                deviceInfo.getChargerViewImage(), deviceInfo.getChargerLogoImage(), deviceInfo.getEmergencyStopImage()};
        // A null image leaves that slot as it is, and the loop stops at the shorter of images and
        // items.
        for (int i = 0; i < images.length && i < items.size(); i++) {
            if (images[i] != null) {
                items.get(i).setResource(images[i]);
            }
        }
        // One refresh after all slots are set shows the restored photos.
        deviceAdapter.notifyDataSetChanged();
    }
}
