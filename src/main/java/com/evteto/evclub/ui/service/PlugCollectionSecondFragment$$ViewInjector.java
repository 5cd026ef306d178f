/*
 * Binds the views of one layout to the fields of a PlugCollectionSecondFragment, and later clears
 * them. inject looks up each view by its resource id inside source through the Finder. Where a
 * field is narrower than View, it casts the view to that field's type, then stores it straight
 * into the target's field. reset sets every one of those same fields back to null. inject must get
 * a source whose view tree holds all the listed ids, and reset belongs after those views stop
 * being used.
 */
package com.evteto.evclub.ui.service;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.evteto.evclub.R;

/**
 * The type bound lets this injector serve the fragment and any subclass of it. Because it writes
 * the fields directly from the same package, none of the bound fields can be private.
 */
public class PlugCollectionSecondFragment$$ViewInjector<T extends com.evteto.evclub.ui.service.PlugCollectionSecondFragment> implements Injector<T> {
  /**
   * Looks up every required view in a fixed order. findRequiredView throws as soon as an id is
   * absent from source, so a failure partway leaves the earlier fields set and the later ones
   * untouched. The quoted text in each call names the field and serves only the exception message.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Its value matters only between a find and
    // the assignment right after it.
    View view;
    // mHeaderBack is assigned the found View with no cast, so its field type can be no narrower
    // than View.
    view = finder.findRequiredView(source, R.id.header_left, "field 'mHeaderBack'");
    target.mHeaderBack = view;
    view = finder.findRequiredView(source, R.id.header_right, "field 'mHeaderRight'");
    target.mHeaderRight = view;
    view = finder.findRequiredView(source, R.id.header_right_text, "field 'headerRightText'");
    // castView casts to whatever type headerRightText is declared with. If the view under
    // header_right_text is of another class, it throws with this field name rather than a bare
    // ClassCastException.
    target.headerRightText = finder.castView(view, R.id.header_right_text, "field 'headerRightText'");
    view = finder.findRequiredView(source, R.id.noEditView, "field 'mNoEditView'");
    target.mNoEditView = view;
    view = finder.findRequiredView(source, R.id.editBtnView, "field 'mEditBtnView'");
    target.mEditBtnView = view;
    // The id and the field name need not match, as plug_name_edt feeding plugNameEdit shows. Only
    // the id decides which view is fetched, and only the field name appears in an error.
    view = finder.findRequiredView(source, R.id.plug_name_edt, "field 'plugNameEdit'");
    target.plugNameEdit = finder.castView(view, R.id.plug_name_edt, "field 'plugNameEdit'");
    view = finder.findRequiredView(source, R.id.refuseView, "field 'mRefuseView'");
    target.mRefuseView = view;
    view = finder.findRequiredView(source, R.id.refuseTxt, "field 'mRefuseTxt'");
    target.mRefuseTxt = finder.castView(view, R.id.refuseTxt, "field 'mRefuseTxt'");
    view = finder.findRequiredView(source, R.id.iKnow, "field 'miKnowBtn'");
    target.miKnowBtn = finder.castView(view, R.id.iKnow, "field 'miKnowBtn'");
    view = finder.findRequiredView(source, R.id.edit, "field 'mEditBtn'");
    target.mEditBtn = finder.castView(view, R.id.edit, "field 'mEditBtn'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
    view = finder.findRequiredView(source, R.id.latitude, "field 'latitude'");
    target.latitude = finder.castView(view, R.id.latitude, "field 'latitude'");
    view = finder.findRequiredView(source, R.id.longitude, "field 'longitude'");
    target.longitude = finder.castView(view, R.id.longitude, "field 'longitude'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.detailAddress, "field 'mAddressEdit'");
    target.mAddressEdit = finder.castView(view, R.id.detailAddress, "field 'mAddressEdit'");
    view = finder.findRequiredView(source, R.id.otherAddress, "field 'otherAddress'");
    target.otherAddress = finder.castView(view, R.id.otherAddress, "field 'otherAddress'");
    // openType1 and openType2 are two separate lookups, and nothing here makes their states depend
    // on each other.
    view = finder.findRequiredView(source, R.id.openType1, "field 'openType1'");
    target.openType1 = finder.castView(view, R.id.openType1, "field 'openType1'");
    view = finder.findRequiredView(source, R.id.openType2, "field 'openType2'");
    target.openType2 = finder.castView(view, R.id.openType2, "field 'openType2'");
    view = finder.findRequiredView(source, R.id.openRemarkInfo, "field 'openRemarkEdit'");
    target.openRemarkEdit = finder.castView(view, R.id.openRemarkInfo, "field 'openRemarkEdit'");
    view = finder.findRequiredView(source, R.id.telephoneNum, "field 'telephoneNum'");
    target.telephoneNum = finder.castView(view, R.id.telephoneNum, "field 'telephoneNum'");
    view = finder.findRequiredView(source, R.id.select_fee, "field 'mSelectFee'");
    target.mSelectFee = finder.castView(view, R.id.select_fee, "field 'mSelectFee'");
    // Layout containers such as feeInfo_layout go in as plain View. The fragment can reach them
    // only through View's own methods unless it casts them itself.
    view = finder.findRequiredView(source, R.id.feeInfo_layout, "field 'feeInfo_layout'");
    target.feeInfo_layout = view;
    // byCount, byPower, byTime and byCustom are four independent lookups. Nothing here groups them
    // or links their states.
    view = finder.findRequiredView(source, R.id.byCount, "field 'byCount'");
    target.byCount = finder.castView(view, R.id.byCount, "field 'byCount'");
    view = finder.findRequiredView(source, R.id.byPower, "field 'byPower'");
    target.byPower = finder.castView(view, R.id.byPower, "field 'byPower'");
    view = finder.findRequiredView(source, R.id.byTime, "field 'byTime'");
    target.byTime = finder.castView(view, R.id.byTime, "field 'byTime'");
    view = finder.findRequiredView(source, R.id.byCustom, "field 'byCustom'");
    target.byCustom = finder.castView(view, R.id.byCustom, "field 'byCustom'");
    view = finder.findRequiredView(source, R.id.inputFee, "field 'inputFee'");
    target.inputFee = finder.castView(view, R.id.inputFee, "field 'inputFee'");
    view = finder.findRequiredView(source, R.id.fee_unit, "field 'fee_unit'");
    target.fee_unit = finder.castView(view, R.id.fee_unit, "field 'fee_unit'");
    view = finder.findRequiredView(source, R.id.fee_layout, "field 'fee_layout'");
    target.fee_layout = view;
    view = finder.findRequiredView(source, R.id.customPriceDesc, "field 'customPriceDesc'");
    target.customPriceDesc = view;
    view = finder.findRequiredView(source, R.id.customFee, "field 'customFee'");
    target.customFee = finder.castView(view, R.id.customFee, "field 'customFee'");
    view = finder.findRequiredView(source, R.id.serviceFee_layout, "field 'serviceFee_layout'");
    target.serviceFee_layout = view;
    view = finder.findRequiredView(source, R.id.parkingFee_layout, "field 'parkingFee_layout'");
    target.parkingFee_layout = view;
    view = finder.findRequiredView(source, R.id.payType_layout, "field 'payType_layout'");
    target.payType_layout = view;
    // The four checkbox fields are bound separately from the layout and input fields around them.
    // This method attaches no listeners between them.
    view = finder.findRequiredView(source, R.id.chargingFee_checkbox, "field 'chargingFee_checkbox'");
    target.chargingFee_checkbox = finder.castView(view, R.id.chargingFee_checkbox, "field 'chargingFee_checkbox'");
    view = finder.findRequiredView(source, R.id.serviceFee_checkbox, "field 'serviceFee_checkbox'");
    target.serviceFee_checkbox = finder.castView(view, R.id.serviceFee_checkbox, "field 'serviceFee_checkbox'");
    view = finder.findRequiredView(source, R.id.parkingFee_checkbox, "field 'parkingFee_checkbox'");
    target.parkingFee_checkbox = finder.castView(view, R.id.parkingFee_checkbox, "field 'parkingFee_checkbox'");
    view = finder.findRequiredView(source, R.id.payType_checkbox, "field 'payType_checkbox'");
    target.payType_checkbox = finder.castView(view, R.id.payType_checkbox, "field 'payType_checkbox'");
    view = finder.findRequiredView(source, R.id.inputServiceFee, "field 'inputServiceFee'");
    target.inputServiceFee = finder.castView(view, R.id.inputServiceFee, "field 'inputServiceFee'");
    view = finder.findRequiredView(source, R.id.inputParkingFee, "field 'inputParkingFee'");
    target.inputParkingFee = finder.castView(view, R.id.inputParkingFee, "field 'inputParkingFee'");
    view = finder.findRequiredView(source, R.id.inputPayType, "field 'inputPayType'");
    target.inputPayType = finder.castView(view, R.id.inputPayType, "field 'inputPayType'");
    view = finder.findRequiredView(source, R.id.select_operator, "field 'mSelectOperator'");
    target.mSelectOperator = finder.castView(view, R.id.select_operator, "field 'mSelectOperator'");
    view = finder.findRequiredView(source, R.id.operator_layout, "field 'operator_layout'");
    target.operator_layout = view;
    view = finder.findRequiredView(source, R.id.operator_contact_checkbox, "field 'operator_contact_checkbox'");
    target.operator_contact_checkbox = finder.castView(view, R.id.operator_contact_checkbox, "field 'operator_contact_checkbox'");
    view = finder.findRequiredView(source, R.id.operator_desc_checkbox, "field 'operator_desc_checkbox'");
    target.operator_desc_checkbox = finder.castView(view, R.id.operator_desc_checkbox, "field 'operator_desc_checkbox'");
    view = finder.findRequiredView(source, R.id.operator_contact_layout, "field 'operator_contact_layout'");
    target.operator_contact_layout = view;
    view = finder.findRequiredView(source, R.id.operator_desc_layout, "field 'operator_desc_layout'");
    target.operator_desc_layout = view;
    view = finder.findRequiredView(source, R.id.operator_name, "field 'operator_name'");
    target.operator_name = finder.castView(view, R.id.operator_name, "field 'operator_name'");
    view = finder.findRequiredView(source, R.id.operator_contact, "field 'operator_contact'");
    target.operator_contact = finder.castView(view, R.id.operator_contact, "field 'operator_contact'");
    view = finder.findRequiredView(source, R.id.operator_desc, "field 'operator_desc'");
    target.operator_desc = finder.castView(view, R.id.operator_desc, "field 'operator_desc'");
    // The generic id list fills mPropertyTypeList. The layout behind source needs a single view
    // with that id for the intended one to be picked; with more than one, which view findViewById
    // returns depends on tree order.
    view = finder.findRequiredView(source, R.id.list, "field 'mPropertyTypeList'");
    target.mPropertyTypeList = finder.castView(view, R.id.list, "field 'mPropertyTypeList'");
    view = finder.findRequiredView(source, R.id.inuse, "field 'chargingPointStatusInuse'");
    target.chargingPointStatusInuse = finder.castView(view, R.id.inuse, "field 'chargingPointStatusInuse'");
    view = finder.findRequiredView(source, R.id.unuse, "field 'chargingPointStatusUnuse'");
    target.chargingPointStatusUnuse = finder.castView(view, R.id.unuse, "field 'chargingPointStatusUnuse'");
    // mImages1 is kept as a plain View, while imagesLinearLayout2 and imagesLinearLayout3 further
    // down go through castView, so the three image fields do not share one declared type.
    view = finder.findRequiredView(source, R.id.images1, "field 'mImages1'");
    target.mImages1 = view;
    view = finder.findRequiredView(source, R.id.telephone_layout, "field 'mTelephoneLayout'");
    target.mTelephoneLayout = finder.castView(view, R.id.telephone_layout, "field 'mTelephoneLayout'");
    // The id chargingPonitFee_layout is used exactly as spelled in the resources. Renaming it in
    // the layout alone would stop this line compiling, since R.id would no longer have the
    // constant.
    view = finder.findRequiredView(source, R.id.chargingPonitFee_layout, "field 'chargingPonitFee_layout'");
    target.chargingPonitFee_layout = view;
    view = finder.findRequiredView(source, R.id.select_all_time, "field 'mSelectAllTime'");
    target.mSelectAllTime = finder.castView(view, R.id.select_all_time, "field 'mSelectAllTime'");
    // Weekend and workday open and close times are four separate fields, with their layout
    // containers bound just after. No check between an open and a close time happens here.
    view = finder.findRequiredView(source, R.id.openTimeWeekend, "field 'openTimeWeekend'");
    target.openTimeWeekend = finder.castView(view, R.id.openTimeWeekend, "field 'openTimeWeekend'");
    view = finder.findRequiredView(source, R.id.closeTimeWeekend, "field 'closeTimeWeekend'");
    target.closeTimeWeekend = finder.castView(view, R.id.closeTimeWeekend, "field 'closeTimeWeekend'");
    view = finder.findRequiredView(source, R.id.openTimeWorkday, "field 'openTimeWorkday'");
    target.openTimeWorkday = finder.castView(view, R.id.openTimeWorkday, "field 'openTimeWorkday'");
    view = finder.findRequiredView(source, R.id.closeTimeWorkday, "field 'closeTimeWorkday'");
    target.closeTimeWorkday = finder.castView(view, R.id.closeTimeWorkday, "field 'closeTimeWorkday'");
    view = finder.findRequiredView(source, R.id.openTimeWorkdayLayout, "field 'openTimeWorkdayLayout'");
    target.openTimeWorkdayLayout = view;
    view = finder.findRequiredView(source, R.id.openTimeWeekendLayout, "field 'openTimeWeekendLayout'");
    target.openTimeWeekendLayout = view;
    view = finder.findRequiredView(source, R.id.openTimeLayout, "field 'openTimeLayout'");
    target.openTimeLayout = view;
    view = finder.findRequiredView(source, R.id.remarkInfo, "field 'remarkInfo'");
    target.remarkInfo = finder.castView(view, R.id.remarkInfo, "field 'remarkInfo'");
    view = finder.findRequiredView(source, R.id.upload_pic_tips, "field 'upload_pic_tips'");
    target.upload_pic_tips = finder.castView(view, R.id.upload_pic_tips, "field 'upload_pic_tips'");
    view = finder.findRequiredView(source, R.id.imagesLinearLayout2, "field 'imagesLinearLayout2'");
    target.imagesLinearLayout2 = finder.castView(view, R.id.imagesLinearLayout2, "field 'imagesLinearLayout2'");
    view = finder.findRequiredView(source, R.id.imagesLinearLayout3, "field 'imagesLinearLayout3'");
    target.imagesLinearLayout3 = finder.castView(view, R.id.imagesLinearLayout3, "field 'imagesLinearLayout3'");
    // targetStatus is the last lookup, so it is set only if every earlier id was found and every
    // earlier cast succeeded.
    view = finder.findRequiredView(source, R.id.targetStatus, "field 'targetStatus'");
    target.targetStatus = finder.castView(view, R.id.targetStatus, "field 'targetStatus'");
  }

  /**
   * Nulls every field that inject sets, in the same order, so the target keeps no reference to the
   * old view tree. It does no lookups and cannot fail on a missing id. A field added to inject
   * must be added here too, or it will keep holding its stale view.
   */
  @Override public void reset(T target) {
    target.mHeaderBack = null;
    target.mHeaderRight = null;
    target.headerRightText = null;
    target.mNoEditView = null;
    target.mEditBtnView = null;
    target.plugNameEdit = null;
    target.mRefuseView = null;
    target.mRefuseTxt = null;
    target.miKnowBtn = null;
    target.mEditBtn = null;
    target.mContentLayout = null;
    target.latitude = null;
    target.longitude = null;
    target.address = null;
    target.mAddressEdit = null;
    target.otherAddress = null;
    target.openType1 = null;
    target.openType2 = null;
    target.openRemarkEdit = null;
    target.telephoneNum = null;
    target.mSelectFee = null;
    target.feeInfo_layout = null;
    target.byCount = null;
    target.byPower = null;
    target.byTime = null;
    target.byCustom = null;
    target.inputFee = null;
    target.fee_unit = null;
    target.fee_layout = null;
    target.customPriceDesc = null;
    target.customFee = null;
    target.serviceFee_layout = null;
    target.parkingFee_layout = null;
    target.payType_layout = null;
    target.chargingFee_checkbox = null;
    target.serviceFee_checkbox = null;
    target.parkingFee_checkbox = null;
    target.payType_checkbox = null;
    target.inputServiceFee = null;
    target.inputParkingFee = null;
    target.inputPayType = null;
    target.mSelectOperator = null;
    target.operator_layout = null;
    target.operator_contact_checkbox = null;
    target.operator_desc_checkbox = null;
    target.operator_contact_layout = null;
    target.operator_desc_layout = null;
    target.operator_name = null;
    target.operator_contact = null;
    target.operator_desc = null;
    target.mPropertyTypeList = null;
    target.chargingPointStatusInuse = null;
    target.chargingPointStatusUnuse = null;
    target.mImages1 = null;
    target.mTelephoneLayout = null;
    target.chargingPonitFee_layout = null;
    target.mSelectAllTime = null;
    target.openTimeWeekend = null;
    target.closeTimeWeekend = null;
    target.openTimeWorkday = null;
    target.closeTimeWorkday = null;
    target.openTimeWorkdayLayout = null;
    target.openTimeWeekendLayout = null;
    target.openTimeLayout = null;
    target.remarkInfo = null;
    target.upload_pic_tips = null;
    target.imagesLinearLayout2 = null;
    target.imagesLinearLayout3 = null;
    // After this line every bound field reads null. Code touching these fields between reset and
    // the next inject would hit a NullPointerException.
    target.targetStatus = null;
  }
}
