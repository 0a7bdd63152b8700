/*
 * Handles click events from the bridge callback interface. A null string returns false; any other
 * string is passed on with true.
 */
package com.startapp.sdk.ads.fullpagemodes;

public final class a_2 implements com.startapp.sdk.adsbase.mraid.bridge.a_2.a_3 {
    public final b a;

    public a_2(b fullPageController) {
        this.a = fullPageController;
    }

    @Override
    public final boolean onClickEvent(String str) {
        if (str == null) {
            return false;
        }
        return this.a.a.a(str, true);
    }
}
