/*
 * Holds two fixed integer constants named as resource ids.
 */
package app.ads;

public final class BannerResourceIds {
    public static final int firstResourceId = 0x7f0901c2;
    public static final int secondResourceId = 0x7f09020a;
}
