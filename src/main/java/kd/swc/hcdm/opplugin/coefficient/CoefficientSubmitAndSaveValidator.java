/*
 * Rejects coefficients whose owning coefficient table is not both audited (status "C") and enabled
 * (enable "1"). validate gathers the distinct table ids and loads those tables through
 * CoefficientTabServiceHelper. It collects the ids of tables that fail the check, then adds a
 * fatal error to each coefficient that points at one of them.
 */
package kd.swc.hcdm.opplugin.coefficient;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.swc.hcdm.business.coefficient.CoefficientTabServiceHelper;
import kd.swc.hsbp.common.util.SWCStringUtils;

/**
 * @Description 基础表添加系数操作 OP 验证器
 */
public class CoefficientSubmitAndSaveValidator extends AbstractValidator {
    @Override
    public void validate() {
        ExtendedDataEntity[] dataEntities = this.getDataEntities();
        // With no entities there is nothing to check, and the table query is skipped.
        if(dataEntities == null || dataEntities.length == 0){
            return;
        }
        // 收集 系数表 Id
        Set<Long> tableIdSet = new HashSet<Long>(16);
        for (ExtendedDataEntity entity : dataEntities) {
            DynamicObject coefDyObj = entity.getDataEntity();
            tableIdSet.add(coefDyObj.getLong("coefficienttab.id"));
        }

        Set<Long> unableSet = new HashSet<Long>(16);
        DynamicObjectCollection coefTable = CoefficientTabServiceHelper.queryCoefTabByIds(tableIdSet);
        for (DynamicObject dynamicObject : coefTable) {
            String status = dynamicObject.getString("status");
            String enable = dynamicObject.getString("enable");
            // Both conditions must hold; status "C" with enable "0" still puts the table in the
            // failing set.
            if(!(SWCStringUtils.equals(status, "C") && SWCStringUtils.equals(enable, "1"))){
                unableSet.add(dynamicObject.getLong("id"));
            }
        }

        // Tables that the query does not return never enter unableSet, so their coefficients get
        // no error here.
        if(!unableSet.isEmpty()){
            // 只可对数据状态为已审核,且使用状态为启用的【薪酬标准系数表】添加系数。
            String content = ResManager.loadKDString("只可对数据状态为已审核且使用状态为启用的【薪酬标准系数表】添加系数。",
                "CoefficientSubmitAndSaveValidator_0",
                "swc-hcdm-opplugin",
                new Object[0]);
            // A second pass over the entities is needed so every coefficient of a failing table
            // gets the message, not only the first one found.
            for (ExtendedDataEntity entity : dataEntities) {
                DynamicObject coefDyObj = entity.getDataEntity();
                long coefTabId = coefDyObj.getLong("coefficienttab.id");
                if(unableSet.contains(coefTabId)){
                    addFatalErrorMessage(entity, content);
                }
            }
        }
    }
}
