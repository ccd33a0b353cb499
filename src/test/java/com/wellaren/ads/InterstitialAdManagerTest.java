/*
 * Tests InterstitialAdManager. getAdState turns app.adConfig into an AdDecision. showAdForView
 * loads a new interstitial only for screens whose flag is set, and only when enough minutes have
 * passed since lastShowTime; after a show, that time is stored in the default preferences under
 * SETTINGS_LAST_IAD_TIME. The local config helper also installs its config into the app, so tests
 * can keep changing it after the manager exists. A load is detected when the manager's
 * facebookInterstitial or admobInterstitial field holds a new object.
 */
package com.wellaren.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.wellaren.context.ApplicationContext;
import com.wellaren.context.Constants.ViewType;
import com.wellaren.metadata.MetadataApplication;
import com.wellaren.model.AdDecision;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ApplicationContext app = (ApplicationContext) activity.getApplicationContext();
    /**
     * Read back to check the show time the manager stores.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    /** A valid config with the vendor's interstitials of this network on the image viewer only. */
    private MetadataApplication config(String vendorAdType) {
        MetadataApplication config = BannerAdManagerTest.config(vendorAdType);
        config.VendorFlurryInterstitialName = "vendor-flurry";
        config.VendorAdmobInterstitialAdUnitId = "vendor-admob";
        config.IsShowIadImageViewer = true;
        config.IsShowIadFeedArticleView = false;
        config.IsShowIAdVideoPlayer = false;
        config.IsShowIadFeedVisitWebsite = false;
        app.adConfig = config;
        return config;
    }

    /**
     * An invalid config is still enabled, with the vendor type, even with IsShowAd false. A full
     * user allocation plus a user unit id switches the type to AdmobAd. Clearing the image-viewer
     * flag, or a null config, disables the decision.
     */
    @Test
    public void adStateFollowsItsRules() {
        InterstitialAdManager manager = new InterstitialAdManager(activity);
        MetadataApplication config = config("FlurryAd");
        config.IsValid = false;
        config.IsShowAd = false;
        AdDecision invalid = manager.getAdState();
        assertTrue(invalid.enabled);
        assertFalse(invalid.useUserAd);
        assertEquals("FlurryAd", invalid.adType);

        config = config("FlurryAd");
        AdDecision vendor = manager.getAdState();
        assertTrue(vendor.enabled);
        assertEquals("FlurryAd", vendor.adType);
        config.UserAdAllocation = 100;
        config.UserAdmobInterstitialAdUnitId = "user-admob";
        assertEquals("AdmobAd", manager.getAdState().adType);
        config.IsShowIadImageViewer = false;
        assertFalse(manager.getAdState().enabled);

        app.adConfig = null;
        assertFalse(manager.getAdState().enabled);
    }

    /**
     * The feed-article and video-player flags are off, so no interstitial is created for them. The
     * image viewer loads one, and a second call right after keeps the same object. A last show 31
     * minutes ago allows a new load. With ShowIadFreq 5, 6 minutes loads and 4 does not. With the
     * config frequency at 0, the metadata frequency of 10 applies, so 11 minutes loads.
     */
    @Test
    public void showLoadsOnlyForFlaggedScreensAndHonoursTheFrequency() {
        MetadataApplication config = config("FacebookAd");
        InterstitialAdManager manager = new InterstitialAdManager(activity);
        manager.showAdForView(ViewType.FEED_ARTICLE_VIEW);
        manager.showAdForView(ViewType.VIDEO_PLAYER);
        assertNull(manager.facebookInterstitial);

        manager.showAdForView(ViewType.IMAGE_VIEWER);
        com.facebook.ads.InterstitialAd first = manager.facebookInterstitial;
        ShadowLooper.idleMainLooper();
        manager.showAdForView(ViewType.IMAGE_VIEWER);
        assertSame(first, manager.facebookInterstitial);

        manager.lastShowTime = minutesAgo(31);
        manager.showAdForView(ViewType.IMAGE_VIEWER);
        assertNotSame(first, manager.facebookInterstitial);

        config.ShowIadFreq = 5;
        assertLoads(manager, 6, true);
        assertLoads(manager, 4, false);
        config.ShowIadFreq = 0;
        app.metadata.MetadataApplication.ShowIadFreq = 10;
        assertLoads(manager, 11, true);
        app.metadata.MetadataApplication.ShowIadFreq = 0;
    }

    /**
     * Compares the Facebook interstitial's identity before and after the call: a different object
     * means a load happened.
     */
    private void assertLoads(InterstitialAdManager manager, int minutesSinceLastShow, boolean loads) {
        com.facebook.ads.InterstitialAd before = manager.facebookInterstitial;
        manager.lastShowTime = minutesAgo(minutesSinceLastShow);
        manager.showAdForView(ViewType.IMAGE_VIEWER);
        assertEquals(loads, before != manager.facebookInterstitial);
    }

    /**
     * Multiplying by a long literal keeps minutes * 60000 in long arithmetic.
     */
    private static Date minutesAgo(int minutes) {
        return new Date(System.currentTimeMillis() - minutes * 60_000L);
    }

    /**
     * runOneTask runs only the first queued task, after which the Facebook interstitial counts as
     * shown and lastShowTime is in preferences. Preferences are cleared between networks so each
     * check sees only that network's write. Non-personalized AdMob requests carry npa "1".
     * Finally, a new manager reads a show time from one minute ago, does not show again, and the
     * stored value stays unchanged.
     */
    @Test
    public void eachNetworkShowsAndStoresTheShowTime() {
        config("FacebookAd");
        InterstitialAdManager facebook = new InterstitialAdManager(activity);
        facebook.showAdForView(ViewType.IMAGE_VIEWER);
        ShadowLooper.shadowMainLooper().runOneTask();
        assertTrue(facebook.facebookInterstitial.f_3);
        assertEquals(facebook.lastShowTime.getTime(), preferences.getLong("SETTINGS_LAST_IAD_TIME", 0));

        preferences.edit().clear().commit();
        config("FlurryAd");
        InterstitialAdManager flurry = new InterstitialAdManager(activity);
        flurry.showAdForView(ViewType.IMAGE_VIEWER);
        ShadowLooper.idleMainLooper();
        assertEquals(flurry.lastShowTime.getTime(), preferences.getLong("SETTINGS_LAST_IAD_TIME", 0));

        preferences.edit().clear().commit();
        config("AdmobAd");
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        InterstitialAdManager nonPersonalized = new InterstitialAdManager(activity);
        nonPersonalized.showAdForView(ViewType.IMAGE_VIEWER);
        assertEquals("1", nonPersonalized.admobInterstitial.lastRequest
                .getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        ShadowLooper.idleMainLooper();
        assertTrue(preferences.contains("SETTINGS_LAST_IAD_TIME"));

        long recently = minutesAgo(1).getTime();
        preferences.edit().putLong("SETTINGS_LAST_IAD_TIME", recently).commit();
        InterstitialAdManager admob = new InterstitialAdManager(activity);
        admob.showAdForView(ViewType.IMAGE_VIEWER);
        ShadowLooper.idleMainLooper();
        assertEquals(recently, preferences.getLong("SETTINGS_LAST_IAD_TIME", 0));
    }
}
