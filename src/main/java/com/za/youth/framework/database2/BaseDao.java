/*
 * Generic base for greenDAO tables keyed by Long. Subclasses supply the generated DAO, the entity
 * class, and a mapping from parameter-map keys to where conditions. Map-based queries, deletes and
 * pages turn the map into conditions and run them on a fresh QueryBuilder; reads then rebuild
 * entities from the raw cursor with CursorMapper. The shared queryBuilder field supports a
 * stepwise style: resetQueryBuilder, then addCondition calls, then listQueryResults or
 * deleteFiltered. Writes run CursorMapper serialization on the bean before inserting or updating.
 */
package com.za.youth.framework.database2;

import android.database.Cursor;

import com.za.youth.framework.cache.CursorMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public abstract class BaseDao<T> {

    /**
     * Set once in the constructor from createDao. If createDao returns null, this stays null and
     * the builder is never created.
     */
    private AbstractDao<T, Long> dao;

    /**
     * Conditions added through addCondition accumulate on this builder across calls until
     * resetQueryBuilder replaces it.
     */
    private QueryBuilder queryBuilder;


    // 获得一个QueryBuilder
    public void resetQueryBuilder() {
        queryBuilder = dao.queryBuilder();
    }

    /**
     * 子类必须返回自己的实体类对象，因为泛型在运行时会被强转为Object
     */
    abstract Class<T> getEntityClass();

    /**
     * 由子类创建对应的Dao
     */
    abstract AbstractDao<T, Long> createDao();

    /**
     * 由子类根据参数map构建WhereCondition
     */
    abstract List<WhereCondition> buildConditions(Map<String, Object> parameterMap);

    /**
     * createDao runs here, before a subclass's field initialisers and constructor body. It must
     * not rely on subclass instance state.
     */
    public BaseDao() {
        dao = createDao();
        if (dao != null) {
            queryBuilder = dao.queryBuilder();
        }
    }

    /**
     * Failures from serialization or from insertOrReplace are printed and swallowed, so the caller
     * gets no signal.
     */
    public void save(T bean) {
        try {
            CursorMapper.serializeListFields(bean);
            dao.insertOrReplace(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null or empty map, and also when buildConditions gives no conditions.
     * Otherwise it returns a list, which may be empty.
     */
    public final List<T> queryByMap(Map<String, Object> parameterMap) {
        List<T> beans = null;
        if (parameterMap == null || parameterMap.isEmpty()) {
            return null;
        }
        List<WhereCondition> conditions = buildConditions(parameterMap);
        if (conditions != null && !conditions.isEmpty()) {
            // The branch uses the map size, not the condition count. QueryBuilder.where takes one
            // condition plus varargs, so with several entries the head is split off. Example: map
            // {loginUserId, entityType} gives [c0, c1] and runs where(c0, [c1]), which ANDs both.
            if (parameterMap.size() == 1) {
                Cursor cursor = dao.queryBuilder().where(conditions.get(0)).buildCursor().query();
                beans = readCursor(cursor);
            } else {
                WhereCondition whereCondition = conditions.get(0);
                // Removing the head changes the list returned by buildConditions itself.
                conditions.remove(0);
                Cursor cursor = dao.queryBuilder().where(whereCondition, toConditionArray
                        (conditions)).buildCursor().query();
                beans = readCursor(cursor);
            }
        }
        return beans;
    }

    public final List<T> listQueryResults() {
        return queryBuilder.list();
    }

    private WhereCondition[] toConditionArray(List<WhereCondition> conditions) {
        WhereCondition[] array = new WhereCondition[conditions.size()];
        for (int i = 0; i < conditions.size(); i++) {
            array[i] = conditions.get(i);
        }
        return array;
    }

    /**
     * Synchronized on this DAO instance. The whole list is written in one transaction through
     * insertOrReplaceInTx, and any failure is printed and swallowed.
     */
    public synchronized void saveAll(List<T> beans) {
        try {
            CursorMapper.serializeAll(beans);
            dao.insertOrReplaceInTx(beans);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike save and saveAll, exceptions from serialization or the update reach the caller.
     */
    public final void update(T t){
        CursorMapper.serializeListFields(t);
        dao.update(t);
    }

    public void deleteByMap(Map<String, Object> parameterMap) {
        if (parameterMap == null || parameterMap.isEmpty()) {
            return;
        }
        List<WhereCondition> conditions = buildConditions(parameterMap);
        if (conditions != null && !conditions.isEmpty()) {
            if (parameterMap.size() == 1) {
                dao.queryBuilder().where(conditions.get(0)).buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            } else {
                WhereCondition whereCondition = conditions.get(0);
                conditions.remove(0);
                dao.queryBuilder().where(whereCondition, toConditionArray
                        (conditions)).buildDelete().executeDeleteWithoutDetachingEntities();
            }
        }
    }

    /**
     * Follows the same null rules and condition split as queryByMap. It skips offset rows and
     * reads at most limit rows.
     */
    public final List<T> queryPage(Map<String, Object> parameterMap, int offset, int limit) {
        List<T> beans = null;
        if (parameterMap == null || parameterMap.isEmpty()) {
            return null;
        }
        List<WhereCondition> conditions = buildConditions(parameterMap);
        if (conditions != null && !conditions.isEmpty()) {
            if (parameterMap.size() == 1) {
                Cursor cursor = dao.queryBuilder().offset(offset).limit(limit).where(conditions.get(0))
                        .buildCursor().query();
                beans = readCursor(cursor);
            } else {
                WhereCondition whereCondition = conditions.get(0);
                conditions.remove(0);
                Cursor cursor = dao.queryBuilder().where(whereCondition, toConditionArray
                        (conditions)).offset(offset).limit(limit).buildCursor().query();
                beans = readCursor(cursor);
            }
        }
        return beans;
    }

    public final void addCondition(WhereCondition condition){
        queryBuilder.where(condition);
    }

    /**
     * 删除与当前QueryBuilder上已添加的WhereCondition匹配的数据
     */
    public final void deleteFiltered(){
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * The finally block closes the cursor even when mapping a row throws. A null or empty cursor
     * gives an empty list.
     */
    private List<T> readCursor(Cursor cursor) {
        List<T> beans = new ArrayList<>();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    T model = CursorMapper.fromCursor(cursor, getEntityClass());
                    beans.add(model);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return beans;
    }

}
