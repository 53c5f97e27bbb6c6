package formatting;

import android.content.Context;

import com.fourtwentyfour.noteit.R;

/** Words for a Play billing period in ISO 8601 form ("P1M" is "month", "P3M" is "3 months"). */
public class BillingPeriodFormatter {
    public String format(Context context, String isoPeriod) {
        int count = Integer.parseInt(isoPeriod.substring(1, isoPeriod.length() - 1));
        int plural;
        switch (isoPeriod.charAt(isoPeriod.length() - 1)) {
            case 'D': plural = R.plurals.billing_period_day; break;
            case 'W': plural = R.plurals.billing_period_week; break;
            case 'Y': plural = R.plurals.billing_period_year; break;
            default: plural = R.plurals.billing_period_month; break;
        }
        return context.getResources().getQuantityString(plural, count, count);
    }
}
