/*
 * Holds one fixed integer constant named as a layout resource id.
 */
package app.ads;

public final class LayoutResourceIds {
    public static final int layoutResourceId = 0x7f0c0020;
}
