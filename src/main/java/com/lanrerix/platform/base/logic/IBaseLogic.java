package com.lanrerix.platform.base.logic;

/**
 * 所有逻辑接口的父接口
 */
public interface IBaseLogic {
}
