/*
 * Keeps statistics records of any class in one table. Each row is tagged with the current member
 * id and a type name: the class's canonical name, or a caller-given name. Objects are stored as
 * their toString text and never parsed back. Queries return the raw StatisticsDbBean rows, capped
 * at 50, and deletes remove every row for the member and type. The member id is read from
 * UserInfoManager on each call, and zero means no user filter.
 */
package com.za.youth.framework.database2;

import android.text.TextUtils;

import com.za.youth.framework.database.DatabaseManager;
import com.za.youth.framework.db.entity.StatisticsDbBean;
import com.za.youth.framework.db.gen.StatisticsDbBeanDao;
import com.za.youth.ui.splash.model.SplashConfig;
import com.za.youth.user.UserInfoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 统一管理统计数据类实体
 */
public class StatisticsDao extends BaseDao<StatisticsDbBean> {

    @Override
    Class getEntityClass() {
        return StatisticsDbBean.class;
    }

    @Override
    AbstractDao createDao() {
        return DatabaseManager.getInstance().getDaoSession().getStatisticsDbBeanDao();
    }

    /**
     * Returns 0 when no user is loaded, and callers skip the user filter or stamp in that case.
     */
    public long getLoginUserId() {
        SplashConfig user = UserInfoManager.getInstance().getUser();
        return user == null ? 0 : user.memberID;
    }


    public <T> void deleteByType(Class<T> clz) {
        deleteByEntityType(clz, null);
    }

    /**
     * 根据类型动态删除某一类的统计数据
     */
    public <T> void deleteByEntityType(Class<T> clz, String entityName) {
        // A non-empty entityName replaces the class name, so clz is only read when entityName is
        // null or empty.
        String type = TextUtils.isEmpty(entityName) ? getEntityTypeName(clz) : entityName;
        Map<String, Object> map = new HashMap<>();
        if (getLoginUserId() != 0) {
            map.put("loginUserId", getLoginUserId());
        }
        map.put("entityType", type);
        deleteByMap(map);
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
            if ("loginUserId".equals(next.getKey())) {
                conditions.add(StatisticsDbBeanDao.Properties.LoginUserId.eq(next.getValue()));
            } else if ("entityType".equals(next.getKey())) {
                conditions.add(StatisticsDbBeanDao.Properties.EntityType.eq(next.getValue()));
            }
        }
        return conditions;
    }

    private static String getEntityTypeName(Class clz) {
        return clz.getCanonicalName();
    }

    /**
     * 将其它bean转换为统计数据实体
     */
    public <T> List<StatisticsDbBean> toStatisticsBeans(List<T> beans) {
        if (beans == null || beans.isEmpty()) {
            return null;
        }
        List<StatisticsDbBean> dbBeans = new ArrayList<>();
        // Each non-null bean becomes its own row, and null beans are skipped. The row carries
        // loginUserId only when a user is loaded.
        for (T bean : beans) {
            StatisticsDbBean statisticsDbBean = new StatisticsDbBean();
            if (getLoginUserId() != 0) {
                statisticsDbBean.loginUserId = getLoginUserId();
            }
            if (bean == null) {
                continue;
            }
            statisticsDbBean.entityType = getEntityTypeName(bean.getClass());
            // The json column holds toString output, whose format is set by the bean's own class.
            statisticsDbBean.json = bean.toString();
            dbBeans.add(statisticsDbBean);
        }
        return dbBeans;
    }

    /**
     * 保存一系列其它实体
     */
    public <T> void saveEntities(List<T> entities) {
        List<StatisticsDbBean> beans = toStatisticsBeans(entities);
        if (beans != null && !beans.isEmpty()) {
            saveAll(beans);
        }
    }

    /**
     * Synchronized on this instance. Returns at most 50 rows starting at offset 0, with no
     * ordering set on the query.
     */
    public synchronized List<StatisticsDbBean> queryByEntityType(Class clz, String entityName) {
        String type = TextUtils.isEmpty(entityName) ? getEntityTypeName(clz) : entityName;
        Map<String, Object> map = new HashMap<>();
        if (getLoginUserId() != 0) {
            map.put("loginUserId", getLoginUserId());
        }
        map.put("entityType", type);
        return queryPage(map, 0, 50);
    }

}
