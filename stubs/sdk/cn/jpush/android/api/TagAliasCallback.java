// Stand-in for the JPush SDK (cn.jpush.android.api), written for this project.
// Only the members the app calls are here; nothing leaves the process.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
