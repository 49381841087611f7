// Stand-in for the optional Xiaomi referrer add-on that the served AppsFlyer SDK names: empty, so
// that HotSpot's verifier finds it.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
}
