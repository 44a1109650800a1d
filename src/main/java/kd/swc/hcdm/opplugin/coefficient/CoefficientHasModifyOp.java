/*
 * Sets hasmodifyingcoef on each coefficient table referenced by the operation's coefficients once
 * the transaction ends. endOperationTransaction collects the distinct table ids. queryModifyingNum
 * counts, per table, the audited, enabled coefficients whose fismodify is true. updateTable then
 * builds one new table object per id, holding only the id and the flag, and saves the batch with
 * SaveServiceHelper.update. A table with no counted coefficient gets false.
 */
package kd.swc.hcdm.opplugin.coefficient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.swc.hcdm.business.HCDMDbHelper;

/**
 * 该操作用于更新 ·系数基表· 中的字段`是否存在修改中的系数`
 */
public class CoefficientHasModifyOp extends AbstractOperationServicePlugIn {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        List<String> fieldKeys = e.getFieldKeys();
        // This reference is requested so endOperationTransaction can read the owning table id from
        // each coefficient.
        fieldKeys.add("coefficienttab.id");
    }

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e){
        DynamicObject[] dataEntities = e.getDataEntities();
        Set<Long> tableIdSet = new HashSet<Long>(dataEntities.length);
        for (DynamicObject dataEntity : dataEntities) {
            tableIdSet.add(dataEntity.getLong("coefficienttab.id"));
        }

        // The map only has keys for tables with at least one matching coefficient; updateTable
        // treats an absent key as zero.
        Map<Long, Integer> tableModifyingNumMap = queryModifyingNum(tableIdSet);

        updateTable(tableModifyingNumMap, tableIdSet);

    }

    /**
     * @Description 更新 基础表数据
     */
    private void updateTable(Map<Long, Integer> tableModifyingNumMap, Set<Long> tableIdSet) {
        String updateProperties = "hasmodifyingcoef";
        MainEntityType tabEntityType = EntityMetadataCache.getDataEntityType("hcdm_coefficienttab");
        DynamicObjectCollection tabObjs = new DynamicObjectCollection();
        for (Long tableId : tableIdSet) {
            Integer isModifyNum = tableModifyingNumMap.get(tableId);
            // A null count means the query returned no row for that table; a count of 2 gives
            // true, an absent key gives false.
            boolean tabIsModify = isModifyNum != null && isModifyNum > 0;
            // The object is built from the entity metadata instead of being loaded, so no read of
            // the table record is needed before saving.
            DynamicObject tabObj = new DynamicObject(tabEntityType);
            tabObj.set("id", tableId);
            tabObj.set(updateProperties, tabIsModify);
            tabObjs.add(tabObj);
        }
        DynamicObject[] dataEntities = tabObjs.toArray(new DynamicObject[tabObjs.size()]);
        SaveServiceHelper.update(dataEntities);
    }

    /**
     * @Description 查询每个基础表中已审核、启用且修改中的系数数量
     *   组装成 表tabId - 修改中的系数数量
     */
    private Map<Long, Integer> queryModifyingNum(Set<Long> tableIdSet) {
        // Only the count column, aliased type, is read below; it is the number of coefficients
        // that pass the status, enable and fismodify filters.
        String sql = "select t.fid tabid,max(c.fismodify) hasmodify,count(c.fismodify) type from t_hcdm_coefficienttab t "
            + "left join t_hcdm_coefficient c on c.fcoefficienttabid = t.fid "
            + "where t.fid in " + HCDMDbHelper.getFidHolder(tableIdSet.size()) + " and c.fstatus = ? and c.fenable = ? " +
            "and c.fismodify = ? group by t.fid";
        // Parameter order matches the ? marks: the table ids, then "C", then 1, then TRUE for
        // fismodify.
        List<Object> paramList = new ArrayList<>(10);
        for (Long tableId : tableIdSet) {
            paramList.add(tableId);
        }
        paramList.add("C");
        paramList.add(1);
        paramList.add(Boolean.TRUE);
        DataSet queryDataSet = HCDMDbHelper.queryDataSet(sql, paramList.toArray());

        Map<Long, Integer> modifyingNumMap = new HashMap<>(tableIdSet.size());
        while (queryDataSet.hasNext()) {
            Row row = queryDataSet.next();
            modifyingNumMap.put(row.getLong("tabid"), row.getInteger("type"));
        }
        queryDataSet.close();
        return modifyingNumMap;
    }
}
