/*
 * Parses the server's configuration answer. The base class reads the JSON and its status; the
 * constructor then rejects any status but OK and reads four domain strings that must be present.
 * The sdkSetting section is read on each call. getAdvSetting and getPeriod each pick one object
 * from it and turn it into a typed class through SdkConstants.GSON, returning null when the
 * section or the object is absent.
 */
package app.config;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdkinit.SdkConstants;

@SuppressWarnings("unused")
public final class ServerConfig extends ServerResponse {

    public ServerConfig(final String rawJson) throws JSONException {
        super(rawJson);
        // An answer that parses but whose status is not OK fails here with IllegalStateException,
        // so no config is built with blank domains.
        if (this.status != NetworkManager.ResponseStatus.OK) {
            throw new IllegalStateException("server status is not ok");
        }
        // getString throws JSONException when a key is missing, so all four domains are required.
        this.testbedDomain = this.json.getString("testbeddomain");
        this.productionDomain = this.json.getString("productiondomain");
        this.heServerDomain = this.json.getString("heServerDomain");
        this.aiApiDomain = this.json.getString("aiApiDomain");
    }

    public final AdvSetting getAdvSetting() {
        // The JSON subtree is printed back to text and parsed again into AdvSetting, so each call
        // builds a new object.
        final JSONObject sdkSetting = json.optJSONObject("sdkSetting");
        if (sdkSetting != null) {
            final JSONObject advSetting = sdkSetting.optJSONObject("advSetting");
            if (advSetting != null) {
                return SdkConstants.GSON.fromJson(advSetting.toString(), AdvSetting.class);
            }
        }
        return null;
    }

    public final String getAiApiDomain() {
        return this.aiApiDomain;
    }

    public final String getHeServerDomain() {
        return this.heServerDomain;
    }

    public final FeatureSchedule getPeriod() {
        // Same lookup as getAdvSetting, but for sdkSetting.period.
        final JSONObject sdkSetting = json.optJSONObject("sdkSetting");
        if (sdkSetting != null) {
            final JSONObject featureManager = sdkSetting.optJSONObject("period");
            if (featureManager != null) {
                return SdkConstants.GSON.fromJson(featureManager.toString(), FeatureSchedule.class);
            }
        }
        return null;
    }

    public final String getProductionDomain() {
        return this.productionDomain;
    }

    public final String getTestbedDomain() {
        return this.testbedDomain;
    }

    /**
     * Set once in the constructor and readable both directly and through the getters.
     */
    public final String testbedDomain;
    public final String productionDomain;
    public final String heServerDomain;
    public final String aiApiDomain;

    /**
     * Holds one optional date range per feature; a feature field stays null unless the
     * deserializer sets it.
     */
    public static final class FeatureSchedule {

        public static final class DateRange {

            public final long startDate;
            public final long endDate;

            /**
             * Both bounds start at -1, and a range built through this constructor keeps that value
             * for any bound the JSON leaves out.
             */
            public DateRange() {
                startDate = -1L;
                endDate = -1L;
            }
        }

        // filled in from the JSON by the deserializer

        public final DateRange makeup = null;

        public final DateRange hairColor = null;

        public final DateRange skincare = null;

        public final DateRange shadeFinder = null;

        public final DateRange funSticker = null;

        public final DateRange reshape = null;

        public final DateRange eyewear = null;

        public final DateRange eyewear3D = null;

        public final DateRange aiFaceAnalyzer = null;

        public final DateRange earring = null;

        public final DateRange nail = null;

        public final DateRange watch = null;

        public final DateRange bracelet = null;

        public final DateRange ring = null;

        public final DateRange background = null;

        public final DateRange hairStyle = null;
    }

    public static final class AdvSetting {

        public final List<String> collectData =  Collections.emptyList();
        public final int countlyEventQueueSize;

        /**
         * Starting values are an empty collectData list and a queue size of 0.
         */
        public AdvSetting() {
            countlyEventQueueSize = 0;
        }
    }
}
