/*
 * Query and grouping helpers for checking a scheme's dates against coefficients and salary
 * standards. Table ids lead to the current, audited, enabled coefficients, whose ids lead to every
 * version sharing that boid. Those versions are grouped by table or reduced to the latest name per
 * boid, and standard versions are queried and grouped by boid the same way. Group keys are
 * property values as strings, so table 1 is found under "1".
 */
package kd.swc.hcdm.business.salarystandardscm;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

/**
 * @Description 薪酬标准方案：系数与薪酬标准的版本查询及生失效日期比较
 */
public class SalaryStandardScmHelper {

    /**
     * @Description 查询系数表下当前版本、已审核且启用的系数
     */
    public static DynamicObjectCollection queryCoefByTabId(Set<Long> tabIds) {
        // All four filters must hold, so a table whose coefficients are all unaudited, disabled or
        // old versions yields no row.
        return query("hcdm_coefficient", "id,coefficienttab.id", new QFilter("coefficienttab.id", "in", tabIds),
            new QFilter("iscurrentversion", "=", "1"), new QFilter("status", "=", "C"), new QFilter("enable", "=", "1"));
    }

    public static Set<Long> getCoefIds(DynamicObjectCollection coefs) {
        Set<Long> coefIds = new HashSet<>(coefs.size());
        for (DynamicObject coef : coefs) {
            coefIds.add(coef.getLong("id"));
        }
        return coefIds;
    }

    /**
     * @Description 查询系数的所有版本
     */
    public static DynamicObjectCollection queryCoefHisInfoByIds(Set<Long> coefIds) {
        // The ids passed in are matched against boid, and every version carrying such a boid is
        // returned, current or not.
        return query("hcdm_coefficient", "id,boid,name,bsed,bsled,coefficienttab.id", new QFilter("boid", "in", coefIds));
    }

    public static Map<String, List<DynamicObject>> groupByCoeffTabId(DynamicObjectCollection coefHis) {
        return groupBy(coefHis, "coefficienttab.id");
    }

    /**
     * @Description 系数 boid - 生效日期最晚的版本的名称
     */
    public static Map<String, String> getLastVersionIdNameMap(DynamicObjectCollection coefHis) {
        Map<String, DynamicObject> lastVersionMap = new HashMap<>(coefHis.size());
        for (DynamicObject coef : coefHis) {
            DynamicObject last = lastVersionMap.get(coef.getString("boid"));
            // Only a strictly later bsed replaces the kept version, so on a tie the first one read
            // wins. With 2024 'Coef 1 old' and 2025 'Coef 1' under one boid, the result is 'Coef
            // 1'.
            if (last == null || coef.getDate("bsed").after(last.getDate("bsed"))) {
                lastVersionMap.put(coef.getString("boid"), coef);
            }
        }
        Map<String, String> idNameMap = new HashMap<>(lastVersionMap.size());
        lastVersionMap.forEach((boId, coef) -> idNameMap.put(boId, coef.getString("name")));
        return idNameMap;
    }

    /**
     * @Description 查询薪酬标准的所有版本
     */
    public static DynamicObjectCollection queryDateInStdHisById(Set<Long> stdIds) {
        return query("hcdm_salarystandard", "boid,name,bsed,bsled", new QFilter("boid", "in", stdIds));
    }

    public static Map<String, List<DynamicObject>> groupByBo(List<DynamicObject> versions) {
        return groupBy(versions, "boid");
    }

    /**
     * @Description 两段生失效日期（含首尾）不重叠时返回 true
     */
    public static boolean checkDateCovered(Date bsed, Date bsled, Date dataBsed, Date dataBsled) {
        // True when one range ends strictly before the other starts, so a single shared day counts
        // as overlap. 2025-12-31..2026-12-31 against 2025-01-01..2025-12-31 gives false. None of
        // the four dates may be null.
        return bsled.before(dataBsed) || dataBsled.before(bsed);
    }

    private static DynamicObjectCollection query(String entityName, String properties, QFilter... filters) {
        return new SWCDataServiceHelper(entityName).queryOriginalCollection(properties, filters);
    }

    private static Map<String, List<DynamicObject>> groupBy(List<DynamicObject> rows, String property) {
        Map<String, List<DynamicObject>> groups = new HashMap<>(16);
        for (DynamicObject row : rows) {
            // Rows keep their input order within a group, and a row lacking the property goes
            // under the null key.
            groups.computeIfAbsent(row.getString(property), key -> new ArrayList<>()).add(row);
        }
        return groups;
    }
}
