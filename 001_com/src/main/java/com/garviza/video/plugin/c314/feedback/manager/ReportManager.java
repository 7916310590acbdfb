/*
 * Declares an empty class with no fields or methods.
 */
package com.garviza.video.plugin.c314.feedback.manager;

public class ReportManager {
}
