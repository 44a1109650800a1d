/*
 * Operation plugin for adding coefficients to a coefficient table. It loads coefficienttab.id for
 * each coefficient and registers CoefficientSubmitAndSaveValidator, which reads that field to
 * check the owning table.
 */
package kd.swc.hcdm.opplugin.coefficient;

import java.util.List;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;

/**
 * @Description 基础表添加系数操作 OP 插件
 */
public class CoefficientSubmitAndSaveOp extends AbstractOperationServicePlugIn {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        List<String> fieldKeys = e.getFieldKeys();
        fieldKeys.add("coefficienttab.id");
    }

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        e.addValidator(new CoefficientSubmitAndSaveValidator());
    }
}
