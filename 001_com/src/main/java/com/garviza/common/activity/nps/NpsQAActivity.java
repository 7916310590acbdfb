/*
 * Runs a device survey screen, with the question data and answer storage handled by a presenter
 * reached through NpsContract. onCreate reads device extras and the system locale, then asks the
 * presenter to load the survey info, which comes back through showNpsInfo. Tapping the start
 * button runs initNpsContent, which builds the option list and asks for the first question;
 * showQuestion then shows it as free text, single choice, multiple choice or a star rating. Each
 * commitAnswer call passes the current answer to the presenter and then either asks for the next
 * question by id or, when the next id is "-1", submits the whole survey, with onCommitSuccess or
 * onCommitError reporting the result. Per-question fields such as questionId, nextQuestionId,
 * selectedAnswer, selectedAnswers, selectedIndex and selectedCount are shared between
 * showQuestion, the option click handler, the rating listener and commitAnswer.
 */
package com.garviza.common.activity.nps;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.activity.nps.beans.NpsAnswer;
import com.garviza.common.activity.nps.beans.NpsAnswerMult;
import com.garviza.common.activity.nps.beans.NpsInfo;
import com.garviza.common.activity.nps.beans.NpsOption;
import com.garviza.common.activity.nps.beans.QuestionInfo;
import com.garviza.common.activity.web.H5WebViewActivity;
import com.garviza.common.activity.web.NewH5WebBuildActivity;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.databinding.ActivityNpsBinding;
import com.garviza.common.dialog.LoadingDialog;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusInfo;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.NetworkTypeUtils;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * View side of the survey: shows what the presenter sends through the NpsView callbacks and
 * records the user's choices until commitAnswer hands them back.
 */
public class NpsQAActivity extends BaseActivity implements NpsContract.NpsView {
    ActivityNpsBinding binding;

    private NpsContract.NpsPresenter presenter;
    String deviceId;
    String sn;
    String deviceName;
    String deviceRomVersion;
    String country;
    String language;
    String endDesc;
    private boolean isChinese;

    /**
     * Character cap for the essay box. It is 1000 for essay questions and 500 for the feedback box
     * under options, and it also drives the "n/max" counter and the at-limit toast.
     */
    int maxLength = 500;
    /**
     * Number of checked multi-choice options whose feedback flag is set; the essay box stays
     * visible while this is above zero.
     */
    int selectedCount;
    private String title;
    private String questionId;
    /**
     * "-1" marks the current question as the last one, so commit submits the survey; an empty
     * value means the chosen option supplies the next id.
     */
    private String nextQuestionId;
    /**
     * Adapter position of the checked option in single-choice mode, or -1 when nothing is checked
     * yet.
     */
    private int selectedIndex = -1;
    private boolean singleChoice;
    /**
     * True when the question itself gave no next id, so each single-choice selection overwrites
     * nextQuestionId with that option's next id.
     */
    private boolean branchByOption;
    private CommonAdapter<NpsOption> optionAdapter;
    private String questionType;
    private boolean required;
    private String selectedAnswer;
    /**
     * Names of the checked options in multi-choice mode, kept in click order; cleared after each
     * commit that moves on to another question.
     */
    private List<String> selectedAnswers = new ArrayList<>();
    private static final String TAG = "NpsQAActivity";

    /**
     * A non-zero formH5 is read back in onCommitSuccess, which then opens NewH5WebBuildActivity
     * before this screen finishes.
     */
    public static void startActivityFromH5(Context context, int formH5, String deviceId, String sn, String deviceName, String deviceRomCurVer) {
        Intent intent = new Intent(context, NpsQAActivity.class);
        intent.putExtra("formH5", formH5);
        intent.putExtra("sn", sn);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("deviceRomCurVer", deviceRomCurVer);
        context.startActivity(intent);
    }


    /**
     * No formH5 extra is put here, so getIntExtra falls back to 0 and a successful commit only
     * closes this screen.
     */
    public static void startActivity(Context context, String deviceId, String sn, String deviceName, String deviceRomCurVer) {
        Intent intent = new Intent(context, NpsQAActivity.class);
        intent.putExtra("sn", sn);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("deviceRomCurVer", deviceRomCurVer);
        context.startActivity(intent);
    }

    @Override
    public void onCommitSuccess() {
        Log.d(TAG, "commitNPS commitNpsSuccess " + endDesc);
        // endDesc comes from showNpsInfo; when the survey supplied none, the generic success
        // string is shown instead.
        if (TextUtils.isEmpty(endDesc)) {
            ToastUtil.showShortWithContext(this, getString(R.string.nps_commit_success));
        } else {
            ToastUtil.showShortWithContext(this, endDesc);
        }
        dismissDialog();
        // Posts an EventBus event with code 600001 and an empty payload for any subscribers
        // registered for it.
        EventBus.getDefault().post(new EventBusInfo<>(600001, ""));
        // Only launches started through startActivityFromH5 with a non-zero formH5 reach the web
        // screen, which gets formNps=true.
        if (getIntent().getIntExtra("formH5", 0) != 0) {
            Intent intent = new Intent(NpsQAActivity.this, NewH5WebBuildActivity.class);
            intent.putExtra("formNps", true);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void showQuestion(QuestionInfo content, int curNum, int maxNum) {
        // Resets the per-question ids; nextQuestionId may be replaced later by an option's next
        // id.
        questionId = content.getId();
        nextQuestionId = content.getqNextId();
        // The final question always submits, whatever qNextId says: with curNum 5 and maxNum 5 the
        // id becomes "-1".
        if (curNum == maxNum)
            nextQuestionId = "-1";
        // Evaluated after the "-1" override, so the final question never branches by option.
        branchByOption = TextUtils.isEmpty(nextQuestionId);
        binding.tvQuestion.setText(content.getQuestion());
        questionType = content.getType();

        // Each case shows exactly one of the essay layout, the option list or the star layout and
        // hides the others; any other type leaves the views as they were.
        switch (questionType) {
            case "essay":
                // Essay questions allow 1000 characters; the text is cleared and the counter reset
                // to "0/1000" before focus and the keyboard are given to the box.
                maxLength = 1000;
                binding.essayEditText.setText("");
                binding.essayEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                binding.tvTextCount.setText("0/" + maxLength);
                binding.essayEditText.requestFocus();
                showOrHideKeyboard(true, binding.essayEditText);
                binding.layoutEssay.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
                binding.layoutStar.setVisibility(View.GONE);
                break;
            case "option":
                showOrHideKeyboard(false, binding.essayEditText);
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.layoutEssay.setVisibility(View.GONE);
                binding.layoutStar.setVisibility(View.GONE);
                // singleChoice is read by the adapter to pick the round or square selector
                // drawable and by commitAnswer to choose between one answer and a list.
                singleChoice = true;
                selectedIndex = -1;
                selectedCount = 0;
                if (content.getOptions() != null) {
                    // The adapter's rows are replaced by this question's options, and the full
                    // refresh re-runs convert for every row.
                    optionAdapter.setmDatas(content.getOptions());
                    optionAdapter.notifyDataSetChanged();
                }

                break;
            case "multioption":
                showOrHideKeyboard(false, binding.essayEditText);
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.layoutEssay.setVisibility(View.GONE);
                binding.layoutStar.setVisibility(View.GONE);
                singleChoice = false;
                selectedIndex = -1;
                selectedCount = 0;
                if (content.getOptions() != null) {
                    optionAdapter.setmDatas(content.getOptions());
                    optionAdapter.notifyDataSetChanged();
                }

                break;
            case "star":
                showOrHideKeyboard(false, binding.essayEditText);
                binding.layoutStar.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
                binding.layoutEssay.setVisibility(View.GONE);
                // Star answers go through selectedAnswer like single-choice answers, so
                // commitAnswer sends them as one NpsAnswer.
                singleChoice = true;
                initRatingBar(content.getOptions());
                break;
        }
        // A required question starts with the commit button disabled; the essay watcher, option
        // clicks or rating changes enable it once an answer exists.
        required = content.isRequired();
        if (required) {
            binding.imgIsStar.setVisibility(View.VISIBLE);
            setCommitEnabled(false);
        } else {
            binding.imgIsStar.setVisibility(View.GONE);
            setCommitEnabled(true);
        }

        Log.i(TAG, "showQuestion isShowChinese: " + isChinese);
        // The button reads "commit" on the last question and otherwise a progress label such as
        // the formatted string for question 2 of 5.
        if (TextUtils.equals("-1", nextQuestionId)) {
            binding.tvNext.setText(R.string.nps_commit);
            if (isChinese) {
                binding.tvNext.setText(R.string.nps_commit_cn);
            }
        } else {
            // curNum and maxNum are passed as strings, so the format string receives text
            // placeholders for both numbers.
            String nextTemp = String.format(getString(R.string.nps_next), curNum + "", maxNum + "");
            if (isChinese) {
                nextTemp = String.format(getString(R.string.nps_next_cn), curNum + "", maxNum + "");
            }
            binding.tvNext.setText(nextTemp);
        }
    }

    /**
     * Looks up the dialog through LoadingDialog's static getDialog rather than holding it, so it
     * dismisses whatever onLoading last showed.
     */
    private void dismissDialog() {
        LoadingDialog dialog = LoadingDialog.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        } else {
            Log.i(TAG, "dismissDialog dialog==null ");
        }
    }

    @Override
    public void onCommitError(String errorCode, String tagCode) {
        // The connection type is checked after the failure so a missing network gets its own
        // message rather than the generic failure text.
        NetType netType = NetworkTypeUtils.getNetType(this);
        dismissDialog();
        if (netType == NetType.NOME) {
            if (isChinese) {
                ToastUtil.showShortWithContext(this, getString(R.string.setting_fail_net_error_cn));
            } else {
                ToastUtil.showShortWithContext(this, getString(R.string.setting_fail_net_error));
            }

        } else {
            if (isChinese) {
                ToastUtil.showShortWithContext(this, getString(R.string.setting_fail_operation_cn));
            } else {
                ToastUtil.showShortWithContext(this, getString(R.string.setting_fail_operation));
            }
        }
    }

    /**
     * Wires the title-bar back icon and the decline button to goBack, the policy text to the
     * policy page, the start button to initNpsContent and the next button to commitAnswer.
     */
    private void setClickListeners() {
        binding.titlebar.leftIcon.setOnClickListener(v -> onBackClick(v));
        binding.tvNo.setOnClickListener(v -> onCancelClick(v));
        binding.tvNpsPolicy.setOnClickListener(v -> onPolicyClick(v));
        binding.tvStart.setOnClickListener(v -> onReloadClick(v));
        binding.tvNext.setOnClickListener(v -> onCommitClick(v));

    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onCancelClick(View v) {
        goBack();

    }

    private void onPolicyClick(View v) {
        openPrivacyPolicy();
    }

    /**
     * The start button loads the first question; calling it again rebuilds the adapter and asks
     * the presenter for the next question again.
     */
    private void onReloadClick(View v) {
        initNpsContent();
    }

    private void onCommitClick(View v) {
        commitAnswer();

    }

    /**
     * One star per option with whole-star steps. A rating is matched to the option whose name
     * equals the integer rating, so 3.0 becomes "3" and the option named "3" supplies both the
     * label remark and the answer. If no option matches, the label and answer keep their earlier
     * values.
     */
    private void initRatingBar(final List<NpsOption> options) {
        binding.ratingBar.setNumStars(options.size());
        binding.ratingBar.setStepSize(1);
        binding.ratingBar.setRating(0f);
        binding.tvStar.setText("");
        Log.i(TAG, "initRatingBar ratingStr: " + options.toString());
        binding.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                // Clearing the rating clears the answer and, for required questions, disables
                // commit again.
                if (rating == 0f) {
                    binding.tvStar.setText("");
                    selectedAnswer = "";
                    if (required) {
                        setCommitEnabled(false);
                    }
                    return;
                }

                String ratingStr = (((int) rating) + "");
                Log.i(TAG, "onRatingChanged ratingStr: " + ratingStr);
                for (NpsOption option : options) {
                    if (TextUtils.equals(option.getName(), ratingStr)) {

                        binding.tvStar.setText(option.getRemark());
                        selectedAnswer = option.getName();
                        setCommitEnabled(true);
                        break;
                    }
                }


            }
        });
    }

    private void initOptionList() {
        // Vertical scrolling is disabled so the list lays out at full height inside the outer
        // nested scroll view, which does the scrolling.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The adapter starts empty; showQuestion fills it through setmDatas for option and
        // multioption questions.
        optionAdapter = new CommonAdapter<NpsOption>(this, R.layout.layout_item_nps_option, new ArrayList<NpsOption>()) {

            @Override
            public void convert(ViewHolder holder, NpsOption option, final int position) {
                // The row label is the option name followed directly by its remark when a remark
                // exists.
                String finalName = option.getName();
                if (!TextUtils.isEmpty(option.getRemark())) {
                    finalName += option.getRemark();
                }
                holder.setText(R.id.item_tv_name, finalName);
                // The first row hides its top divider so lines appear only between rows.
                if (position == 0) {
                    holder.setVisible(R.id.top_line, false);
                } else {
                    holder.setVisible(R.id.top_line, true);
                }
                ImageView imgView = holder.getView(R.id.item_img);
                if (singleChoice) {
                    imgView.setBackgroundResource(R.drawable.cb_option_selector);
                } else {
                    imgView.setBackgroundResource(R.drawable.cb_multioption_selector);
                }
                // The checked state is shown through the image's enabled flag, which the selector
                // background maps to its checked and unchecked drawables.
                if (option.isCheck()) {
                    imgView.setEnabled((true));
                } else {
                    imgView.setEnabled((false));
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // When the question gave no next id, the first option clicked decides
                        // which question follows. For multi-choice, later clicks on other options
                        // do not replace it; for single-choice, the option finally selected decides.
                        if (TextUtils.isEmpty(nextQuestionId)) {
                            nextQuestionId = option.getNextID();
                        }
                        // Clicking the already-checked option does nothing. Otherwise the previous
                        // selection is unchecked and redrawn, so at most one row is checked.
                        if (singleChoice) {
                            if (option.isCheck()) {
                                return;
                            }
                            if (selectedIndex > -1) {
                                optionAdapter.getDatas().get(selectedIndex).setCheck(false);
                                optionAdapter.notifyItemChanged(selectedIndex);
                            }

                            option.setCheck(true);
                            optionAdapter.notifyItemChanged(position);
                            selectedIndex = position;
                            // With branching by option, every new selection replaces the next id,
                            // so the option finally chosen decides the next question.
                            if (branchByOption) {
                                nextQuestionId = option.getNextID();
                            }

                            // An option with the feedback flag reveals the essay box with a
                            // 500-character cap; if the question is required, commit then needs
                            // non-empty text.
                            if (option.isFeedback_flag()) {
                                binding.layoutEssay.setVisibility(View.VISIBLE);
                                if (required) {
                                    if (binding.essayEditText.getText().length() == 0) {
                                        setCommitEnabled(false);
                                    } else {
                                        setCommitEnabled(true);
                                    }
                                } else {
                                    setCommitEnabled(true);
                                }
                                maxLength = 500;
                                binding.essayEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                                binding.tvTextCount.setText(binding.essayEditText.getText().length() + "/" + maxLength);
                            } else {
                                binding.layoutEssay.setVisibility(View.GONE);
                                showOrHideKeyboard(false, binding.essayEditText);
                                setCommitEnabled(true);
                            }
                            selectedAnswer = option.getName();
                        } else {
                            // Multi-choice clicks toggle the option and keep selectedAnswers and
                            // the feedback counter in step with the checked rows.
                            option.setCheck(!option.isCheck());
                            optionAdapter.notifyItemChanged(position);
                            if (option.isCheck()) {
                                selectedAnswers.add(option.getName());
                                if (option.isFeedback_flag())
                                    selectedCount++;
                            } else {
                                selectedAnswers.remove(option.getName());
                                if (option.isFeedback_flag())
                                    selectedCount--;
                            }
                            // The feedback box stays open while at least one checked option asks
                            // for feedback, and closes with the keyboard once none does.
                            if (selectedCount > 0) {
                                binding.layoutEssay.setVisibility(View.VISIBLE);
                                maxLength = 500;
                                binding.essayEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                                binding.tvTextCount.setText(binding.essayEditText.getText().length() + "/" + maxLength);
                            } else {
                                binding.layoutEssay.setVisibility(View.GONE);
                                showOrHideKeyboard(false, binding.essayEditText);
                            }
                            // Required gate: with only plain options checked, one selection
                            // enables commit; if any feedback option is checked, the essay text
                            // must also be non-empty. For example, one feedback option checked and
                            // an empty box leaves commit disabled.
                            if (required) {
                                if (selectedCount == 0) {
                                    if (selectedAnswers.size() > 0) {
                                        setCommitEnabled(true);
                                    } else {
                                        setCommitEnabled(false);
                                    }
                                } else {
                                    if (binding.essayEditText.getText().length() == 0) {
                                        setCommitEnabled(false);
                                    } else {
                                        setCommitEnabled(true);
                                    }

                                }
                            }

                        }


                    }
                });

            }
        };
        binding.recyclerView.setAdapter(optionAdapter);
    }

    @Override
    public void showNpsInfo(NpsInfo content, String language, String country) {
        dismissDialog();
        Log.i(TAG, "onGetNpsContent getTitle: " + content.getTitle());
        Log.i(TAG, "onGetNpsContent getStartDesc: " + content.getStartDesc());
        Log.i(TAG, "onGetNpsContent getEndDesc: " + content.getEndDesc());
        String startDesc = String.format(getString(R.string.nps_desc), deviceName);
        binding.tvStartDesc.setText(startDesc);
        if (TextUtils.equals(language, "zh")) {
            isChinese = true;
        }
        title = content.getTitle();
        endDesc = content.getEndDesc();
    }


    @Override
    public void onLoadError(String errorCode, String tagCode) {
        dismissDialog();
        if (!TextUtils.isEmpty(tagCode)) {
            ToastUtil.showShortWithContext(this, tagCode);
        }
        finish();
    }

    /**
     * Sends the current answer to the presenter, then either submits the survey or moves to the
     * next question.
     */
    void commitAnswer() {
        if (TextUtils.equals(questionType, "essay")) {
            // Essay answers are read from the text box at commit time, not tracked while typing.
            selectedAnswer = binding.essayEditText.getText().toString();
            presenter.answerQuestion(new NpsAnswer(questionId, selectedAnswer), "");
        } else {
            // Feedback text is sent only while the essay layout is visible; otherwise an empty
            // string goes with the answer.
            String temp = binding.layoutEssay.getVisibility() == View.VISIBLE ? binding.essayEditText.getText().toString() : "";
            if (singleChoice) {
                presenter.answerQuestion(new NpsAnswer(questionId, selectedAnswer), temp);
            } else if (selectedAnswers.size() > 0) {
                presenter.answerQuestion(new NpsAnswerMult(questionId, selectedAnswers), temp);
            }
        }

        // On the last question the collected answers are submitted with the device details and the
        // lower-cased system language.
        if (TextUtils.equals("-1", nextQuestionId)) {
            presenter.commitNps(deviceId, sn, deviceRomVersion, language.toLowerCase(), country);
        } else {
            // The per-question state is cleared before asking for the next question, so the next
            // showQuestion starts from empty answers.
            questionId = "";
            questionType = "";
            selectedAnswer = "";
            binding.essayEditText.setText("");
            selectedAnswers.clear();
            presenter.showQuestionById(nextQuestionId);
        }


    }

    void openPrivacyPolicy() {
        // Builds the policy page address from the system locale: with language "en" and country
        // "GB", country stays "GB" and the language parameter becomes "en-gb".
        String lanAndCountry = language + "-" + country;
        String url = "https://consumer.huawei.com/minisite/cloudservice/ai-life-china/terms.htm?" +
                "country=" + country + "&language=" + lanAndCountry.toLowerCase() + "&branchId=201&version=20210511";

        Log.i(TAG, "onClickNpsPolicy country: " + country + "  language: " + language);

        H5WebViewActivity.startActivity(this, getString(R.string.privacy_policy), url, false);
    }

    /**
     * Rebuilds the option adapter on each call and hides the intro layout. The survey title and
     * the Chinese essay hint are applied only when isChinese is set.
     */
    void initNpsContent() {
        initOptionList();
        binding.layoutNpsMain.setVisibility(View.GONE);
        if (isChinese) {
            binding.titlebar.titleTextview.setText(title);
            binding.essayEditText.setHint(R.string.nps_essay_hint_cn);
        }
        presenter.showNextQuestion();
    }

    /**
     * A disabled button is also drawn at half opacity, so the state is visible as well as
     * enforced.
     */
    private void setCommitEnabled(boolean enabled) {
        binding.tvNext.setEnabled(enabled);
        binding.tvNext.setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and sets the default title, then creates the presenter that calls
        // back into this view.
        binding = ActivityNpsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titlebar.titleTextview.setText(R.string.nps_title);
        presenter = new NpsPresenterImpl(this);
        sn = getIntent().getStringExtra("sn");
        deviceId = getIntent().getStringExtra("deviceId");
        deviceName = getIntent().getStringExtra("deviceName");
        deviceRomVersion = getIntent().getStringExtra("deviceRomCurVer");
        Log.i(TAG, "sn: " + sn);
        // 程序中获取当前系统设置语言Locale
        Locale lo = getResources().getConfiguration().locale;
        // These locale values are used for the commit request, the policy page and the spacing of
        // the policy text.
        country = lo.getCountry();
        language = lo.getLanguage();
        // Chinese wording is chosen from the system locale; showNpsInfo can also switch it on from
        // the survey's language.
        if (TextUtils.equals(language, "zh")) {
            isChinese = true;
        }
        // Registers the one-shot image resize before the survey info is requested.
        adjustImageSize();
        presenter.loadNpsInfo(sn);
        // While the finger is down or moving on the essay box, the outer scroll view is kept from
        // taking the gesture, so the box can scroll its own text; it is released on lift.
        // Returning false lets the edit text still handle the touch.
        binding.essayEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.nestedScrollView.requestDisallowInterceptTouchEvent(true);

                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    binding.nestedScrollView.requestDisallowInterceptTouchEvent(true);

                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    binding.nestedScrollView.requestDisallowInterceptTouchEvent(false);
                }

                return false;
            }
        });
        binding.essayEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the "n/max" counter on every edit and warns once the text reaches
                // exactly maxLength, which the length filter keeps it from passing.
                int num = s.length();
                binding.tvTextCount.setText(num + "/" + maxLength);
                if (num == maxLength) {
                    ToastUtil.showShortWithContext(BaseApplication.mContext, getString(R.string.nps_edit_over_number, maxLength));
                }
                // For required questions, emptying the box disables commit and any text enables
                // it.
                if (required) {
                    if (num == 0) {
                        setCommitEnabled(false);
                    } else {
                        setCommitEnabled(true);
                    }
                }
            }

        });
        // Part of the window hidden at the bottom, as when the keyboard is up, is read as the gap
        // between root height and the visible frame. For example, root 2400 px with visible bottom
        // 1500 px gives 900 px. With the essay focused the view scrolls to the bottom, otherwise
        // back to the top.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                binding.nestedScrollView.getWindowVisibleDisplayFrame(r);
                int mainInvisibleHeight = binding.nestedScrollView.getRootView().getHeight() - r.bottom;
                Log.i(TAG, "onGlobalLayout mainInvisibleHeight: " + mainInvisibleHeight + "  " + binding.essayEditText.isFocused());
                if (mainInvisibleHeight > 0 && binding.essayEditText.isFocused()) {
                    binding.nestedScrollView.scrollTo(0, binding.nestedScrollView.getRootView().getHeight());
                } else {
                    binding.nestedScrollView.scrollTo(0, 0);
                }
            }
        };
        binding.nestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The appended policy text takes the decline button's text colour; non-Chinese locales get
        // a separating space first.
        int color = binding.tvNo.getCurrentTextColor();
        SpannableString ss = new SpannableString(getString(R.string.nps_policy_hint2));
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.equals("zh", language))
            binding.tvNpsPolicy.append(" ");
        binding.tvNpsPolicy.append(ss);
        setClickListeners();
    }

    /**
     * Kept as a field so onDestroy can remove the same listener instance it added.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the keyboard scroll listener so it is not called after the screen is destroyed.
        if (binding.nestedScrollView != null && layoutListener != null) {
            binding.nestedScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Shrinks the picture when the start button would sit too low. The button's top plus 64 dp is
     * compared with the real screen height, and the image width is reduced by the overflow,
     * keeping it square. For example, a top at 2300 px plus 192 px gives 2492 px on a 2400 px
     * screen, so a 600 px image becomes 508 px.
     */
    void adjustImageSize() {
        //图片太大时执行，减小图片大小
        binding.tvStart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the measurement and resize run only on the
                // first layout pass.
                binding.tvStart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                binding.tvStart.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                int locationTvButtom = location[1];
                int lastY = locationTvButtom + ScreenUtil.dpToPxInt(64);
                Log.i(TAG, "changeImgViewSize locationTvButtom: " + locationTvButtom + "   lastY: " + lastY);
                if (lastY > ScreenUtil.getRealScreenHeight(VelravikApplication.get())) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.imgPic01.getLayoutParams();
                    Log.i(TAG, "changeImgViewSize layoutParams.width: " + params.width + "   getWidth: " + binding.imgPic01.getWidth());
                    params.width = binding.imgPic01.getWidth() - (lastY - ScreenUtil.getRealScreenHeight(VelravikApplication.get()));
                    Log.i(TAG, "changeImgViewSize new width: " + params.width);
                    params.height = params.width;
                    binding.imgPic01.setLayoutParams(params);
                }

            }
        });
    }

    @Override
    public void onLoading() {
        // The dialog cannot be dismissed by tapping outside it; dismissDialog closes it when a
        // presenter callback arrives.
        LoadingDialog dialog = LoadingDialog.createDefault(this);
        dialog.setCanceledOnTouchOutside(false);
        if (isChinese) {
            dialog.setMessage(R.string.loading_cn);
        }
        dialog.show();
    }

    /**
     * Both the back icon and the decline button route here, which delegates to the system back
     * handling.
     */
    public void goBack() {
        onBackPressed();
    }
}
