package cn.ad.code;

/**
 * Local record of one ad item, made fresh for each item of a loaded answer.
 */
public class AdDao {
}
