/*
 * Stores arbitrary objects as JSON rows in one generic table. Each row is tagged with the object's
 * canonical class name and, when set, the login user id given at construction. Saving converts
 * each object with Gson and copies its dbPrimaryKey field, if declared, into the row id. Reading
 * filters rows by user and type through queryByMap, parses the JSON back into the requested class,
 * and copies the row id into that field. Deletes use the same user-and-type filter.
 */
package com.za.youth.framework.database2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.za.youth.framework.database.DatabaseManager;
import com.za.youth.framework.db.entity.SimpleDbBean;
import com.za.youth.framework.db.gen.SimpleDbBeanDao;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 实体以json的形式保存到数据库中，使用Gson进行序列化和反序列化
 */
public class SimpleDao extends BaseDao<SimpleDbBean> {

    /**
     * When null or empty, rows are neither stamped with a user nor filtered by one.
     */
    private String loginUserId;

    public SimpleDao(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    /**
     * The canonical class name is the type tag that both writes and type queries match on.
     */
    private static String getEntityTypeName(Class clz) {
        return clz.getCanonicalName();
    }

    @Override
    Class<SimpleDbBean> getEntityClass() {
        return SimpleDbBean.class;
    }


    /**
     * Returns null for a null object. The row id comes from the object's dbPrimaryKey field, so
     * saving two objects with the same key value leaves one row.
     */
    public <T> SimpleDbBean toDbBean(T t) {
        if (t == null) {
            return null;
        }
        SimpleDbBean bean = new SimpleDbBean();
        if (!TextUtils.isEmpty(loginUserId)) {
            bean.loginUserId = loginUserId;
        }
        bean.entityType = getEntityTypeName(t.getClass());
        bean.json = new Gson().toJson(t);
        syncPrimaryKey(t, bean, true);
        return bean;
    }

    @Override
    List<WhereCondition> buildConditions(Map parameterMap) {
        if (parameterMap == null || parameterMap.isEmpty()) {
            return null;
        }
        List<WhereCondition> conditions = new ArrayList<>();
        Iterator<Map.Entry<String, Object>> iterator = parameterMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();
            // Keys other than loginUserId and entityType are ignored.
            if ("loginUserId".equals(next.getKey())) {
                conditions.add(SimpleDbBeanDao.Properties.LoginUserId.eq(next.getValue()));
            } else if ("entityType".equals(next.getKey())) {
                conditions.add(SimpleDbBeanDao.Properties.EntityType.eq(next.getValue()));
            }
        }
        return conditions;

    }

    @Override
    AbstractDao createDao() {
        return DatabaseManager.getInstance().getDaoSession().getSimpleDbBeanDao();
    }

    /**
     * 将其它bean转换为SimpleDbBean
     */
    public <T> List<SimpleDbBean> toBeans(List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<SimpleDbBean> beans = new ArrayList<>();
        Gson gson = new Gson();
        for (T bean : list) {
            SimpleDbBean simpleDbBean = new SimpleDbBean();
            if (!TextUtils.isEmpty(loginUserId)) {
                simpleDbBean.loginUserId = loginUserId;
            }
            simpleDbBean.entityType = getEntityTypeName(bean.getClass());
            simpleDbBean.json = gson.toJson(bean);
            syncPrimaryKey(bean, simpleDbBean, true);
            beans.add(simpleDbBean);
        }
        return beans;
    }

    /**
     * Without a login user id, only the type filters the delete, so it removes that type's rows
     * for every user.
     */
    public <T> void deleteByType(Class<T> clz) {
        String type = getEntityTypeName(clz);
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(loginUserId)) {
            map.put("loginUserId", loginUserId);
        }
        map.put("entityType", type);
        deleteByMap(map);
    }

    /**
     * 保存一系列实体
     */
    public <T> void saveEntities(List<T> entities) {
        List<SimpleDbBean> beans = toBeans(entities);
        if (beans != null && !beans.isEmpty()) {
            saveAll(beans);
        }
    }

    /**
     * fromBeans turns an empty result into null, so a type with no rows gives null rather than an
     * empty list.
     */
    public <T> List<T> queryByType(Class<T> clz) {
        String type = getEntityTypeName(clz);
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(loginUserId)) {
            map.put("loginUserId", loginUserId);
        }
        map.put("entityType", type);
        List<SimpleDbBean> beans = queryByMap(map);
        if (beans == null) {
            return null;
        }
        return fromBeans(beans, clz);
    }

    public <T> void saveEntity(T entity) {
        SimpleDbBean bean = toDbBean(entity);
        if (bean == null) {
            return;
        }
        save(bean);
    }

    private <T> List<T> fromBeans(List<SimpleDbBean> list, Class<T> clz) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<T> beans = new ArrayList<>();
        Gson gson = new Gson();
        for (SimpleDbBean simpleDbBean : list) {
            // Rows with empty JSON are skipped, so the result can be shorter than the row list.
            if (TextUtils.isEmpty(simpleDbBean.json)) {
                continue;
            }
            T t = gson.fromJson(simpleDbBean.json, clz);
            syncPrimaryKey(t, simpleDbBean, false);
            beans.add(t);
        }
        return beans;
    }

    /**
     * 按需同步主键到bean或者以其他的形式拿出来
     */
    private <T> void syncPrimaryKey(T entity, SimpleDbBean bean, boolean deserializeToBean) {
        // True copies the entity's key into the row id; false copies the row id back into the
        // entity. getDeclaredField only finds a field on the exact runtime class. A missing,
        // inaccessible or non-Long field throws, the exception is swallowed, and nothing is
        // copied.
        Class<?> clz = entity.getClass();
        try {
            Field field = clz.getDeclaredField("dbPrimaryKey");
            if (deserializeToBean) {
                bean.setId((Long) field.get(entity));
            } else {
                field.set(entity, bean.getId());
            }
        } catch (Exception e) {
        }
    }

}
