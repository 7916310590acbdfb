/*
 * Builds the full paths of the reward images once, at class load: a decrypted base is followed by
 * "/image/reward/", and each image file name is appended to that.
 */
package cj.mobile.jt.core.reward;

import cj.mobile.jt.common.cryptor.Cryptor;

/**
 * 广告图片资源类
 */
public abstract class RewardImageResources {


    /**
     * This must stay above the image constants, because static initializers run top to bottom;
     * moved below them, it would still be null when they are built, giving paths such as
     * "nullconfirm.png".
     */
    public static final String basePath = getBasePath();

    // 图片文件路径常量
    public static final String confirmImage = imagePath("confirm.png");
    public static final String secondConfirmImage = imagePath("second_confirm.png");
    public static final String successImage = imagePath("success.png");
    public static final String failImage = imagePath("fail.png");
    public static final String taskBgImage = imagePath("task_bg.png");
    public static final String taskTipImage = imagePath("task_tip.png");
    public static final String tapImage = imagePath("tap.png");
    public static final String handImage = imagePath("hand.png");
    public static final String taskConfirmImage = imagePath("task_confirm.png");

    /**
     * 获取基础路径，解密失败时返回空字符串
     */
    private static String getBasePath() {
        String basePath = "";
        try {
          basePath =Cryptor.decrypt("bok3D7vZNfs86epfSI6_rvRnK-t4eLRxHl60qz4KFBhsQdYIKsHPhYibiZ9v_44g")+ "/image/reward/";
        } catch (Exception e) {
        }
        return basePath;
    }

    /**
     * 生成完整的图片路径
     */
    public static String imagePath(String imageName) {
        // Plain concatenation with no separator check, so imageName must not start with a slash if
        // a single separator is wanted.
        return basePath + imageName;
    }

}
