package image;

import com.renvivel.perfectlib.Configuration;
import com.renvivel.perfectlib.database.YMKDatabase;

import java.util.List;

import images.ImageDao;
import images.ImageInfo;

/** The address an image is shown from: for the FILE image source the stored copy of the url when one was downloaded, else the url itself. */
public final class ImageUrlResolver {

    private ImageUrlResolver() {
    }

    public static String resolve(Configuration.ImageSource source, String url) {
        if (source == Configuration.ImageSource.FILE && url != null) {
            List<ImageInfo> stored = ImageDao.INSTANCE.getByUrl(YMKDatabase.getReadable(), url);
            if (!stored.isEmpty()) {
                return stored.get(0).getPath();
            }
        }
        return url;
    }
}
