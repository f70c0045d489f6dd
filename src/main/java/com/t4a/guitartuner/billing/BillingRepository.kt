/*
 * Wraps a Google Play BillingClient as a process-wide singleton and turns the user's in-app
 * purchases into an account status stored in Prefs. Construction starts the connection. A
 * successful setup fetches product details into skus and reads existing purchases. Every purchase
 * list, whether queried or pushed after a purchase flow, goes through handlePurchases. That method
 * acknowledges new purchases, picks one AccountStatus, writes it to prefs and asks the activity to
 * refresh. buySku works only after the product details have arrived, and the completion callback
 * it stores lives until the next onPurchasesUpdated.
 */
package com.t4a.guitartuner.billing

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.t4a.guitartuner.MainActivityCompose
import com.t4a.guitartuner.utils.AccountStatus
import com.t4a.guitartuner.utils.EARLY_ADOPTER_DATE
import com.t4a.guitartuner.utils.Prefs
import com.t4a.guitartuner.utils.SKU_IN_APP_LIST
import timber.log.Timber

/**
 * The activity must be a MainActivityCompose, because handlePurchases casts it to that type to
 * refresh the UI. It is also the activity that launchBillingFlow runs against.
 */
class BillingRepository private constructor(private val activity: Activity, val prefs: Prefs) : PurchasesUpdatedListener,
    BillingClientStateListener, PurchasesResponseListener {

    val billingClient: BillingClient

    /**
     * When true, handlePurchases consumes every purchase it receives before it works out the
     * account status.
     */
    private var resetPurchases = false

    /**
     * Keyed by product id. Only "tuner_mandolin_premium_1" is ever stored, so buySku can launch
     * only that product.
     */
    private var skus: HashMap<String, SkuDetails> = HashMap<String, SkuDetails>()

    init {
        val client = BillingClient.newBuilder(activity.applicationContext)
            .enablePendingPurchases()
            .setListener(this).build()

        Timber.v("BillingRepository : BillingClient.build(), about to connect")

        // Connects through the local client because the no-argument overload reads the
        // billingClient field, which is not assigned yet. The setup result arrives later through
        // onBillingSetupFinished, which reads the field.
        connectBillingClient(client)

        billingClient = client

    }

    override fun onBillingSetupFinished(result: BillingResult) {
        // A setup that fails is only logged. A new connection attempt comes only from
        // onBillingServiceDisconnected.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            Timber.v("BillingRepository : onBillingSetupFinished, everything is OK")
            queryInAppProducts()
            queryPurchases()
        } else {
            Timber.v("BillingRepository : onBillingSetupFinished, it's not OK, response code is ${result.responseCode}")
        }
    }

    private fun queryInAppProducts() {
        Timber.v("BillingRepository : queryInAppProducts()")

        val skuDetailsParams = SkuDetailsParams.newBuilder()
            .setSkusList(SKU_IN_APP_LIST)
            .setType(BillingClient.SkuType.INAPP)
            .build()

        billingClient.querySkuDetailsAsync(skuDetailsParams) { result, skuDetailsList ->
            Timber.v("BillingRepository : queryInAppProducts - querySkuDetailsAsync")
            // A null list is skipped. Besides caching the details, the localized price string is
            // saved to prefs so it can be shown without another query.
            skuDetailsList?.forEach { billingDetails ->
                Timber.v("BillingRepository : queryInAppProducts - querySkuDetailsAsync : ${billingDetails.sku}")

                when (billingDetails.sku) {
                    "tuner_mandolin_premium_1" -> {
                        skus.put("tuner_mandolin_premium_1", billingDetails)
                        prefs.priceLocalizedPremium = billingDetails.price
                    }
                }

            }
        }
    }

    fun queryPurchases() {
        Timber.v("BillingRepository : queryPurchases()")
        // When the client is not ready, nothing is queried and no callback runs, so the account
        // status stays whatever prefs already hold.
        if(billingClient.isReady) {

            val queryPurchaseParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.SkuType.INAPP)
                .build()

            billingClient.queryPurchasesAsync(queryPurchaseParams) { _, purchases ->
                handlePurchases(purchases)
            }
        }
    }

    private fun launchPurchaseFlow(skuDetails: SkuDetails) {
        Timber.v("BillingRepository : launchPurchaseFlow()")
        val flowParams =
            BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build()
        val responseCode = billingClient.launchBillingFlow(activity, flowParams)
        Timber.v("BillingRepository : launchPurchaseFlow - responseCode is ${responseCode.responseCode}")
    }

    private var onPurchaseCompleteCallback : (() -> Unit)? = null

    fun buySku(sku: String, onPurchaseComplete: () -> Unit) {
        Timber.v("BillingRepository : buySku(${sku})")
        // If the product details have not arrived (setup unfinished or the query failed), no flow
        // is launched and the callback is not stored, so it never runs.
        if(skus[sku] != null) {
            onPurchaseCompleteCallback = onPurchaseComplete
            launchPurchaseFlow(skus[sku]!!)
        } else {
            Timber.v("BillingRepository : sku is null?")
        }

    }

    private fun handlePurchases(purchaseList: List<Purchase>) {
        Timber.v("BillingRepository : handlePurchases()")

        if(resetPurchases) {
            Timber.v("BillingRepository : resetting purchases")
            purchaseList.forEach { purchase ->
                val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                // Consumption runs asynchronously. The same list is still evaluated below, so this
                // call can still grant a status from purchases that are being consumed.
                billingClient.consumeAsync(consumeParams,
                    ConsumeResponseListener { billingResult, outToken ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            Timber.v("BillingRepository : reset : purchase was consumed properly")
                        } else {
                            Timber.v("BillingRepository : reset : there's been an issue with resetting purchases")
                        }
                    })
            }
        }

        // Starts at the current time and is overwritten by each no-ads purchase, so it ends up
        // holding the purchase time of the last such purchase in the list.
        var oldestPremiumPurchasePurchaseTime = System.currentTimeMillis()

        var isPremium = false
        var isNoAds = false

        Timber.v("BillingRepository : we have ${purchaseList.size} to handle")

        // Only PURCHASED entries count. A pending purchase is logged and grants nothing.
        purchaseList.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                Timber.v("BillingRepository : purchase ${purchase.orderId} was purchased")
                if (!purchase.isAcknowledged) {
                    Timber.v("BillingRepository : it's not acknowledged yet, need to acknowledge it")
                    acknowledgePurchase(purchase)
                } else {
                    Timber.v("BillingRepository : it's already acknowledged, nothing to do presumably?")
                }
                purchase.products.forEach {
                    when(it) {
                        "tuner_mandolin_premium_1" -> {
                            Timber.v("BillingRepository : we have a premium purchase")
                            isPremium = true
                        }
                        "tuner_mandolin_upgrade_1" -> {
                            Timber.v("BillingRepository : we have a premium purchase")
                            isPremium = true
                        }
                        "tuner_mandolin_noads_1" -> {
                            Timber.v("BillingRepository : we have a no ads purchase (shouldn't ever happen)")
                            isNoAds = true
                            oldestPremiumPurchasePurchaseTime = purchase.purchaseTime
                        }
                    }
                }
            } else {
                Timber.v("BillingRepository : purchase ${purchase.orderId} has status ${purchase.purchaseState}")
            }
        }

        // Premium wins over no-ads, which wins over free. For example, a list holding both a
        // premium and a no-ads purchase gives PREMIUM. The `!!` lookups throw if
        // EARLY_ADOPTER_DATE has no "mandolin" entry.
        if(isPremium) {
            Timber.v("BillingRepository : set the preferences to premium")
            prefs.accountType = AccountStatus.PREMIUM
        } else if(isNoAds) {
            Timber.v("BillingRepository : set the preferences to no ads (shouldn't happen)")
            // purchaseTime is in milliseconds, so it is compared with the early-adopter date as it
            // stands.
            if(oldestPremiumPurchasePurchaseTime < EARLY_ADOPTER_DATE["mandolin"]!!)
                prefs.accountType = AccountStatus.EARLY_BUYER
            else
                prefs.accountType = AccountStatus.NO_ADS
        } else {
            Timber.v("BillingRepository : we have a free account")
            // firstLaunchTimestamp is scaled by 1000, so it is treated as seconds. For example,
            // 1,600,000,000 becomes 1,600,000,000,000 before the comparison with the early-adopter
            // date.
            if((prefs.firstLaunchTimestamp * 1000L) < EARLY_ADOPTER_DATE["mandolin"]!!) {
                prefs.accountType = AccountStatus.EARLY_ADOPTER
            } else {
                prefs.accountType = AccountStatus.FREE
            }
        }

        (activity as MainActivityCompose).refreshAccountStatus()

    }

    /**
     * The acknowledgement result is only logged. A purchase that fails to acknowledge stays
     * unacknowledged and is acknowledged again the next time it passes through handlePurchases.
     */
    private fun acknowledgePurchase(it: Purchase) {
        Timber.v("BillingRepository : acknowledgePurchase(${it.orderId})")
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(it.purchaseToken)
            .build()
        billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
            Timber.v("BillingRepository : ${billingResult.responseCode} for purchase ${it.orderId}")
        }
    }

    /**
     * queryPurchases passes its own lambda. This override sends any response delivered to this
     * listener down the same handlePurchases path.
     */
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchaseList: MutableList<Purchase>) {
        Timber.v("BillingRepository : onQueryPurchasesResponse()")
        handlePurchases(purchaseList)
    }

    override fun onPurchasesUpdated(result: BillingResult, purchaseList: MutableList<Purchase>?) {
        // The stored callback runs only after a successful purchase has been processed into prefs.
        // It is cleared at the end in every branch, so a cancel or an error drops it without
        // calling it.
        if(result.responseCode == BillingClient.BillingResponseCode.OK && purchaseList != null) {
            Timber.v("BillingRepository : onPurchasesUpdated - we need to handle those")
            handlePurchases(purchaseList)

            onPurchaseCompleteCallback?.invoke()

        } else if (result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Timber.v("BillingRepository : onPurchasesUpdated - purchase was cancelled by user")

        } else if (result.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Timber.v("BillingRepository : onPurchasesUpdated - user already own this purchase, let's query them again")
            // Re-reads the owned purchases so the account status catches up with a product the
            // store already counts as bought.
            queryPurchases()

        } else if (result.responseCode == BillingClient.BillingResponseCode.ERROR) {
            Timber.v("BillingRepository : onPurchasesUpdated - error ?")
        } else {
            Timber.v("BillingRepository : onPurchasesUpdated - bigger error ?")
        }
        onPurchaseCompleteCallback = null
    }

    override fun onBillingServiceDisconnected() {
        Timber.v("BillingRepository : onBillingServiceDisconnected(), need to retry connection")
        // Each disconnect schedules a reconnect, so the client keeps retrying for as long as
        // disconnects keep arriving.
        retryConnectBillingClient()
    }

    private fun retryConnectBillingClient() {
        Timber.v("BillingRepository : retrying connection in about 1 second")
        // Posting to the main looper delays the attempt by 1000 ms, so repeated disconnects do not
        // spin in a tight loop.
        Handler(Looper.getMainLooper()).postDelayed({
            connectBillingClient()
        }, 1000)
    }

    private fun connectBillingClient() {
        Timber.v("BillingRepository : connectBillingClient()")
        connectBillingClient(billingClient)
    }

    /**
     * Takes the client as a parameter so init can connect before the field exists. Connection
     * results come back to this object as the BillingClientStateListener.
     */
    private fun connectBillingClient(billingClient: BillingClient) {
        Timber.v("BillingRepository : connectBillingClient(billingClient)")
        billingClient.startConnection(this)
    }

    /**
     * Ends the connection with its activity; the next getInstance builds a new repository, with a
     * new client, for the activity that asks.
     */
    fun endConnection() {
        Timber.v("BillingRepository : endConnection()")
        billingClient.endConnection()
        // Clearing the singleton makes the next getInstance build a new repository, rather than
        // returning one whose client has ended.
        instance = null
    }

    companion object {
        @Volatile private var instance: BillingRepository? = null
        fun getInstance(activity: Activity, prefs: Prefs) =
            instance ?: synchronized(this) {
                // Double-checked: the second null check under the lock stops two callers from each
                // building a repository. Only the first caller's activity and prefs are used.
                // Later calls get that same instance whatever arguments they pass, until
                // endConnection clears it.
                instance ?: BillingRepository(activity, prefs).also { instance = it }
            }
    }

}
