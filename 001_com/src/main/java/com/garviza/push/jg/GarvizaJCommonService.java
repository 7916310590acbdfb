/*
 * Subclasses the JPush common service; all behavior is inherited unchanged.
 */
package com.garviza.push.jg;

import cn.jpush.android.service.JCommonService;

public class GarvizaJCommonService extends JCommonService {

}
