package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager;

import android.text.TextUtils;

import java.net.URI;
import java.util.Locale;

import app.config.ServerConfig;
import app.core.HttpRequest;
import app.panel2.SdkConfig;
import app.quicklaunch.QuickLaunchSettings;
import app.quicklaunch.PrefsReader;

/**
 * The makeup library's server: the domain that the init call chose, the URLs of its services
 * under that domain, and the parameters every request carries.
 */
public final class NetworkManager {

    /** The "status" of every server answer. */
    public enum ResponseStatus {
        OK,
        ERROR
    }

    /** An answer whose status is not OK. */
    public static final class StatusErrorException extends RuntimeException {
        public StatusErrorException() {
            super("server status is not ok");
        }
    }

    private static volatile String domain;

    private NetworkManager() {
    }

    public static void setDomain(String newDomain) {
        domain = newDomain;
    }

    public static String getCurrentDomain() {
        return domain;
    }

    /** Takes the domain of the init answer: the testbed one in preview mode, else production. */
    public static void updateDomains(ServerConfig response) {
        boolean preview = PrefsReader.getInstance().getBoolean("ENABLE_PREVIEW_MODE", false);
        setDomain(preview ? response.getTestbedDomain() : response.getProductionDomain());
    }

    /** A server path becomes a URL under the current domain; a full URL stays as it is. */
    public static String resolveUrl(String url) {
        if (url == null || url.contains("://") || domain == null) {
            return url;
        }
        String base = domain.endsWith("/") ? domain.substring(0, domain.length() - 1) : domain;
        return url.startsWith("/") ? base + url : base + "/" + url;
    }

    public static URI toUri(String url) {
        return URI.create(resolveUrl(url));
    }

    /** Who asks: the SDK's key, platform, product and version from its config. */
    public static void addDefaultParams(HttpRequest request) {
        SdkConfig.Config2 config = SdkConfig.config;
        putIfSet(request, "platform", config.platform);
        putIfSet(request, "product", config.product);
        putIfSet(request, "version", config.version);
        putIfSet(request, "versiontype", config.versionType);
    }

    /** The default parameters plus the language the content is wanted in. */
    public static void addCommonParams(HttpRequest request) {
        addDefaultParams(request);
        String lang = QuickLaunchSettings.getLanguageLocaleCode();
        putIfSet(request, "lang", TextUtils.isEmpty(lang) ? Locale.getDefault().toString() : lang);
    }

    /** Every managed request carries the SDK's key. */
    public static void addApiKey(HttpRequest request) {
        if (!request.hasParam("apikey")) {
            putIfSet(request, "apikey", SdkConfig.config.apiKey);
        }
    }

    private static void putIfSet(HttpRequest request, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            request.addParam(key, value);
        }
    }

    /** The services of the server, under the current domain. */
    public static final class Urls {
        private Urls() {
        }

        private static String url(String path) {
            return resolveUrl("/ymk/" + path);
        }

        public static String getContentUrl() {
            return url("content");
        }

        public static String typedContentUrl() {
            return url("content/typed");
        }

        public static String getSkuListUrl() {
            return url("sku/list");
        }

        public static String getSkuByGuidsUrl() {
            return url("sku/byguids");
        }

        public static String productListUrl() {
            return url("product/list");
        }

        public static String productsBySkuGuidUrl() {
            return url("product/byskuguid");
        }

        public static String productMaskUrl() {
            return url("product/mask");
        }

        public static String lookListUrl() {
            return url("look/list");
        }

        public static String nailLookListUrl() {
            return url("look/nail");
        }

        public static String makeupItemsByGuidUrl() {
            return url("makeup/byguids");
        }

        public static String typeListUrl() {
            return url("type/list");
        }

        public static String typeInfoUrl() {
            return url("type/info");
        }

        public static String byIdsUrl() {
            return url("content/byids");
        }

        public static String getTemplateUrl() {
            return url("template/version");
        }
    }
}
