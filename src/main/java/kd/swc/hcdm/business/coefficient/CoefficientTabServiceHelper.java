/*
 * Reads id, status and enable of the hcdm_coefficienttab rows whose id is in the given set,
 * through SWCDataServiceHelper. An id with no matching table yields no row.
 */
package kd.swc.hcdm.business.coefficient;

import java.util.Set;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

/**
 * @Description 薪酬标准系数表查询
 */
public class CoefficientTabServiceHelper {

    /**
     * @Description 查询系数表的 id、数据状态、使用状态
     */
    public static DynamicObjectCollection queryCoefTabByIds(Set<Long> tabIds) {
        return new SWCDataServiceHelper("hcdm_coefficienttab").queryOriginalCollection("id,status,enable",
            new QFilter[]{new QFilter("id", "in", tabIds)});
    }
}
