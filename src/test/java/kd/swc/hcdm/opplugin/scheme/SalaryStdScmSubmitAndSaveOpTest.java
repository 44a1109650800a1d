/*
 * Runs the scheme submit-and-save operation on schemes built as JSON. It expects a scheme to be
 * refused when its table has no usable coefficient, or when its dates miss every version of the
 * table's coefficients or of a chosen standard. For one scheme, table messages come before
 * standard messages.
 */
package kd.swc.hcdm.opplugin.scheme;

import static java.util.Arrays.asList;
import static kd.swc.hcdm.opplugin.TestDb.run;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import kd.swc.hcdm.opplugin.TestDb;

public class SalaryStdScmSubmitAndSaveOpTest {

    /**
     * Table 1 holds coefficient 11 (versions 2024 and 2025) and coefficient 12 (2025), table 2 holds
     * coefficient 21 (2025); coefficient 13 of table 1 is not audited. Standard 101 has versions 2024
     * and 2025, standard 102 begins on 2199-12-31 and standard 103 on 2200-01-01.
     */
    @Before
    public void createDb() throws Exception {
        TestDb.create(
            "insert into t_hcdm_coefficient values (11, 11, 'Coef 1', 1, 'C', '1', '0', '1', '2025-01-01', '2025-12-31')",
            "insert into t_hcdm_coefficient values (10, 11, 'Coef 1 old', 1, 'C', '1', '0', '0', '2024-01-01', '2024-12-31')",
            "insert into t_hcdm_coefficient values (12, 12, 'Coef 2', 1, 'C', '1', '0', '1', '2025-01-01', '2025-12-31')",
            "insert into t_hcdm_coefficient values (13, 13, 'Coef 3', 1, 'A', '1', '0', '1', '2020-01-01', '2020-12-31')",
            "insert into t_hcdm_coefficient values (21, 21, 'Coef 4', 2, 'C', '1', '0', '1', '2025-01-01', '2025-12-31')",
            "insert into t_hcdm_salarystandard values (101, 101, 'Std', '2025-01-01', '2025-12-31')",
            "insert into t_hcdm_salarystandard values (100, 101, 'Std old', '2024-01-01', '2024-12-31')",
            "insert into t_hcdm_salarystandard values (102, 102, 'Std 2199', '2199-12-31', '2299-12-31')",
            "insert into t_hcdm_salarystandard values (103, 103, 'Std 2200', '2200-01-01', '2299-12-31')");
    }

    /**
     * bsled is pasted in unquoted, so callers pass either a quoted date or null. latestNum becomes
     * the table's latestcoefnum, and each id becomes an entry named "Std <id>"; with no ids the
     * entry list is [].
     */
    private static String scheme(String number, String bsed, String bsled, long tabId, long latestNum, long... stdIds) {
        StringBuilder entries = new StringBuilder();
        for (long stdId : stdIds) {
            entries.append(entries.length() == 0 ? "" : ",").append("{'salarystandard': {'id': ").append(stdId)
                .append(", 'name': 'Std ").append(stdId).append("'}}");
        }
        return "{'number': '" + number + "', 'name': 'Scheme " + number + "', 'bsed': '" + bsed + "', 'bsled': " + bsled
            + ", 'coefficienttab': {'id': " + tabId + ", 'name': 'Tab " + tabId + "', 'latestcoefnum': " + latestNum
            + "}, 'entryentity': [" + entries + "]}";
    }

    @Test
    public void refusesASchemeWhoseDatesMissItsCoefficientAndStandard() throws Exception {
        // S1 in 2023 meets neither Coef 4 (2025) nor either version of standard 101, giving two
        // messages. S2 starts on 2025-12-31, the last day of both, and passes.
        assertEquals(asList("[0] FatalError: 【Scheme S1】生失效日期与【Tab 2】中【Coef 4】生失效日期不重叠，请重新设置。",
                "[0] FatalError: 【Scheme S1】生失效日期与【Std 101】生失效日期不重叠，请重新设置。",
                "entities: 2, passed: 1, failed: 1"),
            run("scheme.SalaryStdScmSubmitAndSaveOp", "[" + scheme("S1", "2023-01-01", "'2023-12-31'", 2, 1, 101)
                + ", " + scheme("S2", "2025-12-31", "'2026-12-31'", 2, 1, 101) + "]"));
    }

    /**
     * Standard 101 also overlaps only through its 2024 version, so non-current versions count for
     * standards too.
     */
    @Test
    public void aCoefficientPassesWhenAnyVersionOverlapsAndOneFailingAmongOthersGivesNoError() throws Exception {
        // In 2024 only the old version of coefficient 11 overlaps; coefficient 12 does not.
        assertEquals(asList("entities: 1, passed: 1, failed: 0"),
            run("scheme.SalaryStdScmSubmitAndSaveOp", "[" + scheme("S1", "2024-03-01", "'2024-03-31'", 1, 2, 101) + "]"));
    }

    @Test
    public void refusesATableWithoutUsableCoefficientAndAStandardWithoutVersion() throws Exception {
        // Table 1 is refused for the entity's latestcoefnum of 0, though it holds current audited
        // coefficients. Table 3 has no coefficients at all despite a count of 1. Standard 999 has
        // no version and is reported as not overlapping.
        assertEquals(asList("[0] FatalError: 薪酬标准方案设置中所选的【Tab 1】无可用系数。",
                "[1] FatalError: 薪酬标准方案设置中所选的【Tab 3】无可用系数。",
                "[1] FatalError: 【Scheme S2】生失效日期与【Std 999】生失效日期不重叠，请重新设置。",
                "entities: 2, passed: 0, failed: 2"),
            run("scheme.SalaryStdScmSubmitAndSaveOp", "[" + scheme("S1", "2025-01-01", "'2025-12-31'", 1, 0)
                + ", " + scheme("S2", "2025-01-01", "'2025-12-31'", 3, 1, 999) + "]"));
    }

    @Test
    public void aSchemeWithoutEndDateRunsTo21991231() throws Exception {
        // With bsled null the scheme ends on 2199-12-31, so standard 102, starting that day,
        // overlaps, while 103, starting on 2200-01-01, does not.
        assertEquals(asList("[0] FatalError: 【Scheme S1】生失效日期与【Std 103】生失效日期不重叠，请重新设置。",
                "entities: 1, passed: 0, failed: 1"),
            run("scheme.SalaryStdScmSubmitAndSaveOp", "[" + scheme("S1", "2025-06-01", "null", 1, 2, 102, 103) + "]"));
    }
}
