/*
 * Recomputes two fields on each coefficient table touched by the operation once its transaction
 * ends. The fields are the number of audited ("C"), enabled coefficients (latestcoefnum) and
 * whether any of them carries the modify flag (hasmodifyingcoef). onPreparePropertys loads
 * coefficienttab.id, and endOperationTransaction uses it to collect the distinct table ids.
 * updateTable runs one grouped SQL query over all those ids, keys the results by table id in two
 * maps, then loads the table records and writes both values back with SWCDataServiceHelper.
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
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.orm.query.QFilter;
import kd.swc.hcdm.business.HCDMDbHelper;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

/**
 * @Description 更新基础表中系数数量及是否存在修改中的系数
 */
public class CoefficientCalLatestNumOp extends AbstractOperationServicePlugIn {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        List<String> fieldKeys = e.getFieldKeys();
        // endOperationTransaction reads this reference from each data entity, so it has to be
        // requested here or it would not be loaded.
        fieldKeys.add("coefficienttab.id");
    }

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        DynamicObject[] dataEntities = e.getDataEntities();
        // A set removes duplicates, so several coefficients of one table yield a single id, a
        // single placeholder and a single update.
        Set<Long> tableIdSet = new HashSet<Long>(dataEntities.length);
        for (DynamicObject dataEntity : dataEntities) {
            tableIdSet.add(dataEntity.getLong("coefficienttab.id"));
        }
        updateTable(tableIdSet);
    }

    /**
     * @Description 更新 基础表数据
     */
    private void updateTable(Set<Long> tableIdSet) {
        // 查询 系数 集合
        String sql = "select t.fid tabid,max(c.fismodify) modifytype,count(c.fid) coeffnum from t_hcdm_coefficienttab t "
            + "left join t_hcdm_coefficient c on c.fcoefficienttabid = t.fid "
            + "where t.fid in " + HCDMDbHelper.getFidHolder(tableIdSet.size()) + " and c.fstatus = ? and c.fenable = ? " +
            " group by t.fid";
        // Parameters must follow the order of the ? marks: one per table id for the IN list, then
        // status "C", then enable 1.
        List<Object> paramList = new ArrayList<>(10);
        for (Long tableId : tableIdSet) {
            paramList.add(tableId);
        }
        paramList.add("C");
        paramList.add(1);
        DataSet queryDataSet = HCDMDbHelper.queryDataSet(sql, paramList.toArray());

        Map<Long, Integer> lastNumMap = new HashMap<>(tableIdSet.size());
        Map<Long, Boolean> hasModifyNumMap = new HashMap<>(tableIdSet.size());
        // A table with no audited, enabled coefficient returns no row, so both maps miss it and
        // its fields are set to 0 and false below.
        while (queryDataSet.hasNext()) {
            Row row = queryDataSet.next();
            lastNumMap.put(row.getLong("tabid"), row.getInteger("coeffnum"));
            // The group's max fismodify is above 0 once any coefficient in it is flagged; flags 0,
            // 1, 0 give max 1, so the table is marked true.
            hasModifyNumMap.put(row.getLong("tabid"), row.getInteger("modifytype") > 0);
        }
        // The result set is closed before the table records are read and updated.
        queryDataSet.close();
        SWCDataServiceHelper helper = new SWCDataServiceHelper("hcdm_coefficienttab");
        DynamicObject[] dataEntities = helper.query("hasmodifyingcoef,latestcoefnum", new QFilter[]{new QFilter("id", "in", tableIdSet)});
        for (DynamicObject dataEntity : dataEntities) {
            long tableId = dataEntity.getLong("id");
            dataEntity.set("latestcoefnum", lastNumMap.getOrDefault(tableId, 0));
            dataEntity.set("hasmodifyingcoef", hasModifyNumMap.getOrDefault(tableId, false));
        }
        helper.update(dataEntities);
    }

}
