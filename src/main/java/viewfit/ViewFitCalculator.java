/*
 * Computes a zoom factor that makes a rotated image cover a target area. update stores the sizes,
 * stretching the target by 4/3 for the 16:9 and 9:16 orientations, and computeScale divides an
 * angle-dependent zoom by the image-to-target ratio. That zoom comes from computeEllipseRadius at
 * an angle snapped to a threshold near upright, then gets an orientation or auto-zoom correction.
 * With smoothing on, it is reconciled with the CropCache.INSTANCE entry for the same sizes, so the
 * factor does not drop back as the angle changes. The fields carry state between these steps, so
 * sizes must be set before computeScale is called.
 */
package viewfit;

import cropcache.CropCache;
import cropcache.CropEntry;

/**
 * 回転角度に応じて、イメージを目的のサイズにフィットさせるための倍率を算出する。
 */
public final class ViewFitCalculator
{
    /**
     * The ordinal is part of the CropCache key, so reordering the constants changes which entries
     * match.
     */
    public enum Orientation
    {
        NONE,
        LANDSCAPE16V9,
        PORTRAIT9V16,
    }

    // パラメータ

    /** 倍率の算出で、縦横比の小さい方を用いるモードにします。 */
    public final void useFixedCrop()
    {
        fitMode = 1;
    }

    public double targetWidth;
    public double targetHeight;

    /** 目的のサイズを指定します。0 または -1 は未設定として扱います。 */
    public final void setTargetSize(double w, double h)
    {
        targetWidth = w;
        targetHeight = h;
    }

    public double imageWidth;
    public double imageHeight;

    /** イメージのサイズを指定します。 */
    public final void setImageSize(double w, double h)
    {
        imageWidth = w;
        imageHeight = h;
    }

    /**
     * 0 なら縦横比の大きい方、1 なら小さい方で倍率を算出する。
     */
    public int fitMode;
    /** 自動ズーム。向きの指定がない場合に角度に応じた補正を行う。 */
    public boolean autoZoom = true;

    /**
     * Set above 1 once an image's height/width reaches maxZoom and never reset in this class; for
     * example, 1000x2400 gives 2.4/1.92 = 1.25.
     */
    public double zoomScale = 1.0;

    /** イメージの縦横比がこの値以上の場合に zoomScale を調整する。 */
    public double maxZoom = 1.92;

    /**
     * 目的のサイズの向き。縦横比の補正に用いる。
     */
    public Orientation orientation = Orientation.NONE;

    /** 向き指定時の角度補正の係数 */
    public final double blendFactor = 1.25;

    /** 同じ条件で算出した倍率を保持し、倍率の変化を抑える */
    public boolean smoothing = true;

    /** 目的のサイズが横長の場合の角度補正を行う */
    public final boolean allowLandscape = true;

    public final double landscapeAngle = Math.PI / 60; // 3度
    /**
     * 目的のサイズが縦長の場合の角度補正を行う
     */
    public final boolean allowPortrait = true;

    public final double portraitAngle = Math.PI / 10; // 18度

    public String label = "";

    public ViewFitCalculator()
    {
    }

    /**
     * @param imageWidth イメージの幅
     * @param imageHeight イメージの高さ
     * @param targetWidth 目的のサイズ
     * @param targetHeight 目的のサイズ
     * @param rotation 回転角度（ラジアン）
     * @return フィットさせるための倍率
     */
    public final double update(double imageWidth, double imageHeight, double targetWidth, double targetHeight,
            double rotation)
    {
        // The stretch happens before hasChanged, so the stored target already includes it; for
        // example, LANDSCAPE16V9 with a 1080-wide target stores 1440.
        if (orientation == Orientation.LANDSCAPE16V9)
            targetWidth = targetWidth * 4 / 3;
        if (orientation == Orientation.PORTRAIT9V16)
            targetHeight = targetHeight * 4 / 3;
        // Sizes are rewritten only when some value differs, and computeScale always uses the
        // stored sizes.
        if (hasChanged(imageWidth, imageHeight, targetWidth, targetHeight))
        {
            setImageSize(imageWidth, imageHeight);
            setTargetSize(targetWidth, targetHeight);
        }
        return computeScale(rotation);
    }

    public final boolean isUnset()
    {
        // Any unset size makes computeZoom return 1 without touching the cache.
        return imageWidth == 0 || imageHeight == 0 || targetWidth == 0 || targetHeight == 0 || targetWidth == -1 || targetHeight == -1;
    }

    public final boolean hasChanged(double imageWidth, double imageHeight, double targetWidth, double targetHeight)
    {
        return imageWidth != this.imageWidth ||
                imageHeight != this.imageHeight ||
                targetWidth != this.targetWidth ||
                targetHeight != this.targetHeight;
    }

    public final double computeScale(double rotation)
    {
        // wx and wy are image-to-target ratios, with 4/3 applied again on top of the factor folded
        // in by update. For example, image 1920x1080 on target 1080x1920 with NONE gives wx 1.778
        // and wy 0.5625, and fitMode 0 uses 1.778.
        double wx = imageWidth / targetWidth;
        if (orientation == Orientation.LANDSCAPE16V9)
        {
            wx = wx * 4 / 3;
        }
        double wy;
        if (orientation == Orientation.PORTRAIT9V16)
            wy = imageHeight / targetHeight * 4 / 3;
        else
            wy = imageHeight / targetHeight;
        double wiz;
        if (fitMode == 1)
        {
            wiz = (wx > wy) ? wy : wx;
        } else
        {
            wiz = (wx > wy) ? wx : wy;
        }
        // The angle zoom is divided by the chosen ratio, so an image larger than the target gets a
        // smaller factor.
        return computeAngleAdjust(rotation) / wiz;
    }

    /** 目的のサイズの向きに応じて、角度が閾値内なら閾値の角度で倍率を算出する */
    public final double computeAngleAdjust(double rot)
    {
        // Portrait targets treat any angle within 18° of upright or upside down as exactly 18°, so
        // small tilts share one zoom; for example, 0.1 rad becomes π/10 ≈ 0.314.
        if (allowPortrait && targetWidth < targetHeight)
        {
            final double rotation = normalizeAngle(rot);
            if (Math.abs(rotation) <= portraitAngle || Math.abs(rotation) >= Math.PI - portraitAngle)
            {
                return computeZoom(portraitAngle);
            }
            return computeZoom(rotation);
        } else if (allowLandscape && targetWidth > targetHeight)
        {
            // Shifting by π/2 centers the window on ±90° of the original angle; inside it the zoom
            // is taken at 90°+3°, and outside at the plain normalized angle.
            final double rotation = normalizeAngle(rot + Math.PI / 2);
            if (Math.abs(rotation) <= landscapeAngle || Math.abs(rotation) >= Math.PI - landscapeAngle)
            {
                return computeZoom(landscapeAngle + Math.PI / 2);
            }
            return computeZoom(normalizeAngle(rot));
        } else
        {
            // Square targets use the raw angle.
            return computeZoom(rot);
        }
    }

    public final double computeZoom(double pRotation)
    {
        if (isUnset())
        {
            return 1.0;
        }
        double sLayoutWidth = targetWidth;
        double sLayoutHeight = targetHeight;
        double sSourceWidth = imageWidth;
        double sSourceHeight = imageHeight;

        if (sSourceWidth != 0)
        {
            double aspectRatio = sSourceHeight / sSourceWidth;
            if (aspectRatio >= maxZoom)
            {
                zoomScale = aspectRatio / maxZoom;
            }
        }

        double sScale = computeEllipseRadius(pRotation, sSourceWidth, sSourceHeight, sLayoutWidth, sLayoutHeight);
        double iz = sScale;
        // Any fixed orientation uses the blendFactor correction; with NONE, the zoomScale
        // correction applies only when autoZoom is set.
        if (orientation != Orientation.NONE)
            iz = applyPortraitCorrection(pRotation, iz);
        else
        {
            if (autoZoom)
                iz = applyLandscapeCorrection(pRotation, iz);
        }
        if (smoothing)
        {
            iz = clampCached(pRotation, iz, sSourceWidth, sSourceHeight, sLayoutWidth, sLayoutHeight);
        }

        return iz;
    }

    /** 同じサイズ・向きについて保持した倍率と角度を用いて、倍率を補正する */
    public final double clampCached(double rotation, double z, double imageWidth, double imageHeight, double targetWidth, double targetHeight)
    {
        // The angle is folded into 0..π/2 so that mirrored tilts compare equal; for example, -170°
        // becomes 10°.
        rotation = Math.abs(normalizeAngle(rotation));

        if (rotation > Math.PI / 2)
            rotation = Math.PI - rotation;

        CropCache crop = CropCache.INSTANCE;
        // Sizes are truncated to int for the key, together with the orientation ordinal.
        CropEntry cropEntryProject = crop.get((int) imageWidth, (int) imageHeight, (int) targetWidth, (int) targetHeight, orientation.ordinal());
        double en = z;
        if (cropEntryProject != null)
        {
            // A larger zoom always replaces the entry. An equal zoom stores the new angle only if
            // it is smaller for portrait or larger for landscape targets. A smaller zoom is lifted
            // to the cached one when the angle is larger for portrait or smaller for landscape;
            // square targets keep z.
            if (z > cropEntryProject.getZoom())
            {
                en = z;
                crop.put(rotation, en, (int) imageWidth, (int) imageHeight, (int) targetWidth, (int) targetHeight, orientation.ordinal());
            } else if (z == cropEntryProject.getZoom())
            {
                en = z;
                if (targetWidth < targetHeight && rotation < cropEntryProject.getAngle() || targetWidth > targetHeight
                        && rotation > cropEntryProject.getAngle())
                {
                    crop.put(rotation, en, (int) imageWidth, (int) imageHeight, (int) targetWidth, (int) targetHeight,
                            orientation.ordinal());
                }
            } else if (z < cropEntryProject.getZoom())
            {
                if (targetWidth < targetHeight && rotation > cropEntryProject.getAngle() ||
                        targetWidth > targetHeight && rotation < cropEntryProject.getAngle())
                {
                    en = cropEntryProject.getZoom();
                } else
                {
                    en = z;
                }
            }
        } else
        {
            en = z;
            crop.put(rotation, en, (int) imageWidth, (int) imageHeight, (int) targetWidth, (int) targetHeight, orientation.ordinal());
        }

        return en;
    }

    public final double normalizeAngle(double rotate)
    {
        // Maps any angle into (-π, π]; for example, 3π/2 becomes -π/2.
        while (rotate <= -Math.PI)
            rotate += 2 * Math.PI;
        while (rotate > Math.PI)
            rotate -= 2 * Math.PI;
        return rotate;
    }

    public final double applyLandscapeCorrection(double angle, double sScale)
    {
        double a = normalizeAngle(angle);
        if (a < 0)
            a = -a;

        // 0 .. Math.PI のこの範囲での中心からの距離を表す
        if (a > Math.PI / 2)
        {
            a = Math.PI - a;
        }
        // After folding, a runs from 0 at upright to π at 90°, so the factor runs from 1 to
        // zoomScale; for example, zoomScale 1.25 at 45° gives a = π/2 and a factor of 1.125.
        a *= 2.0; // 0..PI
        return sScale * ((a * (zoomScale - 1) + Math.PI) / Math.PI);
    }

    public final double applyPortraitCorrection(double pAngle, double sScale)
    {
        double a = normalizeAngle(pAngle);
        if (a < 0)
            a = -a;

        // 0 .. Math.PI のこの範囲での中心からの距離を表す
        if (a > Math.PI / 2)
        {
            a = Math.PI - a;
        }
        // For PORTRAIT9V16 the distance is measured from 90° instead of from upright.
        if (orientation == Orientation.PORTRAIT9V16)
            a = Math.PI / 2 - a;
        a *= 2;
        // The factor equals 1.25 - 0.25*a/π, falling from blendFactor at a = 0 to 1 at a = π.
        return sScale * ((a * (1 - blendFactor) + Math.PI * blendFactor) / Math.PI);
    }

    /**
     * @param angle 回転角度（ラジアン）
     * @param x イメージの幅
     * @param y イメージの高さ
     * @param w 目的の幅
     * @param h 目的の高さ
     * @return 回転したイメージの角が目的のサイズの楕円に対してとる半径の大きい方
     */
    public final double computeEllipseRadius(final double angle, final double x, final double y, final double w, final double h)
    {
        // イメージの幅と高さを半分に
        final double ee = x * .5;
        final double ff = y * .5;
        final double xd1 = w * .5;
        final double yd1 = h * .5;

        // シータ＝ラジアン毎に回転させて
        double px11 = (Math.cos(angle) * ee) - (Math.sin(angle) * ff);
        double py11 = (Math.sin(angle) * ee) + (Math.cos(angle) * ff);
        // Only two adjacent corners are rotated; the other two are their negatives and give the
        // same values below.
        double px22 = (Math.cos(angle) * -ee) - (Math.sin(angle) * ff);
        double py22 = (-ee * Math.sin(angle)) + (ff * Math.cos(angle));

        // Each corner is measured against the ellipse with half-axes w/2 and h/2. For example, a
        // 100x100 image on a 100x100 target at angle 0 gives vt = 2 and a result of √2 ≈ 1.414.
        double vt1 = px11 * px11 / xd1 / xd1 + py11 * py11 / yd1 / yd1;
        double vt2 = px22 * px22 / xd1 / xd1 + py22 * py22 / yd1 / yd1;
        double vt = vt1 > vt2 ? vt1 : vt2;
        return Math.sqrt(vt);
    }
}
