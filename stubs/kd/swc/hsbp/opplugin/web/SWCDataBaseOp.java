// Stand-in for the base platform's operation plug-in base: adds nothing to the host's.
package kd.swc.hsbp.opplugin.web;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;

public class SWCDataBaseOp extends AbstractOperationServicePlugIn {
}
