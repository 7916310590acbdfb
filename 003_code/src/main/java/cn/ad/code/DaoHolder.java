package cn.ad.code;

public interface DaoHolder {
    void setDao(AdDao dao);
}
