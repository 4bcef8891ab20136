package com.lanrerix.platform.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 后台任务线程池(守护线程,不阻止进程退出)
 */
public class ExecutorFactory {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "logic-worker");
			t.setDaemon(true);
			return t;
		}
	});

	private ExecutorFactory() {
	}

	public static void executeThread(Runnable runnable) {
		EXECUTOR.execute(runnable);
	}
}
