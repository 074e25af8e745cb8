/*
 * Converts dp to pixels and reads the default display's width and height in pixels. It also checks
 * which half of the screen an x coordinate falls in.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Truncates rather than rounds: 3 dp at density 1.5 gives 4.5, which is stored as 4.
        int px = (int) (dp * displayMetrics.density);
        return px;
    }

    /**
     * @return 屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        // Uses the given context's window service, whereas getDisplayWidth and getScreenHeight go
        // through the application context.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * @param context
     * @param x       checked x
     * @return 在屏幕的左半?
     */
    public static boolean isLeftHalf(Context context, int x) {
        // Uses integer halving: with a width of 1080 the midpoint is 540, and x = 540 falls in
        // neither the left nor the right half.
        return x < DisplayUtils.getDisplayWidth(context) / 2;
    }

    /**
     * 通过(WindowManager)context.getApplicationContext()
     * .getSystemService(Context.WINDOW_SERVICE);获取实例
     *
     */
    public static int getDisplayWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        return screenWidth;
    }

    /**
     * @param context
     * @param x       checked x
     * @return 在屏幕的右半?
     */
    public static boolean isRightHalf(Context context, int x) {
        // Strictly greater, matching isLeftHalf, so the midpoint itself belongs to neither half.
        return x > DisplayUtils.getDisplayWidth(context) / 2;
    }

    /**
     * @return 屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
