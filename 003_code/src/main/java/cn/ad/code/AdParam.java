package cn.ad.code;

public interface AdParam {
    double getScore();
}
