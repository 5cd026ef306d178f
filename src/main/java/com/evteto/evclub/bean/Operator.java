/*
 * Describes an operator's display, note, contact and flag values and turns its mapIcon number into
 * a logo image. Each of the three logo methods first decodes ic_map_logo_<mapIcon>.png under
 * config_android/plugIcon in the app's files directory. It then scales that image by 1.3 at
 * exactly XXHIGH density or by 1.6 at XXXHIGH and above, and recycles the source when scaling
 * produced a new bitmap. When the file is missing or any step throws, they fall back to the
 * bundled drawable that KeyboardUtils.getDrawableRes maps from mapIcon. The overload taking
 * BitmapFactory.Options also reports the result's size through those options.
 */
package com.evteto.evclub.bean;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.obvezo.utils.ImageUtils;
import com.obvezo.util.KeyboardUtils;

import java.io.Serializable;

public class Operator implements Serializable
{

  /**
   * Each constant's value equals its suffix, and no constant has the value 7.
   */
  public static final int LOG_1 = 1;
  public static final int LOG_2 = 2;
  public static final int LOG_3 = 3;
  public static final int LOG_4 = 4;
  public static final int LOG_5 = 5;
  public static final int LOG_6 = 6;
  public static final int LOG_8 = 8;
  public static final int LOG_9 = 9;
  public static final int LOG_10 = 10;

  private int blackList;
  private String chargeNote;
  private String desc;
  private String logo;
  /**
   * Chooses both the file name ic_map_logo_<mapIcon>.png and the bundled fallback resource; left
   * at 0 it looks for ic_map_logo_0.png.
   */
  private int mapIcon;
  private String name;
  private String payNote;
  private String serviceDesc;
  private String serviceTel;
  private int thirdParty;
  private User user;

  public int getBlackList()
    {
      return blackList;
    }

  public String getChargeNote()
    {
      return this.chargeNote;
    }

  public String getDesc()
    {
      return desc;
    }

  public String getLogo()
    {
      return logo;
    }

  public int getMapIcon()
    {
      return mapIcon;
    }

  public String getName()
    {
      return this.name;
    }

  /**
   * For a decoded file, mapIcon 5 at 480 dpi gives ic_map_logo_5.png scaled by 1.3, at 640 dpi
   * scaled by 1.6, and below 480 dpi the bitmap exactly as decoded.
   */
  public Bitmap getOperatorLogoBitmap(Activity activity)
    {
      Bitmap bitmap = null;
      try
        {
          Bitmap src = BitmapFactory.decodeFile(activity.getFilesDir() + "/config_android/plugIcon/ic_map_logo_" + mapIcon + ".png");;
          // decodeFile returns null rather than throwing when the file is absent or cannot be
          // decoded, so this branch, not the catch, handles a missing logo file.
          if (src == null)
            {
              // bundled fallback icon is not scaled
              bitmap = KeyboardUtils.drawableToBitmap(activity.getResources().getDrawable(KeyboardUtils.getDrawableRes(mapIcon)), 1.0F);
            }
          else if (activity.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XXHIGH)
            {
              bitmap = ImageUtils.scaleBitmap(src, 1.3f);
              // Recycling only when a different bitmap came back keeps the returned bitmap usable
              // if the scaler hands back its input unchanged.
              if (bitmap != src)
                {
                  src.recycle();
                }
            }
          else if (activity.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XXXHIGH )
            {
              // Reached only at 640 dpi and above, because exactly 480 is taken by the branch
              // before; a 560 dpi screen matches neither and keeps the unscaled bitmap.
              bitmap = ImageUtils.scaleBitmap(src, 1.6f);
              if (bitmap != src)
                {
                  src.recycle();
                }
            }
          else
            {
              bitmap = src;
            }
        }
      catch (Exception e)
        {
          // Any exception, including one thrown while scaling, ends here and yields the bundled
          // drawable converted at scale 1.0.
          bitmap = KeyboardUtils.drawableToBitmap(activity.getResources().getDrawable(KeyboardUtils.getDrawableRes(mapIcon)), 1.0F);
        }
      return bitmap;
    }

  /**
   * Uses the caller's options both to decode and to report size: on return, outWidth and outHeight
   * describe the bitmap handed back. Unlike the overload above, a bundled fallback is also scaled
   * on XXHIGH and XXXHIGH screens. If the options ask only for bounds, decodeFile returns null and
   * the bundled drawable is used instead.
   */
  public Bitmap getOperatorLogoBitmap(Activity activity, BitmapFactory.Options options)
    {
      Bitmap src = null;
      Bitmap bitmap = null;
      try
        {
          src = BitmapFactory.decodeFile(activity.getFilesDir() + "/config_android/plugIcon/ic_map_logo_" + mapIcon + ".png", options);
          if (src == null)
            {
              Drawable drawable = activity.getResources().getDrawable(KeyboardUtils.getDrawableRes(mapIcon));
              if(drawable != null) {
                // Seeds the size from the drawable's intrinsic dimensions, so callers still get a
                // size when the scaling branches below are skipped.
                options.outWidth = drawable.getIntrinsicWidth();
                options.outHeight = drawable.getIntrinsicHeight();
              }
              src = KeyboardUtils.drawableToBitmap(drawable, 1.0F);
            }
          if (activity.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XXHIGH)
            {
              bitmap = ImageUtils.scaleBitmap(src, 1.3f);
              // Overwrites the size with the scaled bitmap's own dimensions, replacing what
              // decodeFile or the drawable branch wrote.
              options.outWidth = bitmap.getWidth();
              options.outHeight = bitmap.getHeight();
              if (bitmap != src)
                {
                  src.recycle();
                }
            }
          else if (activity.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XXXHIGH )
            {
              bitmap = ImageUtils.scaleBitmap(src, 1.6f);
              options.outWidth = bitmap.getWidth();
              options.outHeight = bitmap.getHeight();
              if (bitmap != src)
                {
                  src.recycle();
                }
            }
          else
            {
              // No scaling here, so options keep the size written by decodeFile or by the drawable
              // branch above.
              bitmap = src;
            }
        }
      catch (Exception e)
        {
          // Resets the size to the fallback drawable's intrinsic dimensions, overriding whatever
          // the failed attempt wrote.
          Drawable drawable = activity.getResources().getDrawable(KeyboardUtils.getDrawableRes(mapIcon));
          if(drawable != null) {
            options.outWidth = drawable.getIntrinsicWidth();
            options.outHeight = drawable.getIntrinsicHeight();
          }
          bitmap = KeyboardUtils.drawableToBitmap(drawable, 1.0F);
        }
      return bitmap;
    }

  /**
   * Returns a BitmapDrawable built with the context's resources for a decoded file, but the
   * bundled Drawable itself, unscaled and unwrapped, when the file is missing or an exception
   * occurs.
   */
  public Drawable getOperatorLogoDrawable(Context context)
    {
      Drawable drawable = null;
      try
        {
          Bitmap src = BitmapFactory.decodeFile(context.getFilesDir() + "/config_android/plugIcon/ic_map_logo_" + mapIcon + ".png");;
          if (src == null)
            {
              drawable = context.getResources().getDrawable(KeyboardUtils.getDrawableRes(mapIcon));
            }
          else
            {
              Bitmap bitmap = null;
              if (context.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XXHIGH)
                {
                  bitmap = ImageUtils.scaleBitmap(src, 1.3f);
                  if (bitmap != src)
                    {
                      src.recycle();
                    }
                }
              else if (context.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XXXHIGH )
                {
                  bitmap = ImageUtils.scaleBitmap(src, 1.6f);
                  if (bitmap != src)
                    {
                      src.recycle();
                    }
                }
              // bitmap stays null when neither density branch ran, so the unscaled src is wrapped
              // instead.
              drawable = new BitmapDrawable(context.getResources(),(bitmap != null ? bitmap : src));
            }
        }
      catch (Exception e)
        {
          drawable = context.getResources().getDrawable(KeyboardUtils.getDrawableRes(mapIcon));
        }
      return drawable;
    }

  public String getPayNote()
    {
      return this.payNote;
    }

  public String getServiceDesc()
    {
      return serviceDesc;
    }

  public String getServiceTel()
    {
      return serviceTel;
    }

  public int getThirdParty()
    {
      return thirdParty;
    }

  public User getUser()
    {
      return user;
    }

  public void setBlackList(int blackList)
    {
      this.blackList = blackList;
    }

  public void setChargeNote(String chargeNote)
    {
      this.chargeNote = chargeNote;
    }

  public void setDesc(String desc)
    {
      this.desc = desc;
    }

  public void setLogo(String logo)
    {
      this.logo = logo;
    }

  public void setMapIcon(int mapIcon)
    {
      this.mapIcon = mapIcon;
    }

  public void setName(String name)
    {
      this.name = name;
    }

  public void setPayNote(String payNote)
    {
      this.payNote = payNote;
    }

  public void setServiceDesc(String serviceDesc)
    {
      this.serviceDesc = serviceDesc;
    }

  public void setServiceTel(String serviceTel)
    {
      this.serviceTel = serviceTel;
    }

  public void setThirdParty(int thirdParty)
    {
      this.thirdParty = thirdParty;
    }

  public void setUser(User user)
    {
      this.user = user;
    }
}
