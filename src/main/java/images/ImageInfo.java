package images;

/**
 * One row of the DownloadImage table: a picture that a SKU, look or tag refers to, and where its
 * downloaded file lies.
 */
public final class ImageInfo {
    public final String url;
    public final String path;
    /** The guid of the SKU or look, or the decimal id of the tag, that uses the picture. */
    public final String referenceId;
    public final ImageDao.ImageType type;
    public final long size;

    ImageInfo(Builder builder) {
        this.url = builder.url;
        this.path = builder.path;
        this.referenceId = builder.referenceId;
        this.type = builder.type;
        this.size = builder.size;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String describe() {
        return "ImageInfo{url=" + url + ", path=" + path + ", referenceId=" + referenceId + ", type=" + type + ", size=" + size + "}";
    }

    public static final class Builder {
        String url = "";
        String path = "";
        String referenceId = "";
        ImageDao.ImageType type = ImageDao.ImageType.SKU;
        long size;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder referenceId(String referenceId) {
            this.referenceId = referenceId;
            return this;
        }

        public Builder type(ImageDao.ImageType type) {
            this.type = type;
            return this;
        }

        public Builder size(long size) {
            this.size = size;
            return this;
        }

        public ImageInfo build() {
            return new ImageInfo(this);
        }
    }
}
