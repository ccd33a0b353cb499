/*
 * Decides whether an interstitial ad may be shown, then loads and shows one from AdMob, the
 * Facebook ads SDK or Flurry. showAdForView checks the placement flag for the calling view and
 * calls loadAndShowAd. That method asks getAdState for an AdDecision (enabled, user or vendor
 * account, ad type), enforces a minimum gap in minutes since lastShowTime, releases any previous
 * Facebook or Flurry interstitial and starts the chosen network's load. Showing mostly happens
 * later in each network's callback, which also updates lastShowTime and the stored
 * last-interstitial time. The public methods catch and log every exception instead of throwing.
 */
package com.wellaren.ads;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.wellaren.util.ErrorLogger;
import com.wellaren.context.ApplicationContext;
import com.wellaren.context.Constants.ViewType;
import com.wellaren.model.AdDecision;
import com.facebook.ads.InterstitialAd$1;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;
import java.util.EnumSet;
import java.util.Random;

public final class InterstitialAdManager {
    /**
     * Time of the last interstitial. It is read by the frequency check and written from the ad
     * callbacks, and from stored settings after an AdMob load starts. It is null until then, which
     * lets the first ad through.
     */
    Date lastShowTime;

    /**
     * Kept as fields so the anonymous callbacks below can reach the instance they belong to; the
     * Facebook and Flurry ones are also released at the start of the next load.
     */
    InterstitialAd admobInterstitial;
    com.facebook.ads.InterstitialAd facebookInterstitial;
    FlurryAdInterstitial flurryInterstitial;
    ApplicationContext applicationContext;

    public InterstitialAdManager(Activity activity) {
        applicationContext = (ApplicationContext) activity.getApplicationContext();
    }

    /**
     * Returns true when any of the four interstitial placements is on, and false when there is no
     * ad config. The flags are Boolean objects, so a null one that gets evaluated throws. The
     * catch turns that into true, which leaves interstitials enabled: for example, with all flags
     * null the first check throws and the result is true.
     */
    private boolean isIadShown() {
        try {
            if (applicationContext.adConfig != null) {
                return (applicationContext.adConfig.IsShowIAdVideoPlayer || applicationContext.adConfig.IsShowIadFeedArticleView
                        || applicationContext.adConfig.IsShowIadFeedVisitWebsite
                        || applicationContext.adConfig.IsShowIadImageViewer);
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
            return true;
        }

        return false;
    }

    /**
     * Builds the decision in stages. It falls back to the vendor account when the config is
     * invalid or expired, returning early so placement flags are never consulted. Otherwise it
     * rolls for user versus vendor, drops to vendor when the user account lacks the id for its
     * type, sets the ad type, and finally replaces enabled with the placement check. Any
     * exception, including a null UserAdType in the key checks, yields enabled false with a null
     * account and type.
     */
    public final AdDecision getAdState() {
        AdDecision ad = new AdDecision();
        try {
            if (applicationContext.adConfig != null) {
                //SHOW VENDOR AD IF ANY PROBLEM
                if (!applicationContext.adConfig.IsValid || applicationContext.adConfig.IsExpired) {
                    ad.enabled = true;
                    ad.useUserAd = false;
                    ad.adType = applicationContext.adConfig.VendorAdType;
                    return ad;
                }

                //CHECK SHOW AD OR NOT
                if (applicationContext.adConfig.IsShowAd) {
                    ad.enabled = true;
                    // An allocation of 100 or more always picks the user account; a null, zero or
                    // negative allocation always picks the vendor.
                    if (applicationContext.adConfig.UserAdAllocation != null && applicationContext.adConfig.UserAdAllocation > 0) {
                        if (applicationContext.adConfig.UserAdAllocation >= 100) {
                            ad.useUserAd = true;
                        } else {
                            // Draws 1 to 100 inclusive, so the user account wins UserAdAllocation
                            // percent of the time. For example, an allocation of 30 picks the user
                            // for draws 1 to 30 and the vendor for 31 to 100.
                            int rand = new Random(new Date().getTime()).nextInt(100) + 1;
                            if (rand <= applicationContext.adConfig.UserAdAllocation) {
                                ad.useUserAd = true;
                            } else {
                                ad.useUserAd = false;
                            }
                        }
                    } else {
                        ad.useUserAd = false;
                    }
                } else {
                    ad.enabled = false;
                    ad.useUserAd = null;
                    ad.adType = null;
                }

                //CHECK USER KEYS
                if (ad.enabled && ad.useUserAd) {
                    if (applicationContext.adConfig.UserAdType.equals("AdmobAd")) {
                        if (TextUtils.isEmpty(applicationContext.adConfig.UserAdmobInterstitialAdUnitId)) {
                            ad.useUserAd = false;
                        }

                    } else if (applicationContext.adConfig.UserAdType.equals("FacebookAd")) {
                        if (TextUtils.isEmpty(applicationContext.adConfig.UserFacebookAdId)) {
                            ad.useUserAd = false;
                        }
                    }

                    if (applicationContext.adConfig.UserAdType.equals("FlurryAd")) {
                        if (TextUtils.isEmpty(applicationContext.adConfig.UserFlurryInterstitialName)) {
                            ad.useUserAd = false;
                        }
                    }

                    if (applicationContext.adConfig.UserAdType.equals("")) {
                        if (TextUtils.isEmpty(applicationContext.adConfig.UserMobPubAdId)) {
                            ad.useUserAd = false;
                        }
                    }
                }

                //SET AD TYPE
                if (ad.useUserAd) {
                    ad.adType = applicationContext.adConfig.UserAdType;
                } else {
                    ad.adType = applicationContext.adConfig.VendorAdType;
                }

                //CHECK IF ANY IAD PLACEMENT IS ENABLED
                ad.enabled = isIadShown();

            } else {
                ad.enabled = false;
                ad.useUserAd = null;
                ad.adType = null;
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
            ad.enabled = false;
            ad.useUserAd = null;
            ad.adType = null;
        }
        return ad;
    }

    /**
     * Shows an ad only when the decision is enabled and the frequency window has passed. It
     * returns quietly on a missing config, a disabled decision, a recent ad or an empty id for the
     * chosen account.
     */
    private void loadAndShowAd() {
        try {
            //CHECK AD SETTINGS EXISTS
            if (applicationContext.adConfig == null) {
                return;
            }

            //CHECK AD IS VALID AND SHOWN            
            AdDecision ad = getAdState();
            if (!ad.enabled) {
                return;
            }

            //GET FREQ TO CHECK DATE
            int freq = 30;
            // The gap comes from the ad config when positive, otherwise from the application
            // metadata when positive, otherwise it stays at 30 minutes.
            if (applicationContext.adConfig != null && applicationContext.adConfig.ShowIadFreq > 0) {
                freq = applicationContext.adConfig.ShowIadFreq;
            } else if (applicationContext.metadata.MetadataApplication.ShowIadFreq > 0) {
                freq = applicationContext.metadata.MetadataApplication.ShowIadFreq;
            }
            // The cutoff is now minus freq minutes, computed in int, which stays exact up to 35791
            // minutes. For example, freq 30 at 12:00 gives 11:30; a last show at 11:40 is not
            // before the cutoff, so no ad loads.
            Date date = new Date(System.currentTimeMillis() - freq * 60 * 1000);

            //CHECK SHOW IAD AFTER DURATION
            boolean loadAd = true;
            // A null lastShowTime means nothing has been recorded yet on this instance, so loading
            // goes ahead.
            if (lastShowTime != null) {
                if (date.getTime() <= lastShowTime.getTime()) {
                    loadAd = false;
                }
            }
            if (!loadAd) {
                return;
            }

            //CANCEL PREVIOUS ADS
            if (facebookInterstitial != null) {
                com.facebook.ads.InterstitialAd previous = facebookInterstitial;
                if (previous.d_3 != null) {
                    previous.d_3.a(true);
                    previous.d_3 = null;
                }
                facebookInterstitial = null;
            }
            if (flurryInterstitial != null) {
                flurryInterstitial.destroy();
                flurryInterstitial = null;
            }

            //SET DEFAULT AD TYPE
            if (TextUtils.isEmpty(ad.adType)) {
                ad.adType = "AdmobAd";
            }

            // An empty ad type was defaulted to AdMob above, and any type other than FacebookAd or
            // FlurryAd also takes the AdMob branch.
            if (ad.adType.equals("FacebookAd")) {
                String id;
                // In each branch the id comes from the user or vendor account as the decision
                // says; an empty id ends the call without loading.
                if (ad.useUserAd) {
                    id = applicationContext.adConfig.UserFacebookAdId;
                } else {
                    id = applicationContext.adConfig.VendorFacebookAdId;
                }
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                try {
                    facebookInterstitial = new com.facebook.ads.InterstitialAd(applicationContext, id);
                    // g is assigned before the load steps below because those steps report their
                    // errors through g.
                    facebookInterstitial.g = new com.facebook.ads.AbstractAdListener() {
                        @Override
                        public final void a() {
                            // lastShowTime is stamped and persisted before the checks below, so a
                            // call to this callback that ends in onError still counts toward the
                            // frequency window.
                            lastShowTime = new Date();
                            applicationContext.settings.setLastIadTime(lastShowTime.getTime());

                            //SHOW LOADED INTERSTITIAL
                            com.facebook.ads.InterstitialAd interstitial = facebookInterstitial;
                            // When e is false nothing is shown and g receives INTERNAL_ERROR. The
                            // same happens, with an extra report through a_2.a, when d_3 is null.
                            if (!interstitial.e) {
                                if (interstitial.g != null) {
                                    interstitial.g.onError(interstitial, com.facebook.ads.AdError.INTERNAL_ERROR);
                                }
                                return;
                            }
                            if (interstitial.d_3 == null) {
                                com.facebook.ads.internal.q.d.a_2.a(interstitial.b, "", com.facebook.ads.internal.q.d.b_2.g,
                                        new com.facebook.ads.internal.protocol.b_2(com.facebook.ads.internal.protocol.a_2.INTERSTITIAL_CONTROLLER_IS_NULL,
                                                com.facebook.ads.internal.protocol.a_2.INTERSTITIAL_CONTROLLER_IS_NULL.C));
                                if (interstitial.g != null) {
                                    interstitial.g.onError(interstitial, com.facebook.ads.AdError.INTERNAL_ERROR);
                                }
                                return;
                            }
                            // Sets f_3 and clears e after c(), so a second call to this callback
                            // on the same object reports INTERNAL_ERROR instead of calling c()
                            // again.
                            interstitial.d_3.c();
                            interstitial.f_3 = true;
                            interstitial.e = false;
                        }

                        @Override
                        public final void onError(com.facebook.ads.Ad iAd, com.facebook.ads.AdError adError) {
                            super.onError(iAd, adError);
                        }
                    };

                    //LOAD INTERSTITIAL
                    com.facebook.ads.InterstitialAd interstitial = facebookInterstitial;
                    EnumSet<com.facebook.ads.CacheFlag> cacheFlags = EnumSet.of(com.facebook.ads.CacheFlag.NONE);
                    interstitial.e = false;
                    // While f_3 is true the load is refused: the problem is reported through a_2.a
                    // and then to g as LOAD_CALLED_WHILE_SHOWING_AD.
                    if (interstitial.f_3) {
                        com.facebook.ads.internal.q.d.a_2.a(interstitial.b, "", com.facebook.ads.internal.q.d.b_2.f,
                                new com.facebook.ads.internal.protocol.b_2(com.facebook.ads.internal.protocol.a_2.NO_ADAPTER_ON_LOAD,
                                        "Interstitial load called while showing interstitial."));
                        if (interstitial.g != null) {
                            interstitial.g.onError(interstitial,
                                    new com.facebook.ads.AdError(com.facebook.ads.internal.protocol.a_2.LOAD_CALLED_WHILE_SHOWING_AD.B,
                                            com.facebook.ads.internal.protocol.a_2.LOAD_CALLED_WHILE_SHOWING_AD.C));
                        }
                        return;
                    }
                    // d_3 is released and replaced here, then wrapped with InterstitialAd$1 before
                    // b() runs, so the wrapper is in place when b() starts.
                    if (interstitial.d_3 != null) {
                        interstitial.d_3.a(false);
                        interstitial.d_3 = null;
                    }
                    DisplayMetrics displayMetrics = interstitial.b.getResources().getDisplayMetrics();
                    interstitial.d_3 = new com.facebook.ads.internal.DisplayAdController(interstitial.b, interstitial.c,
                            com.facebook.ads.internal.protocol.j.a(displayMetrics),
                            com.facebook.ads.internal.protocol.c.INTERSTITIAL,
                            com.facebook.ads.internal.protocol.g.INTERSTITIAL, com.facebook.ads.InterstitialAd.a, cacheFlags);
                    interstitial.d_3.a(new InterstitialAd$1(interstitial));
                    interstitial.d_3.b();
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
            } else if (ad.adType.equals("FlurryAd")) {
                String id;
                if (ad.useUserAd) {
                    id = applicationContext.adConfig.UserFlurryInterstitialName;
                } else {
                    id = applicationContext.adConfig.VendorFlurryInterstitialName;
                }

                if (TextUtils.isEmpty(id)) {
                    return;
                }
                try {
                    flurryInterstitial = new FlurryAdInterstitial(applicationContext, id);
                    // A fresh interstitial that is already ready is displayed at once without
                    // updating lastShowTime. Otherwise it is fetched, and the listener shows it
                    // from onFetched.
                    if (flurryInterstitial.isReady()) {
                        flurryInterstitial.displayAd();
                    } else {
                        flurryInterstitial.fetchAd();
                        // Only onFetched does anything; every other callback is empty.
                        flurryInterstitial.setListener(new FlurryAdInterstitialListener() {

                            @Override
                            public final void onAppExit(FlurryAdInterstitial flurryAdInterstitial) {
                            }

                            @Override
                            public final void onClicked(FlurryAdInterstitial flurryAdInterstitial) {
                            }

                            @Override
                            public final void onClose(FlurryAdInterstitial flurryAdInterstitial) {
                            }

                            @Override
                            public final void onDisplay(FlurryAdInterstitial flurryAdInterstitial) {
                            }

                            @Override
                            public final void onError(FlurryAdInterstitial flurryAdInterstitial, FlurryAdErrorType flurryAdErrorType, int i) {
                            }

                            @Override
                            public final void onFetched(FlurryAdInterstitial flurryAdInterstitial) {
                                // Readiness is checked again, and the time is stamped only just
                                // before displaying, so a fetched ad that is not ready is neither
                                // shown nor counted.
                                if (flurryInterstitial.isReady()) {
                                    lastShowTime = new Date();
                                    applicationContext.settings.setLastIadTime(lastShowTime.getTime());
                                    flurryInterstitial.displayAd();
                                }
                            }

                            @Override
                            public final void onRendered(FlurryAdInterstitial flurryAdInterstitial) {
                            }

                            @Override
                            public final void onVideoCompleted(FlurryAdInterstitial flurryAdInterstitial) {
                            }
                        });
                    }
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
            } else {
                String id;
                if (ad.useUserAd) {
                    id = applicationContext.adConfig.UserAdmobInterstitialAdUnitId;
                } else {
                    id = applicationContext.adConfig.VendorAdmobInterstitialAdUnitId;
                }
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                try {
                    if (!TextUtils.isEmpty(id)) {
                        admobInterstitial = new InterstitialAd(applicationContext);
                        admobInterstitial.setAdUnitId(id);
                        if (admobInterstitial != null) {
                            // A NON_PERSONALIZED consent status adds the npa=1 extra, which asks
                            // AdMob for non-personalized ads. Any other status sends a plain
                            // request.
                            ConsentInformation consentInformation = ConsentInformation.getInstance(applicationContext);
                            if (consentInformation.getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                                Bundle extras = new Bundle();
                                extras.putString("npa", "1");
                                AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                                admobInterstitial.loadAd(request);
                            } else {
                                AdRequest request = new AdRequest.Builder().build();
                                admobInterstitial.loadAd(request);
                            }
                        }
                        // Showing waits for onAdLoaded, which checks the frequency window again
                        // against lastShowTime as it stands when the ad arrives.
                        admobInterstitial.setAdListener(new AdListener() {
                            @Override
                            public final void onAdLoaded() {
                                super.onAdLoaded();

                                //GET FREQ TO CHECK DATE
                                int freq = 30;
                                // The same gap lookup and cutoff as in loadAndShowAd. It is
                                // repeated because lastShowTime is reassigned from settings after
                                // the request starts.
                                if (applicationContext.adConfig != null && applicationContext.adConfig.ShowIadFreq > 0) {
                                    freq = applicationContext.adConfig.ShowIadFreq;
                                } else if (applicationContext.metadata.MetadataApplication.ShowIadFreq > 0) {
                                    freq = applicationContext.metadata.MetadataApplication.ShowIadFreq;
                                }
                                final Date date = new Date(System.currentTimeMillis() - freq * 60 * 1000);

                                //CHECK AD NOT SHOW ON LAST SHOW TIME
                                if (lastShowTime == null || date.getTime() > lastShowTime.getTime()) {
                                    admobInterstitial.show();
                                }
                            }

                            @Override
                            public final void onAdClosed() {
                                // For AdMob the last-show time is recorded when the ad is closed,
                                // not when it loads or is shown.
                                lastShowTime = new Date();
                                applicationContext.settings.setLastIadTime(lastShowTime.getTime());
                            }
                        });
                    }
                    // Replaces lastShowTime with the time stored under SETTINGS_LAST_IAD_TIME. A
                    // missing value gives 0, the 1970 epoch, which is before any cutoff, so an
                    // onAdLoaded check against it passes.
                    lastShowTime = new Date(PreferenceManager.getDefaultSharedPreferences(applicationContext.settings.context).getLong("SETTINGS_LAST_IAD_TIME", 0));
                } catch (Exception ex) {
                    ErrorLogger.log(ex);
                }
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Maps a view type to its placement flag and calls loadAndShowAd only when that flag is
     * non-null and true. The null test comes first so unboxing cannot throw, and any other view
     * type does nothing.
     */
    public final void showAdForView(int viewType) {
        try {
            if (viewType == ViewType.FEED_ARTICLE_VIEW) {
                if (applicationContext.adConfig != null && applicationContext.adConfig.IsShowIadFeedArticleView != null && applicationContext.adConfig.IsShowIadFeedArticleView) {
                    loadAndShowAd();
                    return;
                }
            } else if (viewType == ViewType.IMAGE_VIEWER) {
                if (applicationContext.adConfig != null && applicationContext.adConfig.IsShowIadImageViewer != null && applicationContext.adConfig.IsShowIadImageViewer) {
                    loadAndShowAd();
                    return;
                }
            } else if (viewType == ViewType.VIDEO_PLAYER) {
                if (applicationContext.adConfig != null && applicationContext.adConfig.IsShowIAdVideoPlayer != null && applicationContext.adConfig.IsShowIAdVideoPlayer) {
                    loadAndShowAd();
                }

                return;
            } else if (viewType == ViewType.VISIT_WEBSITE) {
                if (applicationContext.adConfig != null && applicationContext.adConfig.IsShowIadFeedVisitWebsite != null && applicationContext.adConfig.IsShowIadFeedVisitWebsite) {
                    loadAndShowAd();
                    return;
                }
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }
}
