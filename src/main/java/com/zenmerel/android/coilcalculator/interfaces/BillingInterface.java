/*
 * Declares billing setup and teardown, and inherits Billing's purchase listener callbacks.
 */
package com.zenmerel.android.coilcalculator.interfaces;

import com.zenmerel.android.coilcalculator.util.Billing;

public interface BillingInterface extends Billing.OnPurchaseListener {

    void setupBilling();

    void destroyBilling();
}
