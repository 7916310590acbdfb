package cn.ad.code;

import android.view.View;

public interface ClickCallback {
    void onClick(View view, Object data);
}
