package cn.ad.code;

/**
 * Receives three callbacks as a confirmation step is shown, confirmed or cancelled.
 */
public interface ConfirmListener {
    void onShow();

    void onConfirm();

    void onCancel();
}
