package cn.ad.code;

/**
 * A bidding ad with a ranking score; only positive scores take part.
 */
public interface SortableAd {
    double getScore();
}
