package com.lanrerix.platform.base;

import com.lanrerix.platform.base.logic.IBaseLogic;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务逻辑工厂
 * 
 */
public class LogicFactory {

	/**
	 * This is a plain HashMap with no synchronization. Each interface key holds one instance, and
	 * registering again replaces the earlier one.
	 */
	private static Map<Class<? extends IBaseLogic>, IBaseLogic>	LOGICS_CACHE	= new HashMap<Class<? extends IBaseLogic>, IBaseLogic>();

	/* 构造函数私有化 */
	private LogicFactory() {
	}

	/**
	 * <p>
	 * 方法名称: registerLogic
	 * </p>
	 * <p>
	 * 功能描述:缓存逻辑对象，key-逻辑对象接口、value-逻辑对象
	 * </p>
	 * 
	 * @param clazz
	 * @param logic
	 */
	public static void registerLogic(Class<? extends IBaseLogic> clazz, IBaseLogic logic) {
		LOGICS_CACHE.put(clazz, logic);
	}

	/**
	 * <p>
	 * 方法名称: getLogicByClass
	 * </p>
	 * <p>
	 * 功能描述: 根据逻辑对象接口，获取逻辑对象
	 * </p>
	 * 
	 * @param className
	 *            逻辑对象接口
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <E> E getLogicByClass(Class<E> className) {
		// Returns null when nothing was registered. The cast is unchecked, so a mismatched value
		// fails at the caller.
		return (E) LOGICS_CACHE.get(className);
	}
}
