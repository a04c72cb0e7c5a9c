/*
 * Runs one of four jobs chosen by kind, which each constructor fixes. The five Object fields are
 * reinterpreted per kind, so the constructor used must match the branch run() takes, or a cast
 * fails with ClassCastException. Kinds 0 and 2 build a request from the measurement processor and
 * post a ProcessTask. Kind 1 turns an activity's intent URI and referrer string into campaign
 * bundles and logs them. Kind 3 passes a broadcast intent to a CloudMessagingReceiver and finishes
 * its pending result.
 */
package app.measurement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.cloudmessaging.CloudMessagingReceiver;
import com.google.android.gms.internal.measurement.v8_2;
import com.google.android.gms.internal.measurement.w8_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferrerTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;
    public final Object origin;
    public final boolean enabled;
    public final Object source;

    public ReferrerTask(CloudMessagingReceiver target, Intent data, Context origin, boolean enabled, BroadcastReceiver.PendingResult source) {
        this.kind = 3;
        this.target = target;
        this.data = data;
        this.origin = origin;
        this.enabled = enabled;
        this.source = source;
    }

    /**
     * Kind 1: source is a session whose e field must be an AppHolder, target is the intent URI,
     * data is the event origin and origin is the raw referrer string.
     */
    public ReferrerTask(com.google.firebase.sessions.q_2 source, boolean enabled, Uri target, String data, String origin) {
        this.kind = 1;
        this.source = source;
        this.enabled = enabled;
        this.target = target;
        this.data = data;
        this.origin = origin;
    }

    /**
     * Used for kinds 0 and 2. Kind 0 needs an AppHolder source and an AtomicReference target; kind
     * 2 needs an AppMeasurementDynamiteService source and a k0_2 target.
     */
    public ReferrerTask(Object source, Object target, String data, String origin, boolean enabled, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
        this.data = data;
        this.origin = origin;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // M() and N() run on the processor before buildRequest(false). The request then
                // travels inside the posted ProcessTask together with the caller's AtomicReference
                // and strings.
                Processor processor = ((AppMeasurement) ((AppHolder) this.source).c).getProcessor();
                AtomicReference reference = (AtomicReference) this.target;
                String target = (String) this.data;
                String origin = (String) this.origin;
                processor.M();
                processor.N();
                processor.post(new ProcessTask(processor, reference, target, origin, processor.buildRequest(false), this.enabled));
                return;
            }
            case 1: {
                com.google.firebase.sessions.q_2 session = (com.google.firebase.sessions.q_2) this.source;
                Uri uri = (Uri) this.target;
                String eventOrigin = (String) this.data;
                String referrer = (String) this.origin;
                AppHolder holder = (AppHolder) session.e;
                SwitchingDelegate delegate = holder.delegate;
                AppMeasurement measurement = (AppMeasurement) holder.c;
                holder.M();
                v8_2 referrerFlags;
                FlagDefinition referrerFlag;
                Bundle referrerBundle;
                // This labeled block yields referrerBundle. It is null when the referrer is empty
                // or has no recognized key, and holds the parsed parameters otherwise. Taking
                // break parse skips to intent handling with a null bundle.
                parse: {
                    try {
                        EventHelper eventHelper = measurement.eventHelper;
                        AppMeasurement.requireReady(eventHelper);
                        referrerFlags = v8_2.e;
                        ((w8_2) referrerFlags.c.zza()).getClass();
                        MeasurementConfig config = measurement.config;
                        referrerFlag = MeasurementFlags.extendedReferrerParams;
                        boolean extended = config.isEnabled(null, referrerFlag);
                        if (!TextUtils.isEmpty(referrer)) {
                            // These are substring tests, so the referrer passes if it contains
                            // gclid, utm_campaign, utm_source, utm_medium, utm_id, dclid or
                            // srsltid anywhere. If none match, sfmc_id is accepted only when
                            // extendedReferrerParams is enabled, and extended is then forced on.
                            // Example: "sfmc_id=9" with the flag off is logged and dropped.
                            if (!referrer.contains("gclid") && !referrer.contains("utm_campaign") && !referrer.contains("utm_source")
                                    && !referrer.contains("utm_medium") && !referrer.contains("utm_id")
                                    && !referrer.contains("dclid") && !referrer.contains("srsltid")) {
                                if (!extended || !referrer.contains("sfmc_id")) {
                                    MapResetEvent logger = ((AppMeasurement) eventHelper.c).logger;
                                    AppMeasurement.requireLogger(logger);
                                    logger.debug.log("Activity created with data \'referrer\' without required params");
                                    referrerBundle = null;
                                    break parse;
                                }
                                extended = true;
                            }
                            // The referrer is a bare query string, so it is appended after a fixed
                            // search URL and '?' to let Uri parse it. For example,
                            // "utm_source=a&gclid=b" becomes the query of that URL.
                            Uri referrerUri = Uri.parse("https://google.com/search?" + referrer);
                            referrerBundle = eventHelper.extractParams(extended, referrerUri);
                            if (referrerBundle != null) {
                                referrerBundle.putString("_cis", "referrer");
                            }
                        } else {
                            referrerBundle = null;
                        }
                    } catch (RuntimeException e) {
                        MapResetEvent logger = measurement.logger;
                        AppMeasurement.requireLogger(logger);
                        logger.error.logValue(e, "Throwable caught in handleReferrerForOnActivityCreated");
                        return;
                    }
                }
                try {
                    // The intent URI is handled only when enabled. This step re-reads
                    // extendedReferrerParams instead of reusing the value forced on by sfmc_id.
                    if (this.enabled) {
                        EventHelper eventHelper = measurement.eventHelper;
                        AppMeasurement.requireReady(eventHelper);
                        ((w8_2) referrerFlags.c.zza()).getClass();
                        boolean extended = measurement.config.isEnabled(null, referrerFlag);
                        Bundle intentBundle = eventHelper.extractParams(extended, uri);
                        if (intentBundle != null) {
                            intentBundle.putString("_cis", "intent");
                            // If the intent bundle has no gclid but the referrer bundle does, that
                            // value is attached as _cer; a referrer gclid of "abc" gives _cer
                            // "gclid=abc".
                            if (!intentBundle.containsKey("gclid") && referrerBundle != null && referrerBundle.containsKey("gclid")) {
                                intentBundle.putString("_cer", "gclid=" + referrerBundle.getString("gclid"));
                            }
                            holder.logEvent(eventOrigin, "_cmp", intentBundle);
                            delegate.dispatch(eventOrigin, intentBundle);
                        }
                    }
                    // Without a referrer, nothing more is logged and _ldl stays untouched.
                    if (TextUtils.isEmpty(referrer)) {
                        return;
                    }
                    MapResetEvent logger = measurement.logger;
                    AppMeasurement.requireLogger(logger);
                    logger.debug.logValue(referrer, "Activity created with referrer");
                    // When referrerCampaign is enabled, _ldl is set to null with the current time
                    // whether or not the referrer bundle was valid.
                    if (measurement.config.isEnabled(null, MeasurementFlags.referrerCampaign)) {
                        if (referrerBundle != null) {
                            holder.logEvent(eventOrigin, "_cmp", referrerBundle);
                            delegate.dispatch(eventOrigin, referrerBundle);
                        }
                        else {
                            MapResetEvent invalidLogger = measurement.logger;
                            AppMeasurement.requireLogger(invalidLogger);
                            invalidLogger.debug.logValue(referrer, "Referrer does not contain valid parameters");
                        }
                        holder.setProperty("auto", "_ldl", null, true, measurement.clock.currentTimeMillis());
                    }
                    else if (referrer.contains("gclid") && (referrer.contains("utm_campaign") || referrer.contains("utm_source") || referrer.contains("utm_medium") || referrer.contains("utm_term") || referrer.contains("utm_content"))) {
                        // With referrerCampaign off, the raw referrer is stored as _ldl only if it
                        // contains gclid together with one of utm_campaign, utm_source,
                        // utm_medium, utm_term or utm_content. This key list differs from the one
                        // used to build the bundle.
                        if (!TextUtils.isEmpty(referrer)) {
                            holder.setProperty("auto", "_ldl", referrer, true, measurement.clock.currentTimeMillis());
                        }
                    }
                    else {
                        MapResetEvent missingLogger = measurement.logger;
                        AppMeasurement.requireLogger(missingLogger);
                        missingLogger.debug.log("Activity created with data \'referrer\' without required params");
                    }
                    return;
                }
                catch (RuntimeException e) {
                    MapResetEvent logger = measurement.logger;
                    AppMeasurement.requireLogger(logger);
                    logger.error.logValue(e, "Throwable caught in handleReferrerForOnActivityCreated");
                }
                return;
            }
            case 2: {
                // Kind 2 follows kind 0, but the processor comes from the service's m field and
                // the ProcessTask carries the k0_2 params in place of an AtomicReference.
                Processor processor = ((AppMeasurementDynamiteService) this.source).m.getProcessor();
                com.google.android.gms.internal.measurement.k0_2 params = (com.google.android.gms.internal.measurement.k0_2) this.target;
                String data = (String) this.data;
                String origin = (String) this.origin;
                processor.M();
                processor.N();
                processor.post(new ProcessTask(processor, data, origin, processor.buildRequest(false), this.enabled, params));
                return;
            }
            default: {
                CloudMessagingReceiver receiver = (CloudMessagingReceiver) this.target;
                Intent intent = (Intent) this.data;
                Context context = (Context) this.origin;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.source;
                try {
                    // A nested Intent under wrapped_intent goes to d(). Otherwise the outer intent
                    // goes to c(), including when the extra is present but is not an Intent.
                    Parcelable parcelable = intent.getParcelableExtra("wrapped_intent");
                    Intent wrappedIntent = parcelable instanceof Intent ? ((Intent) parcelable) : null;
                    int resultCode = wrappedIntent == null ? receiver.c(context, intent) : receiver.d(context, wrappedIntent);
                    // enabled decides only whether the code is reported back; c() or d() runs
                    // either way.
                    if (this.enabled) {
                        pendingResult.setResultCode(resultCode);
                    }
                }
                finally {
                    // Runs in finally so that finish() is called even when c() or d() throws.
                    pendingResult.finish();
                }
            }
        }
    }
}
