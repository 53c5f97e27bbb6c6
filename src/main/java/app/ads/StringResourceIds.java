/*
 * Holds one fixed integer constant named as a string resource id.
 */
package app.ads;

public final class StringResourceIds {
    public static final int stringResourceId = 0x7f1100b9;
}
