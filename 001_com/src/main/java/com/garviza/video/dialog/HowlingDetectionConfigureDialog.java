/*
 * Shows a dialog for editing one HowlingSuppressionRegistry.Config, placed either as a full-width
 * window at the bottom or as a centered window. The constructor inflates the layout and calls
 * initView, which wires the buttons and ends by calling updateUi. updateUi copies the config into
 * the switch and eight seek bars, then re-binds each bar so that moving it writes a scaled value
 * back into the config. The load and default buttons replace currentConfig and call updateUi
 * again, while the save buttons pass the current object to the registry. Each listener reads the
 * currentConfig field when it fires, so edits land in whichever object was set most recently.
 */
package com.garviza.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.garviza.video.databinding.HowlingDetectionConfDialogLayoutBinding;
import com.lanlevio.adapter.lemon.HowlingSuppressionRegistry;

/**
 * 啸叫抑制配置对话框
 *
 * 管理啸叫抑制参数的配置界面
 */
public class HowlingDetectionConfigureDialog extends Dialog {

    /**
     * 绑定 SeekBar 到值的接口
     */
    public interface ProgressCallback {
        /**
         * Receives the bar's raw integer progress; each lambda in updateUi does its own scaling
         * before storing the value.
         */
        void onProgress(int progress);
    }

    /**
     * 简化的SeekBar监听器抽象类
     *
     * 减少SeekBar事件处理的样板代码
     */
    public abstract static class SimpleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * 滑动停止时的处理
         *
         * @param seekBar 被滑动的SeekBar实例
         */
        @Override
        public abstract void onStopTrackingTouch(SeekBar seekBar);

        /**
         * 滑动开始时不进行特殊处理
         *
         * @param seekBar 被滑动的SeekBar实例
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        /**
         * 默认不处理滑动过程
         *
         * @param seekBar 被滑动的SeekBar实例
         * @param progress 当前滑动进度
         * @param fromUser 是否由用户触发
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
    }

    /**
     * 当前正在编辑的配置参数
     */
    private HowlingSuppressionRegistry.Config currentConfig = new HowlingSuppressionRegistry.Config();

    /**
     * 数据绑定对象，用于管理界面元素
     */
    private final HowlingDetectionConfDialogLayoutBinding binding;

    /**
     * 创建对话框实例（底部全宽显示）
     *
     * @param context 上下文环境
     * @return 对话框实例
     */
    public static HowlingDetectionConfigureDialog create(Context context) {
        return new HowlingDetectionConfigureDialog(context);
    }

    /**
     * 创建对话框实例
     *
     * @param context 上下文环境
     * @param isInEspFlowProcessing 为 true 时居中显示，否则底部全宽显示
     * @return 对话框实例
     */
    public static HowlingDetectionConfigureDialog create(Context context, boolean isInEspFlowProcessing) {
        return new HowlingDetectionConfigureDialog(context, isInEspFlowProcessing);
    }

    public HowlingDetectionConfigureDialog(Context context) {
        this(context, false);
    }

    /**
     * The flag only chooses window width and gravity; the content and listeners are the same in
     * both modes.
     */
    public HowlingDetectionConfigureDialog(Context context, boolean isInStreamProcessing) {
        super(context, R.style.common_dialog_style);
        // Inflated with no parent and not attached; setContentView below supplies full-width,
        // wrap-height layout params instead.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.howling_detection_conf_dialog_layout, null, false);
        setContentView(binding.getRoot(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // initView must run after binding is assigned, because every listener and the first
        // updateUi go through binding's views.
        initView();
        // A transparent background with zero decor padding removes the default dialog frame, so
        // the layout's own edges reach the window edges.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        if (isInStreamProcessing) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            getWindow().setAttributes(layoutParams);
        } else {
            WindowManager.LayoutParams mylayoutParams = getWindow().getAttributes();
            // -1 is the value of MATCH_PARENT, so in this branch the window spans the full width,
            // while the centered branch wraps its content.
            mylayoutParams.width = -1;
            mylayoutParams.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(mylayoutParams);
        }
    }

    /**
     * 初始化界面视图
     *
     * 设置按钮事件监听器和界面更新逻辑
     */
    private void initView() {
        // 开关状态变化监听
        binding.switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Writes into whatever object currentConfig holds at that moment, so after a load it
            // edits the loaded object. updateUi's setChecked also fires this listener, which
            // rewrites the same value.
            currentConfig.enabled = isChecked;
        });

        // 加载录音配置
        binding.loadMicButton.setOnClickListener(v -> {
            HowlingSuppressionRegistry.Config config = HowlingSuppressionRegistry.loadRecordConfig();
            // On a null result, both currentConfig and the controls stay as they were.
            if (config == null) {
                return;
            }
            currentConfig = config;
            updateUi();
        });

        // 加载播放配置
        binding.loadSpkButton.setOnClickListener(v -> {
            HowlingSuppressionRegistry.Config config = HowlingSuppressionRegistry.loadPlaybackConfig();
            if (config == null) {
                return;
            }
            currentConfig = config;
            updateUi();
        });

        // 保存录音配置
        binding.saveMicButton.setOnClickListener(v -> {
            Toast.makeText(v.getContext(), "保存录音配置成功", Toast.LENGTH_SHORT).show();
            // Saves the live object that the bars and switch have been writing into, so unsaved
            // drags are included; here the toast is shown before the save call runs.
            HowlingSuppressionRegistry.saveRecordConfig(currentConfig);
        });

        // 保存播放配置
        binding.saveSpkButton.setOnClickListener(v -> {
            HowlingSuppressionRegistry.savePlaybackConfig(currentConfig);
            Toast.makeText(v.getContext(), "保存播放配置成功", Toast.LENGTH_SHORT).show();
        });

        // 加载默认录音配置
        binding.defaultMicButton.setOnClickListener(v -> {
            currentConfig = HowlingSuppressionRegistry.getDefaultRecordConfig();
            updateUi();
        });

        // 加载默认播放配置
        binding.defaultSpkButton.setOnClickListener(v -> {
            currentConfig = HowlingSuppressionRegistry.getDefaultPlaybackConfig();
            updateUi();
        });

        // This first call displays the fresh Config's values and attaches the bar listeners;
        // before it runs, moving a bar updates nothing.
        updateUi();
    }

    /**
     * 更新界面显示
     *
     * 根据当前配置更新各种SeekBar和文本显示，并绑定滑动事件
     */
    private void updateUi() {
        // 更新PAPR阈值显示
        binding.paprSeekBar.setProgress((int) (currentConfig.paprThreshold * 10));
        // 更新PTPR阈值显示
        binding.ptprSeekBar.setProgress((int) (currentConfig.ptprThreshold * 10));
        // 更新PNPR阈值显示
        binding.pnprSeekBar.setProgress((int) (currentConfig.pnprThreshold * 10));
        // 更新PNPR点偏移显示
        binding.pnprBinSeekBar.setProgress(currentConfig.pnprBinOffset);
        // 更新最小分析频率显示
        binding.minFreqSeekBar.setProgress((int) currentConfig.minFrequency);
        // 更新开关状态显示
        binding.switchButton.setChecked(currentConfig.enabled);
        // 更新增益调整比例显示
        binding.gainRatioSeekBar.setProgress((int) Math.round(currentConfig.gainRatio * 100));
        // 更新最大增益调整比例显示
        binding.gainMaxRatioSeekBar.setProgress((int) Math.round(currentConfig.maxGainRatio * 100));
        // 更新基础增益显示
        binding.baseDbSeekBar.setProgress((int) currentConfig.gainBaseDbfs);

        // 绑定PAPR阈值滑动条事件
        bindBarToValue(binding.paprSeekBar, binding.paprValue, "PAPR Threshold", v -> {
            // Progress is in tenths, so 25 becomes 2.5. updateUi multiplies by 10 and casts, which
            // truncates, so 2.57 shows as 25.
            currentConfig.paprThreshold = v / 10.0;
        });

        // 绑定PTPR阈值滑动条事件
        bindBarToValue(binding.ptprSeekBar, binding.ptprValue, "PTPR Threshold", v -> {
            currentConfig.ptprThreshold = v / 10.0;
        });

        // 绑定PNPR阈值滑动条事件
        bindBarToValue(binding.pnprSeekBar, binding.pnprValue, "PNPR Threshold", v -> {
            currentConfig.pnprThreshold = v / 10.0;
        });

        // 绑定PNPR相邻点偏移滑动条事件
        bindBarToValue(binding.pnprBinSeekBar, binding.pnprBinValue, "PNPR Bin Offset", v -> {
            // The bin offset is stored as the raw progress, with no scaling.
            currentConfig.pnprBinOffset = v;
        });

        // 绑定最小分析频率滑动条事件
        bindBarToValue(binding.minFreqSeekBar, binding.minFreqValue, "Minimal Frequency", v -> {
            // updateUi casts minFrequency back to int, so any fractional part is dropped from the
            // bar.
            currentConfig.minFrequency = v;
        });

        // 绑定增益调整比例滑动条事件
        bindBarToValue(binding.gainRatioSeekBar, binding.gainRatioValue, "Gain Ratio", v -> {
            // Progress is in hundredths, so 35 becomes 0.35. Filling rounds, so 0.357 shows as
            // 36.
            currentConfig.gainRatio = v / 100.0;
        });

        // 绑定最大增益调整比例滑动条事件
        bindBarToValue(binding.gainMaxRatioSeekBar, binding.gainMaxRatioValue, "Max Gain Ratio", v -> {
            // Uses the same hundredths scale as the gain ratio: 150 becomes 1.5.
            currentConfig.maxGainRatio = v / 100.0;
        });

        // 绑定基础增益滑动条事件
        bindBarToValue(binding.baseDbSeekBar, binding.baseDbValue, "Gain Base dBFS", v -> {
            // Stored unscaled. Because setProgress clamps to the bar's range, a value outside that
            // range shows as the nearest limit.
            currentConfig.gainBaseDbfs = v;
        });
    }

    /**
     * 绑定 SeekBar 到值文本显示
     * <p>
     * 为指定的SeekBar绑定滑动事件监听器，滑动过程中和停止时更新对应的数值显示
     * 同时将选定的值赋给当前配置参数
     *
     * @param seekBar   SeekBar实例
     * @param textView  显示数值的TextView
     * @param label     参数标签名
     * @param callback  用于回调配置值的接口
     */
    private void bindBarToValue(SeekBar seekBar, TextView textView, String label, ProgressCallback callback) {
        // Shows the label, a colon and the raw progress, for example "PAPR Threshold:25" while the
        // config holds 2.5.
        textView.setText(label + ":" + seekBar.getProgress());

        // A SeekBar keeps only one change listener, so each updateUi call replaces the previous
        // listener instead of stacking another.
        seekBar.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                // fromUser is ignored, so programmatic setProgress changes go through the callback
                // the same way as drags.
                int progress = seekBar.getProgress();
                callback.onProgress(progress);
                textView.setText(label + ":" + progress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stores the final value again and logs the whole config once per finished drag,
                // rather than on every intermediate step.
                int progress = seekBar.getProgress();
                callback.onProgress(progress);

                textView.setText(label + ":" + progress);
                Log.i("HSCConfigDialog", "updated config: " + currentConfig);
            }
        });
    }
}
