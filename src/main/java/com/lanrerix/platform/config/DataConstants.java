/*
 * Holds shared string constants and a heartbeat category enum whose convert maps numeric codes
 * onto its values.
 */
package com.lanrerix.platform.config;

public class DataConstants {
	public static final String MSG_OK = "OK";
	public static final String USER_TOKEN = "TOKEN";
	public static final String YES = "yes";
	public static final String NO = "no";
	
	public enum HeartBeatType{
		ORDER,TASKS,RAIDERS;
		
		/**
		 * This is an instance method, so it is called on an existing constant; codes other than 1,
		 * 2 or 3 fall back to ORDER.
		 */
		public HeartBeatType convert(int type){
			if(type == 1){
				return ORDER;
			}else if(type == 2){
				return TASKS;
			}else if(type == 3){
				return RAIDERS;
			}
			return ORDER;
		}
	}
}
