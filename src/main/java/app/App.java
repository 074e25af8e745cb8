package app;

import android.app.Application;
import android.content.Context;

/**
 * Holds the running application, handed over once by AppContext.onCreate, for code that has no
 * context of its own.
 */
public class App {
    /**
     * Stays null until init runs, so both getters return null before then.
     */
    private static Application instance;

    public static void init(Application application) {
        instance = application;
    }

    public static Application getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }
}
