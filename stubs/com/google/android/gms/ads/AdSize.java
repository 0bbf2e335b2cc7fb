/* Stand-in for the mobile ads SDK, which is not served here: there is no ad server, so no ad ever loads. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {}
}
