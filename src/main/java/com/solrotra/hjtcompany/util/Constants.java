package com.solrotra.hjtcompany.util;

public class Constants {
    /** Whether the network can be used; downloads start only while it is true. */
    public static boolean NET_WORK_STATUS_ABLE = true;

    /** The API server: the system property hjt.baseUrl, read at each use. */
    public static String getBaseUrl() {
        return System.getProperty("hjt.baseUrl", "https://company.example/");
    }

    public static class Cont {
        /** Set by registration: the home screen then opens the company certification once. */
        public static boolean TO_INDECTIFY_ACTIVITY = false;

        public static String webHost = "https://h5.example/company/";

        public static String getWebHost() {
            return webHost;
        }
    }
}
