/*
 * Picks a layout code for an ad from the materials parsed out of a DTO and an optional hint, logs
 * the reasoning and returns a ResolvedSize. The size comes from the first feature: its real bitmap
 * size, else its declared size, else 16:9, with videos measured by their cover URL. Video maps to
 * 5 or 6, and images map to 3, 4, 2 or 1 by count and aspect ratio. A non-zero hint then replaces
 * that result only when it suits the material kind.
 */
package com.lanlevio.adapter.lemon;

import org.json.JSONObject;

import java.util.List;

public abstract class LayoutResolver {

    /**
     * @param dto        协议层 DTO
     * @param layoutHint 媒体层 LayoutType；0 表示无提示
     */
    public static ResolvedSize resolveLayout(JSONObject dto, int layoutHint) {
        //1. 解析素材 JSON
        MaterialFeatures mf = MaterialFeatures.fromJson(dto);
        MaterialInfo m = mf.getFirstFeature();
        // Counts every parsed feature, while the three-image rule uses getValidFeatures, so the
        // two numbers can differ.
        int featureCount = mf.features.size();

        if (m == null) {
            // 无素材：退回 layoutHint 或 默认版式 1
            int layoutType = (layoutHint != 0)
                    ? layoutHint : 1;
            // The size is 0×0 here, and a non-zero hint is used with no compatibility check,
            // unlike the path below.
            ResolvedSize rs = new ResolvedSize(layoutType, 0, 0, "无素材", false, false, featureCount);
            AdLogger.logLine("版式判定：无素材 → ".concat(LayoutType.toNameOrNull(layoutType)));
            return rs;
        }

        // 2. 取首素材的 URL 和声明尺寸
        boolean isVideo = (m.featureType == 1);
        String url = isVideo ? m.coverUrl : m.materialUrl;

        int w, h;
        String sizeSource;
        boolean realBitmap = false;

        // 2.1 优先用真实位图尺寸。失败 → fallback 到 materialSize
        int[] bitmapSize = ImageLoader2.getBitmapSize(url);
        // A bitmap size counts only when both sides are positive, so a 0-height result falls
        // through to the declared size.
        if (bitmapSize != null && bitmapSize[0] > 0 && bitmapSize[1] > 0) {
            w = bitmapSize[0];
            h = bitmapSize[1];
            sizeSource = "真实位图";
            realBitmap = true;
        } else {
            //2.2 真实位图不可用，用协议声明的素材尺寸
            if (m.width > 0 && m.height > 0) {
                w = m.width;
                h = m.height;
                sizeSource = "materialSize";
            } else {
                //2.3 都不可用  默认横屏 16:9
                w = 16;
                // 16/9 is about 1.78, so an image with fewer than 3 valid features gets layout 1
                // because 16 < 480, and a video gets layout 5.
                h = 9;
                sizeSource = "兜底16:9";
            }
        }

        // 2.4 若同时拿到真实尺寸 + 声明尺寸，检测朝向
        boolean orientationConflict = false;
        // Portrait means a ratio of 0.75 or less. For example, a real 720×1280 (0.56) against a
        // declared 1280×720 (1.78) is a conflict, and the real size still wins.
        if (realBitmap && m.width > 0 && m.height > 0) {
            float realRatio = (float) w / h;
            float declRatio = (float) m.width / m.height;
            boolean realPortrait = realRatio <= 0.75f;
            boolean declPortrait = declRatio <= 0.75f;
            orientationConflict = realPortrait != declPortrait;
        }

        String note = "";
        if (orientationConflict) note += "（⚠ 与协议 materialSize 判出的朝向相反，以真实位图为准）";

        //3. 判定版式
        int videoStyle = m.videoStyle;
        int detectedLayout;
        // For example, a cover of 1280×720 (1.78) gives 5, and 720×1280 (0.56) gives 6 unless
        // videoStyle is 1.
        if (isVideo) {
            // videoStyle 为 1 或宽高比 ≥ 1.5 → 5，否则 → 6
            if (videoStyle == 1 || (w > 0 && h > 0 && (float) w / h >= 1.5f)) {
                detectedLayout = 5;
            } else {
                detectedLayout = 6;
            }
        } else {
            // ≥3 图优先
            List<MaterialInfo> validImages = mf.getValidFeatures();
            // Examples without 3 valid images: 1280×720 gives 2; 400×225 has the same ratio but is
            // narrower than 480, so it gives 1; 600×800 is exactly 0.75 and gives 4.
            if (validImages.size() >= 3) {
                detectedLayout = 3;
            } else if (w > 0 && h > 0) {
                float ratio = (float) w / h;
                if (ratio <= 0.75f) {
                    detectedLayout = 4;
                } else if (ratio >= 1.5f && w >= 480) {
                    detectedLayout = 2;
                } else {
                    detectedLayout = 1;
                }
            } else {
                detectedLayout = 1;
            }
        }

        // 媒体层指定（带结构性守卫：与素材不匹配则降级为自动判定）
        int finalLayout = detectedLayout;
        String hintTag = "";
        if (layoutHint != 0) {
            boolean compatible;
            // The cases compare against LayoutTypeOrdinal.of(hint), not the hint itself, so case 2
            // does not have to mean layout 2.
            switch (LayoutTypeOrdinal.of(layoutHint)) {
                case 2:
                    // 多图版式：静态图且至少 3 张
                    compatible = !isVideo && mf.getValidFeatures().size() >= 3;
                    break;
                case 4:
                case 5:
                    // 视频版式必须有视频素材
                    compatible = isVideo;
                    break;
                default:
                    // 其余版式：静态图素材才适用
                    compatible = !isVideo;
            }
            // A mismatch keeps the detected layout and logs both names, the material kind (1
            // video, 2 image) and the feature count.
            if (compatible) {
                finalLayout = layoutHint;
                hintTag = "（媒体指定 layoutHint，跳过自动判定）";
            } else {
                hintTag = "（⚠ 媒体指定 " + LayoutType.toNameOrNull(layoutHint) + " 与素材不匹配，已降级为自动判定）";
                AdLogger.logWithFields("-", 15,
                    AdLogger.mapOf("kind", "layoutHintMismatch",
                        "hint", LayoutType.toName(layoutHint),
                        "auto", LayoutType.toName(detectedLayout),
                        "materialType", isVideo ? 1 : 2,
                        "count", mf.features.size()));
            }
        }

        ResolvedSize rs = new ResolvedSize(finalLayout, w, h, sizeSource, realBitmap, orientationConflict, featureCount);
        AdLogger.logLine("版式判定：" + LayoutType.toNameOrNull(finalLayout)
                + " ← " + sizeSource + " " + w + "×" + h
                + "，素材数 " + featureCount + (realBitmap ? "" : "（⚠ 位图未就绪，用的是声明值，版式可能判反）") + note + hintTag);
        return rs;
    }
}
