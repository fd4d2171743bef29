/*
 * Subclasses JCommonService without adding members, giving the JPush SDK an app-side service
 * class.
 */
package com.evrirel.outlife.Util;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
