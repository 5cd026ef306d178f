/*
 * Holds one charging-point record and the small wrapper beans used for responses about it. Data
 * comes in three ways: Jackson setters (some with custom deserializers, and coordinates that may
 * arrive as encoded strings), the long constructor that takes flat values plus JSON strings for
 * user, images and owner, and the two merge methods update and updatePlug, which copy fields from
 * a fresher Plug. Operator info flows from the operators list into the comma-delimited
 * operatorTypes string. getOperatorMapIcon parses that string, and getOperatorLogoBitmap uses the
 * result to pick a map logo. update and updateStatus set the isChanged flag for callers to read,
 * and equality rests on id alone.
 */
package com.evteto.evclub.bean;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.evteto.evclub.util.CryptoUtils;
import com.evteto.evclub.util.PhoneDeserializer;
import com.evteto.evclub.util.PlugDeserializer;
import com.evteto.evclub.util.StatusDeserializer;
import com.evteto.evclub.util.PlugIdDeserializer;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.obvezo.app.App;
import com.obvezo.utils.ImageUtils;
import com.obvezo.util.KeyboardUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Plug shares fields and helpers with its nested wrapper classes below. The nested class named
 * List shadows java.util.List, so every collection type in this file is written fully qualified.
 */
public class Plug implements Serializable {

    /**
     * Sentinel operator code. getOperatorMapIcon returns it whenever operatorTypes does not hold
     * exactly one operator, and getOperatorLogoBitmap passes it on to the drawable lookup.
     */
    public static final int MUTI_OPERATORS = 999999;
    public static final String ALL = "0";
    public static final String SLOW = "1";
    public static final String FAST = "2";
    /**
     * Has the same value as FAST, so a type of "2" matches both constants and comparisons cannot
     * tell them apart.
     */
    public static final String DESTINATION = "2";// 目的地，目的地也是极速
    public static final String SUPER = "4";
    /**
     * Compared against type by isHome. It is a word rather than a numeric code like the other type
     * constants.
     */
    public static final String HOME = "home";

    private String box_no;// 设备箱ID号
    /**
     * UI selection state with an explicit false default. It is never copied by update or
     * updatePlug.
     */
    private boolean isChecked = false;
    private int isCheckIn;
    private int isAdorables;
    private String id;
    private double lng, lat;
    private String pid;
    /**
     * Straight-line distance in meters. It is written by updateDistance or setDistance and read
     * through getDistance.
     */
    private float mDistance;// 桩距离用户距离(m)
    private String contact;// 现场联系人
    private String phone;// 现场联系电话
    private String email;// 供电单位联系邮箱
    private String address;// 桩详细地址
    private String note;// 桩备注
    private int status;// 桩信息状态
    private String province;// 省
    private String type;// 充电桩类型
    private String city;// 市
    private int quantity;// 充电枪数量
    private int free;// 是否包月 0:不包月 1包月
    private int exists;// 0正常,1被删除
    private String company;// 供电单位名称
    private String floorAndParkNo;// 楼层和车位号
    private User user;
    private java.util.List<Picture> images;
    private String businessTime;// 营业时间
    /**
     * These counters default to 0 when absent. updatePlug refreshes numOfComments, and neither
     * merge method refreshes numOfCollection.
     */
    private int favorite, numOfCollection, numOfComments;
    private long favoriteTime;
    private String cityName, cityCode, areaName;
    private MarketImageList marketingImage;// 营销图片集合
    private String priviledgeUrl;// 优惠券地址 如果有的话

    private long ctime;// 充电桩创建时间
    private String restriction;// 限制描述
    /**
     * Boxed so that a missing value stays null instead of collapsing to 0.
     */
    private Integer restrictionCode;// 限制描述代号 0未知 1车牌号尾数限制,2时段限制,3车型限制,4手机号限制,5公共限制
    private String plugStandar;// 充电桩国标
    private Integer plugCurrent;// 充电桩最大电流,单位A
    private String serviceDesc;// 服务说明
    private Integer serviceCode;// 服务代号, 0免费 1收费
    private String chargeDesc;// 充电费详情
    private int supportCharge;
    private String payTypeDesc;// 支持的支付方式(文字)
    private String payDesc;// 支付详情说明
    private String electricizePrice;// 电费标准
    private Integer blackList; // 有黑名单==0；无黑名单==1
    /**
     * Source list for getOperatorTypesFromOperators. Both merge methods replace it wholesale.
     */
    private java.util.List<Operator> operators;
    private Operator operator;
    private String plugNotice;
    private int appointment;// 是否可以预约 1可以0不可以

    /**
     * Copied by both update and updatePlug.
     */
    private int verifyStatus;

    // ///////// 充电桩类型 /////////
    // 1.桩类型
    private Integer plugType; // 1:交流,2:直流

    // 2.终端类型
    private Integer deviceType; // 1:单枪,2:双枪,3:集中式

    // 3.充电方式
    private Integer currentType;// 5:国标,1:美标,2:欧标,3:日标

    // 4.连接方式
    private Integer connectorType; // 1:RFID,2:5109,3:锁

    private java.util.List<Comment> comments;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Serializes user with the app-wide ObjectMapper. It returns null when user is null, and also
     * when serialization throws, because the exception is swallowed.
     */
    public String getUser_json() {
        String json = null;
        if (user != null) {
            try {
                json = App.getInstance().getObjectMapper().writeValueAsString(user);
            } catch (JsonProcessingException e) {
            }
        }
        return json;
    }

    /**
     * A null argument leaves user untouched. A parse failure is swallowed, so user keeps its
     * previous value, which stays null during construction.
     */
    public void setUser_json(String user) {
        if (user != null) {
            try {
                this.user = App.getInstance().getObjectMapper().readValue(user, User.class);
            } catch (IOException e) {
            }
        }
    }

    // 充电桩产权性质：0个人,1公共,2个人共享,3公共Hui,4企业共享,5单位自用,6个人自用
    private int propertyType;
    // 停车是否收费0:免费,1:收费
    private String priceParking;
    // 是否合理计价（按秒计价） 0: 否 1:是
    private int priceRational;
    // 相关品牌车型编码集合，这里等于园区的支持车型
    private String codeBitList;

    /**
     * Filled either directly or from JSON through setOwner_json. updatePlug copies it and update
     * does not.
     */
    private Owner owner;

    // 是否是第三方入住认证充电桩,0:非第三方,1:第三方
    private int certifiedCharger;
    // 入驻运营商
    private String operatorTypes;

    public int getSupportCharge() {
        return supportCharge;
    }

    public void setSupportCharge(int supportCharge) {
        this.supportCharge = supportCharge;
    }

    /**
     * Used by updatePlug. It overwrites operatorTypes only when the other plug's operators build a
     * non-empty string, so an empty operator list never clears an existing value.
     */
    private void updateOperatorTypes(Plug plug) {
        String op = plug.getOperatorTypesFromOperators();
        if (!TextUtils.isEmpty(op)) {
            operatorTypes = op;
        }
    }

    /**
     * Calls id.equals, so this plug's id must be set, while a null argument simply returns false.
     * It reports a change only when the other plug's rebuilt string is non-empty and either this
     * value is empty or the two strings differ. For example, ",3," against ",3,7," is a change,
     * and ",3," against an empty list is not.
     */
    public boolean checkOperatorsTypesChange(Plug plug) {
        boolean changed = false;
        if (plug != null && id.equals(plug.getId())) {
            if (TextUtils.isEmpty(operatorTypes) && !TextUtils.isEmpty(plug.getOperatorTypesFromOperators())) {
                changed = true;
            }
            if (!TextUtils.isEmpty(operatorTypes) && !TextUtils.isEmpty(plug.getOperatorTypesFromOperators())
                    && !operatorTypes.equals(plug.getOperatorTypesFromOperators())) {
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Builds a string with a leading comma and a comma after each icon. Two operators with icons 3
     * and 7 give ",3,7,". An empty or null list gives "", which is the empty result the callers
     * above test for.
     */
    public String getOperatorTypesFromOperators() {
        StringBuilder sb = new StringBuilder();
        if (operators != null && operators.size() > 0) {
            sb.append(",");
            for (Operator operator : operators) {
                sb.append(operator.getMapIcon()).append(",");
            }
        }
        return sb.toString();
    }

    public String getOperatorTypes() {
        return operatorTypes;
    }

    public void setOperatorTypes(String operatorTypes) {
        this.operatorTypes = operatorTypes;
    }

    /**
     * Loads the logo for the code returned by getOperatorMapIcon. It tries a downloaded PNG under
     * the app files directory first and falls back to the bundled drawable. It also reports the
     * bitmap size through options.outWidth and outHeight.
     */
    public Bitmap getOperatorLogoBitmap(Activity act, BitmapFactory.Options options) {
        int type = getOperatorMapIcon();
        Bitmap bmp;
        try {
            //优先获取运营商更新后的图片
            String configPath = act.getFilesDir() + "/config_android/plugIcon/ic_map_logo_" + type + ".png";
            // decodeFile returns null when the file is absent or unreadable, which sends control
            // to the resource fallback below.
            bmp = BitmapFactory.decodeFile(configPath, options);
            if (bmp == null) {
                Drawable drawable = act.getResources().getDrawable(KeyboardUtils.getDrawableRes(type));
                if (drawable != null) {
                    // Sets the intrinsic size by hand, because options is only filled by
                    // decodeFile and would otherwise keep the failed decode's values.
                    options.outWidth = drawable.getIntrinsicWidth();
                    options.outHeight = drawable.getIntrinsicHeight();
                }
                bmp = KeyboardUtils.drawableToBitmap(drawable, 1.0f);
            }
            // Scales by 1.3 only at exactly xxhdpi (480) and by 1.6 at 640 and above. Densities in
            // between, such as 560, keep the unscaled bitmap.
            if (act.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XXHIGH) {
                Bitmap scale = ImageUtils.scaleBitmap(bmp, 1.3f);
                options.outWidth = scale.getWidth();
                options.outHeight = scale.getHeight();
                // Recycles the source only when scaleBitmap produced a new bitmap. Recycling a
                // bitmap that is also the result would hand back an unusable image.
                if (scale != bmp) {
                    bmp.recycle();
                }
                bmp = scale;
            } else if (act.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XXXHIGH) {
                Bitmap scale = ImageUtils.scaleBitmap(bmp, 1.6f);
                options.outWidth = scale.getWidth();
                options.outHeight = scale.getHeight();
                if (scale != bmp) {
                    bmp.recycle();
                }
                bmp = scale;
            }
        } catch (Exception ex) {
            Drawable drawable = act.getResources().getDrawable(KeyboardUtils.getDrawableRes(type));
            if (drawable != null) {
                options.outWidth = drawable.getIntrinsicWidth();
                options.outHeight = drawable.getIntrinsicHeight();
            }
            bmp = KeyboardUtils.drawableToBitmap(drawable, 1.0f);
        }
        return bmp;
    }

    /**
     * Splitting drops trailing empty strings. ",3," therefore splits to ["", "3"], length 2, and
     * yields 3. ",3,7," gives three parts and yields MUTI_OPERATORS, as do an empty string and "3"
     * on its own. A non-numeric middle part throws NumberFormatException.
     */
    public int getOperatorMapIcon() {
        int operator = MUTI_OPERATORS;
        if (!TextUtils.isEmpty(getOperatorTypes())) {
            String[] types = getOperatorTypes().split(",");
            if (types.length == 2) {
                operator = Integer.parseInt(types[1]);
            }
        }
        return operator;
    }

    public Plug() {
    }

    public Plug(String id) {
        this.id = id;
    }

    /**
     * The boxed Integer arguments are unboxed into int fields, so passing null for free, quantity,
     * exists, favorite, status, link, score or the other int-backed values throws
     * NullPointerException. The same holds for lat and lng.
     */
    public Plug(String id, Double lat, Double lng, String contact, String phone, String email, String address,
            String note, String province, String city, String company, String floorAndParkNo, String type,
            Integer free, Integer quantity, Integer exists, String user_json, String images_json,
            String businessTime, Integer favorite, String box_no, Integer status, String restriction,
            Integer restrictionCode, String electricizePrice, String plugStandar, Integer plugCurrent,
            String serviceDesc, Integer serviceCode, String owner_json, Integer plugType, Integer deviceType,
            Integer currentType, Integer connectorType, Integer blackList, Integer link, Integer score,
            Integer propertyType, String priceParking, Integer priceRational, Integer certifiedCharger,
            String codeBitList, String operatorTypes) {
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.contact = contact;
        this.phone = phone;
        this.email = email;
        this.address = address;
        this.note = note;
        this.province = province;
        this.city = city;
        this.company = company;
        this.floorAndParkNo = floorAndParkNo;
        this.type = type;
        this.free = free;
        this.quantity = quantity;
        this.exists = exists;
        // The JSON arguments go through the lenient setters, so malformed JSON leaves user, images
        // or owner null rather than failing construction.
        setUser_json(user_json);
        setImages_json(images_json);
        this.businessTime = businessTime;
        this.favorite = favorite;
        this.box_no = box_no;
        this.status = status;
        this.restriction = restriction;
        this.restrictionCode = restrictionCode;
        this.electricizePrice = electricizePrice;
        this.plugStandar = plugStandar;
        this.plugCurrent = plugCurrent;
        this.serviceDesc = serviceDesc;
        this.serviceCode = serviceCode;
        setOwner_json(owner_json);
        this.plugType = plugType;
        this.deviceType = deviceType;
        this.currentType = currentType;
        this.connectorType = connectorType;
        this.blackList = blackList;
        // Assigns link and score here even though they are declared further down the class.
        this.link = link;
        this.score = score;
        this.propertyType = propertyType;
        this.priceParking = priceParking;
        this.priceRational = priceRational;
        this.certifiedCharger = certifiedCharger;
        this.codeBitList = codeBitList;
        this.operatorTypes = operatorTypes;
    }

    /**
     * True for exists == 0 only. Every non-zero value counts as not existing.
     */
    public boolean isExists() {
        return exists == 0;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getIsCheckIn() {
        return isCheckIn;
    }

    public void setIsCheckIn(int isCheckIn) {
        this.isCheckIn = isCheckIn;
    }

    public String getBox_no() {
        return box_no;
    }

    public void setBox_no(String box_no) {
        this.box_no = box_no;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public long getFavoriteTime() {
        return favoriteTime;
    }

    public void setFavoriteTime(long favoriteTime) {
        this.favoriteTime = favoriteTime;
    }

    public int getExists() {
        return exists;
    }

    public void setExists(int exists) {
        this.exists = exists;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLng() {
        return lng;
    }

    /**
     * Numeric boxes are parsed through toString. A null argument throws NullPointerException, and
     * any other type, such as BigDecimal, leaves lng unchanged.
     */
    public void setLng(Object lng) {
        if (lng.getClass().equals(Double.class) || lng.getClass().equals(Float.class)
                || lng.getClass().equals(Integer.class) || lng.getClass().equals(Long.class)) {
            this.lng = Double.valueOf(lng.toString());
        } else if (lng.getClass().equals(String.class)) {
            // String form: Base64 first, then CryptoUtils.decrypt, then parsed as a double. A
            // result that is not a number throws NumberFormatException.
            this.lng = Double.valueOf(new String(CryptoUtils.decrypt(Base64.decode(lng.toString(),
                    Base64.DEFAULT))));
        }
    }

    public double getLat() {
        return lat;
    }

    /**
     * Follows the same rules as setLng: the four numeric box types are parsed directly, a String
     * is decoded, and other types leave lat unchanged.
     */
    public void setLat(Object lat) {
        if (lat.getClass().equals(Double.class) || lat.getClass().equals(Float.class)
                || lat.getClass().equals(Integer.class) || lat.getClass().equals(Long.class)) {
            this.lat = Double.valueOf(lat.toString());
        } else if (lat.getClass().equals(String.class)) {
            // Decodes the same way as the longitude string, so a value that does not decrypt to a
            // number throws NumberFormatException out of the setter.
            this.lat = Double.valueOf(new String(CryptoUtils.decrypt(Base64.decode(lat.toString(),
                    Base64.DEFAULT))));
        }

    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The annotation makes Jackson run StatusDeserializer on the incoming value before this setter
     * gets an int.
     */
    @JsonDeserialize(using = StatusDeserializer.class)
    public void setStatus(int status) {
        this.status = status;
    }

    public String getPhone() {
        return phone;
    }

    @JsonDeserialize(using = PhoneDeserializer.class)
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getFloorAndParkNo() {
        return floorAndParkNo;
    }

    public void setFloorAndParkNo(String floorAndParkNo) {
        this.floorAndParkNo = floorAndParkNo;
    }

    public java.util.List<Picture> getImages() {
        return images;
    }

    /**
     * Returns null both for a null list and for a serialization failure, so callers cannot tell
     * the two apart.
     */
    public String getImages_json() {
        String json = null;
        if (images != null) {
            try {
                json = App.getInstance().getObjectMapper().writeValueAsString(images);
            } catch (JsonProcessingException e) {
            }
        }
        return json;
    }

    public void setImages(java.util.List<Picture> images) {
        this.images = images;
    }

    /**
     * Uses a TypeReference so Jackson builds Picture elements rather than generic maps. Null input
     * or a parse failure leaves images as it was.
     */
    public void setImages_json(String images_json) {
        if (images_json != null) {
            try {
                this.images = App.getInstance().getObjectMapper()
                        .readValue(images_json, new TypeReference<java.util.List<Picture>>() {
                        });
            } catch (IOException e) {
            }
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public String getRestriction() {
        return restriction;
    }

    public void setRestriction(String restriction) {
        this.restriction = restriction;
    }

    public String getPlugStandar() {
        return plugStandar;
    }

    public void setPlugStandar(String plugStandar) {
        this.plugStandar = plugStandar;
    }

    public Integer getPlugCurrent() {
        return plugCurrent;
    }

    public void setPlugCurrent(Integer plugCurrent) {
        this.plugCurrent = plugCurrent;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public Integer getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(Integer serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getChargeDesc() {
        return chargeDesc;
    }

    public void setChargeDesc(String chargeDesc) {
        this.chargeDesc = chargeDesc;
    }

    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    public void setPayTypeDesc(String payTypeDesc) {
        this.payTypeDesc = payTypeDesc;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public String getElectricizePrice() {
        return electricizePrice;
    }

    public void setElectricizePrice(String electricizePrice) {
        this.electricizePrice = electricizePrice;
    }

    public String getCodeBitList() {
        return codeBitList;
    }

    public void setCodeBitList(String codeBitList) {
        this.codeBitList = codeBitList;
    }

    public Owner getOwner() {
        return owner;
    }

    public String getOwner_json() {
        String json = null;
        if (owner != null) {
            try {
                json = App.getInstance().getObjectMapper().writeValueAsString(owner);
            } catch (JsonProcessingException e) {
            }
        }
        return json;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    /**
     * Follows the same lenient rule as setUser_json: null input or unparseable JSON leaves owner
     * unchanged.
     */
    public void setOwner_json(String owner_json) {
        if (owner_json != null) {
            try {
                this.owner = App.getInstance().getObjectMapper().readValue(owner_json, Owner.class);
            } catch (IOException e) {
            }
        }
    }

    public java.util.List<Operator> getOperators() {
        return this.operators;
    }

    public void setOperators(java.util.List<Operator> operators) {
        this.operators = operators;
    }

    public Operator getOperator() {
        return operator;
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    public String getPriviledgeUrl() {
        return priviledgeUrl;
    }

    public void setPriviledgeUrl(String priviledgeUrl) {
        this.priviledgeUrl = priviledgeUrl;
    }

    public MarketImageList getMarketingImage() {
        return marketingImage;
    }

    public void setMarketingImage(MarketImageList marketingImage) {
        this.marketingImage = marketingImage;
    }

    public int getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(int propertyType) {
        this.propertyType = propertyType;
    }

    public String getPriceParking() {
        return priceParking;
    }

    public void setPriceParking(String priceParking) {
        this.priceParking = priceParking;
    }

    /**
     * True only when canCancelOrder is 1. That value is set directly or copied in by updatePlug.
     */
    public boolean isShowCancenlOrder() {
        return canCancelOrder == 1;
    }

    public int getCanCancelOrder() {
        return this.canCancelOrder;
    }

    public void setCanCancelOrder(int canCancelOrder) {
        this.canCancelOrder = canCancelOrder;
    }

    private int canCancelOrder;

    public int getPriceRational() {
        return this.priceRational;
    }

    public void setPriceRational(int priceRational) {
        this.priceRational = priceRational;
    }

    /**
     * True only for exactly 1. Any other value, including an unset 0, reads as not certified.
     */
    public boolean isCertifiedCharger() {
        return certifiedCharger == 1;
    }

    public int getCertifiedCharger() {
        return this.certifiedCharger;
    }

    public void setCertifiedCharger(int certifiedCharger) {
        this.certifiedCharger = certifiedCharger;
    }

    public Integer getBlackList() {
        return blackList;
    }

    public void setBlackList(Integer blackList) {
        this.blackList = blackList;
    }

    /**
     * Set to true unconditionally by update. updateStatus sets it to whether the status differed.
     * Nothing in this class resets it except updateStatus and setChanged.
     */
    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean isChanged) {
        this.isChanged = isChanged;
    }

    // 桩是否变化
    private boolean isChanged;

    /**
     * Full overwrite from another Plug, which must not be null. Boxed fields are copied as-is, so
     * nulls in the source replace existing values. Unlike updatePlug, operatorTypes is copied even
     * when empty. id, pid and distance are not touched.
     */
    public void update(Plug plug) {
        this.lat = plug.getLat();
        this.lng = plug.getLng();
        this.contact = plug.getContact();
        this.status = plug.getStatus();
        this.phone = plug.getPhone();
        this.email = plug.getEmail();
        this.address = plug.getAddress();
        this.note = plug.getNote();
        this.province = plug.getProvince();
        this.city = plug.getCity();
        this.company = plug.getCompany();
        this.floorAndParkNo = plug.getFloorAndParkNo();
        this.type = plug.getType();
        this.quantity = plug.getQuantity();
        this.free = plug.getFree();
        this.exists = plug.getExists();
        this.user = plug.getUser();
        this.images = plug.getImages();
        this.businessTime = plug.getBusinessTime();
        this.favorite = plug.getFavorite();
        this.box_no = plug.getBox_no();
        // Marks the record dirty whether or not any copied value actually differs.
        this.isChanged = true;

        this.restriction = plug.getRestriction();
        this.restrictionCode = plug.getRestrictionCode();
        this.plugStandar = plug.getPlugStandar();
        this.plugCurrent = plug.getPlugCurrent();

        this.plugType = plug.getPlugType();
        this.deviceType = plug.getDeviceType();
        this.currentType = plug.getCurrentType();
        this.connectorType = plug.getConnectorType();
        this.blackList = plug.getBlackList();
        this.link = plug.getLink();
        this.score = plug.getScore();

        this.propertyType = plug.getPropertyType();
        this.priceParking = plug.getPriceParking();
        this.priceRational = plug.getPriceRational();
        this.certifiedCharger = plug.getCertifiedCharger();
        this.codeBitList = plug.getCodeBitList();
        this.isCheckIn = plug.getIsCheckIn();

        this.userCkCount = plug.getUserCkCount();
        this.offcialVerifyNum = plug.getOffcialVerifyNum();
        this.brandVerify = plug.getBrandVerify();
        this.verifyStatus = plug.getVerifyStatus();
        this.operatorTypes = plug.getOperatorTypes();
        this.operators = plug.getOperators();
    }

    /**
     * The flag reflects only this call: setting the same status again resets isChanged to false,
     * even after an earlier update set it to true. For example, with status 1, updateStatus(2)
     * gives true and a following updateStatus(2) gives false.
     */
    public void updateStatus(int status) {
        this.isChanged = status != this.status;
        this.status = status;
    }

    /**
     * Needs lat and lng set first. Unset coordinates are 0.0, which would measure the distance to
     * the 0,0 point. AMapUtils returns meters as a float.
     */
    public void updateDistance(LatLng latLng) {
        this.mDistance = AMapUtils.calculateLineDistance(latLng, new LatLng(this.lat, this.lng));
    }

    /**
     * Two plugs are equal when their ids match, including when both are null. All other fields are
     * ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Plug plug = (Plug) o;

        if (id != null ? !id.equals(plug.id) : plug.id != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes id only, consistent with equals; a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    public void setRestrictionCode(Integer restrictionCode) {
        this.restrictionCode = restrictionCode;
    }

    public Integer getRestrictionCode() {
        return restrictionCode;
    }

    // ///////////////////////////////////////
    // 充电桩类型

    // 充电桩类型,1:交流,2:直流
    public Integer getPlugType() {
        return plugType;
    }

    public void setPlugType(Integer plugType) {
        this.plugType = plugType;
    }

    // 终端类型,1:单枪,2:双枪,3:集中式
    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    // 充电方式,1:美标,2:欧标,3:日标
    public Integer getCurrentType() {
        return currentType;
    }

    public void setCurrentType(Integer currentType) {
        this.currentType = currentType;
    }

    // 连接方式,1:RFID,2:5109,3:锁
    public Integer getConnectorType() {
        return connectorType;
    }

    public void setConnectorType(Integer connectorType) {
        this.connectorType = connectorType;
    }

    /**
     * Wrapper for a response carrying only a plug id, which is run through PlugIdDeserializer on
     * the way in.
     */
    public static class PlugId extends BaseBean {
        private String plugId;

        public String getPlugId() {
            return plugId;
        }

        @JsonDeserialize(using = PlugIdDeserializer.class)
        public void setPlugId(String plugId) {
            this.plugId = plugId;
        }
    }

    /**
     * Response wrapper for a single plug. Its canCancelOrder travels beside the plug rather than
     * inside it.
     */
    public static class One extends BaseBean {
        private Plug plug;
        private int canCancelOrder;

        public Plug getPlug() {
            return plug;
        }

        public void setPlug(Plug plug) {
            this.plug = plug;
        }

        public int getCanCancelOrder() {
            return canCancelOrder;
        }

        public void setCanCancelOrder(int canCancelOrder) {
            this.canCancelOrder = canCancelOrder;
        }
    }

    /**
     * Same shape as One, but the plug is read through PlugDeserializer instead of default binding.
     */
    public static class EnCodeOne extends BaseBean {
        private Plug plug;

        public Plug getPlug() {
            return plug;
        }

        @JsonDeserialize(using = PlugDeserializer.class)
        public void setPlug(Plug plug) {
            this.plug = plug;
        }
    }

    public int getLink() {
        return link;
    }

    public void setLink(int link) {
        this.link = link;
    }

    /**
     * Tests for the HOME constant. The isEmpty check keeps a null type from reaching equals.
     */
    public boolean isHome() {
        return !TextUtils.isEmpty(type) && type.equals(HOME);
    }

    /**
     * Online means link is exactly 1. The default 0 reads as offline.
     */
    public boolean isOnline() {
        return this.link == 1;
    }

    private int link;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Compares status with the single fixed value -9999; any other status reads as false.
     */
    public boolean isRepair() {
        return status == -9999;
    }

    private int score;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public static class Favorite extends BaseBean {
        private int collected;

        public int getCollected() {
            return collected;
        }

        public void setCollected(int collected) {
            this.collected = collected;
        }
    }

    /**
     * Carries a map keyed by plug id string with an integer value for each.
     */
    public static class Score extends BaseBean {
        private Map<String, Integer> plugs;

        public Map<String, Integer> getPlugs() {
            return plugs;
        }

        public void setPlugs(Map<String, Integer> plugs) {
            this.plugs = plugs;
        }
    }

    /**
     * A separate timestamp from ctime. Neither merge method copies it.
     */
    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    private long created_at;

    public int getNumOfCollection() {
        return numOfCollection;
    }

    public void setNumOfCollection(int numOfCollection) {
        this.numOfCollection = numOfCollection;
    }

    public int getNumOfComments() {
        return numOfComments;
    }

    public void setNumOfComments(int numOfComments) {
        this.numOfComments = numOfComments;
    }

    public float getDistance() {
        return mDistance;
    }

    public void setDistance(float distance) {
        this.mDistance = distance;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public float getSelfScore() {
        return selfScore;
    }

    public int getScoreAlready() {
        return scoreAlready;
    }

    public void setScoreAlready(int scoreAlready) {
        this.scoreAlready = scoreAlready;
    }

    /**
     * Partial refresh that ignores a null argument. It covers detail fields that update does not,
     * such as payInfo, parks, supportCarList and owner. It does not set isChanged, and it leaves
     * lat, lng and address alone. operatorTypes is rebuilt from the source's operators rather than
     * copied.
     */
    public void updatePlug(Plug plug) {
        if (plug != null) {
            this.company = plug.getCompany();
            this.free = plug.getFree();
            this.score = plug.getScore();
            this.selfScore = plug.getSelfScore();
            this.status = plug.getStatus();
            this.scoreAlready = plug.getScoreAlready();
            this.marketingImage = plug.getMarketingImage();
            // Reads the field directly instead of through the getter, which returns the same
            // value.
            this.numOfComments = plug.numOfComments;
            this.priviledgeUrl = plug.getPriviledgeUrl();
            this.businessTime = plug.getBusinessTime();
            this.electricizePrice = plug.getElectricizePrice();
            this.supportCarList = plug.getSupportCarList();
            this.plugType = plug.getPlugType();
            this.images = plug.getImages();
            this.serviceDesc = plug.getServiceDesc();
            this.serviceCode = plug.getServiceCode();
            this.blackList = plug.getBlackList();
            this.chargeDesc = plug.getChargeDesc();
            this.payInfo = plug.getPayInfo();
            this.parks = plug.getParks();
            this.phone = plug.getPhone();
            this.scoreCount = plug.getScoreCount();
            this.owner = plug.getOwner();
            this.supportOrder = plug.getSupportOrder();
            this.canCancelOrder = plug.getCanCancelOrder();
            this.identified = plug.getIdentified();
            this.supportCarDesc = plug.getSupportCarDesc();
            this.payTypeDesc = plug.getPayTypeDesc();
            this.payDesc = plug.getPayDesc();
            this.contactType = plug.getContactType();
            this.appointment = plug.getAppointment();
            this.plugNotice = plug.getPlugNotice();
            this.isCheckIn = plug.getIsCheckIn();

            this.chargerStatusInfo = plug.getChargerStatusInfo();
            this.chargerTypeNum = plug.getChargerTypeNum();
            this.userCkCount = plug.getUserCkCount();
            this.offcialVerifyNum = plug.getOffcialVerifyNum();
            this.brandVerify = plug.getBrandVerify();
            this.verifyStatus = plug.getVerifyStatus();
            this.operators = plug.getOperators();
            this.supportCharge = plug.getSupportCharge();
            // Must run after operators is copied from the same source, though it reads the source
            // plug's list rather than this one.
            updateOperatorTypes(plug);
        }
    }

    /**
     * Expects codeBitList wrapped in commas, like ",12,34,", because each id is matched as ",id,".
     * With idList "34,56" this returns true on 34. An id at the very start of a list without a
     * leading comma would not match. An empty idList checks ",," only.
     */
    public boolean isSupportCars(String idList) {
        if (codeBitList != null && idList != null) {
            String[] ids = idList.split(",");
            for (String id : ids) {
                if (codeBitList.contains("," + id + ",")) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getPlugBigImg() {
        return plugBigImg;
    }

    public void setPlugBigImg(String plugBigImg) {
        this.plugBigImg = plugBigImg;
    }

    public int getChargeringNums() {
        return this.chargeringNums;
    }

    public void setChargeringNums(int chargeringNums) {
        this.chargeringNums = chargeringNums;
    }

    public String getPlugNotice() {
        return plugNotice;
    }

    public void setPlugNotice(String plugNotice) {
        this.plugNotice = plugNotice;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public int getAppointment() {
        return appointment;
    }

    public void setAppointment(int appointment) {
        this.appointment = appointment;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public static class ComplainItem extends BaseBean {
        private String serviceUid;

        public String getServiceUid() {
            return serviceUid;
        }

        public void setServiceUid(String serviceUid) {
            this.serviceUid = serviceUid;
        }
    }

    /**
     * The t field is carried through unchanged alongside the plug list.
     */
    public static class List extends BaseBean {
        private java.util.List<Plug> plugs;
        private String t;

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public java.util.List<Plug> getPlugs() {
            return plugs;
        }

        public void setPlugs(java.util.List<Plug> plugs) {
            this.plugs = plugs;
        }
    }

    public java.util.List<Comment> getComments() {
        return comments;
    }

    public void setComments(java.util.List<Comment> comments) {
        this.comments = comments;
    }

    private int isFollow;// 是否关注园区

    /**
     * Normalizes the stored value: only 1 reports 1, and every other value reports 0.
     */
    public int getIsFollow() {
        return isFollow == 1 ? 1 : 0;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    private String plugBigImg;

    // 驻场状态
    public PlugChargerStatus getChargerStatusInfo() {
        return this.chargerStatusInfo;
    }

    public void setChargerStatusInfo(PlugChargerStatus chargerStatusInfo) {
        this.chargerStatusInfo = chargerStatusInfo;
    }

    // 充电桩全部充电设备数量
    public HashMap<Integer, Integer> getChargerTypeNum() {
        return this.chargerTypeNum;
    }

    public void setChargerTypeNum(HashMap<Integer, Integer> chargerTypeNum) {
        this.chargerTypeNum = chargerTypeNum;
    }

    public java.util.List<Charger> getChargerByChargerType(int chargerType) {
        return new ArrayList<Charger>();
    }

    public java.util.List<SupportType> getChargerSupportType(int chargerType) {
        java.util.List<SupportType> supportTypes = new ArrayList<SupportType>();
        java.util.List<Integer> supports = new ArrayList<Integer>();
        HashMap<Integer, Integer> supportSummary = new HashMap<Integer, Integer>();

        for (int i = 0; i < supports.size(); i++) {
            supportTypes.get(i).setCount(supportSummary.get(supports.get(i)));
        }

        return supportTypes;
    }

    public java.util.List<SupportType> getChargerTotalSupportType() {
        java.util.List<SupportType> supportTypes = new ArrayList<SupportType>();
        java.util.List<Integer> supports = new ArrayList<Integer>();
        HashMap<Integer, Integer> supportSummary = new HashMap<Integer, Integer>();

        for (int i = 0; i < supports.size(); i++) {
            supportTypes.get(i).setCount(supportSummary.get(supports.get(i)));
        }

        return supportTypes;
    }

    public java.util.List<SupportType> buildSupportEquipmentList() {
        java.util.List<SupportType> equipmentLists = new ArrayList<SupportType>();
        java.util.List<SupportType> supportTypes = new ArrayList<SupportType>();

        return equipmentLists;
    }

    private PlugChargerStatus chargerStatusInfo;
    private HashMap<Integer, Integer> chargerTypeNum;

    private String payInfo;

    private int supportOrder;// 是否支持预约,1:是 0:否

    public int getSupportOrder() {
        return supportOrder;
    }

    public void setSupportOrder(int supportOrder) {
        this.supportOrder = supportOrder;
    }

    // 联系方式（0--visible phone, 1--unvisible phone, 2--chat）
    private int contactType;

    /**
     * A separate flag from exists. Neither merge method copies it.
     */
    private int isDelete;

    public int getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getSupportCarDesc() {
        return supportCarDesc;
    }

    public void setSupportCarDesc(String supportCarDesc) {
        this.supportCarDesc = supportCarDesc;
    }

    private String supportCarDesc;

    public int getIsAdorables() {
        return isAdorables;
    }

    public void setIsAdorables(int isAdorables) {
        this.isAdorables = isAdorables;
    }

    public boolean isIdentified() {
        return identified == 1;
    }

    public int getIdentified() {
        return identified;
    }

    public void setIdentified(int identified) {
        this.identified = identified;
    }

    private int identified;

    /**
     * Subtracts charging and reserved counts from the total, floored at zero. For example,
     * quantity 4 with 3 charging and 2 ordered gives max(0, -1) = 0.
     */
    public int getIdleNums() {
        int unIdle = this.chargeringNums + this.orderedNums;
        return Math.max(0, this.quantity - unIdle);
    }

    public int getOrderedNums() {
        return orderedNums;
    }

    public void setOrderedNums(int orderedNums) {
        this.orderedNums = orderedNums;
    }

    private int orderedNums;
    private int chargeringNums;

    public int getUserCkCount() {
        return userCkCount;
    }

    public void setUserCkCount(int userCkCount) {
        this.userCkCount = userCkCount;
    }

    public int getOffcialVerifyNum() {
        return offcialVerifyNum;
    }

    public void setOffcialVerifyNum(int offcialVerifyNum) {
        this.offcialVerifyNum = offcialVerifyNum;
    }

    public java.util.List<BrandVerifys> getBrandVerify() {
        return brandVerify;
    }

    public void setBrandVerify(java.util.List<BrandVerifys> brandVerify) {
        this.brandVerify = brandVerify;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    private int userCkCount;// 签到人数
    private int offcialVerifyNum;// 官方认证人数
    private java.util.List<BrandVerifys> brandVerify;// 品牌认证list

    private int serviceTimes;
    private int serviceTime;
    private int servicePeople;

    public int getServiceTimes() {
        return serviceTimes;
    }

    public void setServiceTimes(int serviceTimes) {
        this.serviceTimes = serviceTimes;
    }

    public int getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(int serviceTime) {
        this.serviceTime = serviceTime;
    }

    public int getServicePeople() {
        return servicePeople;
    }

    public void setServicePeople(int servicePeople) {
        this.servicePeople = servicePeople;
    }

    private float selfScore;
    private int scoreAlready;

    public java.util.List<Parks> getParks() {
        return parks;
    }

    public void setParks(java.util.List<Parks> parks) {
        this.parks = parks;
    }

    private java.util.List<Parks> parks;

    public int getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    private int scoreCount;

    public void setSelfScore(float selfScore) {
        this.selfScore = selfScore;
    }

    /**
     * Returns the filename of the first picture, or null when the list is null or empty.
     */
    public String getImage() {
        if (images != null && images.size() != 0) {
            return images.get(0).getFilename();
        }
        return null;
    }

    /**
     * Replaced wholesale by updatePlug. isSupportCars does not use it and reads codeBitList
     * instead.
     */
    public java.util.List<CarBrand> getSupportCarList() {
        return supportCarList;
    }

    public void setSupportCarList(java.util.List<CarBrand> supportCarList) {
        this.supportCarList = supportCarList;
    }

    private java.util.List<CarBrand> supportCarList;

}
