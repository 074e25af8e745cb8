/*
 * Static helpers built on the context from App.getContext(). They read package and device details,
 * turn schedule time strings into a status string resource, and parse and format dates. They also
 * check whether a context is a destroyed activity, pull image addresses out of HTML, and show
 * toasts. Date helpers create a new SimpleDateFormat on each call, so no formatter is shared
 * between threads. Most failures come back as fallback values such as -1, 0, an empty string or
 * null.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import app.App;
import com.fenvilio.jkwwt.R;

import com.fenvilio.common_module.retrofit.entity.ScheduleEntity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    public static final String[] symbols = new String[]{"壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};

    /**
     * Returns -1 for a blank name, an unknown package or a null info object. Otherwise it returns
     * the installed version code.
     */
    public static int getVersionCode(String pkgName) {
        if (isBlank(pkgName)) return -1;
        try {
            PackageManager pm = App.getContext().getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);
            return pkgInfo == null ? -1 : pkgInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 日程状态
     *
     * @param items data
     * @return {@link R.string#not_start} 未开始
     * {@link R.string#on_living} 直播中
     * {@link R.string#over} 已结束
     */
    public static int getScheduleStatus(List<ScheduleEntity> items) {
        // Starts as not_start, so a null or empty list, or one holding only null items, reports
        // not started.
        int whichOne = R.string.not_start;
        if (items != null) {
            for (ScheduleEntity item : items) {
                if (item != null) {
                    String startTime = item.mStartTime;
                    String endTime = item.mEndTime;
                    // The pattern is picked from the start string alone: exactly 16 characters
                    // means minute precision, and anything else is parsed with seconds. The end
                    // time is parsed with the same pattern.
                    String pattern = !TextUtils.isEmpty(startTime) && startTime.length() == 16
                            ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd HH:mm:ss";
                    // Empty or unparseable times become 0, so an item whose start and end both
                    // fail to parse counts as over.
                    long start = parseTimeMillis(startTime, pattern);
                    long end = parseTimeMillis(endTime, pattern);
                    long now = System.currentTimeMillis();
                    if (now < start) {
                        whichOne = R.string.not_start;
                    } else if (start <= now && now < end) {
                        whichOne = R.string.on_living;
                        break;
                    } else {
                        whichOne = R.string.over;
                    }
                }
            }
        }
        return whichOne;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(
                App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) androidId = "";
        return androidId;
    }

    public static String reformatDate(String dateorign, String srcPattern, String desPttern) {
        Date date = parseDate(dateorign, srcPattern);
        // Unparseable input is returned unchanged, except that null, empty or the text null give
        // an empty string.
        return date != null ? formatDate(date, desPttern)
                : isNullOrEmpty(dateorign) ? "" : dateorign;
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    public static Date parseDate(String datetimeString, String pattern) {
        if (isNullOrEmpty(datetimeString)) {
            return null;
        }

        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            return format.parse(datetimeString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isActivityDestroyed(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    /**
     * Null counts as destroyed. An activity counts as destroyed only on API 17 or later, when
     * isDestroyed says so. Any other context is never treated as destroyed.
     */
    public static boolean isContextDestroyed(Context context) {
        if (context == null) {
            return true;
        } else if (context instanceof FragmentActivity) {
            return isFragmentActivityDestroyed((FragmentActivity) context);
        } else {
            return context instanceof Activity && isActivityDestroyed((Activity) context);
        }
    }

    private static boolean isFragmentActivityDestroyed(FragmentActivity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    public static int getAppVersionCode() {
        return getVersionCode(App.getContext().getPackageName());
    }

    /**
     * Returns 0 both for empty input and for a parse failure, so 0 also means the time is unknown.
     */
    public static long parseTimeMillis(String datetimeString, String pattern) {
        if (TextUtils.isEmpty(datetimeString)) return 0;
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            Date date = format.parse(datetimeString);
            if (date != null) return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getVersionName(String pkgName) {
        if (isBlank(pkgName)) return "";
        try {
            PackageManager pm = App.getContext().getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);
            // The failure paths give an empty string, but a null info object yields null.
            return pkgInfo == null ? null : pkgInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getAppVersionName() {
        return getVersionName(App.getContext().getPackageName());
    }

    /**
     * Works in two passes. The first regex finds each img tag, and the second reads every src
     * value up to a closing quote, a closing bracket or whitespace. For a tag with src="a.png" the
     * result is a.png, and an unquoted src=a.png gives the same. The text must not be null,
     * because it goes straight to the matcher.
     */
    public static List<String> extractImageUrls(String text) {
        List<String> result = new ArrayList<>();
        Pattern p_image;
        Matcher m_image;

        //noinspection RegExpRedundantEscape
        String regExpStr = "<img.*src\\s*=\\s*(.*?)[^>]*?>";
        p_image = Pattern.compile(regExpStr, Pattern.CASE_INSENSITIVE);
        m_image = p_image.matcher(text);
        while (m_image.find()) {
            String img = m_image.group();
            Matcher m;
            Pattern p;
            // 匹到的图片中 src地址
            p = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)");
            m = p.matcher(img);
            while (m.find()) {
                result.add(m.group(1));
            }
        }
        return result;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static boolean isNullOrEmpty(String value) {
        // The literal four-letter text null counts as empty too.
        return "null".equals(value) || TextUtils.isEmpty(value);
    }

    public static String getDeviceModel() {
        String ret = Build.MODEL;
        if (ret == null) {
            ret = "";
        } else {
            // The whitespace pattern strips every whitespace character, not just the ends, so a
            // model such as A B becomes AB.
            ret = ret.trim().replaceAll("\\s*", "");
        }
        return ret;
    }

    public static void showToast(String text) {
        Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * True for null and for strings made only of whitespace.
     */
    private static boolean isBlank(String string) {
        if (string == null) return true;
        int len = string.length();
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(string.charAt(i)))
                return false;
        }

        return true;
    }

    /**
     * Checks every listed directory for an su file without stopping at the first hit, and reports
     * true if any exists.
     */
    public static boolean isDeviceRooted() {
        boolean rooted = false;
        String path = "su";
        String[] locations = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
                "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};
        for (String location : locations) {
            rooted = new File(location + path).exists() || rooted;
        }
        return rooted;
    }
}
