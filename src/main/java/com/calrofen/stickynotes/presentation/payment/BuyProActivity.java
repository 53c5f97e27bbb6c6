package com.calrofen.stickynotes.presentation.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import analytics.AnalyticsEvents;

// TODO(area D owns this class): smallest compiling version written by area A so that the promo
// banner compiles (start() kept as first written); D's full BuyProActivity replaces this file.
public class BuyProActivity extends AppCompatActivity {

  public static void start(Context callerContext, AnalyticsEvents.AnalyticsOrigin origin, AnalyticsEvents.DialogType purchaseOrigin) {
    Intent intent = new Intent(callerContext, BuyProActivity.class);
    Bundle extras = new Bundle();
    extras.putString("ORIGIN", origin.name());
    extras.putString("PURCHASE_ORIGIN", purchaseOrigin.name());
    intent.putExtras(extras);
    callerContext.startActivity(intent);
  }
}
