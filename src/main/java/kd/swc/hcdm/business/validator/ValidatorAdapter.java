/*
 * Walks a ValidatorTree depth first, running each node's check and appending its result to the
 * shared list in the context.
 */
package kd.swc.hcdm.business.validator;

import kd.swc.hcdm.business.validator.bean.ValidateContext;
import kd.swc.hcdm.business.validator.bean.ValidateResult;
import kd.swc.hcdm.business.validator.bean.ValidatorTree;

/**
 * 按深度优先执行校验树，结果记入上下文
 */
public class ValidatorAdapter {

    private final ValidateContext<?> context;

    private final ValidatorTree tree;

    private ValidatorAdapter(ValidateContext<?> context, ValidatorTree tree) {
        this.context = context;
        this.tree = tree;
    }

    public static ValidatorAdapter build(ValidateContext<?> context, ValidatorTree tree) {
        return new ValidatorAdapter(context, tree);
    }

    public void validate() {
        validate(tree);
    }

    /**
     * Results are appended parent before children, and a failure prunes only that node's subtree,
     * so its siblings still run.
     */
    private void validate(ValidatorTree node) {
        ValidateResult result = node.getValidator().get();
        context.getResults().add(result);
        // 校验失败时不再执行子校验
        if (result.isSuccess()) {
            node.getChildren().forEach(this::validate);
        }
    }
}
