package cn.ad.code;

/**
 * Marks what a clickable ad view calls when clicked.
 */
public interface ClickHandler {
}
