/*
 * Reflection helpers that map bean fields to column names and read or write those fields through
 * their declared getters and setters. Column names come from several annotations in a fixed order
 * of precedence. getFieldByColumnName reverses that mapping using FieldNameCache, then an
 * annotation scan, then a plain field-name lookup. Accessor names are built bean-style from the
 * field name, with special handling for boolean names that begin with "is". setFieldValue converts
 * a value to the field's type before writing it, and lookup or invocation failures print a stack
 * trace and give null or no change instead of throwing.
 */
package com.lanlevio.adapter.lemon;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BeanReflectUtils {
	/**
	 * Builds the is-getter name. A name that already has the prefix, like "isOpen", is used as it
	 * stands, while "open" becomes "isOpen". Only methods declared on clazz itself are searched,
	 * and a miss prints a stack trace and returns null.
	 */
	public static Method findIsGetter(Class<?> clazz, String fieldName) {
		String getIsName = "is" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
		String isName = fieldName;

		Method getterMethod = null;
		try {
			if (isBooleanPrefixed(isName)) {
				getterMethod = clazz.getDeclaredMethod(isName);
			} else {
				getterMethod = clazz.getDeclaredMethod(getIsName);
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return getterMethod;
	}

	/**
	 * Drops the "is" prefix for boolean-prefixed names, so "isOpen" maps to "setOpen", and "open"
	 * also maps to "setOpen". The parameter type must equal the field type exactly.
	 */
	public static Method findSetter(Class<?> clazz, Field field) {
		String fieldName = field.getName();
		boolean isBooleanPrefixed = isBooleanPrefixed(field.getName());
		String setStr = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
		if (isBooleanPrefixed) {
			setStr = "set" + fieldName.substring(2, 3).toUpperCase() + fieldName.substring(3);
		}
		try {
			return clazz.getDeclaredMethod(setStr, field.getType());
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the first non-blank value in the order ColumnAnnotation, DbColumn,
	 * ManyColumnAnnotation, ColumnNameAnnotation, then falls back to the field name. A value made
	 * only of whitespace is skipped.
	 */
	public static String getColumnName(Field field) {
		// 检查是否有 @ColumnAnnotation 注解
		ColumnAnnotation columnAnno = field.getAnnotation(ColumnAnnotation.class);
		if (columnAnno != null && columnAnno.column().trim().length() != 0) {
			return columnAnno.column();
		}

		// 检查是否有 @DbColumn 注解
		DbColumn dbColumn = field.getAnnotation(DbColumn.class);
		if (dbColumn != null && dbColumn.column().trim().length() != 0) {
			return dbColumn.column();
		}

		// 检查是否有 @ManyColumnAnnotation 注解
		ManyColumnAnnotation manyColumnAnnotation = field.getAnnotation(ManyColumnAnnotation.class);
		if (manyColumnAnnotation != null && manyColumnAnnotation.manyColumn() != null
				&& manyColumnAnnotation.manyColumn().trim().length() != 0) {
			return manyColumnAnnotation.manyColumn();
		}

		// 检查是否有 @ColumnNameAnnotation 注解
		ColumnNameAnnotation columnDescAnnotation = field.getAnnotation(ColumnNameAnnotation.class);
		if (columnDescAnnotation != null && columnDescAnnotation.column().trim().length() != 0) {
			return columnDescAnnotation.column();
		}

		// 默认返回字段名
		return field.getName();
	}

	/**
	 * Returns null for a null column name or for a class with no declared fields. Otherwise it
	 * tries the cached field, then scans for an exact ColumnAnnotation or DbColumn match, then
	 * looks for a field literally named columnName.
	 */
	public static Field getFieldByColumnName(Class<?> clazz, String columnName) {
		Field field = null;
		if (null != columnName) {
			Field[] fields = clazz.getDeclaredFields();
			if (null != fields && 0 < fields.length) {
				// The cached field is used only when the cache's column name equals the requested
				// one; otherwise the scan runs.
				if (columnName.equals(FieldNameCache.getCachedColumnName(clazz))) {
					field = FieldNameCache.getCachedField(clazz);
				}

				if (null == field) {
					for (Field f : fields) {
						ColumnAnnotation columnAnno = f.getAnnotation(ColumnAnnotation.class);
						if (null != columnAnno && columnName.equals(columnAnno.column())) {
							field = f;
							break;
						}
						DbColumn dbColumn = f.getAnnotation(DbColumn.class);
						if (dbColumn != null && dbColumn.column().trim().length() != 0
								&& columnName.equals(dbColumn.column())) {
							field = f;
							break;
						}
					}
				}

				if (null == field) {
					field = getDeclaredFieldInTable(clazz, columnName);
				}
			}
		}

		return field;
	}

	/**
	 * Finds only fields declared on that class, not inherited ones. A missing field prints a stack
	 * trace and yields null.
	 */
	public static Field getDeclaredFieldInTable(Class<?> table, String fieldName) {
		Field field = null;
		try {
			if (fieldName != null) {
				field = table.getDeclaredField(fieldName);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return field;
	}

	/**
	 * Capitalizes the first letter, so "name" becomes "getName". Inherited methods are not
	 * searched.
	 */
	public static Method findGetter(Class<?> clazz, String fieldName) {
		String getStr = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
		try {
			return clazz.getDeclaredMethod(getStr);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A primitive boolean field tries the is-getter first and falls back to the get-getter. A
	 * boxed Boolean, like every other type, goes straight to the get-getter.
	 */
	public static Method findGetterForField(Class<?> clazz, Field field) {
		String fieldName = field.getName();
		Method getterMethod = null;
		if (field.getType() == boolean.class) {
			getterMethod = findIsGetter(clazz, fieldName);
		}
		if (null == getterMethod) {
			getterMethod = findGetter(clazz, fieldName);
		}
		return getterMethod;
	}

	public static Method findSetterByName(Class<?> clazz, String fieldName) {
		Method setMethod = null;
		try {
			Field field = clazz.getDeclaredField(fieldName);
			setMethod = findSetterForField(clazz, field);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		return setMethod;
	}

	/**
	 * Tries the plain setter first. For a boolean field "isOpen" this looks for
	 * setIsOpen(boolean), and only when that is missing does findSetter look for setOpen(boolean).
	 * For other types a miss returns null without printing.
	 */
	public static Method findSetterForField(Class<?> clazz, Field field) {
		String fieldName = field.getName();
		String setStr = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
		Method useMethod = null;
		try {
			useMethod = clazz.getDeclaredMethod(setStr, field.getType());
		} catch (NoSuchMethodException e) {
			if (field.getType() == boolean.class) {
				useMethod = findSetter(clazz, field);
			} else {
				useMethod = null;
			}
		}
		return useMethod;
	}

	/**
	 * Uses only the get-getter, so a field readable solely through an is-getter yields null here,
	 * unlike with getFieldValue.
	 */
	public static Object getValueByName(Object target, String fieldName) {
		Method useMethod = findGetter(target.getClass(), fieldName);
		return invokeMethod(target, useMethod);
	}

	public static Object getFieldValue(Object target, Field field) {
		Method useMethod = findGetterForField(target.getClass(), field);
		return invokeMethod(target, useMethod);
	}

	public static String getDefaultValue(Field field) {
		String defaultValue = null;
		ColumnAnnotation columnAnno = field.getAnnotation(ColumnAnnotation.class);
		if (columnAnno != null && columnAnno.defaultValue().trim().length() != 0) {
			defaultValue = columnAnno.defaultValue();
		}
		return defaultValue;
	}

	/**
	 * A null result can mean a null target, a null method, a getter that returned null, or an
	 * invocation failure that was printed and swallowed.
	 */
	public static Object invokeMethod(Object target, Method useMethod) {
		if (target == null) {
			return null;
		}

		if (null == useMethod) {
			return null;
		}

		Object value = null;
		try {
			value = useMethod.invoke(target);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Treats String, the eight boxed primitive types, java.util.Date, java.sql.Date and every
	 * primitive as simple. Types such as BigDecimal or a List are not.
	 */
	public static boolean isSimpleType(Field field) {
		Class<?> clazz = field.getType();
		return clazz.equals(String.class) || clazz.equals(Integer.class) || clazz.equals(Byte.class)
				|| clazz.equals(Long.class) || clazz.equals(Double.class) || clazz.equals(Float.class)
				|| clazz.equals(Character.class) || clazz.equals(Short.class) || clazz.equals(Boolean.class)
				|| clazz.equals(Date.class) || clazz.equals(Date.class) || clazz.equals(java.sql.Date.class)
				|| clazz.isPrimitive();
	}

	/**
	 * True when the name starts with "is" followed by a character that is not lowercase. "isOpen"
	 * and "is_x" qualify, "issue" does not, and null or blank names give false.
	 */
	public static boolean isBooleanPrefixed(String fieldName) {
		if (null == fieldName || fieldName.trim().length() == 0) {
			return false;
		}
		if (fieldName.startsWith("is")) {
			if (!Character.isLowerCase(fieldName.charAt(2))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Converts the value by field type before calling the setter. String goes through toString;
	 * int, float and long, boxed or not, are parsed from toString; Date goes through parseDate;
	 * any other type is passed unchanged. For an int field, "42" becomes 42, while a Double 4.5
	 * becomes "4.5", which parseInt rejects. Every exception, including that one or a type
	 * mismatch at invoke, is printed and the field is left unchanged.
	 */
	public static void setFieldValue(Object target, Field field, Object value) {
		try {
			Method setMethod = findSetterForField(target.getClass(), field);
			if (null == setMethod) {
				return;
			}

			// getDeclaredMethod can return a non-public setter, and invoking one needs access
			// turned on.
			setMethod.setAccessible(true);

			Class<?> classzs = field.getType();
			// A null passes straight through only for reference types. A null for a primitive
			// field reaches value.toString(), and the resulting exception is caught below.
			if (value == null && !classzs.isPrimitive()) {
				setMethod.invoke(target, (Object) null);
			} else if (classzs == String.class) {
				setMethod.invoke(target, value.toString());
			} else if (classzs == int.class || classzs == Integer.class) {
				setMethod.invoke(target, Integer.parseInt(value.toString()));
			} else if (classzs == float.class || classzs == Float.class) {
				setMethod.invoke(target, Float.parseFloat(value.toString()));
			} else if (classzs == long.class || classzs == Long.class) {
				setMethod.invoke(target, Long.parseLong(value.toString()));
			} else if (classzs == Date.class) {
				setMethod.invoke(target, value == null ? null : parseDate(value.toString()));
			} else {
				setMethod.invoke(target, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 格式化器
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * SimpleDateFormat is not thread-safe, so the shared public formatter is locked for each
	 * parse, and other users of dateFormat should lock it too. The text must match year-month-day
	 * hour:minute:second; null or unparseable text returns null.
	 */
	public static Date parseDate(String dateStr) {
		Date date = null;
		if (dateStr != null) {
			try {
				synchronized (dateFormat) {
					date = dateFormat.parse(dateStr);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	/**
	 * Checks only for DbColumn, so a ColumnAnnotation on the field does not count here.
	 */
	public static boolean hasColumnAnnotation(Field field) {
		return field.getAnnotation(DbColumn.class) != null;
	}

	public static boolean hasAnyColumnAnnotation(Field field) {
		return hasColumnAnnotation(field) || hasManyColumnAnnotation(field);
	}

	public static boolean hasManyColumnAnnotation(Field field) {
		return field.getAnnotation(ManyColumnAnnotation.class) != null;
	}

	public static boolean hasIgnoreAnnotation(Field field) {
		return field.getAnnotation(IgnoreFieldAnnotation.class) != null;
	}
}
