// Stand-in for the host platform's EndOperationTransactionArgs.
package kd.bos.entity.plugin.args;

import kd.bos.dataentity.entity.DynamicObject;

public class EndOperationTransactionArgs extends BeginOperationTransactionArgs {

    public EndOperationTransactionArgs(DynamicObject[] dataEntities) {
        super(dataEntities);
    }
}
