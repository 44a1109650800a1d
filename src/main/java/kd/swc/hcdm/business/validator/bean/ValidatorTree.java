/*
 * addChild returns the node itself, so a tree can be built in one expression, and children keep
 * the order they were added in. The check is never invoked here, only by whoever walks the tree.
 */
package kd.swc.hcdm.business.validator.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * 校验树：一个校验器及其子树，父校验成功后才执行子树
 */
public class ValidatorTree {

    private final Supplier<ValidateResult> validator;

    private final List<ValidatorTree> children = new ArrayList<>();

    public ValidatorTree(Supplier<ValidateResult> validator) {
        this.validator = validator;
    }

    public ValidatorTree addChild(ValidatorTree child) {
        children.add(child);
        return this;
    }

    public Supplier<ValidateResult> getValidator() {
        return validator;
    }

    public List<ValidatorTree> getChildren() {
        return children;
    }
}
