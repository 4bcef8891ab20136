/*
 * Gives subclasses a SQLiteOpenHelper that opens the named database with the default cursor
 * factory. It also turns a version upgrade into calls to per-version methods on the subclass, made
 * by reflection. An upgrade runs only when the new version is higher than the stored one, and its
 * steps run in ascending order.
 */
package com.lanrerix.platform.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrerix.platform.utils.LogUtil;

import java.lang.reflect.Method;

/**
 * 数据库帮助类
 * 
 */
public abstract class BaseSQLiteHelper extends SQLiteOpenHelper {

	private static final String		TAG					= "BaseSQLiteHelper";

	/** [数据库升级方法名称] */
	private static final String		UPGRADE_METHOD_NAME	= "upgradeVersion";

	/**
	 * 默认构造方法
	 * 
	 * @param context
	 * @param name
	 * @param version
	 */
	protected BaseSQLiteHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.d(TAG, "---> db onUpgrade oldVersion=" + oldVersion + ",newVersion=" + newVersion);
		if (newVersion <= oldVersion) {
			LogUtil.d(TAG, "---> newVersion <= oldVersion,do not upgrade!");
			return;
		}
		Class<?> declaringClass = SQLiteDatabase.class;
		Class<?>[] parameterTypes = new Class<?>[] { declaringClass };
		/* 按版本号顺序执行需要升级的方法 */
		for (int version = oldVersion + 1; version <= newVersion; version++) {
			LogUtil.d(TAG, "---> upgradeVersion=" + version);
			try {
				// With oldVersion 2 and newVersion 4 this calls upgradeVersion3(db) and then
				// upgradeVersion4(db). getDeclaredMethod looks only in the runtime subclass
				// itself, not in its superclasses. A step that is missing or throws is logged, and
				// the loop goes on to the next version.
				Method upgradeMethod = getClass().getDeclaredMethod(UPGRADE_METHOD_NAME + version, parameterTypes);
				LogUtil.d(TAG, "execute method=" + upgradeMethod.getName());
				upgradeMethod.invoke(this, db);
			} catch (Exception e) {
				LogUtil.e(TAG, "onUpgrade Exception!", e);
			}
		}
		LogUtil.i(TAG, "---> upgrade finish!");
	}

}
