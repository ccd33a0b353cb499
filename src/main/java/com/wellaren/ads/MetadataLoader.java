/*
 * Loads application metadata into the shared ApplicationContext as soon as the loader is
 * constructed. The raw metadata resource is read as UTF-8 text, decoded with a TextDecoder whose
 * key joins five static key parts, and parsed by Gson into a Metadata object. Ads are forced on,
 * and every AdMob id and the user allocation are cleared, in two cases: the metadata names a
 * different package, or, for an ApplicationTypeId other than 1, SubscriptionExpireDate has passed.
 * The catch block applies the same reset.
 */
package com.wellaren.ads;

import com.wellaren.common.ApiSettings;
import com.wellaren.util.ErrorLogger;
import com.wellaren.config.app.AppConfig;
import com.wellaren.context.ApplicationContext;
import com.wellaren.metadata.Metadata;
import com.wellaren.util.TextDecoder;
import com.best.france.iptv.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

public final class MetadataLoader {
    public String metadataText = "";

    private ApplicationContext applicationContext;

    public MetadataLoader(ApplicationContext ctx) {
        this.applicationContext = ctx;
        // Loading runs inside the constructor, so the context's metadata is set once the loader
        // exists, and loadMetadata handles its own failures.
        this.loadMetadata();
    }

    private void loadMetadata() {
        try {

            StringBuilder metadataString = new StringBuilder();

            InputStream in = applicationContext.getResources().openRawResource(R.raw.metadata);

            DataInputStream dis = new DataInputStream(in);
            BufferedReader br = new BufferedReader(new InputStreamReader(dis, "UTF-8"));
            String str = "";
            // readLine drops line breaks, so the lines are joined with nothing between them before
            // decoding.
            while ((str = br.readLine()) != null) {
                metadataString.append(str);
            }

            dis.close();
            br.close();
            in.close();


            // The key is the five keyPart strings concatenated in this order, starting with
            // FileCacheCleaner.cacheDir. Changing any part or the order changes the key and so the
            // decoded text.
            TextDecoder textDecoder = new TextDecoder(FileCacheCleaner.cacheDir + AppConfig.keyPart + KeyFragments.keyPart + SaltValues.keyPart + ConfigNames.keyPart + ApiSettings.keyPart);
            String decodedText = textDecoder.decode(metadataString.toString());


            GsonBuilder gsonBuilder = new GsonBuilder();
            // Dates in the metadata must use this pattern with no zone suffix; Gson reads them in
            // the device's default time zone.
            gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Gson gson = gsonBuilder.create();
            applicationContext.metadata = gson.fromJson(decodedText, Metadata.class);

            //ADMOB SPECIFIC
            if (!applicationContext.metadata.MetadataApplication.PackageName.equals(applicationContext.getPackageName())) {
                applicationContext.metadata.MetadataApplication.IsShowAd = true;
                applicationContext.metadata.MetadataApplication.VendorAdmobIdBanner = "";
                applicationContext.metadata.MetadataApplication.VendorAdmobIdFullBanner = "";
                applicationContext.metadata.MetadataApplication.VendorAdmobInterstitialAdUnitId = "";
                applicationContext.metadata.MetadataApplication.UserAdAllocation = 0;
                applicationContext.metadata.MetadataApplication.UserAdmobIdBanner = "";
                applicationContext.metadata.MetadataApplication.UserAdmobIdFullBanner = "";
                applicationContext.metadata.MetadataApplication.UserAdmobInterstitialAdUnitId = "";
            }

            Date now = new Date();
            // Only ApplicationTypeId values other than 1 are checked for expiry. A null expiry
            // date never triggers the reset, and compareTo below 0 means the date is already past.
            if (applicationContext.metadata.MetadataApplication.ApplicationTypeId != 1) {
                if (applicationContext.metadata.MetadataApplication.SubscriptionExpireDate != null && applicationContext.metadata.MetadataApplication.SubscriptionExpireDate.compareTo(now) < 0) {
                    applicationContext.metadata.MetadataApplication.IsShowAd = true;
                    applicationContext.metadata.MetadataApplication.VendorAdmobIdBanner = "";
                    applicationContext.metadata.MetadataApplication.VendorAdmobIdFullBanner = "";
                    applicationContext.metadata.MetadataApplication.VendorAdmobInterstitialAdUnitId = "";
                    applicationContext.metadata.MetadataApplication.UserAdAllocation = 0;
                    applicationContext.metadata.MetadataApplication.UserAdmobIdBanner = "";
                    applicationContext.metadata.MetadataApplication.UserAdmobIdFullBanner = "";
                    applicationContext.metadata.MetadataApplication.UserAdmobInterstitialAdUnitId = "";
                }
            }

        } catch (Exception ex) {
            // The same reset as above, applied to the metadata the context currently holds, before
            // the error is logged.
            applicationContext.metadata.MetadataApplication.IsShowAd = true;
            applicationContext.metadata.MetadataApplication.VendorAdmobIdBanner = "";
            applicationContext.metadata.MetadataApplication.VendorAdmobIdFullBanner = "";
            applicationContext.metadata.MetadataApplication.VendorAdmobInterstitialAdUnitId = "";
            applicationContext.metadata.MetadataApplication.UserAdAllocation = 0;
            applicationContext.metadata.MetadataApplication.UserAdmobIdBanner = "";
            applicationContext.metadata.MetadataApplication.UserAdmobIdFullBanner = "";
            applicationContext.metadata.MetadataApplication.UserAdmobInterstitialAdUnitId = "";

            ErrorLogger.log(ex);
        }
    }
}
