/*
 * Common validator for salary standards. After the base data checks, it converts each data package
 * into SalaryStandardEntryData and builds a fresh ValidateContext for it. It gets the
 * common-operation validator tree from StdValidatorHelper and runs it through ValidatorAdapter.
 * The errors of every failed result are then copied onto that package as messages.
 */
package kd.swc.hcdm.opplugin.validator.salarystandard;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.swc.hcdm.business.EntityConverter;
import kd.swc.hcdm.business.salarystandard.StdValidatorHelper;
import kd.swc.hcdm.business.validator.ValidatorAdapter;
import kd.swc.hcdm.business.validator.bean.ValidateContext;
import kd.swc.hcdm.business.validator.bean.ValidateResult;
import kd.swc.hcdm.business.validator.bean.ValidatorTree;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hsbp.opplugin.validator.SWCDataBaseValidator;

/**
 * 薪酬标准通用标准校验器
 */
public class SalaryStandardCommonValidator extends SWCDataBaseValidator {

    @Override
    public void validate() {
        // The base checks run first and add their own messages. The salary-standard checks below
        // still run for every package.
        super.validate();
        //数据包
        final ExtendedDataEntity[] dataEntities = this.getDataEntities();

        for (final ExtendedDataEntity extendedDataEntity : dataEntities) {
            DynamicObject dataEntity = extendedDataEntity.getDataEntity();
            SalaryStandardEntryData entryData = EntityConverter.fetchEntityFromModel(dataEntity,false);
            ValidateContext<SalaryStandardEntryData> validateContext = new ValidateContext<>(entryData);
            ValidatorTree validators =  StdValidatorHelper.getValidatorTreeForCommonOp(validateContext,entryData);
            ValidatorAdapter.build(validateContext,validators).validate();
            showResult(extendedDataEntity,validateContext.getResults());
        }


    }

    /**
     * Successful results are skipped. Each error string of a failed result becomes a separate
     * message at the level the result carries, so the validators decide severity, not this method.
     */
    private void showResult(ExtendedDataEntity extendedDataEntity, List<ValidateResult> results) {
        for (ValidateResult result : results) {
            if(!result.isSuccess()){
                result.getErrorList().forEach(f-> this.addMessage(extendedDataEntity,f,result.getLevel()));
            }
        }
    }


}
