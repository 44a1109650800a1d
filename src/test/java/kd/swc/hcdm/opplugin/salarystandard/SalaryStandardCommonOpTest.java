/*
 * Runs the common salary-standard operation on JSON standards and compares the printed lines. The
 * tests cover the required item, grade and rank entries and the rising order of min, middle and
 * max.
 */
package kd.swc.hcdm.opplugin.salarystandard;

import static java.util.Arrays.asList;
import static kd.swc.hcdm.opplugin.TestDb.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SalaryStandardCommonOpTest {

    /**
     * One item and one grade, enough for the entry check to pass while ranks are unused.
     */
    private static final String ENTRIES = "'salarystditem': [{'itemidentity': 1}], 'salarygrade': [{'gradeidentity': 1}], ";

    private static final String NO_ITEM = "FatalError: 请至少添加一个薪酬项目。";

    private static final String NO_RANK = "FatalError: 已启用薪档，请至少添加一个薪档。";

    @Test
    public void refusesAStandardWithAFallingRowNamingIt() throws Exception {
        // The first standard's row 1, 2, 2 passes because equal values are allowed. The second
        // fails on its row 2, where 4 is below 5.
        assertEquals(asList("[1] FatalError: 标准数据第2行需满足：最小值≤中间值≤最大值。", "entities: 2, passed: 1, failed: 1"),
            run("salarystandard.SalaryStandardCommonOp", "[{" + ENTRIES
                + "'salarystddata': [{'min': 1, 'middle': 2, 'max': 2}]}, {" + ENTRIES
                + "'salarystddata': [{'min': 1, 'middle': 2, 'max': 3}, {'min': 5, 'middle': 4, 'max': 6}]}]"));
    }

    @Test
    public void ranksAreRequiredOnlyWhenUsed() throws Exception {
        assertEquals(asList("[1] " + NO_RANK, "entities: 3, passed: 2, failed: 1"),
            run("salarystandard.SalaryStandardCommonOp", "[{" + ENTRIES + "'isusesalaryrank': false}, {" + ENTRIES
                + "'isusesalaryrank': true}, {" + ENTRIES + "'isusesalaryrank': true, 'salaryrank': [{'rankidentity': 1}]}]"));
    }

    @Test
    public void dataRangeIsNotCheckedWhileEntriesAreMissing() throws Exception {
        // All three entry messages appear in order. No range message appears although 9 > 1,
        // because the range check runs only after the entry check passes.
        assertEquals(asList("[0] " + NO_ITEM, "[0] FatalError: 请至少添加一个薪等。", "[0] " + NO_RANK,
                "entities: 1, passed: 0, failed: 1"),
            run("salarystandard.SalaryStandardCommonOp",
                "[{'isusesalaryrank': true, 'salarystddata': [{'min': 9, 'max': 1}]}]"));
    }

    @Test
    public void onlyTheValuesPresentMustRiseAndEmptyRowsAreSkipped() throws Exception {
        // Row 1 is empty, row 2 rises from 1 to 2.5, row 3 has only a middle, and row 4 falls from
        // 9 to 1. Only row 4 is named, keeping its place in the list.
        assertEquals(asList("[0] FatalError: 标准数据第4行需满足：最小值≤中间值≤最大值。", "entities: 1, passed: 0, failed: 1"),
            run("salarystandard.SalaryStandardCommonOp", "[{" + ENTRIES + "'salarystddata': [{}, {'min': 1, 'max': 2.5},"
                + " {'middle': 3}, {'min': 9, 'max': 1}]}]"));
    }
}
