/*
 * Reports Flyme by reflection: true only when Build has a public hasSmartBar method. Any lookup
 * exception results in false.
 */
package com.belvilix.player.util;

import android.os.Build;

import java.lang.reflect.Method;

public class PhoneSystemUtil {

	/**
	 * 判断是不是flyme 系统
	 */
	public static boolean isFlyme(){
	        try {
	        	Method method = Build.class.getMethod("hasSmartBar");
	            if (method!=null) {
	            	return true;
				}
	            
	        } catch (final Exception e) {
	        	
	        }
		return false;
	    
	}
	
}
