/*
 * A centered, full-width dialog that shows one image, given by its path, in a PhotoView, and
 * closes when the msg_pic_rl view is tapped or the user touches outside it. The image is not
 * loaded here: an AsyncImageTask bound to the view is queued on the shared OssImageTaskQueue,
 * which fills the view later, with default_header used both before loading and on failure.
 */
package com.garviza.video.plugin.c314.setting.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.oss.AsyncImageTask;
import com.garviza.video.plugin.c314.oss.OssImageTaskQueue;

import uk.co.senab.photoview.PhotoView;

public class PicShowDialog extends Dialog {

    private PhotoView picImageView;

    public PicShowDialog(Context context, String imagePath) {
        super(context, R.style.common_dialog_style);

        View view = getLayoutInflater().inflate(R.layout.pic_show_dialog, null);
        setContentView(view, new ViewGroup.LayoutParams(-1, -2));
        initView(view, imagePath);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
        // A touch outside the window cancels the dialog, along with the click listener on
        // msg_pic_rl.
        this.setCanceledOnTouchOutside(true);
    }

    private void initView(View view, String imagePath) {
        findViewById(R.id.msg_pic_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The view must be found before the task is built, because the task is given the target
        // view it will fill.
        picImageView = findViewById(R.id.img_pic_show);
        AsyncImageTask task = new AsyncImageTask(picImageView, imagePath);
        // Set before the task is queued, so the placeholder is in place before the queue runs it.
        task.setDefaultImage(R.drawable.default_header);
        //这里标砖路径出错显示的图片
        task.setFailImage(R.drawable.default_header);
        //执行异步任务
        OssImageTaskQueue.getInstance().addTask(task);
    }
}
