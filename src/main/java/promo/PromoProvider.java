/*
 * Builds the list of promo items through a static Companion factory.
 */
package promo;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.preferences.AppSettings;

import java.util.List;

public final class PromoProvider {

    /**
     * A single shared factory, so callers write PromoProvider.Companion.createPromos(...).
     */
    public static final Factory Companion = new Factory(null);

    public static final class Factory {

        private Factory() {
        }

        /**
         * The marker argument is ignored, and the call simply delegates to the private
         * constructor.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Always returns a one-item list holding a new ProPromoBanner, without checking
         * shouldShow, so filtering is left to the caller.
         */
        public final List<PromoItem> createPromos(Context context, AppSettings userPreferences) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(userPreferences, "userPreferences");
            return kotlin.collections.CollectionsKt.listOf(new ProPromoBanner[]{new ProPromoBanner(context, userPreferences)});
        }
    }
}
