/*
 * Plain holder filled by EntityConverter and read by StdValidatorHelper. Its lists start empty and
 * are never replaced; callers fill them by adding to the lists the getters return.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 薪酬标准：校验所读取的薪酬项目、薪等、薪档及标准数据
 */
public class SalaryStandardEntryData {

    /**
     * When true, checkEntries also requires at least one rank; it defaults to false.
     */
    private boolean useSalaryRank;

    private final List<Long> items = new ArrayList<>();

    private final List<Long> grades = new ArrayList<>();

    private final List<Long> ranks = new ArrayList<>();

    /**
     * Row numbers here may have gaps where rows with no value were left out.
     */
    private final List<DataRow> dataRows = new ArrayList<>();

    public boolean isUseSalaryRank() {
        return useSalaryRank;
    }

    public void setUseSalaryRank(boolean useSalaryRank) {
        this.useSalaryRank = useSalaryRank;
    }

    /** 薪酬项目标识 */
    public List<Long> getItems() {
        return items;
    }

    /** 薪等标识 */
    public List<Long> getGrades() {
        return grades;
    }

    /** 薪档标识 */
    public List<Long> getRanks() {
        return ranks;
    }

    public List<DataRow> getDataRows() {
        return dataRows;
    }

    /**
     * 标准数据的一行：行号（从 1 开始）及最小值、中间值、最大值
     */
    public static class DataRow {

        /**
         * Counts from 1 over all source rows, dropped ones included, so it can differ from the
         * row's index in dataRows.
         */
        private final int rowIndex;

        /**
         * Any of the three values may be null when not entered, and range checking compares only
         * the non-null ones.
         */
        private final BigDecimal min;

        private final BigDecimal middle;

        private final BigDecimal max;

        public DataRow(int rowIndex, BigDecimal min, BigDecimal middle, BigDecimal max) {
            this.rowIndex = rowIndex;
            this.min = min;
            this.middle = middle;
            this.max = max;
        }

        public int getRowIndex() {
            return rowIndex;
        }

        public BigDecimal getMin() {
            return min;
        }

        public BigDecimal getMiddle() {
            return middle;
        }

        public BigDecimal getMax() {
            return max;
        }
    }
}
