/*
 * A LinearLayout row for entering one charging device: it inflates item_device_layout, binds its
 * widgets and builds up a DeviceInfos record that the setters fill and getDeviceInfo hands out.
 * Clicking the model row opens, for a result through parentFragment, either the add-device screen
 * when a cached device exists or the model search screen. Clicking the district row needs a chosen
 * model name first and then passes the click to selectDistrictListener. setInitInfo replays saved
 * remark, model and districts into the row. setParentFragment and setSelectDistrictListener should
 * be called before the rows are clicked, since the click handlers read those fields directly.
 */
package com.evteto.evclub.ui.service;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evteto.evclub.R;
import com.evteto.evclub.bean.DeviceFactory;
import com.evteto.evclub.bean.DeviceInfo;
import com.evteto.evclub.bean.StationInfo;
import com.evteto.evclub.ui.ToastUtils;
import com.obvezo.Navigator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备布局
 */
public class DeviceLayout extends LinearLayout {
    /**
     * Set as this view's tag whenever either selection row is clicked, before the new screen
     * opens; nothing in this class clears it.
     */
    public static final String REQUEST_DEVICE_TAG="request_device";
    /**
     * Shown until a model is set; setDeviceType hides it and shows deviceContentLayout in its
     * place.
     */
    private View deviceFlagLayout;
    private View deviceContentLayout;

    private TextView deviceTypeText;

    private TextView deviceTypeNameText;

    private TextView selectDistrictText;
    private TextView selectDistrictStarText;

    private RelativeLayout selectDeviceTypeLayout;

    private RelativeLayout selectDistrictLayout;

    private RelativeLayout deleteDeviceLayout;
    private EditText queryEdit;
    /**
     * The record this row builds; it is created empty and never replaced, so setInitInfo copies
     * values into it rather than keeping the object it is given.
     */
    private StationInfo.Park.DeviceInfos deviceInfos=new StationInfo.Park.DeviceInfos();
    private View.OnClickListener selectDistrictListener;
    private Fragment parentFragment;

    public DeviceLayout(Context context) {
        this(context,null);
    }

    public DeviceLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The one- and two-argument constructors chain here; the four-argument constructor calls
     * initViews itself.
     */
    public DeviceLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DeviceLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflating with this as the root attaches the layout's children to this view, so every lookup
     * searches this row; listeners are bound last because they use the fields found here.
     */
    private void initViews() {
        View root = inflate(getContext(), R.layout.item_device_layout,this);
        deviceFlagLayout=root.findViewById(R.id.deviceFlagLayout);
        deviceContentLayout=root.findViewById(R.id.deviceContentLayout);

        deviceTypeText= (TextView) root.findViewById(R.id.deviceType);
        deviceTypeNameText= (TextView) root.findViewById(R.id.deviceTypeName);
        selectDistrictText=(TextView)root.findViewById(R.id.selectDistrict);
        selectDistrictStarText= (TextView) root.findViewById(R.id.selectDistrictStar);
        selectDeviceTypeLayout= (RelativeLayout) root.findViewById(R.id.selectDeviceTypeLayout);

        selectDistrictLayout=(RelativeLayout)root.findViewById(R.id.selectDistrictLayout);
        deleteDeviceLayout=(RelativeLayout)root.findViewById(R.id.deleteDevice);
        queryEdit=(EditText)root.findViewById(R.id.edit_query);
        initListeners();
    }

    /**
     * Uses the same request code as the model search screen, so the parent fragment gets both
     * kinds of result under REQUEST_DEVICE_TYPE.
     */
    private void openAddDeviceFragment(DeviceInfo info){
        Bundle bundle=new Bundle();
        bundle.putSerializable("device_info",info);
        Navigator.startForResult(parentFragment, AddDeviceACFragment.class, bundle, PlugCollectionInfoFragment.REQUEST_DEVICE_TYPE);
    }

    private void initListeners() {
        selectDeviceTypeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTag(REQUEST_DEVICE_TAG);
                // With a local cache, the cached device opens for editing; otherwise the search
                // opens with developCompany, which is null when no model has been chosen yet.
                if(deviceInfos.getDeviceInfo()!=null&&deviceInfos.getDeviceInfo().getDeviceInfoCache()!=null){
                    openAddDeviceFragment(deviceInfos.getDeviceInfo().getDeviceInfoCache());
                }else{
                    Bundle bundle=new Bundle();
                    bundle.putString("developCompany",deviceInfos.getDeviceInfo()!=null?deviceInfos.getDeviceInfo().getDevelopCompany():null);
                    Navigator.startForResult(parentFragment, PlugCollectDeviceTypeSearchFragment.class,bundle,PlugCollectionInfoFragment.REQUEST_DEVICE_TYPE);
                }

            }
        });
        selectDistrictLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTag(REQUEST_DEVICE_TAG);
                // A null device record and an empty name are handled alike: a toast asks for the
                // model first and the listener is not called.
                String deviceName=deviceInfos.getDeviceInfo()!=null?deviceInfos.getDeviceInfo().getDeviceName():null;
                if(TextUtils.isEmpty(deviceName)){
                    ToastUtils.show(getContext(), "请先选择设备型号");
                }else{
                    selectDistrictListener.onClick(v);
                }
            }
        });
        // Removing the row also drops its deviceInfos, since the record lives only in this view.
        deleteDeviceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup)getParent()).removeView(DeviceLayout.this);
            }
        });

    }


    /**
     * Returns the live record, so changes made by callers show up in this row's state.
     */
    public StationInfo.Park.DeviceInfos getDeviceInfo() {
        return deviceInfos;
    }

    /**
     * GONE, unlike INVISIBLE, also frees the space the delete button took.
     */
    public void setDeleteDeviceLayoutVisible(boolean visible){
        deleteDeviceLayout.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * A null or empty remark is ignored, so it never clears a remark set earlier.
     */
    public void setDeviceRemark(String remark){
        if(remark==null||"".equals(remark)){
            return;
        }
        String deviceRemark=deviceInfos.getDeviceRemark();
        if(deviceRemark==null||"".equals(deviceRemark)){
            deviceInfos.setDeviceRemark("");
        }
        queryEdit.setText(remark);
        deviceInfos.setDeviceRemark(remark);
    }

    /**
     * A null factory or type 0 leaves the row unchanged; otherwise the eight fields are copied
     * into this row's own DeviceFactory rather than keeping the argument.
     */
    public void setDeviceType(DeviceFactory deviceFactory) {
        if(deviceFactory==null ||deviceFactory.getDeviceType()==0){
            return;
        }

        if(deviceInfos.getDeviceInfo()==null){
            deviceInfos.setDeviceInfo(new DeviceFactory());
        }
        if(deviceInfos.getDeviceInfo()==null){
            deviceInfos.setDeviceInfo(new DeviceFactory());
        }
        deviceInfos.getDeviceInfo().setDevelopCompany(deviceFactory.getDevelopCompany());
        deviceInfos.getDeviceInfo().setDeviceInfoCache(deviceFactory.getDeviceInfoCache());
        deviceInfos.getDeviceInfo().setDeviceName(deviceFactory.getDeviceName());
        deviceInfos.getDeviceInfo().setDeviceType(deviceFactory.getDeviceType());
        deviceInfos.getDeviceInfo().setDeviceId(deviceFactory.getDeviceId());
        deviceInfos.getDeviceInfo().setDeviceProductor(deviceFactory.getDeviceProductor());
        deviceInfos.getDeviceInfo().setDeviceDesc(deviceFactory.getDeviceDesc());
        deviceInfos.getDeviceInfo().setImages(deviceFactory.getImages());

        String deviceType="未知";
        // Codes 1 to 4 pick a label and any other code keeps 未知; for example productor X with type
        // 2 shows "X-交流充电桩".
        switch (deviceFactory.getDeviceType()){
            case 1:deviceType="直流充电桩";
                break;
            case 2:deviceType="交流充电桩";
                break;
            case 3:deviceType="工业插座";
                break;
            case 4:deviceType="便携充";
                break;
            default:break;
        }
        deviceTypeText.setVisibility(View.VISIBLE);
        deviceTypeText.setText(deviceFactory.getDeviceProductor()+"-"+deviceType);
        String deviceName=deviceFactory.getDeviceName();
        // The cache check runs after the copy, so name A with a cache shows "A (本地缓存)" and without
        // one shows just "A".
        String cache=deviceInfos.getDeviceInfo().getDeviceInfoCache()!=null?" (本地缓存)":"";
        deviceTypeNameText.setText(deviceName+cache);
        // The float overload of setTextSize takes scaled pixels.
        deviceTypeNameText.setTextSize(12);
        deviceFlagLayout.setVisibility(GONE);
        deviceContentLayout.setVisibility(VISIBLE);
    }

    /**
     * A null or empty list only restores the prompt and the required star; the stored parks stay
     * as they were.
     */
    public void setDistrict(List<StationInfo.Park.DevicePark> districts){
        if(districts==null||districts.size()==0){
            selectDistrictText.setText("选择安装区域");
            selectDistrictStarText.setVisibility(VISIBLE);
            return;
        }
        List<StationInfo.Park.DevicePark> parks=deviceInfos.getParks();
        if(parks==null||parks.size()==0){
            deviceInfos.setParks(new ArrayList<StationInfo.Park.DevicePark>());
        }
        // The given list itself is stored, not a copy.
        deviceInfos.setParks(districts);
        int num=0;
        String parkingSpaceNumbers="";
        String district="";
        for(StationInfo.Park.DevicePark devicePark:districts){
            String rawNumbers=devicePark.getParkingSpaceNumbers();
            // Trimming then collapsing blanks turns "  1   2 " into "1 2".
            String trimmedNumbers=rawNumbers.trim();
            Pattern blanks=Pattern.compile("\\s+");
            Matcher matcher=blanks.matcher(trimmedNumbers);
            String collapsedNumbers=matcher.replaceAll(" ");

            int spaceCount=0;
            // Park count is parsed as a decimal integer; an empty or null value counts as zero
            // spaces.
            if(!TextUtils.isEmpty(devicePark.getParkNum())){
                spaceCount=Integer.parseInt(devicePark.getParkNum());
            }
            // Each district's space numbers, runs of blanks made one, go after the others with a blank between.
            parkingSpaceNumbers=parkingSpaceNumbers+ collapsedNumbers+" ";
            district+=devicePark.getParkName()+" ";
            num+=spaceCount;
        }
        // Stores how many districts were chosen, while the label shows the summed space count:
        // districts A with "3" and B with "2" store "2" and show "A B ,5个车位 ".
        deviceInfos.setParkNum(districts.size() + "");
        deviceInfos.setParkingSpaceNumbers(parkingSpaceNumbers.trim());
        StringBuilder sb=new StringBuilder();
        // The trailing blank from each district name stays in front of the comma.
        sb.append(district).append(",").append(num).append("个车位 ");
        selectDistrictText.setText(sb.toString());
        selectDistrictStarText.setVisibility(GONE);
    }
    /**
     * A null argument does nothing; empty remark and model values leave current ones in place,
     * while empty districts reset the prompt.
     */
    public void setInitInfo(StationInfo.Park.DeviceInfos deviceInfos){
        if(deviceInfos!=null){
            setDeviceRemark(deviceInfos.getDeviceRemark());
            setDeviceType(deviceInfos.getDeviceInfo());
            setDistrict(deviceInfos.getParks());
        }
    }

    /**
     * Fragment from which both selection screens are started for a result.
     */
    public void setParentFragment(Fragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    /**
     * Called for a district row click only once a model name is set.
     */
    public void setSelectDistrictListener(OnClickListener selectDistrictListener) {
        this.selectDistrictListener = selectDistrictListener;
    }
}
