/*
 * Enum of render data formats; YUV is its only value.
 */
package com.velravik.video.constant;

/**
 * 渲染的数据格式
 */
public enum RenderDataType {
  YUV
}
