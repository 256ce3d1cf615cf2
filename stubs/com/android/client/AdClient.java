package com.android.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SDK's ad client, which is not served: no ads are fetched or drawn. The extra
 * data is empty json until a run sets it; the banners shown are kept where a run can read them.
 */
public class AdClient {
    public static String extraData = "{}";
    public static final List<String> banners = new ArrayList<>();

    public static String getExtraData() {
        return extraData;
    }

    public static void showBanner(String tag, int position) {
        banners.add(tag);
    }

    public static void closeBanner(String tag) {
        banners.remove(tag);
    }
}
