package com.wellaren.metadata;

import java.util.Date;

/**
 * The application's settings in the metadata: its package and subscription, and which ad networks
 * show where. "Vendor" ads are the app maker's, "user" ads the app owner's; UserAdAllocation is the
 * owner's share in percent.
 */
public final class MetadataApplication {

    public String PackageName;
    public int ApplicationTypeId;
    public Date SubscriptionExpireDate;
    public boolean IsValid;
    public boolean IsExpired;
    public boolean IsShowAd;
    /**
     * This is a boxed Integer and may be null. For example, 30 gives the owner's ads a 30 percent
     * share.
     */
    public Integer UserAdAllocation;
    public int ShowIadFreq;

    /**
     * These are boxed Booleans and may be null, and unboxing a null throws.
     */
    public Boolean IsShowBadFeedArticleList;
    public Boolean IsShowIadFeedArticleView;
    public Boolean IsShowIadImageViewer;
    public Boolean IsShowIAdVideoPlayer;
    public Boolean IsShowIadFeedVisitWebsite;

    public String VendorAdType;
    public String VendorAdmobIdBanner;
    public String VendorAdmobIdFullBanner;
    public String VendorAdmobInterstitialAdUnitId;
    public String VendorFacebookAdId;
    public String VendorFlurryBannerName;
    public String VendorFlurryInterstitialName;
    public String VendorWellaRenAdBannerUri;
    public String VendorWellaRenAdClickUri;

    public String UserAdType;
    public String UserAdmobIdBanner;
    public String UserAdmobIdFullBanner;
    public String UserAdmobInterstitialAdUnitId;
    public String UserFacebookAdId;
    public String UserFlurryBannerName;
    public String UserFlurryInterstitialName;
    public String UserMobPubAdId;
}
