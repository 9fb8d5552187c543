/*
 * Maps the row a Cursor currently points at onto a new object by reflection, turning snake_case
 * column names into camelCase field names. It also pairs each List field with a String field that
 * holds the list as JSON, so a list can live in one text column. serializeListFields fills that
 * string before saving. fromCursor reads the string back and rebuilds the List with Gson, using
 * the list field's generic type.
 */
package com.za.youth.framework.cache;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.List;

public class CursorMapper {

    /**
     * Suffix that links a List field to its String companion: the list field tagList is stored in
     * tagListCollectionJson.
     */
    private static final String LIST_JSON = "CollectionJson";

    /**
     * Reads only the current row and never moves the cursor. clazz needs a no-argument constructor
     * that newInstance can reach, otherwise the failure is rethrown unchecked. Each column needs a
     * field declared on clazz itself, because getDeclaredField does not search superclasses.
     */
    public static <T> T fromCursor(Cursor cursor, Class<T> clazz) {
        T t;
        try {
            t = clazz.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // A single try wraps the whole loop. The first missing field or failed set stops mapping
        // and is rethrown unchecked, so no partly filled object is returned.
        try {
            Gson gson = new Gson();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                String columnName = cursor.getColumnName(i);
                // The _id column goes to a field named id, set through Field.set with a boxed
                // long.
                if ("_id".equals(columnName)) {
                    Field f = t.getClass().getDeclaredField("id");
                    f.setAccessible(true);
                    f.set(t, cursor.getLong(cursor.getColumnIndex(columnName)));
                    f.setAccessible(false);
                } else {
                    String field = toCamelCase(columnName);
                    // A column name that converts to an empty string is skipped.
                    if (!TextUtils.isEmpty(field)) {
                        Field f = t.getClass().getDeclaredField(field);
                        f.setAccessible(true);
                        // The setter is chosen by the field's declared type. A field of any type
                        // not listed here is looked up and made accessible but keeps its default
                        // value.
                        if (f.getType() == Integer.class || f.getType() == int.class) {
                            f.setInt(t, cursor.getInt(cursor.getColumnIndex(columnName)));
                        } else if (f.getType() == Long.class || f.getType() == long.class) {
                            f.setLong(t, cursor.getLong(cursor.getColumnIndex(columnName)));
                        } else if (f.getType() == Float.class || f.getType() == float.class) {
                            f.setFloat(t, cursor.getFloat(cursor.getColumnIndex(columnName)));
                        } else if (f.getType() == Double.class || f.getType() == double.class) {
                            f.setDouble(t, cursor.getDouble(cursor.getColumnIndex(columnName)));
                        } else if (f.getType() == String.class) {
                            //特殊处理末尾是CollectionJson的字段，还原对应的List字段
                            String json = cursor.getString(cursor.getColumnIndex(columnName));
                            f.set(t, json);
                            // Example: column tag_list_collection_json becomes field
                            // tagListCollectionJson. It ends with the suffix, so cutting the
                            // suffix gives tagList, and the JSON is parsed into that field's
                            // generic type, such as List<String>. If tagList does not exist, the
                            // whole mapping fails.
                            if (field.endsWith(LIST_JSON)) {
                                Field listField = t.getClass().getDeclaredField(field.substring(0, field.length() - LIST_JSON.length()));
                                listField.setAccessible(true);
                                listField.set(t, gson.fromJson(json, listField.getGenericType()));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            closeCursor(cursor);
        }
        return t;
    }

    /**
     * 如果有List字段需要进行特殊处理，增加json数据进行存储
     */
    public static <T> void serializeListFields(T t) {
        Class<?> clazz = t.getClass();
        Field[] fields = clazz.getDeclaredFields();
        Gson gson = new Gson();
        for (Field field : fields) {
            try {
                if (field.getType() == List.class) {
                    Field sf = clazz.getDeclaredField(field.getName() + LIST_JSON);
                    field.setAccessible(true);
                    sf.setAccessible(true);
                    Object obj = field.get(t);
                    if (obj != null) {
                        sf.set(t, gson.toJson(obj));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs serializeListFields on each element, in list order.
     */
    public static <T> void serializeAll(List<T> all) {
        for (T t : all) {
            serializeListFields(t);
        }
    }

    private static void closeCursor(Cursor cursor) {
    }

    /**
     * Splits on underscores, lowercases each part and capitalises the first letter of every part
     * after the first, so USER_NAME and user_name both give userName. Null or empty input gives an
     * empty string.
     */
    private static String toCamelCase(String column) {
        if (TextUtils.isEmpty(column)) {
            return "";
        }
        String[] arrays = column.split("_");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arrays.length; i++) {
            String string = arrays[i].toLowerCase();
            if (i == 0) {
                sb.append(string);
            } else {
                char firstChar = arrays[i].charAt(0);
                String rest = string.substring(1);
                sb.append(String.valueOf(firstChar).toUpperCase());
                sb.append(rest);
            }
        }
        return sb.toString();
    }
}
