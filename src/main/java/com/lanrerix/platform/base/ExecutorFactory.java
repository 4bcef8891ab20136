package com.lanrerix.platform.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class ExecutorFactory {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private ExecutorFactory() {
	}

	public static void executeThread(Runnable runnable) {
		EXECUTOR.execute(runnable);
	}
}
