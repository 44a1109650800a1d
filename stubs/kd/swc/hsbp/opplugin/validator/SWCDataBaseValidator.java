// Stand-in for the base platform's validator base: validate() adds no checks of its own.
package kd.swc.hsbp.opplugin.validator;

import kd.bos.entity.validate.AbstractValidator;

public class SWCDataBaseValidator extends AbstractValidator {

    @Override
    public void validate() {
    }
}
