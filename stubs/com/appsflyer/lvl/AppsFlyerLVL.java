// Stand-in for AppsFlyer's optional LVL add-on, which is not on the class path: the served
// AppsFlyer SDK names this interface, and HotSpot's verifier needs it to exist.
package com.appsflyer.lvl;

public class AppsFlyerLVL {
    public interface resultListener {
    }
}
