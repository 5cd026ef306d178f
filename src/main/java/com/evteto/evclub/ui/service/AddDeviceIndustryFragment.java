/*
 * Drives the add-device form for an industrial socket: fixed fields describe the first interface,
 * extra interface rows are inflated on demand, and a grid of photo tiles collects pictures.
 * onViewCreated sets input limits, listeners and the starting tiles, then refills the form from an
 * existing industrial DeviceInfo through fillFromDevice. isInputValid checks the form before
 * collectDeviceInfo turns the fixed fields, each row and the tiles into one DeviceInfo. The tile
 * list items, the row container and list, and photoPosition are shared with the base fragment. A
 * grid tap must set photoPosition before the picker result reaches onActivityResult.
 */
package com.evteto.evclub.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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

public class AddDeviceIndustryFragment extends AddDeviceBaseFragment {
	/**
	 * Caps the photo grid at 9 tiles, counting the two fixed photo tiles and the trailing empty
	 * tile; both the picker result and tile removal compare against it.
	 */
	public static final int MAX_IMAGE_COUNT = 9;
	@InjectView(R.id.radioGroup_limitedCurrent)
	RadioGroup mRadioGroupLimitedCurrent;
	@InjectView(R.id.radioButton_10a)
	RadioButton m10a;
	@InjectView(R.id.radioButton_16a)
	RadioButton m16a;
	@InjectView(R.id.radioButton_32a)
	RadioButton m32a;
	@InjectView(R.id.radioButton_63a)
	RadioButton m63a;
	@InjectView(R.id.radioButton_selfdefToggle)
	ImageView mSelfdefA;
	@InjectView(R.id.radioButton_selfdefEdit)
	EditText mEditSelfdef;
	@InjectView(R.id.edit_supportedPower)
	EditText mSupportedPower;
	@InjectView(R.id.radioGroup_interfaceStandard)
	RadioGroup mRadioGroupInterfaceStandard;
	@InjectView(R.id.radioButton_china)
	RadioButton mRadioChina;
	@InjectView(R.id.radioButton_europe)
	RadioButton mRadioEurope;
	@InjectView(R.id.txt_factory)
	TextView mTxtFactory;

	/**
	 * True while the fixed fields' custom current is selected: the toggle sets it, any change in
	 * the current radio group clears it, and collectDeviceInfo reads the custom edit box only when
	 * it is true.
	 */
	private boolean selfdefChecked = false;

	/**
	 * True once the device's other photos have been put into the retained tile list.
	 */
	private boolean othersFilled = false;

	/**
	 * Writes the factory name into the caller's own bundle under "factory" and uses that same
	 * bundle as the arguments, so the caller's bundle is changed too.
	 */
	public static AddDeviceIndustryFragment newInstance(String factory, Bundle bundle) {
		final AddDeviceIndustryFragment fragment = new AddDeviceIndustryFragment();
		bundle.putString("factory", factory);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected String getTitle() {
		return "工业插座";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_add_device_industry;
	}

	@Override
	protected boolean isInputValid() {
		// Checks stop at the first failure and show one toast, in this order: factory, device
		// type, the fixed fields' standard, each row's standard, then the photo tiles.
		boolean result = true;
		if (TextUtils.isEmpty(mFactory.getText().toString())) {
			result = false;
			ToastUtils.show(activity, R.string.error_input_hint_factory);
		} else if (TextUtils.isEmpty(mDeviceType.getText().toString())) {
			result = false;
			ToastUtils.show(activity, R.string.error_input_hint_device_type);
		} else if (mRadioChina.getId() != mRadioGroupInterfaceStandard.getCheckedRadioButtonId() && mRadioEurope.getId() != mRadioGroupInterfaceStandard.getCheckedRadioButtonId()) {
			result = false;
			ToastUtils.show(activity, R.string.error_input_hint_interface_standard);
		} else {
			final int childCount = mInterfaceContainer.getChildCount();
			// Each row's group and buttons are looked up inside that row, so rows that share the
			// same ids do not clash.
			for (int i = 0; i < childCount; i++) {
				final LinearLayout layout = (LinearLayout) mInterfaceContainer.getChildAt(i);
				final RadioGroup group = (RadioGroup) layout.findViewById(R.id.radioGroup_interfaceStandard);
				final RadioButton chinaButton = (RadioButton) layout.findViewById(R.id.radioButton_china);
				final RadioButton europeButton = (RadioButton) layout.findViewById(R.id.radioButton_europe);
				if (chinaButton.getId() != group.getCheckedRadioButtonId() && europeButton.getId() != group.getCheckedRadioButtonId()) {
					ToastUtils.show(activity, R.string.error_input_hint_interface_standard);
					return false;
				}
			}
			// Reached only when every standard is set; the result then comes from the photo check,
			// which needs the first two tiles to hold a picture.
			result = checkInterfaces();
		}
		return result;
	}

	@Override
	protected DeviceInfo collectDeviceInfo() {
		// The first DeviceInterface comes from the fixed fields and each later one from a row in
		// container order, so a form with two rows yields three interfaces.
		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.setDeviceType(AddDeviceACFragment.TYPE_INDUSTRY);
		deviceInfo.setDeviceInterfaceType(0);
		deviceInfo.setDeviceName(mDeviceType.getText().toString());
		deviceInfo.setDeviceProductor(mFactory.getText().toString());
		deviceInfo.setDeviceDescription(mRemark.getText().toString());
		deviceInfo.setDeviceChargerId(mChargerCode.getText().toString());

		// Standard codes are 1 for China and 2 for Europe; with neither checked the standard stays
		// unset, which isInputValid prevents.
		if (mRadioChina.getId() == mRadioGroupInterfaceStandard.getCheckedRadioButtonId()) {
			deviceInfo.setDeviceStatnard(1);
		} else if (mRadioEurope.getId() == mRadioGroupInterfaceStandard.getCheckedRadioButtonId()) {
			deviceInfo.setDeviceStatnard(2);
		}

		deviceInfo.setDeviceProductDate(mProductDate.getText().toString());
		deviceInfo.setDeviceMinVoltage("");
		deviceInfo.setDeviceMinElectricCurrent("");
		// The custom value wins while its toggle is selected; otherwise the checked radio gives
		// the current as text, for example 32 A gives "32". With no radio checked and the toggle
		// off, the maximum current stays unset.
		if (selfdefChecked) {
			deviceInfo.setDeviceMaxElectricCurrent(mEditSelfdef.getText().toString());
		} else if (m63a.isChecked()) {
			deviceInfo.setDeviceMaxElectricCurrent("63");
		} else if (m32a.isChecked()) {
			deviceInfo.setDeviceMaxElectricCurrent("32");
		} else if (m16a.isChecked()) {
			deviceInfo.setDeviceMaxElectricCurrent("16");
		} else if (m10a.isChecked()) {
			deviceInfo.setDeviceMaxElectricCurrent("10");
		}
		deviceInfo.setDeviceMinPower("");
		deviceInfo.setDeviceMaxPower(mSupportedPower.getText().toString());

		List<DeviceInterface> deviceInterfaces = new ArrayList<DeviceInterface>();
		final DeviceInfo.DeviceInterface deviceInterface = new DeviceInterface();
		deviceInterface.setDeviceInterfaceType(0);
		// The first interface copies its limits back from deviceInfo, so it carries the values
		// just taken from the fixed fields.
		deviceInterface.setDeviceMaxVoltage(deviceInfo.getDeviceMaxVoltage());
		deviceInterface.setDeviceMaxElectricCurrent(deviceInfo.getDeviceMaxElectricCurrent());
		deviceInterface.setDeviceMaxPower(deviceInfo.getDeviceMaxPower());
		if (mRadioChina.getId() == mRadioGroupInterfaceStandard.getCheckedRadioButtonId()) {
			deviceInfo.setDeviceStatnard(1);
			deviceInterface.setDeviceStatnard(1);
		} else if (mRadioEurope.getId() == mRadioGroupInterfaceStandard.getCheckedRadioButtonId()) {
			deviceInfo.setDeviceStatnard(2);
			deviceInterface.setDeviceStatnard(2);
		}
		deviceInterfaces.add(deviceInterface);
		// Row values are read by id inside each child view, and a row's power text is copied as
		// typed, so an empty box gives an empty string.
		final int childCount = mInterfaceContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View interfaceView = mInterfaceContainer.getChildAt(i);
			final DeviceInfo.DeviceInterface rowInterface = new DeviceInterface();
			rowInterface.setDeviceInterfaceType(0);
			RadioButton mA10 = (RadioButton) interfaceView.findViewById(R.id.radioButton_10a);
			RadioButton mA16 = (RadioButton) interfaceView.findViewById(R.id.radioButton_16a);
			RadioButton mA32 = (RadioButton) interfaceView.findViewById(R.id.radioButton_32a);
			RadioButton mA63 = (RadioButton) interfaceView.findViewById(R.id.radioButton_63a);
			EditText customCurrentEdit = (EditText) interfaceView.findViewById(R.id.radioButton_selfdefEdit);
			EditText powerEdit = (EditText) interfaceView.findViewById(R.id.edit_supportedPower);

			// A row's tag becomes true only when its custom toggle is clicked. It counts only while
			// no radio in that row is checked.
			if (interfaceView.getTag() != null && (Boolean) interfaceView.getTag() && ((RadioGroup) interfaceView.findViewById(R.id.radioGroup_limitedCurrent)).getCheckedRadioButtonId() == -1) {
				rowInterface.setDeviceMaxElectricCurrent(customCurrentEdit.getText().toString());
			} else if (mA63.isChecked()) {
				rowInterface.setDeviceMaxElectricCurrent("63");
			} else if (mA32.isChecked()) {
				rowInterface.setDeviceMaxElectricCurrent("32");
			} else if (mA16.isChecked()) {
				rowInterface.setDeviceMaxElectricCurrent("16");
			} else if (mA10.isChecked()) {
				rowInterface.setDeviceMaxElectricCurrent("10");
			}
			rowInterface.setDeviceMaxPower(powerEdit.getText().toString());
			RadioGroup radioGroup = (RadioGroup) interfaceView.findViewById(R.id.radioGroup_interfaceStandard);
			int checkedId = radioGroup.getCheckedRadioButtonId();
			if (R.id.radioButton_china == checkedId) {
				rowInterface.setDeviceStatnard(1);
			} else if (R.id.radioButton_europe == checkedId) {
				rowInterface.setDeviceStatnard(2);
			}
			deviceInterfaces.add(rowInterface);
		}
		deviceInfo.setDeviceInterfaces(deviceInterfaces);
		// Tiles 0 and 1 are the front and charger photos; reading them directly relies on
		// onViewCreated having created at least those two tiles.
		deviceInfo.setFrontViewImage(items.get(0).getResource());
		deviceInfo.setChargerViewImage(items.get(1).getResource());
		ArrayList<Resource> others = new ArrayList<Resource>();
		// Tiles from position 2 onward are the other photos, kept in grid order; the empty tile is left out.
		for (int i = 2; i < items.size(); i++) {
			if (items.get(i).getResource() != null) {
				others.add(items.get(i).getResource());
			}
		}
		deviceInfo.setOthersImage(others);
		return deviceInfo;
	}

	@Override
	protected void addInterface() {
		final int childCount = mInterfaceContainer.getChildCount();
		// The fixed fields count as one interface, so rows are refused once the container holds
		// MAX_INTERFACE_COUNT - 1, keeping the total at or below the limit.
		if (MAX_INTERFACE_COUNT - 1 <= childCount) {
			ToastUtils.show(activity, getString(R.string.add_interface_limited_count_socket, Integer.valueOf(MAX_INTERFACE_COUNT)));
			return;
		} else if (0 == childCount) {
			if (mRadioChina.getId() != mRadioGroupInterfaceStandard.getCheckedRadioButtonId() && mRadioEurope.getId() != mRadioGroupInterfaceStandard.getCheckedRadioButtonId()) {
				ToastUtils.show(activity, R.string.add_interface_limited_ac_standard);
				return;
			}
		} else {
			final RadioGroup group = (RadioGroup) mInterfaceContainer.getChildAt(childCount - 1).findViewById(R.id.radioGroup_interfaceStandard);
			if (R.id.radioButton_china != group.getCheckedRadioButtonId() && R.id.radioButton_europe != group.getCheckedRadioButtonId()) {
				ToastUtils.show(activity, R.string.add_interface_limited_ac_standard);
				return;
			}
		}

		// Each row is inflated without a parent, added at full width, and tracked in both the
		// container and interfaceViews; its delete button removes it from both.
		final View interfaceView = LayoutInflater.from(activity).inflate(R.layout.item_add_device_interface_industry, null);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mInterfaceContainer.addView(interfaceView, params);
		interfaceViews.add(interfaceView);
		interfaceView.findViewById(R.id.layout_delInterface).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				interfaceViews.remove(interfaceView);
				mInterfaceContainer.removeView(interfaceView);
			}
		});

		final View example_china = interfaceView.findViewById(R.id.example_for_china);
		example_china.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChinaStandard();
			}
		});
		final View example_europe = interfaceView.findViewById(R.id.example_for_europe);
		example_europe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEuropeStandard();
			}
		});

		final RadioGroup group = (RadioGroup) interfaceView.findViewById(R.id.radioGroup_limitedCurrent);
		final ImageView mSelfdefA = (ImageView) interfaceView.findViewById(R.id.radioButton_selfdefToggle);
		// A row has no selfdefChecked flag of its own, so the row's view tag records the custom
		// choice. clearCheck runs first to leave the group empty, which collectDeviceInfo requires
		// before it trusts the tag.
		final View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				group.clearCheck();
				((ImageView) view).setImageResource(R.drawable.checkbox_add_device_checked);
				interfaceView.setTag(true);
			}
		};
		mSelfdefA.setOnClickListener(listener);
	}

	@Override
	protected boolean checkInterfaces() {
		// Only tiles 0 and 1 are checked, in order, and the first empty one gets its own toast;
		// with fewer than two tiles nothing is checked and the result is true.
		if (items.size() >= 2) {
			for (int i = 0; i < 2; i++) {
				if (items.get(i).getResource() == null) {
					switch (i) {
					case 0:
						ToastUtils.show(activity, R.string.error_input_hint_frontviewimage);
						break;
					case 1:
						ToastUtils.show(activity, R.string.error_input_hint_chargerviewimage);
						break;
					default:
						break;
					}
					return false;
				}
			}
			return true;
		} else {
			return true;
		}

	}

	/**
	 * Request codes 1 and 2 return picked images under "select_result". Only the first image is
	 * used, and it goes into the tile remembered in photoPosition.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result or request code is ignored, as is an empty selection.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 1:
			case 2:
				final ArrayList<Resource> images = (ArrayList<Resource>) data.getExtras().getSerializable("select_result");
				if (images != null && images.size() > 0) {
					items.get(photoPosition).setResource(images.get(0));
					// Filling an other-photo tile may need a new empty tile: with tiles [front,
					// charger, empty], filling tile 2 leaves no empty last tile, so a fourth,
					// empty tile is appended. Once the grid holds MAX_IMAGE_COUNT tiles, no tile
					// is added.
					if (photoPosition > 1) {
						if (items.size() < MAX_IMAGE_COUNT) {
							UploadItem item = items.get(items.size() - 1);
							if (item.getResource() != null) {
								item = new UploadItem(getString(R.string.item_hint_upload_industry_null));
								item.setResource(null);
								items.add(item);
							}
						}
					}
					deviceAdapter.notifyDataSetChanged();
				}
				break;
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// An empty or null factoryName shows a fixed placeholder label instead.
		mTxtFactory.setText(TextUtils.isEmpty(factoryName) ? "未知厂商" : factoryName);
		// set filters
		mEditSelfdef.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
		// With the two-character length filter set just before, this key listener accepts only the
		// ten digits, so the custom current is empty or a whole number from 0 to 99.
		mEditSelfdef.setKeyListener(new NumberKeyListener() {
			@Override
			protected char[] getAcceptedChars() {
				return new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
			}

			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_NUMBER;
			}
		});
		// set listeners
		mRadioGroupLimitedCurrent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int id) {
				// Any check change in the group, a clearCheck included, turns the custom toggle
				// off, so a radio and the custom value are not both selected.
				mSelfdefA.setImageResource(R.drawable.checkbox_add_device_unchecked);
				selfdefChecked = false;
			}
		});
		mSelfdefA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// clearCheck can fire the group listener, which resets the toggle, so the image
				// and flag are set after it to keep the toggle selected.
				mRadioGroupLimitedCurrent.clearCheck();
				((ImageView) view).setImageResource(R.drawable.checkbox_add_device_checked);
				selfdefChecked = true;
			}
		});

		mTxtAddInterface.setText(R.string.item_add_socket);
		mSupportedPower.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });

		// photoSlotsPending lets the three starting tiles (front, charger, one empty) be added
		// only once, so a recreated view reuses the kept tiles instead of adding more.
		if (photoSlotsPending) {
			items.add(new UploadItem(getString(R.string.item_hint_upload_industry_main)));
			items.add(new UploadItem(getString(R.string.item_hint_upload_industry_charger_interface)));
			items.add(new UploadItem(getString(R.string.item_hint_upload_industry_null)));
			photoSlotsPending = false;
		}
		mGridView.setAdapter(deviceAdapter = new UploadAdapter(activity, items, UploadAdapter.MODE_REMOVABLE, new UploadAdapter.OnRemoveListener() {

			@Override
			public void onRemove(int position) {
				// Tiles 0 and 1 cannot be removed. When removal leaves MAX_IMAGE_COUNT - 1 tiles
				// and the last one holds a picture, the grid was full with no empty tile, so one
				// is appended: 9 filled tiles drop to 8, then return to 9 with an empty last tile.
				if (position > 1) {
					items.remove(position);
					if (items.size() == (MAX_IMAGE_COUNT - 1)) {
						UploadItem item = items.get(items.size() - 1);
						if (item.getResource() != null) {
							item = new UploadItem(getString(R.string.item_hint_upload_industry_null));
							item.setResource(null);
							items.add(item);
						}
					}
				}
			}
		}));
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
				// The tapped position is stored before the picker opens with request code 1, so
				// onActivityResult knows which tile to fill.
				photoPosition = position;
				final Bundle bundle = new Bundle();
				pickImage(bundle, 1);
			}
		});
		// Only an existing device of the industrial type refills the form; other device types
		// leave it blank.
		if (deviceInfo != null && deviceInfo.getDeviceType() == AddDeviceACFragment.TYPE_INDUSTRY) {
			fillFromDevice();
		}

	}

	/**
	 * The first interface fills the fixed fields and each later one gets its own inflated row.
	 * "10", "16", "32" and "63" restore a current radio. Any other value fills the custom
	 * field.
	 */
	private void fillFromDevice() {
		mDeviceType.setText(deviceInfo.getDeviceName());
		mRemark.setText(deviceInfo.getDeviceDescription());
		List<DeviceInterface> interfaces = deviceInfo.getDeviceInterfaces();
		if (interfaces != null && interfaces.size() > 0) {
			DeviceInterface deviceInterface = interfaces.get(0);
			String current = deviceInterface.getDeviceMaxElectricCurrent();
			String supportedPower = deviceInterface.getDeviceMaxPower();
			int deviceStanard = deviceInterface.getDeviceStatnard();
			if (current != null) {
				switch (current) {
				case "10":
					m10a.setChecked(true);
					break;

				case "16":
					m16a.setChecked(true);
					break;

				case "32":
					m32a.setChecked(true);
					break;

				case "63":
					m63a.setChecked(true);
					break;

				default:
					mEditSelfdef.setText(current);
					mSelfdefA.setImageResource(R.drawable.checkbox_add_device_checked);
					selfdefChecked = true;
					break;
				}
			}
			if (supportedPower != null) {
				mSupportedPower.setText(supportedPower);
			}
			// Any standard other than 1 restores Europe, so a stored 0 or 2 both check the Europe
			// radio.
			if (deviceStanard == 1) {
				mRadioChina.setChecked(true);
			} else {
				mRadioEurope.setChecked(true);
			}

			// Each later interface gets a row wired like the ones addInterface builds, but without
			// its count and standard checks.
			for (int i = 1; i < interfaces.size(); i++) {
				deviceInterface = interfaces.get(i);
				current = deviceInterface.getDeviceMaxElectricCurrent();
				supportedPower = deviceInterface.getDeviceMaxPower();
				deviceStanard = deviceInterface.getDeviceStatnard();
				final View interfaceView = LayoutInflater.from(activity).inflate(R.layout.item_add_device_interface_industry, null);
				mInterfaceContainer.addView(interfaceView, new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				interfaceViews.add(interfaceView);
				interfaceView.findViewById(R.id.layout_delInterface).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						interfaceViews.remove(interfaceView);
						mInterfaceContainer.removeView(interfaceView);
					}
				});

				if (current != null) {
					switch (current) {
					case "10":
						((RadioButton) interfaceView.findViewById(R.id.radioButton_10a)).setChecked(true);
						break;

					case "16":
						((RadioButton) interfaceView.findViewById(R.id.radioButton_16a)).setChecked(true);
						break;

					case "32":
						((RadioButton) interfaceView.findViewById(R.id.radioButton_32a)).setChecked(true);
						break;

					case "63":
						((RadioButton) interfaceView.findViewById(R.id.radioButton_63a)).setChecked(true);
						break;

					default:
						((EditText) interfaceView.findViewById(R.id.radioButton_selfdefEdit)).setText(current);
						((ImageView) interfaceView.findViewById(R.id.radioButton_selfdefToggle)).setImageResource(R.drawable.checkbox_add_device_checked);
						// The tag is the same flag the row's toggle sets, and no radio is checked
						// in this case, so collectDeviceInfo reads the custom value back from this
						// row.
						interfaceView.setTag(true);
						break;

					}
				}
				((EditText) interfaceView.findViewById(R.id.edit_supportedPower)).setText(supportedPower);

				if (deviceStanard == 1) {
					((RadioButton) interfaceView.findViewById(R.id.radioButton_china)).setChecked(true);
				} else {
					((RadioButton) interfaceView.findViewById(R.id.radioButton_europe)).setChecked(true);
				}

				final View example_china = interfaceView.findViewById(R.id.example_for_china);
				example_china.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showChinaStandard();
					}
				});
				final View example_europe = interfaceView.findViewById(R.id.example_for_europe);
				example_europe.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showEuropeStandard();
					}
				});

				final RadioGroup group = (RadioGroup) interfaceView.findViewById(R.id.radioGroup_limitedCurrent);
				final ImageView mSelfdefA = (ImageView) interfaceView.findViewById(R.id.radioButton_selfdefToggle);
				final View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						group.clearCheck();
						((ImageView) view).setImageResource(R.drawable.checkbox_add_device_checked);
						interfaceView.setTag(true);
					}
				};
				mSelfdefA.setOnClickListener(listener);

			}
		}
		mProductDate.setText(deviceInfo.getDeviceProductDate());
		mChargerCode.setText(deviceInfo.getDeviceChargerId());
		Resource resource = deviceInfo.getFrontViewImage();
		if (resource != null) {
			// Each fixed tile is filled only when it exists and the device has that photo;
			// otherwise the tile is left as it is.
			if (items.size() >= 1) {
				items.get(0).setResource(resource);
			}
		}
		resource = deviceInfo.getChargerViewImage();
		if (resource != null) {
			if (items.size() >= 2) {
				items.get(1).setResource(resource);
			}
		}
		List<Resource> others = deviceInfo.getOthersImage();

		// The tile list outlives the view, so othersFilled stops a later fillFromDevice, run when
		// the view is created again, from inserting the other photos twice. Each non-null photo is
		// inserted from position 2 onward, in list order.
		if (!othersFilled) {
			for (int i = 0; i < others.size(); i++) {
				resource = others.get(i);
				if (resource != null) {
					items.add(i + 2, new UploadItem(others.get(i)));
				}
			}
			othersFilled = true;
		}
		// The adapter is told once, after both the fixed tiles and the inserted tiles have
		// changed.
		deviceAdapter.notifyDataSetChanged();

	}

}
