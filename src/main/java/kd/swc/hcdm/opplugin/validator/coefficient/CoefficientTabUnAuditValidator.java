/*
 * Unaudit validator for coefficient tables. It collects the ids of all data packages and runs one
 * grouped SQL count of coefficient rows per table over those ids. Each package whose table has at
 * least one coefficient gets a fatal error naming the table. The id-to-package map lets the query
 * result, which holds only ids, be traced back to the package that receives the message.
 */
package kd.swc.hcdm.opplugin.validator.coefficient;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.swc.hcdm.business.HCDMDbHelper;

/**
 *  薪酬标准系数表已绑定系数数据时，不可进行反审核
 */
public class CoefficientTabUnAuditValidator extends AbstractValidator {

    @Override
    public void validate() {
        // 获取系数表数据包
        ExtendedDataEntity[] dataEntities = this.getDataEntities();

        // 系数表ID与数据包的映射
        Map<Long, ExtendedDataEntity> tabIdEntityMap = new HashMap<>(dataEntities.length);
        //系数表ID
        List<Long> tabIdList = new ArrayList<>(dataEntities.length);

        // If two packages share an id, the map keeps the later package while the list holds the id
        // twice, which only repeats a value in the IN clause.
        for (ExtendedDataEntity dataEntity : dataEntities) {
            long tabId = dataEntity.getDataEntity().getLong("id");
            tabIdEntityMap.put(tabId, dataEntity);
            tabIdList.add(tabId);
        }
        // 查询出已关联系数的系数表ID
        Set<Long> linkedTabIds = queryLinkedTabIds(tabIdList);

        String pattern = ResManager.loadKDString("【薪酬标准系数表-{0}】已关联系数，无法反审核。",
                "CoefficientTabUnAuditValidator_0", "swc-hcdm-opplugin",
                new Object[]{});
        // Example: for tables 1, 2 and 3, where the query returns a count of 4 for table 1 and 2
        // for table 3, packages 1 and 3 are rejected and package 2 passes.
        for(Long linkedTabId : linkedTabIds) {
            ExtendedDataEntity extendedDataEntity = tabIdEntityMap.get(linkedTabId);
            if(extendedDataEntity != null){
                String content = MessageFormat.format(pattern,extendedDataEntity.getDataEntity().getString("name"));
                this.addFatalErrorMessage(extendedDataEntity, content);
            }
        }
    }

    /**
     * 查询已关联系数的系数表ID.
     */
    private Set<Long> queryLinkedTabIds(List<Long> tabIdList) {
        //每个系数表下的系数数量
        String sql = "select c.fcoefficienttabid tabid,count(c.fid) coeffnum from t_hcdm_coefficient c where  c.fcoefficienttabid in "
            + HCDMDbHelper.getFidHolder(tabIdList.size()) + " group by c.fcoefficienttabid";
        //准备参数
        List<Object> paramList = new ArrayList<>(10);
        for (Long tableId : tabIdList) {
            paramList.add(tableId);
        }

        // 执行并返回
        DataSet queryDataSet = HCDMDbHelper.queryDataSet(sql, paramList.toArray());
        Set<Long> errorSet = new HashSet<>(tabIdList.size());
        while(queryDataSet.hasNext()){
            Row row = queryDataSet.next();
            Integer coeffNum = row.getInteger("coeffnum");
            if(coeffNum != null && coeffNum > 0){
                errorSet.add(row.getLong("tabid"));
            }
        }
        queryDataSet.close();
        return errorSet;
    }

}
