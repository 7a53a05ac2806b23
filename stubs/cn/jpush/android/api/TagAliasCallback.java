// Stand-in for JPush's cn.jpush.android.api.TagAliasCallback: the answer to JPushInterface.setAliasAndTags
// (0 = done). Only the members the app implements.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
