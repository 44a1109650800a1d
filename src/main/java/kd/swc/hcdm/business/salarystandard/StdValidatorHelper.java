/*
 * Builds the validation tree for common salary-standard operations from two checks on
 * SalaryStandardEntryData. checkEntries is the root and checkDataRange its only child, so when
 * ValidatorAdapter walks the tree the range check runs only after every required entry list is
 * filled. Each check gathers all its messages into one FatalError result, and an empty list means
 * success.
 */
package kd.swc.hcdm.business.salarystandard;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.validate.ErrorLevel;
import kd.swc.hcdm.business.validator.bean.ValidateContext;
import kd.swc.hcdm.business.validator.bean.ValidateResult;
import kd.swc.hcdm.business.validator.bean.ValidatorTree;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData.DataRow;

/**
 * 薪酬标准校验树
 */
public class StdValidatorHelper {

    /**
     * 通用操作：先校验薪酬项目、薪等、薪档是否存在，通过后再校验标准数据的范围
     */
    public static ValidatorTree getValidatorTreeForCommonOp(ValidateContext<SalaryStandardEntryData> context,
            SalaryStandardEntryData data) {
        // The lambdas capture data and run only when the tree is walked, not when it is built.
        return new ValidatorTree(() -> checkEntries(data)).addChild(new ValidatorTree(() -> checkDataRange(data)));
    }

    /**
     * Reports every missing list at once rather than stopping at the first. Ranks are required
     * only while the rank flag is set.
     */
    private static ValidateResult checkEntries(SalaryStandardEntryData data) {
        List<String> errors = new ArrayList<>();
        if (data.getItems().isEmpty()) {
            errors.add(ResManager.loadKDString("请至少添加一个薪酬项目。", "StdValidatorHelper_0",
                "swc-hcdm-business", new Object[0]));
        }
        if (data.getGrades().isEmpty()) {
            errors.add(ResManager.loadKDString("请至少添加一个薪等。", "StdValidatorHelper_1",
                "swc-hcdm-business", new Object[0]));
        }
        if (data.isUseSalaryRank() && data.getRanks().isEmpty()) {
            errors.add(ResManager.loadKDString("已启用薪档，请至少添加一个薪档。", "StdValidatorHelper_2",
                "swc-hcdm-business", new Object[0]));
        }
        return new ValidateResult(errors, ErrorLevel.FatalError);
    }

    private static ValidateResult checkDataRange(SalaryStandardEntryData data) {
        List<String> errors = new ArrayList<>();
        String pattern = ResManager.loadKDString("标准数据第{0}行需满足：最小值≤中间值≤最大值。", "StdValidatorHelper_3",
            "swc-hcdm-business", new Object[0]);
        // Each value that is present is compared with the last present one, so when middle is
        // empty, min is compared straight with max. Equal values pass, and the break limits each
        // row to one message. Example: min 5, middle 4, max 6 fails at 4, and the message uses the
        // row's own number.
        for (DataRow row : data.getDataRows()) {
            BigDecimal last = null;
            for (BigDecimal value : new BigDecimal[]{row.getMin(), row.getMiddle(), row.getMax()}) {
                if (value == null) {
                    continue;
                }
                if (last != null && value.compareTo(last) < 0) {
                    errors.add(MessageFormat.format(pattern, row.getRowIndex()));
                    break;
                }
                last = value;
            }
        }
        return new ValidateResult(errors, ErrorLevel.FatalError);
    }
}
