// Stand-in for the Google Play in-app billing helper: the billing service is not rebuilt here.
// It answers unpaid: setup succeeds, the inventory holds nothing and every purchase fails at once.
// Only a test's own call to setPaid marks an item as paid; then its purchase succeeds, the
// inventory lists it, and consuming it removes it.
package com.torribex.happylearnidiom.googlebilling.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
	static final int RESULT_OK = 0;
	static final int RESULT_NOT_PAID = 6;

	private static final Set<String> sPaid = new HashSet<String>();

	public static void setPaid(String sku, boolean paid) {
		if (paid) {
			sPaid.add(sku);
		} else {
			sPaid.remove(sku);
		}
	}

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		for (String sku : sPaid) {
			inventory.addPurchase(new Purchase(sku, ""));
		}
		listener.onQueryInventoryFinished(new IabResult(RESULT_OK, "Inventory refresh successful."), inventory);
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		if (sPaid.contains(sku)) {
			listener.onIabPurchaseFinished(new IabResult(RESULT_OK, "Success"), new Purchase(sku, extraData));
		} else {
			listener.onIabPurchaseFinished(new IabResult(RESULT_NOT_PAID, "Item not paid: " + sku), null);
		}
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		sPaid.remove(purchase.getSku());
		listener.onConsumeFinished(purchase, new IabResult(RESULT_OK, "Consumed " + purchase.getSku()));
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}
}
