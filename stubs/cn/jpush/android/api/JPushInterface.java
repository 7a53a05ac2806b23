// Stand-in for JPush's cn.jpush.android.api.JPushInterface (JPush is not served; it is a push service with its own
// servers and native code). init starts the stand-in; setAliasAndTags keeps the alias ("" clears it) and the tags
// (null leaves them as they are) and answers on the main thread: 0 when set, non-zero before init. No pushes
// arrive. Only the members the app calls.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    /** Answer of setAliasAndTags before init. */
    public static final int ERROR_NOT_INITIALIZED = 1;

    private static Context context;
    private static String alias = "";
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setAliasAndTags(Context ctx, final String newAlias, final Set<String> newTags,
                                       final TagAliasCallback callback) {
        final int code;
        synchronized (JPushInterface.class) {
            if (context == null) {
                code = ERROR_NOT_INITIALIZED;
            } else {
                alias = newAlias == null ? alias : newAlias;
                if (newTags != null) {
                    tags = Collections.unmodifiableSet(new LinkedHashSet<String>(newTags));
                }
                code = 0;
            }
        }
        if (callback != null) {
            final String answerAlias = alias;
            final Set<String> answerTags = tags;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, answerAlias, answerTags);
                }
            });
        }
    }
}
