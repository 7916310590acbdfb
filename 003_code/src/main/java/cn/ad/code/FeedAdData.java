package cn.ad.code;

/**
 * A feed answer: the ads of one slot.
 */
public class FeedAdData {
}
