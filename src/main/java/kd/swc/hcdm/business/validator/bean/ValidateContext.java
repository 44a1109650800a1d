/*
 * Pairs the data under validation with a mutable results list, which ValidatorAdapter fills in the
 * order the checks run.
 */
package kd.swc.hcdm.business.validator.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次校验的数据及各校验器的结果
 */
public class ValidateContext<T> {

    private final T data;

    private final List<ValidateResult> results = new ArrayList<>();

    public ValidateContext(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public List<ValidateResult> getResults() {
        return results;
    }
}
