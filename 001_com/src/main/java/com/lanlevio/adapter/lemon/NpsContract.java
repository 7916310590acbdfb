package com.lanlevio.adapter.lemon;

/**
 * The NPS (questionnaire) check: the presenter looks up whether a questionnaire is due for the
 * device, and the view shows or hides its NPS tip.
 */
public interface NpsContract {

    /**
     * Screens override whichever of onShowNpsIcon or onNpsStart they use; setTipVisible, which the
     * presenter calls, passes the flag to both.
     */
    interface NpsView extends BaseCallbackView {
        default void onShowNpsIcon(boolean isShowTip) {
        }

        default void onNpsStart(boolean isExist) {
        }

        default void setTipVisible(boolean show) {
            onShowNpsIcon(show);
            onNpsStart(show);
        }
    }

    interface View extends NpsView {
    }

    interface Presenter {
        void checkNps(long lastForUseTime, String sn, String appVersion, String language, String country, String npsId);

        default void startNpsCheck(long lastForUseTime, String sn, String appVersion, String language, String country, String npsId) {
            checkNps(lastForUseTime, sn, appVersion, language, country, npsId);
        }

        default void reportUsage(long lastForUseTime, String sn, String appVersion, String language, String country, String npsId) {
            checkNps(lastForUseTime, sn, appVersion, language, country, npsId);
        }
    }

    interface NpsPresenterApi extends Presenter {
    }
}
