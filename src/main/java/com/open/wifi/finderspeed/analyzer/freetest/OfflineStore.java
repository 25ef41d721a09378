/*
 * Reads two stored strings, a product id and transaction details, from the app's private
 * preferences file named after the app_name string. The activities here load ads only when both
 * are empty.
 */
package com.open.wifi.finderspeed.analyzer.freetest;

import android.content.Context;
import android.content.SharedPreferences;

public class OfflineStore {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private final String productIdKey = "productIdOfItemoffline";
    private final String transactionKey = "TransactionDetailsOffile";

    public OfflineStore(Context context) {
        prefs = context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public String getProductId() {
        return prefs.getString(productIdKey, "");
    }

    public String getTransactionDetails() {
        return prefs.getString(transactionKey, "");
    }

}
