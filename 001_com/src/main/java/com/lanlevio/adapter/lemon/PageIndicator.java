package com.lanlevio.adapter.lemon;

/** Shows which page of num pages is the current one. */
public interface PageIndicator {
    void setNum(int num);

    int getCurrentIndex();

    int getTotal();

    void setSelected(int index);
}
