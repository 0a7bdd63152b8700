package com.startapp.startappsdk;

public final class R {

    public static final class layout {
        private layout() {
        }
        public static final int com_startapp_sdk_webview = 2131558463;
    }

    public static final class integer {
        private integer() {
        }
        public static final int com_startapp_sdk_aar = 2131427335;
    }

    private R() {
    }
}
