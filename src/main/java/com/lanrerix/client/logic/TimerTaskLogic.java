/*
 * Runs two independent repeating timers on background threads, each posting an empty message with
 * its own code through the inherited sendEmptyMesage. One fires every 3000 ms for the carousel and
 * one every 1000 ms for the call timer. Each start method builds a thread only when none is held
 * or the held one has stopped. Each cancel method clears the thread's flag and drops the
 * reference, so a later start builds a fresh thread.
 */
package com.lanrerix.client.logic;

import android.content.Context;

import com.lanrerix.client.logic.i.ITimerTaskLogic;
import com.lanrerix.platform.base.logic.BaseLogic;
import com.lanrerix.platform.utils.LogUtil;

/**
 * 定时任务逻辑
 * 
 * 
 */
public class TimerTaskLogic extends BaseLogic implements ITimerTaskLogic {
	private TimerThread callTimeThread;
	private TimerThread viewPagerThread;

	public TimerTaskLogic(Context context) {
		super(context);
	}

	@Override
	public void startViewPagerTask() {
		// A running thread is reused, so repeated calls do not stack timers.
		if (viewPagerThread == null || (!viewPagerThread.isRunning()))// 启动任务
		{
			viewPagerThread = new TimerThread(System.currentTimeMillis(), 3000,
					1);
			viewPagerThread.start();
		}
	}

	@Override
	public void cancelViewPagerTask() {
		if (viewPagerThread != null) {
			// cancel() does not interrupt the sleep; the old thread wakes once more, finds the
			// flag false and exits without sending.
			viewPagerThread.cancel();
			viewPagerThread = null;
		}
	}

	@Override
	public void startCallTimeTask() {
		if (callTimeThread == null || (!callTimeThread.isRunning()))// 启动任务
		{
			callTimeThread = new TimerThread(System.currentTimeMillis(), 1000,
					2);
			callTimeThread.start();
		}
	}

	@Override
	public void canceCallTimeTask() {
		if (callTimeThread != null) {
			callTimeThread.cancel();
			callTimeThread = null;
		}
	}

	class TimerThread extends Thread {
		private long startTime;
		private long interval;
		/**
		 * Volatile so the value written by cancel() on the caller's thread is seen by the timer
		 * thread.
		 */
		private volatile boolean isRunning = true;
		private int taskType;

		public TimerThread(long startTime, long interval, int taskType) {
			super();
			this.startTime = startTime;
			this.interval = interval;
			this.taskType = taskType;
		}

		public void cancel() {
			isRunning = false;
		}

		public boolean isRunning() {
			return isRunning;
		}

		@Override
		public void run() {
			try {
				// startTime is taken just before start(), so timeout is usually a few
				// milliseconds. With interval 3000 and timeout 5, the thread sleeps 2995 ms,
				// fires, then fires every 3000 ms.
				long timeout = System.currentTimeMillis() - startTime;

				if (timeout >= interval)// 表示已经到告警时间了
				{
					runTimeTask();
				} else if (timeout > 0)// 表示在告警时间之前
				{
					Thread.sleep(interval - timeout);
					runTimeTask();
				}

				while (isRunning) {
					Thread.sleep(interval);
					runTimeTask();
				}
			} catch (Exception e) {
				// An interrupt or any other exception ends the loop and marks the thread stopped,
				// which lets the next start call replace it.
				isRunning = false;
				LogUtil.d(TAG, "Exception : " + e.getMessage());
			}
		}

		private void runTimeTask() {
			try {
				// Rechecked so a tick that wakes after cancel() sends nothing; task types other
				// than 1 and 2 send nothing either.
				if (isRunning) {
					switch (taskType) {
					case 1:
						runViewPagerTask();
						break;
					case 2:
						runCallTimeTask();
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 通知轮播图切换
		private void runViewPagerTask() {
			sendEmptyMesage(805306369);
		}

		// 通知通话计时更新
		private void runCallTimeTask() {
			sendEmptyMesage(805306370);
		}

	}
}
