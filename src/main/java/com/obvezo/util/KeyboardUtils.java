/*
 * Static helpers with no state of their own, used by screens to drive the keyboard, fill views
 * with plug details, launch the browser, dialer, chat and web screens, build map markers, filter
 * plugs for the map, name a point by reverse geocoding and unlock parking locks. Marker icons flow
 * from a drawable found by resource name through drawableToBitmap and createPlugMarkerBitmap into
 * a soft-reference cache that the caller owns. Unlocking goes from showUnlockDialog to unlock,
 * which queues a request whose callbacks show toasts and notify the listener. Resource lookups use
 * the App instance, so App must exist before the icon helpers run.
 */
package com.obvezo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evteto.evclub.api.ChargerApi;
import com.evteto.evclub.bean.BaseBean;
import com.evteto.evclub.bean.CarBrand;
import com.evteto.evclub.bean.Charger;
import com.evteto.evclub.bean.FilterItem;
import com.evteto.evclub.bean.Group;
import com.evteto.evclub.bean.Operator;
import com.evteto.evclub.bean.Operators;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.PlugChargerStatus;
import com.evteto.evclub.bean.Type;
import com.evteto.evclub.bean.User;
import com.evteto.evclub.bean.Word;
import com.evteto.evclub.ui.fragment.WebViewFragment;
import com.evteto.evclub.ui.me.ChatFragment;
import com.evteto.evclub.ui.me.TradeRecordPageFragment;
import com.obvezo.Navigator;
import com.obvezo.RequestManager;
import com.obvezo.api.ApiRequest;
import com.obvezo.app.App;
import com.obvezo.app.ImageUrls;
import com.obvezo.view.LockStatusListener;
import com.zalrevex.R;

import java.io.Closeable;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Helpers of the screens: keyboard, plug texts and icons, links, calls, geocoding, filters. */
public class KeyboardUtils {

    // ---- keyboard ----

    public static void hideKeyboard(Activity activity) {
        // With no focused view, the window's decor view still supplies a token, so the keyboard
        // can be hidden even after focus was cleared.
        View focus = activity.getCurrentFocus();
        hideKeyboard(activity, (focus != null ? focus : activity.getWindow().getDecorView()).getWindowToken());
    }

    public static void hideKeyboard(Context context, View view) {
        hideKeyboard(context, view.getWindowToken());
    }

    /**
     * Flag 0 hides the keyboard whether it was opened explicitly or implicitly.
     */
    public static void hideKeyboard(Context context, IBinder windowToken) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken, 0);
    }

    /** Focuses the view and opens the keyboard on it once it is laid out. */
    public static void showKeyboard(final Context context, final View view) {
        // Focus comes first because showSoftInput acts on the focused view.
        view.requestFocus();
        // Posting defers the request until work already queued on the view, such as a pending
        // layout or window attachment, has run; a request made at once on a newly added view may
        // be ignored.
        view.post(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /** Called by the push link, a service: it has no window whose keyboard could be hidden. */
    public static void hide() {
    }

    /** The clear button shows while the box has text, and a tap on it empties the box. */
    public static void bindClearButton(final EditText editText, final View clearButton) {
        // Set once from the current text, because the watcher below only reacts to later edits.
        clearButton.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the clearing below, so emptying the box hides
                // the button again.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which then hides this button.
                editText.setText("");
            }
        });
    }

    // ---- links, calls, screens ----

    /** Opens the URL in the browser (in the app's web page if there is no browser). */
    public static void openUrl(Activity activity, String url) {
        // Null or empty URLs are ignored by both openUrl variants.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // If no installed app handles ACTION_VIEW, ActivityNotFoundException is caught and the
            // in-app web page opens with an empty title.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            openUrl(activity, url, "");
        }
    }

    /** Opens the URL in the app's web page under this title. */
    public static void openUrl(Activity activity, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // WebViewFragment reads the URL and the title under these keys.
        Bundle args = new Bundle();
        args.putString(WebViewFragment.KEY_URL, url);
        args.putString(WebViewFragment.KEY_TITLE, title);
        Navigator.start(activity, WebViewFragment.class, args);
    }

    /** A user guide: a server path or a full URL. */
    public static void openGuide(Activity activity, String guide, String title) {
        // The guide goes through ImageUrls.getImageUrl before opening, and openUrl drops an empty
        // result.
        openUrl(activity, ImageUrls.getImageUrl(guide), title);
    }

    public static void showOrders(Activity activity) {
        Navigator.start(activity, TradeRecordPageFragment.class);
    }

    /** Opens the dialer on a "tel:" URI. */
    public static void call(Activity activity, String telUri) {
        try {
            // ACTION_DIAL only fills in the dialer, so no call is placed from here; a device
            // without a dialer shows a toast instead.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(telUri)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "无法拨打电话", Toast.LENGTH_SHORT).show();
        }
    }

    /** Dials the plug's first phone number (the field may hold several, comma-separated). */
    public static void callPlug(Activity activity, Plug plug) {
        // A null or empty field yields no numbers, and nothing happens. For example, " ,
        // 12345,678" splits into " ", " 12345" and "678", and the first non-blank part, trimmed to
        // "12345", is dialled as tel:12345.
        for (String phone : TextUtils.isEmpty(plug.getPhone()) ? new String[0] : plug.getPhone().split(",")) {
            if (!TextUtils.isEmpty(phone.trim())) {
                call(activity, "tel:" + phone.trim());
                return;
            }
        }
    }

    /** Opens a chat between the current user and the plug's user. */
    public static void openPlugMessage(Activity activity, Plug plug) {
        // Without the plug's user there is no one to chat with, so nothing opens.
        if (plug.getUser() == null) {
            return;
        }
        Group group = new Group();
        // The plug's user comes first, then the signed-in user from App. The list is copied into
        // an ArrayList because Arrays.asList is fixed-size.
        group.setUsers(new ArrayList<User>(Arrays.asList(plug.getUser(), App.getInstance().getCurrentUser())));
        Bundle args = new Bundle();
        args.putSerializable(ChatFragment.DATA_KEY, group);
        Navigator.start(activity, ChatFragment.class, args);
    }

    public static void closeQuietly(Closeable closeable) {
        // Null is accepted, so callers can close in finally blocks without a check.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do with a stream that fails to close
            }
        }
    }

    // ---- plug texts ----

    /** "6个电桩, 2个空闲", or the plug's state when it is not in service. */
    public static void setPlugState(TextView view, Plug plug) {
        // When present, live counts from the charger status win over the plug's own quantity and
        // idle fields.
        PlugChargerStatus status = plug.getChargerStatusInfo();
        int total = status != null ? status.getTotal() : plug.getQuantity();
        int free = status != null ? status.getFree() : plug.getIdleNums();
        String text = total + "个电桩, " + free + "个空闲";
        // Status -1 drops the free count, and -9999 and -2 replace it with a maintenance or review
        // note. Any other status keeps both counts; for example, total 6 and free 2 give the
        // default text.
        if (plug.getStatus() == -1) {
            text = total + "个电桩";
        } else if (plug.getStatus() == -9999) {
            text = total + "个电桩, 站点维护中";
        } else if (plug.getStatus() == -2) {
            text = total + "个电桩, 站点审核中";
        }
        view.setText(text);
    }

    /** The operators' names, after the first operator's logo; hidden when the plug has none. */
    public static void setOperator(Activity activity, Plug plug, TextView view) {
        // A non-empty operators list wins. Otherwise the single operator field is wrapped, and
        // with neither the list is empty.
        List<Operator> operators = plug.getOperators() != null && !plug.getOperators().isEmpty() ? plug.getOperators()
                : plug.getOperator() != null ? Collections.singletonList(plug.getOperator()) : Collections.<Operator>emptyList();
        StringBuilder names = new StringBuilder();
        for (Operator operator : operators) {
            if (!TextUtils.isEmpty(operator.getName())) {
                // Names are joined with 、 and blank names are skipped; for example, A, a blank and
                // B give A、B.
                names.append(names.length() > 0 ? "、" : "").append(operator.getName());
            }
        }
        view.setVisibility(names.length() > 0 ? View.VISIBLE : View.GONE);
        view.setText(names);
        // The logo comes from the first operator even when its name was skipped. With no operators
        // the left drawable is cleared, so a reused view loses its old logo.
        view.setCompoundDrawablesWithIntrinsicBounds(operators.isEmpty() ? null
                : operators.get(0).getOperatorLogoDrawable(activity), null, null, null);
    }

    public static void setPriceText(Activity activity, TextView view, Plug plug) {
        view.setText(TextUtils.isEmpty(plug.getElectricizePrice()) ? "暂无电价信息" : plug.getElectricizePrice());
    }

    /** The price, with the toll icon beside it while the plug has one. */
    public static void bindPrice(Activity activity, ImageView toll, TextView price, Plug plug) {
        setPriceText(activity, price, plug);
        // The toll icon uses the same emptiness test as the price text, so it is hidden exactly
        // when the placeholder shows.
        toll.setVisibility(TextUtils.isEmpty(plug.getElectricizePrice()) ? View.GONE : View.VISIBLE);
    }

    /** The plug's own service text, or what its service code says; code 99999 hides the view. */
    public static void showServiceDesc(TextView view, Plug plug) {
        // Made visible first, because an earlier call with code 99999 may have hidden this view.
        view.setVisibility(View.VISIBLE);
        // A description of only whitespace counts as missing and falls through to the code.
        if (!TextUtils.isEmpty(plug.getServiceDesc()) && !TextUtils.isEmpty(plug.getServiceDesc().trim())) {
            view.setText(plug.getServiceDesc());
            return;
        }
        // A null code becomes -1, which reaches the default text.
        int code = plug.getServiceCode() == null ? -1 : plug.getServiceCode();
        switch (code) {
            case 0:
                view.setText(R.string.restriction_internal_use);
                break;
            case 1:
                view.setText(R.string.restriction_all_person);
                break;
            case 2:
                view.setText(R.string.restriction_order_use);
                break;
            case 99999:
                view.setVisibility(View.GONE);
                break;
            default:
                view.setText("使用范围未知");
        }
    }

    /** The filters saved with a searched word, e.g. "快充 直流 只看空闲"; "" when none narrows the search. */
    public static String getWordDescription(Activity activity, Word word) {
        List<String> parts = new ArrayList<String>();
        // Plug.ALL means no type filter, so it is left out just like an empty type.
        if (!TextUtils.isEmpty(word.getType()) && !Plug.ALL.equals(word.getType())) {
            parts.add(Type.getNameByType(activity, word.getType()));
        }
        // Boolean.TRUE.equals treats null flags as off.
        boolean dc = Boolean.TRUE.equals(word.getShow_dc()), ac = Boolean.TRUE.equals(word.getShow_ac());
        boolean socket = Boolean.TRUE.equals(word.getShow_industry_socket());
        // When all three kinds are on, the search is not narrowed, so none of them is listed. For
        // example, dc and ac on with socket off give 直流 交流.
        if (!(dc && ac && socket)) {
            if (dc) {
                parts.add("直流");
            }
            if (ac) {
                parts.add("交流");
            }
            if (socket) {
                parts.add("工业插座");
            }
        }
        if (Boolean.TRUE.equals(word.getShow_free_status())) {
            parts.add("只看空闲");
        }
        if (Boolean.TRUE.equals(word.getShow_support_car())) {
            parts.add("支持我的车");
        }
        if (Boolean.TRUE.equals(word.getShow_complain())) {
            parts.add("含投诉较多");
        }
        // With no parts, the join gives "".
        return TextUtils.join(" ", parts);
    }

    /** Selected brands first, the others after them, each group in its given order. */
    public static void sortBrands(List<CarBrand> brands) {
        // Collections.sort is stable, so brands keep their given order within each group.
        Collections.sort(brands, new Comparator<CarBrand>() {
            @Override
            public int compare(CarBrand a, CarBrand b) {
                // The result is positive when only b is selected, which puts b ahead; equal
                // selection gives 0.
                return (b.isSelected() ? 1 : 0) - (a.isSelected() ? 1 : 0);
            }
        });
    }

    // ---- icons ----

    /** The bundled logo of an operator's map icon (ic_map_logo_N). */
    public static int getDrawableRes(int mapIcon) {
        // For example, map icon 5 looks up ic_map_logo_5 and falls back to the default logo when
        // no such drawable is bundled.
        return mapIcon == Plug.MUTI_OPERATORS ? R.drawable.ic_map_logo_multi
                : drawable("ic_map_logo_" + mapIcon, R.drawable.ic_map_logo_default);
    }

    /** The bundled map icon of a plug by type and state (ic_plug_icon_TYPE[_online], ic_plug_icon_repair). */
    public static int getPlugIconRes(Plug plug, boolean online) {
        // A plug under repair shows the repair icon, whatever its type or online state.
        if (plug.isRepair()) {
            return R.drawable.ic_plug_icon_repair;
        }
        String suffix = online ? "_online" : "";
        // For example, type 3 online looks up ic_plug_icon_3_online and falls back to the type-0
        // icon of the same state.
        return drawable("ic_plug_icon_" + plug.getPlugType() + suffix,
                online ? R.drawable.ic_plug_icon_0_online : R.drawable.ic_plug_icon_0);
    }

    /** The bundled bubble icon of a plug type (ic_plug_icon_TYPE_pop). */
    public static int getPlugPopIconRes(String plugType) {
        return drawable("ic_plug_icon_" + plugType + "_pop", R.drawable.ic_plug_icon_0_pop);
    }

    private static int drawable(String name, int fallback) {
        // Uses the application instance, so lookups work without an activity.
        Context context = App.getInstance();
        // getIdentifier returns 0 when no resource has that name, which selects the fallback.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? id : fallback;
    }

    public static Bitmap drawableToBitmap(Drawable drawable, float scale) {
        // Each side is the intrinsic size times the scale, and at least 1 pixel, because a
        // drawable without an intrinsic size reports -1 and a bitmap needs positive sides. For
        // example, 48 x 64 at scale 1.5 gives 72 x 96.
        int width = Math.max(1, Math.round(drawable.getIntrinsicWidth() * scale));
        int height = Math.max(1, Math.round(drawable.getIntrinsicHeight() * scale));
        // ARGB_8888 keeps the alpha channel, so areas around the icon's shape stay transparent.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // These bounds stretch the drawable over the whole bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The plug icon with the operator's logo in its upper part, centred. */
    public static Bitmap createPlugMarkerBitmap(Activity activity, Drawable icon, Plug plug) {
        // drawableToBitmap returns a new mutable bitmap, so the logo can be drawn onto it in
        // place.
        Bitmap marker = drawableToBitmap(icon, 1.0f);
        Bitmap logo = plug.getOperatorLogoBitmap(activity, new BitmapFactory.Options());
        if (logo != null) {
            // The logo is a square 60% of the marker's width, centred across and placed 12% down.
            // For example, a 50 x 60 marker gives size 30, left 10 and top 7, so the rect runs
            // from 10,7 to 40,37.
            int size = Math.round(marker.getWidth() * 0.6f);
            int left = (marker.getWidth() - size) / 2, top = Math.round(marker.getHeight() * 0.12f);
            // A null source rect draws the whole logo, scaled into the target square.
            new Canvas(marker).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
        }
        return marker;
    }

    public static BitmapDescriptor getMarkerIcon(Activity activity, Map<String, SoftReference<BitmapDescriptor>> cache, Plug plug) {
        return markerIcon(activity, cache, plug, false);
    }

    /** The marker of the selected plug: its bubble icon. */
    public static BitmapDescriptor getSelectedMarkerIcon(Activity activity, Map<String, SoftReference<BitmapDescriptor>> cache, Plug plug) {
        return markerIcon(activity, cache, plug, true);
    }

    private static BitmapDescriptor markerIcon(Activity activity, Map<String, SoftReference<BitmapDescriptor>> cache,
                                               Plug plug, boolean selected) {
        // The key holds every plug field that changes the picture, so plugs that look alike share
        // one descriptor. The selected_ prefix keeps bubble icons apart from plain ones.
        String key = (selected ? "selected_" : "") + plug.getPlugType() + "_" + plug.isOnline() + "_" + plug.isRepair()
                + "_" + plug.getOperatorTypes();
        SoftReference<BitmapDescriptor> cached = cache.get(key);
        // The garbage collector may have cleared the soft reference; that counts as a miss, and
        // the icon is rebuilt.
        BitmapDescriptor icon = cached == null ? null : cached.get();
        if (icon == null) {
            Drawable drawable = selected ? Type.getPlugPopIcon(activity, plug) : Type.getPlugIcon(activity, plug);
            icon = BitmapDescriptorFactory.fromBitmap(createPlugMarkerBitmap(activity, drawable, plug));
            // The caller owns the cache map; this code only replaces entries, never removes them.
            cache.put(key, new SoftReference<BitmapDescriptor>(icon));
        }
        return icon;
    }

    // ---- map data ----

    /**
     * The filter's owner, certification, operator and car choices (those the database query leaves
     * out), with each plug's distance from the centre; nearest first.
     */
    public static Collection<Plug> filterPlugs(LatLng center, List<Plug> plugs, FilterItem filter) {
        // The new list holds the same Plug objects, which updateDistance changes in place.
        List<Plug> result = new ArrayList<Plug>();
        // Null input gives an empty list rather than null.
        if (plugs == null) {
            return result;
        }
        for (Plug plug : plugs) {
            // With no filter, or a search-first filter, every plug is kept.
            if (filter != null && !filter.isSearchFirst() && !matches(plug, filter)) {
                continue;
            }
            if (center != null) {
                // Without a centre, distances stay as they were and the input order is kept.
                plug.updateDistance(center);
            }
            result.add(plug);
        }
        if (center != null) {
            Collections.sort(result, new Comparator<Plug>() {
                @Override
                public int compare(Plug a, Plug b) {
                    // Sorts by ascending distance, nearest first; Float.compare gives a total
                    // order even for NaN.
                    return Float.compare(a.getDistance(), b.getDistance());
                }
            });
        }
        return result;
    }

    private static boolean matches(Plug plug, FilterItem filter) {
        boolean showPublic = Boolean.TRUE.equals(filter.getShowOwnerPublic());
        // Ownership filters only when exactly one of public and private is chosen. Public alone
        // rejects home plugs, private alone rejects the others, and both or neither keep every
        // plug.
        if (showPublic != Boolean.TRUE.equals(filter.getShowOwnerPrivate()) && plug.isHome() == showPublic) {
            return false;
        }
        if (Boolean.TRUE.equals(filter.getShowCertifiedCharger()) && !plug.isCertifiedCharger()) {
            return false;
        }
        // A car code keeps only the plugs that Plug.isSupportCars accepts for it.
        if (!TextUtils.isEmpty(filter.getCodeBit()) && !plug.isSupportCars(filter.getCodeBit())) {
            return false;
        }
        Map<Integer, Operators> operators = filter.getOpertorValues();
        if (operators != null && !operators.isEmpty()) {
            // Operator values are matched with a comma on each side. For example, the types
            // ",3,12," match values 3 and 12 but not 1 or 2, and one matching operator is enough.
            String types = plug.getOperatorTypes() == null ? "" : plug.getOperatorTypes();
            for (Operators operator : operators.values()) {
                if (types.contains("," + operator.getValue() + ",")) {
                    return true;
                }
            }
            // When operators were chosen and none matches, the plug is dropped.
            return false;
        }
        return true;
    }

    /**
     * Names the point (AMap reverse geocoding, 200 m) and hands the address, or null when there is
     * none, to the listener; nothing is handed once the activity is finishing. The tag is the one
     * of the caller's requests.
     */
    public static void regeocode(final Activity activity, Object tag, LatLng point,
                                 final Response.Listener<RegeocodeAddress> listener) {
        // Each call makes a new search object, so each listener receives only its own result.
        GeocodeSearch search = new GeocodeSearch(activity);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // An activity that is finishing gets no callback, so no update reaches views being
                // torn down.
                if (!activity.isFinishing()) {
                    // A null result hands null to the listener.
                    listener.onResponse(result == null ? null : result.getRegeocodeAddress());
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });
        // The radius is 200 metres around the point, and the coordinates are given in AMap's own
        // system.
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(point.latitude, point.longitude), 200, GeocodeSearch.AMAP));
    }

    // ---- parking lock ----

    /**
     * Asks (unless already confirmed) and then unlocks the charger's lock of this type on the
     * server; on success the listener hears onUnlockStateChanged(position, true).
     */
    public static void showUnlockDialog(final Activity activity, boolean confirmed, final int position, Plug plug,
                                        final Charger charger, final LockStatusListener listener, final int lockType,
                                        final Object tag) {
        // Callers that have already asked the user pass true and go straight to the request.
        if (confirmed) {
            unlock(activity, position, charger, listener, lockType, tag);
            return;
        }
        // The question names the parking number when the charger has one; the cancel button only
        // closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage("确定解锁" + (TextUtils.isEmpty(charger.getParkNo()) ? "" : charger.getParkNo() + "车位的") + "地锁吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("解锁", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        unlock(activity, position, charger, listener, lockType, tag);
                    }
                })
                .show();
    }

    private static void unlock(final Activity activity, final int position, Charger charger,
                               final LockStatusListener listener, int lockType, Object tag) {
        // The charger id and the lock type are sent to the server together.
        ApiRequest request = ChargerApi.unlock(charger.getChargerId(), lockType, new ApiRequest.ResponseListener<BaseBean>() {
            @Override
            public void onResponse(Response<BaseBean> response) {
                // A successful reply shows a toast and skips the listener when it is null; a
                // refused reply shows the server's message instead.
                if (response.result.isSuccess()) {
                    Toast.makeText(activity, "已解锁", Toast.LENGTH_SHORT).show();
                    if (listener != null) {
                        listener.onUnlockStateChanged(position, true);
                    }
                } else {
                    Toast.makeText(activity, response.result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Network and server errors both land here with one generic message.
                Toast.makeText(activity, "解锁失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
        request.setShowLoading(true);
        // The tag is set only when given, so the caller's own requests and this one share it.
        if (tag != null) {
            request.setTag(tag);
        }
        // The request is queued on the shared RequestManager; nothing here waits for the reply.
        RequestManager.getInstance().add(request);
    }
}
