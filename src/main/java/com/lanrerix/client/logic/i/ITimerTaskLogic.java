package com.lanrerix.client.logic.i;

import com.lanrerix.platform.base.logic.IBaseLogic;

/**
 * 定时任务:轮播图切换、通话计时
 */
public interface ITimerTaskLogic extends IBaseLogic {
	void startViewPagerTask();
	void cancelViewPagerTask();
	void startCallTimeTask();
	void canceCallTimeTask();
}
