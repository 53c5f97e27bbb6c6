package promo;

import android.content.Context;

import app.collections.f_2;
import app.collections.h_2;
import app.preferences.AppSettings;

import java.util.List;

public final class PromoProvider {

    /**
     * Shared Factory instance through which createPromos is called.
     */
    public static final Factory Companion = new Factory(null);

    public static final class Factory {

        private Factory() {
        }

        /**
         * The argument is ignored. It only delegates to the private constructor.
         */
        public Factory(f_2 marker) {
            this();
        }

        public final List<PromoItem> createPromos(Context context, AppSettings userPreferences) {
            h_2.e(context, "context");
            h_2.e(userPreferences, "userPreferences");
            // Always returns exactly one banner. shouldShow is not checked here.
            return rc.h_2.c(new ProPromoBanner[]{new ProPromoBanner(context, userPreferences)});
        }
    }
}
