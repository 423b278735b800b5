/*
 * Holds the process-wide SDK configuration and loads it from a Base64-encoded JSON file. load
 * picks one source, wraps it as a Callable that opens a fresh stream, and passes it to
 * loadWithRetry. The sources, in order, are a config.json in the external files directory, a
 * caller-given asset or path, and the bundled asset. loadWithRetry makes up to three attempts, and
 * parse turns each stream into an immutable Config2. reload and reloadWith swap the volatile
 * config reference, so readers see either the old or the new object whole.
 */
package app.panel2;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.Logger;
import app.core.NullSafeCollections;
import app.core.Exceptions;

import com.google.common.base.MoreObjects;

import com.google.common.io.CharStreams;

import app.context.AppContext;

public abstract class SdkConfig {
    /**
     * Starts as an empty Config2 whose isValid is false. A load that throws leaves the previous
     * value in place, because the assignment never happens.
     */
    public static volatile Config2 config;

    static {
        SdkConfig.config = new Config2();
    }

    /**
     * Immutable snapshot: all fields are final, and domains is either null or an unmodifiable
     * list.
     */
    public static final class Config2 {
        public final String countlyId;
        public final String countlyDomain;
        public final String apiKey;
        public final String platform;
        public final String product;
        public final String version;
        public final String versionType;
        public final List<String> domains;
        public final boolean loaded;

        /**
         * Placeholder used before any load: every value is null and loaded is false.
         */
        public Config2() {
            super();
            this.countlyId = null;
            this.countlyDomain = null;
            this.apiKey = null;
            this.platform = null;
            this.product = null;
            this.version = null;
            this.versionType = null;
            this.domains = null;
            this.loaded = false;
        }

        /**
         * Missing keys become null through optString's fallback. loaded is set even when values
         * are missing, so presence is checked later by isValid.
         */
        public Config2(JSONObject jsonObject) {
            super();
            this.countlyId = jsonObject.optString("COUNTLY_ID", null);
            this.countlyDomain = jsonObject.optString("COUNTLY_DOMAIN", null);
            this.apiKey = jsonObject.optString("API_KEY", null);
            this.platform = jsonObject.optString("PARAMETER_PLATFORM", null);
            this.product = jsonObject.optString("PARAMETER_PRODUCT", null);
            this.version = jsonObject.optString("PARAMETER_VERSION", null);
            this.versionType = jsonObject.optString("PARAMETER_VERSION_TYPE", null);
            this.domains = parseDomains(jsonObject);
            this.loaded = true;
        }

        /**
         * Returns null when DOMAINS is absent or not an array. Otherwise it keeps the non-empty
         * entries in order, so ["a", "", "b"] gives [a, b].
         */
        public static List<String> parseDomains(JSONObject jsonObject) {
            JSONArray jsonArray = jsonObject.optJSONArray("DOMAINS");
            if (jsonArray == null) {
                return null;
            }

            List list = new ArrayList();
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                String str = jsonArray.optString(i, null);
                if (!TextUtils.isEmpty(str)) {
                    list.add(str);
                }
            }
            return Collections.unmodifiableList(list);
        }

        /**
         * True only when the config is loaded, all seven string fields are non-empty, and domains
         * is non-empty by NullSafeCollections.isEmptyCollection with every entry non-empty.
         */
        public final boolean isValid() {
            if (!this.loaded) {
                return false;
            }
            if (TextUtils.isEmpty(this.countlyId)) {
                return false;
            }
            if (TextUtils.isEmpty(this.countlyDomain)) {
                return false;
            }
            if (TextUtils.isEmpty(this.apiKey)) {
                return false;
            }
            if (TextUtils.isEmpty(this.platform)) {
                return false;
            }
            if (TextUtils.isEmpty(this.product)) {
                return false;
            }
            if (TextUtils.isEmpty(this.version)) {
                return false;
            }
            if (TextUtils.isEmpty(this.versionType)) {
                return false;
            }
            if (!NullSafeCollections.isEmptyCollection(this.domains)) {
                Iterator iterator = this.domains.iterator();
                // Returns true once the iterator is exhausted. Each pass takes the next entry and
                // continues only while it is non-empty, so [a, b] gives true and [a, ""] gives
                // false.
                do {
                    if (iterator.hasNext()) {
                    } else {
                        return true;
                    }
                }
                while (!TextUtils.isEmpty(((String) iterator.next())));
                return false;
            }
            return false;
        }

        @Override
        public final String toString() {
            return MoreObjects.toStringHelper(Config2.class)
                    .add("COUNTLY_ID", this.countlyId)
                    .add("COUNTLY_DOMAIN", this.countlyDomain)
                    .add("API_KEY", this.apiKey)
                    .add("PARAMETER_PLATFORM", this.platform)
                    .add("PARAMETER_PRODUCT", this.product)
                    .add("PARAMETER_VERSION", this.version)
                    .add("PARAMETER_VERSION_TYPE", this.versionType)
                    .add("DOMAINS", this.domains)
                    .toString();
        }
    }

    /**
     * The first source that exists is used, and its failure is thrown rather than falling through
     * to the next source. useAsset only chooses between an asset and a filesystem path for
     * defaultAssetPath, and is ignored when that path is empty.
     */
    public static Config2 load(boolean useAsset, String defaultAssetPath) {
        // a config.json in the external files directory overrides everything else
        File file = new File(AppContext.getApp().getExternalFilesDir(null), "config.json");
        String msg1;
        Config2 config;
        // If getExternalFilesDir returned null, the file is the relative path config.json.
        if (file.exists()) {
            config = loadWithRetry(FileInputCallable.of(file), "load test config.json from '" + file + "' failed");
            msg1 = "use the test config.json from '" + file + "'";
        } else if (!TextUtils.isEmpty(defaultAssetPath)) {
            Callable callable;
            StringBuilder builder;
            if (useAsset) {
                callable = AssetInputCallable.of(defaultAssetPath);
                builder = new StringBuilder("load specified asset config.json from '");
            } else {
                callable = PathInputCallable.of(defaultAssetPath);
                builder = new StringBuilder("load specified file config.json from '");
            }
            config = loadWithRetry(callable, builder.append(defaultAssetPath).append("' failed").toString());
            msg1 = "use the specified file config.json from '" + defaultAssetPath + "'";
        } else {
            config = loadWithRetry(DefaultAssetCallable.getInstance(), "load 'perfectlib/config.json' from asset failed");
            msg1 = "use the 'perfectlib/config.json' from asset";
        }
        Logger.debug("SdkConfig", msg1);
        return config;
    }

    public static InputStream openAsset(String defaultAssetPath) throws IOException {
        AssetManager assets = AppContext.getApp().getAssets();
        return assets.open(defaultAssetPath);
    }

    public static InputStream openDefaultAsset() throws IOException {
        AssetManager assets = AppContext.getApp().getAssets();
        return assets.open("perfectlib/config.json");
    }

    /**
     * With no explicit path, only the external override or the bundled asset is considered.
     */
    public static void reload() {
        config = load(false, null);
    }

    public static void reloadWith(boolean useAsset, String defaultAssetPath) {
        config = load(useAsset, defaultAssetPath);
    }

    /**
     * Each of up to three attempts reopens the stream through the callable, and every failure is
     * logged. After three failures, about 1 s of waiting in total, it throws an IOException
     * carrying failMsg with the last failure as its cause.
     */
    public static Config2 loadWithRetry(Callable<InputStream> callableToStream, String failMsg) {
        Throwable exception = null;
        int retry = 0;
        while (retry < 3) {
            InputStream ins = null;
            try {
                ins = callableToStream.call();
                Config2 c;
                try {
                    c = parse(ins);
                } catch (Throwable t) {
                    // Close errors are ignored here so that the parse failure is what gets
                    // rethrown.
                    if (ins != null) {
                        try {
                            ins.close();
                        } catch (Throwable ignored) {
                        }
                    }
                    throw t;
                }
                // a failure to close counts as a failed attempt
                if (ins != null) {
                    ins.close();
                }
                return c;
            } catch (Throwable e) {
                exception = e;
                Logger.error("SdkConfig", "Parse configuration file failed.", exception);
                // The sleep runs only after the first and second failures, since no attempt
                // follows the third.
                if (retry < 2) {
                    try {
                        TimeUnit.MILLISECONDS.sleep(500);
                    } catch (InterruptedException e2) {
                        // The interrupt flag is restored rather than swallowed, so later sleeps
                        // throw at once and the remaining retries run without delay.
                        Thread.currentThread().interrupt();
                    }
                }
            }
            retry++;
        }
        throw Exceptions.propagate(new IOException(failMsg, exception));
    }

    /**
     * The whole stream is read as text in the platform default charset, then decoded from Base64
     * and read as UTF-8 JSON. Bad Base64 raises IllegalArgumentException and bad JSON raises
     * JSONException; in both cases the reader is closed first. Closing the reader also closes the
     * stream.
     */
    public static Config2 parse(InputStream in) {
        Reader configReader;
        try {
            configReader = new InputStreamReader(in);
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
        Config2 result;
        try {
            String jsonBase64 = CharStreams.toString(configReader);
            String jsonString = new String(Base64.decode(jsonBase64, Base64.NO_WRAP), StandardCharsets.UTF_8);
            JSONObject jo = new JSONObject(jsonString);
            result = new Config2(jo);
        } catch (Throwable e) {
            try {
                configReader.close();
            } catch (Throwable ignored) {
            }
            throw Exceptions.propagate(e);
        }
        try {
            configReader.close();
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
        return result;
    }

    /**
     * Fails when the file is missing, is a directory or cannot be read.
     */
    public static InputStream openFileStream(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    public static InputStream openPathStream(String filePath) throws FileNotFoundException {
        return new FileInputStream(filePath);
    }
}
