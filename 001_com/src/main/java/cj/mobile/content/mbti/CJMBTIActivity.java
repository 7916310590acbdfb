/*
 * Runs a two-choice personality quiz, one question fragment at a time. Questions are fetched over
 * HTTP, or taken from the built-in JSON when the fetch or its body is unusable. One fragment is
 * built per question, and the first is shown through a main-looper handler. Each answer is
 * appended to a comma-separated option string, and after the last question the result fragment
 * receives that string. A question can instead ask for a reward video first; the chosen answer is
 * parked in index/check and applied in onResume once onReward has set isReward. An interstitial is
 * loaded at creation and shown as soon as it loads.
 */
package cj.mobile.content.mbti;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cj.ad.ly.R;
import cj.mobile.CJInterstitial;
import cj.mobile.CJRewardVideo;
import cj.mobile.content.ContentCommon;
import cj.mobile.dialog.LoadingDialog;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.utils.HttpCallback;
import cj.mobile.utils.HttpCommon;
import cj.mobile.utils.HttpUtils;
import cj.mobile.utils.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CJMBTIActivity extends FragmentActivity {
    public Activity activity;
    public LoadingDialog dialog;
    public String rewardId, interstitialId, nativeExpressId, userId;
    public int rewardInterval;
    // Built-in questions used when the server response cannot be used
    public String res = "{\"reason\":\"success\",\"result\":[{\"q\":\"按照程序表做事\",\"a\":\"合你心意\",\"b\":\"令你感到束缚\",\"ia\":\"qqpu\",\"ib\":\"QNQ1\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"预先安排的\",\"b\":\"无计划的\",\"ia\":\"QGPK\",\"ib\":\"wtvb\"},{\"q\":\"总的说来，要做一个大型作业时，你会选 \",\"a\":\"边做边想该做什么\",\"b\":\"首先把工作按步细分\",\"ia\":\"JCKU\",\"ib\":\"buam\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"事实\",\"b\":\"意念\",\"ia\":\"EEDp\",\"ib\":\"TVUR\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"意念\",\"b\":\"实况\",\"ia\":\"GpFt\",\"ib\":\"GbGU\"},{\"q\":\"哪一个答案最贴切描绘你一般的感受或行为\",\"a\":\"具体的\",\"b\":\"抽象的\",\"ia\":\"YgZ5\",\"ib\":\"byam\"},{\"q\":\"你通常\",\"a\":\"和别人容易混熟\",\"b\":\"趋向自处一隅\",\"ia\":\"6Q7X\",\"ib\":\"zLAE\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"朋友不多\",\"b\":\"朋友众多\",\"ia\":\"16d\",\"ib\":\"xDyA\"},{\"q\":\"你是否\",\"a\":\"可以和任何人按需求从容地交谈\",\"b\":\"只是对某些人或在某种情况下才可以畅所欲言\",\"ia\":\"UYTT\",\"ib\":\"sarh\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"温柔\",\"b\":\"坚定\",\"ia\":\"6L7P\",\"ib\":\"ustK\"},{\"q\":\"下面每一对词语中，哪个词语更合你心意\",\"a\":\"客观的\",\"b\":\"热情的\",\"ia\":\"gafs\",\"ib\":\"RmQi\"},{\"q\":\"哪一个答案最贴切描绘你一般的感受或行为\",\"a\":\"同情\",\"b\":\"分析\",\"ia\":\"lBmF\",\"ib\":\"QsRa\"}],\"error_code\":0}\n";

    /**
     * showReward calls setListener again on every use, so reward callbacks reach this activity's
     * rewardListener.
     */
    public CJRewardVideo cwRewardVideo = CJRewardVideo.getInstance();
    public CJInterstitial cwInterstitial = new CJInterstitial();
    /**
     * Answers joined by commas with no trailing comma. For checks "x", "y", "z" it grows "x," then
     * "x,y," then "x,y,z", and the final form goes to the result fragment.
     */
    public String option = "";
    public List<CJMBTIQuestionFragment> fragments = new ArrayList<>();
    public CJMBTIResultFragment resultFragment = new CJMBTIResultFragment();

    /**
     * isOnLoadReward means "show the video once onLoad fires"; isReward means a reward was granted
     * and the parked step still has to be applied in onResume.
     */
    public boolean isOnLoadReward, isReward;
    public String check;
    /**
     * index and check are stored by showReward so the step can be completed after the video,
     * outside the question fragment's callback.
     */
    public int index;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        dialog = new LoadingDialog(activity);
        setContentView(R.layout.ly_activity_mbti);
        rewardId = getIntent().getStringExtra("rewardId");
        interstitialId = getIntent().getStringExtra("interstitialId");
        nativeExpressId = getIntent().getStringExtra("nativeExpressId");
        userId = getIntent().getStringExtra("userId");
        // Defaults to 1 when the extra is absent; the value is only handed to each question
        // fragment.
        rewardInterval = getIntent().getIntExtra("rewardInterval", 1);
        // Question loading is asynchronous, so the interstitial request below starts without
        // waiting for it.
        getQuestion();
        showInterstitial();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the step parked by showReward, using the same last-question or next-question
        // branching as listener.next. The flag is cleared first so a later resume does not advance
        // twice.
        if (isReward) {
            isReward = false;
            if (index == fragments.size() - 1) {
                option = option + check;
                resultFragment.setData(activity, option, nativeExpressId);
                changeFragment(resultFragment);
            } else {
                option = option + check + ",";
                changeFragment(index + 1);
            }
        }
    }

    /**
     * Builds one fragment per array entry, giving each its position and the last index. Twelve
     * entries give indexes 0..11 with all set to 11. Any exception, such as a missing "result"
     * array, is swallowed, and then no message is sent and no question is shown.
     */
    private void toJson(String s) {
        try {
            JSONArray jsonArray = new JSONObject(s).optJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                MBTIQuestionBean mbtiQuestionBean = new MBTIQuestionBean();
                mbtiQuestionBean.setIndex(i);
                mbtiQuestionBean.setAll(jsonArray.length() - 1);
                mbtiQuestionBean.setQ(jsonArray.optJSONObject(i).optString("q"));
                mbtiQuestionBean.setA(jsonArray.optJSONObject(i).optString("a"));
                mbtiQuestionBean.setB(jsonArray.optJSONObject(i).optString("b"));
                mbtiQuestionBean.setIa(jsonArray.optJSONObject(i).optString("ia"));
                mbtiQuestionBean.setIb(jsonArray.optJSONObject(i).optString("ib"));
                CJMBTIQuestionFragment fragment = new CJMBTIQuestionFragment();
                fragment.setData(activity, nativeExpressId, mbtiQuestionBean, rewardInterval, listener);
                fragments.add(fragment);
            }
            // The first fragment is added from the main-looper handler, whichever thread ran this
            // parse.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
        }
    }

    /**
     * Falls back to the built-in questions when the request fails, the body is not JSON, or it has
     * no non-empty "result" array.
     */
    private void getQuestion() {
        HttpUtils.httpGet(HttpCommon.MBTIQuestion, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.logV("mbti_question", s);
                try {
                    // optJSONArray returns null when "result" is missing or not an array, so both
                    // that case and an empty array use the built-in set.
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optJSONArray("result") == null
                            || jsonObject.optJSONArray("result").length() == 0) {
                        toJson(res);
                    } else {
                        toJson(s);
                    }
                } catch (Exception e) {
                    // A body that is not valid JSON also lands here and uses the built-in
                    // questions.
                    toJson(res);
                }
            }

            @Override
            public void onError(IOException e) {
                toJson(res);
            }
        });
    }

    /**
     * Called by question fragments. next records the answer at once; reward defers it until a
     * rewarded video pays out.
     */
    public QuestionListener listener = new QuestionListener() {
        @Override
        public void next(int index, String check) {
            // Index equal to the last fragment position means the quiz is complete, so the answer
            // is appended without a comma.
            if (index == fragments.size() - 1) {
                option = option + check;
                resultFragment.setData(activity, option, nativeExpressId);
                changeFragment(resultFragment);
            } else {
                option = option + check + ",";
                changeFragment(index + 1);
            }
        }

        @Override
        public void reward(int index, String check) {
            showReward(index, check);
        }
    };

    /**
     * The message code is ignored; any message shows the first question.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            changeFragment(0);
        }
    };

    public void back(View view) {
        finish();
    }

    /**
     * Hides only the question fragments currently added and visible, then adds the target on top
     * in the same container.
     */
    public void changeFragment(Fragment targetFragment) {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).isAdded() && fragments.get(i).isVisible()) {
                getSupportFragmentManager().beginTransaction().hide(fragments.get(i)).commit();
            }
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fl_mbti, targetFragment).commit();
    }

    /**
     * Hides every added question fragment before adding fragment i. Progress only moves forward,
     * so each question fragment is added once.
     */
    public void changeFragment(int i) {
        for (int y = 0; y < fragments.size(); y++) {
            if (fragments.get(y).isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(fragments.get(y)).commit();
            }
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fl_mbti, fragments.get(i)).commit();
    }


    /**
     * Has three paths. If a video is ready it is shown now. If one is loading, the flag makes
     * onLoad show it. Otherwise the flag is set and a load starts. The loading dialog stays up
     * until onShow or onError.
     */
    public void showReward(int index, String check) {
        this.index = index;
        this.check = check;
        dialog.show();
        cwRewardVideo.setListener(rewardListener);
        if (cwRewardVideo.isValid()) {
            cwRewardVideo.setUserId(userId);
            cwRewardVideo.showAd(activity);
        } else if (cwRewardVideo.isLoading()) {
            isOnLoadReward = true;
        } else {
            isOnLoadReward = true;
            cwRewardVideo.setMainActivity(activity);
            cwRewardVideo.loadAd(rewardId);
        }
    }

    public CJRewardListener rewardListener = new CJRewardListener() {
        @Override
        public void onLoad() {
            // Only shows when this activity asked for a video, so a preload finishing on its own
            // is not displayed here.
            if (isOnLoadReward) {
                isOnLoadReward = false;
                cwRewardVideo.showAd(activity);
            }
        }

        @Override
        public void onShow() {
            dialog.dismiss();
        }

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoEnd() {

        }

        @Override
        public void onClick() {

        }

        @Override
        public void onReward(String s) {
            // Sets the flag and does not advance here; onResume advances. The reward is also
            // forwarded to the shared ContentCommon listener when one is registered.
            isReward = true;
            if (ContentCommon.rewardListener != null) {
                ContentCommon.rewardListener.onReward(s);
            }
        }

        @Override
        public void onClose() {

        }

        @Override
        public void onError(String s, String s1) {
            // On failure only the dialog is closed; the parked index and check are not applied, so
            // the quiz stays on the current question.
            dialog.dismiss();
        }
    };

    /**
     * The interstitial is shown as soon as it loads, and its errors and other callbacks are
     * ignored.
     */
    public void showInterstitial() {
        cwInterstitial.loadAd(activity, interstitialId, new CJInterstitialListener() {
            @Override
            public void onLoad() {
                cwInterstitial.showAd(activity);
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onError(String s, String s1) {

            }
        });
    }
}
