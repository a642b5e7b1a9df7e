package at.valtetia.app.billing;

import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

import at.valtetia.app.Application;

/**
 * Stand-in for the store's billing service: nothing is bought here. Only a test's own call to
 * setPurchased marks a SKU bought.
 */
public class BillingHelper {
    private final Application application;
    private final Set<String> purchased = new HashSet<>();

    public BillingHelper(Application application) {
        this.application = application;
    }

    public boolean isPurchased(String sku) {
        return purchased.contains(sku);
    }

    public void setPurchased(String sku) {
        purchased.add(sku);
        if (application.updateListener != null) {
            application.updateListener.onPremiumFeatureUpdate();
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
