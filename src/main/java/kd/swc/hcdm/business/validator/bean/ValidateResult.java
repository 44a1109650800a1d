/*
 * Success depends only on the message list being empty, so a FatalError result with no messages
 * still succeeds. A null list makes isSuccess throw.
 */
package kd.swc.hcdm.business.validator.bean;

import java.util.List;

import kd.bos.entity.validate.ErrorLevel;

/**
 * 一个校验器的结果：无错误信息即成功
 */
public class ValidateResult {

    private final List<String> errorList;

    private final ErrorLevel level;

    public ValidateResult(List<String> errorList, ErrorLevel level) {
        this.errorList = errorList;
        this.level = level;
    }

    public boolean isSuccess() {
        return errorList.isEmpty();
    }

    public List<String> getErrorList() {
        return errorList;
    }

    public ErrorLevel getLevel() {
        return level;
    }
}
