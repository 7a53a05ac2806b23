// Stand-in for Tencent Bugly's com.tencent.bugly.beta.Beta (com.tencent.bugly:crashreport_upgrade), whose upgrade and
// patch checks go to Bugly's servers. installTinker installs the served Tinker (tinker-android-lib) for the given
// ApplicationLike, as the real one does locally. Only the members the app calls.
package com.tencent.bugly.beta;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

public class Beta {

    public static void installTinker(Object applicationLike) {
        TinkerInstaller.install((ApplicationLike) applicationLike);
    }
}
