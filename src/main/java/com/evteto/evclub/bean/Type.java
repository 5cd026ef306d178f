/*
 * Plug type entity, plus static helpers that find a type row by its type string through
 * DaoHelper's type DAO and return a name or an icon for it. Icons come from PNG files under the
 * app's files directory at config_android/plugIcon. They are scaled up on very dense screens. When
 * there is no matching row, no file or an exception, they fall back to drawable resources from
 * KeyboardUtils. The static helpers choose between the fallback and the instance methods
 * getNormalIcon and getPopIcon.
 */
package com.evteto.evclub.bean;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.evteto.evclub.dao.DaoHelper;
import com.obvezo.utils.ImageUtils;
import com.obvezo.util.KeyboardUtils;

import java.io.Serializable;

/**
 * 插座型号
 */
public class Type implements Serializable {

    private Long id;
    private String type;
    private String name;
    private String shortName;
    private String desc;
    private Integer certified;
    private Integer isSelected;
    private String shortDesc;

    /**
     * Besides the no-arg constructor, there are an id-only one and one that sets all eight fields
     * in declaration order.
     */
    public Type() {
    }

    public Type(Long id) {
        this.id = id;
    }

    public Type(Long id, String type, String name, String shortName, String desc, Integer certified, Integer isSelected, String shortDesc) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.shortName = shortName;
        this.desc = desc;
        this.certified = certified;
        this.isSelected = isSelected;
        this.shortDesc = shortDesc;
    }

    /**
     * Returns the short name of the stored type that matches, or "" when no row matches, so
     * callers never get a null from a missing row.
     */
    public static String getNameByType(Activity activity, String type) {
        Type typeBean = DaoHelper.Instance(activity).getDaoSession().getTypeDao().getItemByType(type);
        return typeBean == null ? "" : typeBean.getShortName();
    }

    /**
     * 普通插座Icon
     */
    public static Drawable getPlugIcon(Activity activity, Plug plug) {
        // The plug's numeric type is turned into a String, because rows are looked up by their
        // string type.
        Type type = DaoHelper.Instance(activity).getDaoSession().getTypeDao()
                .getItemByType(String.valueOf(plug.getPlugType()));
        // With no row, the bundled resource is chosen from the plug and its online state; with a
        // row, the file-based icon is tried, and it has its own fallback.
        return type == null ? activity.getResources().getDrawable(KeyboardUtils.getPlugIconRes(plug, plug.isOnline()))
                : type.getNormalIcon(activity, plug, plug.isOnline());
    }

    /**
     * 获取插座气泡图标
     */
    public static Drawable getPlugPopIcon(Activity activity, Plug plug) {

        Type type = DaoHelper.Instance(activity).getDaoSession().getTypeDao()
                .getItemByType(String.valueOf(plug.getPlugType()));
        return type == null ? activity.getResources().getDrawable(KeyboardUtils.getPlugPopIconRes(String.valueOf(plug.getPlugType())))
                : type.getPopIcon(activity);
    }

    /**
     * 获取插座气泡图标
     */
    public static Drawable getPlugPopIcon(Activity activity, String plugType) {

        // Same lookup as the Plug overload, but it takes the type string directly, so the caller
        // does not need a Plug object.
        Type type = DaoHelper.Instance(activity).getDaoSession().getTypeDao().getItemByType(String.valueOf(plugType));
        return type == null ? activity.getResources().getDrawable(KeyboardUtils.getPlugPopIconRes(plugType))
                : type.getPopIcon(activity);
    }

    public Integer getCertified() {
        return certified;
    }

    public void setCertified(Integer certified) {
        this.certified = certified;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Integer isSelected) {
        this.isSelected = isSelected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Builds the icon path from this row's type. A plug under repair always uses the shared repair
     * file, whatever its type. Otherwise an online plug of type "3" maps to
     * ic_plug_icon_3_online.png, and an offline one maps to ic_plug_icon_3.png.
     */
    public Drawable getNormalIcon(Activity activity, Plug plug, boolean isOnline) {
        Drawable drawable = null;
        try {
            String fileName = plug.isRepair() ? activity.getFilesDir() + "/config_android/plugIcon/ic_plug_icon_repair.png"
                    : activity.getFilesDir() + "/config_android/plugIcon/ic_plug_icon_" + type + (isOnline ? "_online" : "") + ".png";
            Bitmap bitmap = BitmapFactory.decodeFile(fileName);
            // decodeFile returns null when the file is missing or unreadable, which triggers the
            // bundled resource instead of a blank icon.
            if (bitmap == null)
                return activity.getResources().getDrawable(KeyboardUtils.getPlugIconRes(plug, isOnline));

            Bitmap resultBitmap = null;
            // Only a density of exactly XXHIGH is scaled by 1.3 and anything at or above XXXHIGH
            // by 1.6. A density between the two, such as 560, matches neither branch and keeps the
            // bitmap at its decoded size.
            if (activity.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XXHIGH) {
                resultBitmap = ImageUtils.scaleBitmap(bitmap, 1.3f);
                // The source is recycled only when scaling produced a new bitmap. If the same
                // object came back, recycling it would leave the drawable with a recycled bitmap.
                if (resultBitmap != bitmap)
                    bitmap.recycle();
            } else if (activity.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XXXHIGH) {
                resultBitmap = ImageUtils.scaleBitmap(bitmap, 1.6f);
                if (resultBitmap != bitmap)
                    bitmap.recycle();
            }
            // Uses the scaled bitmap when one was made, otherwise the decoded one.
            drawable = new BitmapDrawable(activity.getResources(), resultBitmap == null ? bitmap : resultBitmap);
        } catch (Exception ignored) {
            // Any exception during path building, decoding or scaling falls back to the same
            // resource as the missing-file case.
            drawable = activity.getResources().getDrawable(KeyboardUtils.getPlugIconRes(plug, isOnline));
        }
        return drawable;
    }

    /**
     * 获取插座类型的弹窗图标
     */
    public Drawable getPopIcon(Activity activity) {
        // Same flow as getNormalIcon, but it uses the _pop file for this type, has no repair or
        // online variants, and applies larger factors of 1.5 and 2.0.
        Drawable drawable = null;
        try {
            String fileName = activity.getFilesDir() + "/config_android/plugIcon/ic_plug_icon_" + type + "_pop.png";
            Bitmap bitmap = BitmapFactory.decodeFile(fileName);
            if (bitmap == null)
                return activity.getResources().getDrawable(KeyboardUtils.getPlugPopIconRes(getType()));

            Bitmap resultBitmap = null;
            if (activity.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XXHIGH) {
                resultBitmap = ImageUtils.scaleBitmap(bitmap, 1.5f);
                if (resultBitmap != bitmap)
                    bitmap.recycle();
            } else if (activity.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XXXHIGH) {
                resultBitmap = ImageUtils.scaleBitmap(bitmap, 2.0f);
                if (resultBitmap != bitmap)
                    bitmap.recycle();
            }

            drawable = new BitmapDrawable(activity.getResources(), resultBitmap == null ? bitmap : resultBitmap);
        } catch (Exception ignored) {
            drawable = activity.getResources().getDrawable(KeyboardUtils.getPlugPopIconRes(getType()));
        }
        return drawable;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
