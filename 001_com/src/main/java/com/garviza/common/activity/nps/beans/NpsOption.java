package com.garviza.common.activity.nps.beans;

/**
 * Holds one answer choice of a question: display text, whether it accepts a remark, the remark
 * text, a next-question id and a checked flag.
 */
public class NpsOption {

   
	private boolean feedback_flag;// 是否支持评价
	/**
	 * remark and nextID start as empty strings rather than null, but their setters accept null.
	 */
	private String remark = "";// 评价
	private String nextID = "";
	private String name;// 文本
	private boolean isCheck;

	/**
	 * Returns the same flag as isFeedback_flag, boxed to Boolean.
	 */
	public Boolean getFeedback_flag() {
		return this.feedback_flag;
	}

	public String getName() {
		return name;
	}
	
	public String getNextID() {
		return nextID;
	}
	
    
	public boolean isCheck() {
		return isCheck;
	}

	public boolean isFeedback_flag() {
		return feedback_flag;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}

	public String getRemark() {
		return remark;
	}

	public void setFeedback_flag(boolean feedback_flag) {
		this.feedback_flag = feedback_flag;
	}

	public void setName(String name) {
		this.name = name;
	}

	

	public void setNextID(String nextID) {
		this.nextID = nextID;
	}

	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
