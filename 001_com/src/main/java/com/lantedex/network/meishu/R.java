package com.lantedex.network.meishu;

public final class R {
	
	private R(){
		super();
	}
	
}
