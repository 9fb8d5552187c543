/*
 * Persists MomentConfig objects as Gson JSON rows, scoped to the current member and a config id.
 * saveConfig looks up the row for that pair through the shared builder, then either inserts a new
 * row or rewrites the JSON of the existing one. deleteByConfigId uses the same two conditions to
 * remove the row.
 */
package com.za.youth.framework.database2;

import com.google.gson.Gson;
import com.za.youth.framework.database.DatabaseManager;
import com.za.youth.framework.db.entity.MomentConfigDbBean;
import com.za.youth.framework.db.gen.MomentConfigDbBeanDao;
import com.za.youth.ui.moments.publish.manager.model.MomentConfig;
import com.za.youth.user.UserInfoManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

public class MomentConfigDao extends BaseDao<MomentConfigDbBean> {

    public void deleteByConfigId(long configId) {
        // Resetting drops conditions left on the shared builder by earlier calls. Without it, they
        // would be ANDed into this delete.
        resetQueryBuilder();
        addCondition(MomentConfigDbBeanDao.Properties.LocalLoginUserId.eq(UserInfoManager.getInstance().getMemberId()));
        addCondition(MomentConfigDbBeanDao.Properties.ConfigID.eq(configId));
        deleteFiltered();
    }

    @Override
    Class<MomentConfigDbBean> getEntityClass() {
        return MomentConfigDbBean.class;
    }

    @Override
    AbstractDao<MomentConfigDbBean, Long> createDao() {
        return DatabaseManager.getInstance().getDaoSession().getMomentConfigDbBeanDao();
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
            // The two ifs test the same key separately. Keys other than localLoginUserId and
            // configID add no condition.
            if ("localLoginUserId".equals(next.getKey())) {
                conditions.add(MomentConfigDbBeanDao.Properties.LocalLoginUserId.eq(next.getValue()));
            }

            if ("configID".equals(next.getKey())) {
                conditions.add(MomentConfigDbBeanDao.Properties.ConfigID.eq(next.getValue()));
            }
        }
        return conditions;
    }

    public void saveConfig(MomentConfig config) {
        // An existing row keeps its id and owner and only gets new JSON through update. A new row
        // is stamped with the current member id and goes through save.
        MomentConfigDbBean existed = queryByConfigId(config.configID);
        if (existed == null) {
            MomentConfigDbBean bean = new MomentConfigDbBean();
            bean.localLoginUserId = UserInfoManager.getInstance().getMemberId();
            bean.configID = config.configID;
            bean.configJson = new Gson().toJson(config);
            save(bean);
        } else {
            existed.configJson = new Gson().toJson(config);
            update(existed);
        }
    }

    public MomentConfigDbBean queryByConfigId(long configId) {
        // The member id is read at each call, so the lookup follows whichever user is logged in.
        // The result is the first match, or null when there is none.
        resetQueryBuilder();
        addCondition(MomentConfigDbBeanDao.Properties.LocalLoginUserId.eq(UserInfoManager.getInstance().getMemberId()));
        addCondition(MomentConfigDbBeanDao.Properties.ConfigID.eq(configId));
        List<MomentConfigDbBean> results = listQueryResults();
        return results != null && !results.isEmpty() ? results.get(0) : null;
    }
}
