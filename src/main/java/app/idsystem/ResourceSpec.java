/*
 * Describes one downloadable file (its url, its file name and whether it goes through a temp
 * directory) and builds url-keyed maps of such specs for patterns, textures and palettes. The
 * build methods walk a parsed item's url fields through putResource, which skips empty urls and
 * names each file after its layer plus the url's last path segment. createDownloadRequest then
 * turns one spec into a download task whose location comes from resolveFilePath, that is
 * getDirectory()/type/fileName. Subclasses supply only getDirectory.
 */
package app.idsystem;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import app.download2.DownloadTaskBuilder;
import app.download2.NetworkTaskManager;
import app.palette2.AlviRel;
import app.palette2.PaletteParser;
import app.palette2.PatternBuilder;
import app.sdkinit.SdkLimits;
import app.download2.DownloadListener;

/**
 * Defines a resource to be downloaded.
 */
public abstract class ResourceSpec
{
    /** The url of this resource. */
    @NonNull
    public final String url;

    /** The sole file name of this resource. */
    @NonNull
    public final String fileName;

    /** If true, the temporary file will be placed to [directory]/[type]/[fileName]_tmp */
    public final boolean useTempFile;

    public ResourceSpec(@NonNull final String fileName, @NonNull final String url, boolean useTempFile)
    {
        this.fileName = fileName;
        this.url = url;
        this.useTempFile = useTempFile;
    }

    /** Create a download task builder for the given resource. */
    @NonNull
    public static DownloadTaskBuilder createDownloadRequest(@NonNull String type, @NonNull ResourceSpec spec, @NonNull NetworkTaskManager.Priority priority)
    {
        // Every request uses a no-op listener and the SDK's maximum limit; only the uri, the
        // priority and the paths differ per call.
        final DownloadTaskBuilder ret = new DownloadTaskBuilder()
                .setUri(NetworkManager.toUri(spec.url))
                .setStrategy(DownloadListener.NO_OP)
                .setPriority(priority)
                .setLimit(SdkLimits.maxLimit());
        // If the spec has no file name, the path is empty, so the directories become the empty
        // path or "_tmp".
        final String path = resolveFilePath(type, spec);
        if (spec.useTempFile)
        {
            // With a temp file, the download lands in path + "_tmp" while path itself is the work
            // directory. For example, path "/d/sku/obb_a.zip" gives destination
            // "/d/sku/obb_a.zip_tmp".
            ret.setDestinationDir(new File(path + "_tmp")).setWorkDir(new File(path));
        }
        else
        {
            ret.setDestinationDir(new File(path));
        }
        return ret;
    }

    @NonNull
    public static Map<String, ResourceSpec> buildTextureMap(@NonNull final PatternBuilder pb, @NonNull String directory)
    {
        final Map<String, ResourceSpec> map = new HashMap<>();

        // A texture contributes only its thumbnail, under the layer name texture_thumbnail.
        putResource(map, pb.attr_thumbnail, ResourceSpec.ResourceKind.TEXTURE_THUMBNAIL.key, directory);

        return map;
    }

    @NonNull
    public static Map<String, ResourceSpec> buildPatternMap(@NonNull final AlviRel item, @NonNull String directory)
    {
        final Map<String, ResourceSpec> map = new HashMap<>();

        putResource(map, item.attr_thumbnail, ResourceSpec.ResourceKind.PATTERN_THUMBNAIL.key, directory);

        // j restarts at 0 for every layer, so the masks in each layer are named pattern_mask_1,
        // pattern_mask_2 and so on. If two entries share a url, putAll keeps only the spec from
        // the entry put last.
        for (final AlviRel.PatternMask layer : item.pattern_mask)
        {
            for (int j = 0; j < layer.mask.size(); j++)
            {
                final AlviRel.MaskEntry e = layer.mask.get(j);
                map.putAll(buildLayerMap(e, ResourceSpec.ResourceKind.PATTERN_MASK.key + "_" + (j + 1), directory));
            }
        }

        for (final AlviRel.CubeEyewearPatternMask layer : item.pattern_mask_cube_eyewear)
        {
            for (int j = 0; j < layer.mask.size(); j++)
            {
                // Entries are fetched with getLayer(j) but counted with layer.mask.size(), so each
                // j below that size must be a valid index for getLayer.
                final AlviRel.EyewearLayer e = layer.getLayer(j);
                final String layerName = ResourceSpec.ResourceKind.PATTERN_MASK.key + "_" + (j + 1);
                final Map<String, ResourceSpec> pathsToDownload1 = new HashMap<>();

                // Each of the six eyewear image slots is added under the same layer name; null or
                // empty slots are skipped by putResource.
                putResource(pathsToDownload1, e.get("front_src"), layerName, directory);
                putResource(pathsToDownload1, e.get("left_src"), layerName, directory);
                putResource(pathsToDownload1, e.get("right_src"), layerName, directory);
                putResource(pathsToDownload1, e.get("env_region_src"), layerName, directory);
                putResource(pathsToDownload1, e.get("env_map_src"), layerName, directory);
                putResource(pathsToDownload1, e.get("env_frame_src"), layerName, directory);

                map.putAll(pathsToDownload1);
            }
        }

        for (final AlviRel.TattooMask layer : item.tattoo_mask)
        {
            for (int j = 0; j < layer.mask.size(); j++)
            {
                final AlviRel.MaskEntry e = layer.mask.get(j);
                // Tattoo and colored masks use the same per-layer numbering as pattern masks, with
                // their own kind as the prefix.
                map.putAll(buildLayerMap(e, ResourceSpec.ResourceKind.TATTOO_MASK.key + "_" + (j + 1), directory));
            }
        }

        for (final AlviRel.ColoredMask layer : item.colored_mask)
        {
            for (int j = 0; j < layer.mask.size(); j++)
            {
                final AlviRel.MaskEntry e = layer.mask.get(j);
                map.putAll(buildLayerMap(e, ResourceSpec.ResourceKind.COLORED_MASK.key + "_" + (j + 1), directory));
            }
        }

        return map;
    }

    @NonNull
    public static Map<String, ResourceSpec> buildLayerMap(@NonNull final AlviRel.MaskEntry e, @NonNull String layerName, @NonNull String directory)
    {
        final Map<String, ResourceSpec> map = new HashMap<>();

        // Every url field goes through putResource, so null or empty fields add nothing, and each
        // file name starts with layerName.
        putResource(map, e.attr_src, layerName, directory);
        putResource(map, e.attr_imagesrc, layerName, directory);
        putResource(map, e.attr_shapesrc, layerName, directory);
        putResource(map, e.attr_secondsrc, layerName, directory);
        putResource(map, e.attr_thumbnail, layerName, directory);
        // Only an obb path ending in .zip is fetched via a temp file. For example, "x/a.zip" gets
        // useTempFile true, while "x/a.bin" and a null path get false.
        putResourceWithOptions(map, e.attr_obb_path, layerName, null != e.attr_obb_path && e.attr_obb_path.endsWith(".zip"), directory);
        // The occluder is added only when it is an absolute URI, that is, one with a scheme; a
        // relative path is left out. A string that URI.create cannot parse throws
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(e.attr_occluder_path) && URI.create(e.attr_occluder_path).isAbsolute())
        {
            putResource(map, e.attr_occluder_path, layerName, directory);
        }
        putResource(map, e.attr_shapesrc3d, layerName, directory);
        putResource(map, e.attr_feathersrc3d, layerName, directory);

        return map;
    }

    @NonNull
    public static Map<String, ResourceSpec> buildPaletteThumbnails(@NonNull final PaletteParser pma, @NonNull String directory)
    {
        final Map<String, ResourceSpec> map = new HashMap<>();

        // A palette contributes only its thumbnail, under the layer name palette_thumbnail.
        putResource(map, pma.attr_thumbnail, ResourceKind.PALETTE_THUMBNAIL.key, directory);

        return map;
    }

    /** Return the path where the provided resource should be put in. */
    @NonNull
    public static String resolveFilePath(@NonNull String type, @Nullable ResourceSpec spec)
    {
        // Returns an empty string when there is no spec or no file name, without touching the file
        // system.
        if (spec == null || TextUtils.isEmpty(spec.fileName))
        {
            return "";
        }
        else
        {
            if (TextUtils.isEmpty(spec.fileName))
            {
                return "";
            }

            // The type becomes a subfolder of the spec's directory. For example, directory "/d",
            // type "sku" and file "pattern_mask_1_a.png" give "/d/sku/pattern_mask_1_a.png".
            @SuppressWarnings("ConstantConditions") final File dir = new File(spec.getDirectory(), type);
            // Create the package folder if it does not exist.
            dir.mkdirs();
            return new File(dir, spec.fileName).getAbsolutePath();
        }
    }



    /** If the url is not empty then add it to the given map. */
    public static void putResource(@NonNull final Map<String, ResourceSpec> map, @Nullable String spec, @NonNull String layerName, @NonNull String directory)
    {
        putResourceWithOptions(map, spec, layerName, false, directory);
    }

    /** If the url is not empty then add it to the given map. */
    public static void putResourceWithOptions(@NonNull final Map<String, ResourceSpec> map, @Nullable String spec, @NonNull String layerName, boolean useTempFile, @NonNull String directory)
    {
        // TextUtils.isEmpty treats null and "" alike, so both are skipped.
        if (!TextUtils.isEmpty(spec))
        {
            // The url is the key, so putting the same url twice keeps only the last spec. The file
            // name is layerName, an underscore and the url's last path segment: url "a/b/mask.png"
            // with layer "pattern_mask_2" gives "pattern_mask_2_mask.png".
            map.put(spec, new DirectResourceSpec(layerName + "_" + new File(spec).getName(), spec, useTempFile, directory));
        }
    }


    // region Enums
    public enum ResourceKind
    {
        PATTERN_THUMBNAIL("pattern_thumbnail"),
        PATTERN_MASK("pattern_mask"),
        TATTOO_MASK("tattoo_mask"),
        COLORED_MASK("colored_mask"),
        TEXTURE_THUMBNAIL("texture_thumbnail"),
        PALETTE_THUMBNAIL("palette_thumbnail");
        /**
         * The key is the prefix used for layer names, and so for the names of the downloaded
         * files.
         */
        public final String key;

        ResourceKind(@NonNull String key)
        {
            this.key = key;
        }
    }
    // endregion

    /** Return the directory the resource belongs to. */
    @NonNull
    public abstract String getDirectory();
}
