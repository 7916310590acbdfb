/* Stand-in for NewbieGuide's RelativeGuide (JitPack only): a layout placed next to a highlight;
 * the guides here pass none. */
package com.app.hubert.guide.model;

public class RelativeGuide {
}
